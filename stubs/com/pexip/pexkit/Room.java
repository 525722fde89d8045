// Stand-in for a Pexip conference node (which can't be had): the rooms it knows, from
// node.properties, and their state. Every Conference for the same alias@host joins one room.
package com.pexip.pexkit;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class Room {
    static final List<String> LAYOUTS = Arrays.asList("1:0", "4:0", "1:7", "1:21");
    private static final Map<String, Room> ROOMS = new HashMap<>();

    final String hostPin;
    final String guestPin;
    final List<Conference> members = new ArrayList<>();
    boolean locked;
    boolean guestsMuted;
    String layout = LAYOUTS.get(0);
    Conference presenter;

    private Room(String hostPin, String guestPin) {
        this.hostPin = hostPin;
        this.guestPin = guestPin;
    }

    /** The room for alias@host, or null when the node doesn't know it. */
    static synchronized Room find(String alias) {
        if (!ROOMS.containsKey(alias)) {
            Properties known = new Properties();
            try (InputStream in = Room.class.getResourceAsStream("node.properties")) {
                known.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            String pins = known.getProperty(alias);
            ROOMS.put(alias, pins == null ? null : new Room(pin(pins, 0), pin(pins, 1)));
        }
        return ROOMS.get(alias);
    }

    /** A room whose last participant left ends: the next one starts afresh. */
    static synchronized void endIfEmpty(String alias, Room room) {
        if (room.members.isEmpty() && ROOMS.get(alias) == room) ROOMS.remove(alias);
    }

    private static String pin(String pins, int index) {
        String[] parts = pins.split(",", -1);
        return index < parts.length ? parts[index].trim() : "";
    }

    /** "chair", "guest", or null when the PIN doesn't let one in. */
    String roleFor(String pin) {
        pin = pin == null ? "" : pin.trim();
        if (hostPin.isEmpty() && guestPin.isEmpty()) return "chair";
        if (!hostPin.isEmpty() && hostPin.equals(pin)) return "chair";
        if (guestPin.isEmpty() ? pin.isEmpty() : guestPin.equals(pin)) return "guest";
        return null;
    }
}
