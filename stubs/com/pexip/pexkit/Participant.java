// Stand-in for Pexip's PexKit SDK (not served by any registry): one participant of a room.
package com.pexip.pexkit;

import java.util.UUID;

public class Participant {
    public final UUID uuid;
    public final String displayName;
    public String role;

    Participant(UUID uuid, String displayName) {
        this.uuid = uuid;
        this.displayName = displayName;
    }
}
