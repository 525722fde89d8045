// Stand-in for Pexip's PexKit SDK and its conference node (neither can be had): a client of one
// room on an in-process node. Answers and events come from the room's state, on the main looper.
package com.pexip.pexkit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps each client's login, role and room in memory: requestToken joins the shared Room when the
 * PIN yields a role, most other requests answer NotLoggedIn until then, and chair-only requests
 * answer Forbidden for guests. Answers and events are posted to the main looper, and events reach
 * the delegate only if it is set and the conference is listening when they are delivered. In this
 * stub setAudioMute, setVideoMute and toggleCameraSwitch only flip flags or log, and splitScreen
 * only stores and logs the layout, whereas the PexKit SDK acts on the real microphone, camera and
 * conference layout.
 */
public class Conference {
    private static final File FRAMES = new File(System.getProperty("java.io.tmpdir"), "pexkit-node-frames");

    private interface Event {
        void deliver(ConferenceDelegate delegate);
    }

    private final String alias;
    private final String pin;
    private final Participant self;
    private ConferenceDelegate delegate;
    private Room room;
    private boolean loggedIn;
    private boolean listening;
    private boolean audioMute;
    private boolean videoMute;
    private boolean frontCamera = true;

    public Conference(String displayName, URI uri, String pin) throws InvalidUriException {
        alias = uri.getSchemeSpecificPart();
        if (alias == null || !alias.matches("[^@\\s/]+@[^@\\s/]+")) throw new InvalidUriException(uri.toString());
        this.pin = pin;
        self = new Participant(UUID.randomUUID(), displayName);
    }

    public void setDelegate(ConferenceDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public UUID getUUID() {
        return self.uuid;
    }

    public Participant[] getParticipants() {
        List<Participant> list = new ArrayList<>();
        if (loggedIn) {
            for (Conference member : room.members) list.add(member.self);
        }
        return list.toArray(new Participant[0]);
    }

    public void requestToken(IStatusResponse response) {
        Room found = Room.find(alias);
        if (found == null) {
            answer(response, ServiceResponse.ConferenceInvalid);
            return;
        }
        String role = found.roleFor(pin);
        if (role == null) {
            answer(response, TextUtils.isEmpty(pin) ? ServiceResponse.PinRequired : ServiceResponse.PinInvalid);
            return;
        }
        if (!loggedIn) {
            room = found;
            self.role = role;
            loggedIn = true;
            room.members.add(this);
            others(d -> d.participantAdded(self));
        }
        answer(response, ServiceResponse.Ok);
    }

    public void listenForEvents() {
        listening = true;
        final Participant[] present = getParticipants();
        post(() -> {
            if (!listening || delegate == null) return;
            for (Participant participant : present) delegate.participantAdded(participant);
            delegate.participantSyncEnd(present);
        });
    }

    public void escalateMedia(PexKit media, IStatusResponse response) {
        if (answerIfOut(response)) return;
        answer(response, ServiceResponse.Ok);
        everyone(d -> d.participantChanged(self));
    }

    public void disconnectMedia(IStatusResponse response) {
        if (answerIfOut(response)) return;
        answer(response, ServiceResponse.Ok);
    }

    public void releaseToken(IStatusResponse response) {
        if (answerIfOut(response)) return;
        leave();
        answer(response, ServiceResponse.Ok);
    }

    public void stop() {
        listening = false;
    }

    public boolean isLocked() {
        return room != null && room.locked;
    }

    public boolean isGuestsMuted() {
        return room != null && room.guestsMuted;
    }

    public void muteAll(IStatusResponse response) {
        setRoomState(response, isLocked(), true);
    }

    public void unmuteAll(IStatusResponse response) {
        setRoomState(response, isLocked(), false);
    }

    public void lockConference(IStatusResponse response) {
        setRoomState(response, true, isGuestsMuted());
    }

    public void unlockConference(IStatusResponse response) {
        setRoomState(response, false, isGuestsMuted());
    }

    public void sendMessage(final String message, IStatusResponse response) {
        if (answerIfOut(response)) return;
        others(d -> d.messageReceived(self.displayName, self.uuid.toString(), message));
        answer(response, ServiceResponse.Ok);
    }

    public void postPresentation(File image, IStatusResponse response) throws FileNotFoundException {
        if (!image.isFile()) throw new FileNotFoundException(image.getPath());
        if (answerIfOut(response)) return;
        final String frame = UUID.randomUUID().toString();
        FRAMES.mkdirs();
        try (InputStream in = new FileInputStream(image);
             OutputStream out = new FileOutputStream(new File(FRAMES, frame + ".jpg"))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            answer(response, ServiceResponse.Unknown);
            return;
        }
        // a new presenter takes over: the one before is told that its presentation stopped
        if (room.presenter != null && room.presenter != this) room.presenter.own(ConferenceDelegate::presentationStop);
        room.presenter = this;
        others(d -> {
            d.presentationStart(self.displayName);
            d.presentationFrame(frame);
        });
        answer(response, ServiceResponse.Ok);
    }

    public String getFrameURL(String frame) {
        return new File(FRAMES, frame + ".jpg").toURI().toString();
    }

    public void stopPresenting(IStatusResponse response) {
        if (answerIfOut(response)) return;
        if (room.presenter != this) {
            answer(response, ServiceResponse.Forbidden);
            return;
        }
        room.presenter = null;
        others(ConferenceDelegate::presentationStop);
        answer(response, ServiceResponse.Ok);
    }

    public void splitScreen(String layout, IStatusResponse response) {
        if (answerIfNotChair(response)) return;
        if (!Room.LAYOUTS.contains(layout)) {
            answer(response, ServiceResponse.Unknown);
            return;
        }
        room.layout = layout;
        Log.i("PexKit", "layout " + layout);
        answer(response, ServiceResponse.Ok);
    }

    public void disconnectParticipant(UUID participantUUID, IStatusResponse response) {
        if (answerIfNotChair(response)) return;
        for (final Conference member : room.members) {
            if (member.self.uuid.equals(participantUUID)) {
                member.leave();
                member.own(d -> d.callDisconnected(participantUUID, "Disconnected by the chair"));
                answer(response, ServiceResponse.Ok);
                return;
            }
        }
        answer(response, ServiceResponse.Unknown);
    }

    public boolean getAudioMute() {
        return audioMute;
    }

    public void setAudioMute(boolean mute) {
        audioMute = mute;
    }

    public boolean getVideoMute() {
        return videoMute;
    }

    public void setVideoMute(boolean mute) {
        videoMute = mute;
    }

    public void toggleCameraSwitch(IStatusResponse response) {
        frontCamera = !frontCamera;
        Log.i("PexKit", "camera " + (frontCamera ? "front" : "back"));
        answer(response, ServiceResponse.Ok);
    }

    private void setRoomState(IStatusResponse response, final boolean locked, final boolean guestsMuted) {
        if (answerIfNotChair(response)) return;
        room.locked = locked;
        room.guestsMuted = guestsMuted;
        everyone(d -> d.conferenceUpdate(locked, guestsMuted));
        answer(response, ServiceResponse.Ok);
    }

    private void leave() {
        loggedIn = false;
        room.members.remove(this);
        if (room.presenter == this) {
            room.presenter = null;
            others(ConferenceDelegate::presentationStop);
        }
        others(d -> d.participantRemoved(self));
        Room.endIfEmpty(alias, room);
    }

    private boolean answerIfOut(IStatusResponse response) {
        if (loggedIn) return false;
        answer(response, ServiceResponse.NotLoggedIn);
        return true;
    }

    private boolean answerIfNotChair(IStatusResponse response) {
        if (answerIfOut(response)) return true;
        if ("chair".equals(self.role)) return false;
        answer(response, ServiceResponse.Forbidden);
        return true;
    }

    private void own(final Event event) {
        post(() -> {
            if (listening && delegate != null) event.deliver(delegate);
        });
    }

    private void others(Event event) {
        for (Conference member : room.members) {
            if (member != this) member.own(event);
        }
    }

    private void everyone(Event event) {
        for (Conference member : room.members) member.own(event);
    }

    private static void answer(final IStatusResponse response, final ServiceResponse status) {
        post(() -> response.response(status));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
