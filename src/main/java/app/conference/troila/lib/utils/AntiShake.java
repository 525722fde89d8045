package app.conference.troila.lib.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells a repeated tap on the same control within one second from a new one.
 */
public class AntiShake {
    private static final long WINDOW_MS = 1000;

    /**
     * One entry per id, compared with equals, and entries are never removed.
     */
    private final Map<Object, Long> mLastTaps = new HashMap<>();

    /** True when the same id was accepted less than a second ago: the tap is to be dropped. */
    public boolean check(Object id) {
        // elapsedRealtime doesn't jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        Long last = mLastTaps.get(id);
        // A dropped tap doesn't refresh the time. Taps at 0, 600 and 1100 ms: 600 is dropped and
        // 1100 is accepted.
        if (last != null && now - last < WINDOW_MS) return true;
        mLastTaps.put(id, now);
        return false;
    }
}
