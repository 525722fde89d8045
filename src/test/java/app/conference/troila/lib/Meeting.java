/*
 * Opens ConferencingActivity screens from an RNData extra and joins extra participants through
 * Conference with a Recorder as delegate, so tests can read what each participant received.
 * Screens and conferences are kept in static lists that leaveAll tears down and empties. Helpers
 * idle the main looper after each step so work posted to it has run before the caller asserts.
 */
package app.conference.troila.lib;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pexip.pexkit.Conference;
import com.pexip.pexkit.ConferenceDelegate;
import com.pexip.pexkit.IStatusResponse;
import com.pexip.pexkit.Participant;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Opens conference screens as IntentModule.startActivityToData does, and plays other participants. */
final class Meeting {
    static final String ROOM = "meeting@localhost";
    private static final List<ActivityController<ConferencingActivity>> screens = new ArrayList<>();
    private static final List<Conference> others = new ArrayList<>();

    /**
     * Values are pasted in without escaping, so they must hold no quotes or backslashes. The
     * conferencingCode field is always "888".
     */
    static String rnData(String name, String hostURL, String pin) {
        return "{\"displayName\":\"" + name + "\",\"hostURL\":\"" + hostURL + "\",\"pin\":\"" + pin + "\",\"conferencingCode\":\"888\"}";
    }

    static ConferencingActivity open(String rnData) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConferencingActivity.class).putExtra("RNData", rnData);
        // setup() runs create, start and resume. The controller is kept so leaveAll can pause,
        // stop and destroy the screen.
        ActivityController<ConferencingActivity> screen = Robolectric.buildActivity(ConferencingActivity.class, intent).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    static ConferencingActivity chair() {
        return open(rnData("Ann", ROOM, "1234"));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap as a user makes it, then a pause longer than AntiShake's window. */
    static void tap(View view) {
        view.performClick();
        // idleFor advances the virtual clock by 1100 ms and runs every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Another participant, joined with media; its events are recorded. */
    static Recorder join(String name, String pin) throws Exception {
        // The token request is idled before listenForEvents and escalateMedia are called.
        // conference is set before setDelegate, because presentationFrame reads it.
        Recorder recorder = new Recorder();
        recorder.conference = new Conference(name, new URI(ROOM), pin);
        recorder.conference.setDelegate(recorder);
        recorder.conference.requestToken(new IStatusResponse());
        idle();
        recorder.conference.listenForEvents();
        recorder.conference.escalateMedia(null, new IStatusResponse());
        idle();
        others.add(recorder.conference);
        return recorder;
    }

    static void leaveAll() {
        // Screens go through their full lifecycle down to destroy, and each conference's token is
        // released. The final idle runs the resulting posted work.
        for (ActivityController<ConferencingActivity> screen : screens) screen.pause().stop().destroy();
        for (Conference conference : others) conference.releaseToken(new IStatusResponse());
        screens.clear();
        others.clear();
        idle();
    }

    /**
     * Each callback appends one string, so a test can compare events.toString(), for example
     * "[removed Ann, removed Dan]", in arrival order.
     */
    static class Recorder extends ConferenceDelegate {
        Conference conference;
        final List<String> events = new ArrayList<>();

        @Override
        public void callDisconnected(UUID participantUUID, String disconnectionReason) {
            events.add("disconnected");
        }

        @Override
        public void presentationFrame(String frame) {
            events.add("frame " + conference.getFrameURL(frame));
        }

        @Override
        public void presentationStop() {
            events.add("stop");
        }

        @Override
        public void participantRemoved(Participant removedParticipant) {
            events.add("removed " + removedParticipant.displayName);
        }

        @Override
        public void conferenceUpdate(boolean locked, boolean guestsMuted) {
            events.add("locked=" + locked + " guestsMuted=" + guestsMuted);
        }

        @Override
        public void messageReceived(String origin, String uuid, String content) {
            events.add(origin + ": " + content);
        }
    }
}
