// Stand-in for Pexip's PexKit SDK (not served by any registry): the events of a room, delivered
// on the main looper while the conference listens for events.
package com.pexip.pexkit;

import java.util.UUID;

public class ConferenceDelegate {
    public void connectionReset() {
    }

    public void callDisconnected(UUID participantUUID, String disconnectionReason) {
    }

    public void presentationStart(String presentationSource) {
    }

    public void presentationFrame(String frame) {
    }

    public void presentationStop() {
    }

    public void participantAdded(Participant newParticipant) {
    }

    public void participantRemoved(Participant removedParticipant) {
    }

    public void participantChanged(Participant participant) {
    }

    public void participantSyncEnd(Participant[] participants) {
    }

    public void stageUpdate(Participant[] stageParticipants) {
    }

    public void conferenceUpdate(boolean locked, boolean guestsMuted) {
    }

    public void messageReceived(String origin, String uuid, String content) {
    }
}
