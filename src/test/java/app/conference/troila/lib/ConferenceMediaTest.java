/*
 * Robolectric tests of the conference screen's media features. They cover sharing a picked image,
 * showing frames that others share, chair-only split layouts, the microphone, camera and speaker
 * controls, and drag gestures for volume and brightness. Each test opens a ConferencingActivity
 * through the Meeting helpers, often with a second participant whose recorded events show what
 * reached the far side. Assertions check toasts, button visibility, icon resource ids,
 * AudioManager state and log lines under fixed tags. Asynchronous image loads are awaited by
 * idling and polling for a bounded number of short sleeps.
 */
package app.conference.troila.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tangxiaolv.telegramgallery.GalleryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static app.conference.troila.lib.Meeting.ROOM;
import static app.conference.troila.lib.Meeting.idle;
import static app.conference.troila.lib.Meeting.join;
import static app.conference.troila.lib.Meeting.open;
import static app.conference.troila.lib.Meeting.rnData;
import static app.conference.troila.lib.Meeting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Image sharing, presentation view, own media, split layouts and gestures (jobs 13, 14, 16, 17, 19). */
@RunWith(RobolectricTestRunner.class)
public class ConferenceMediaTest {
    /**
     * The route and volume tests read this to see what the screen set.
     */
    private final AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);

    /**
     * Runs after each test, whether it passed or failed, so no test starts inside another test's
     * meeting.
     */
    @After
    public void leave() {
        Meeting.leaveAll();
    }

    private static File picture(String name, Bitmap.CompressFormat format) throws Exception {
        // The public Pictures directory is created first because it may not exist in a fresh
        // environment.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File file = new File(pictures, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // This is a blank 64×48 bitmap compressed at quality 90; only the file's format
            // matters to the tests.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        return file;
    }

    private static void pickAndShare(ConferencingActivity screen, String name) {
        tap(screen.btnPickImage);
        // The pick button must start the gallery for a result with request code 3. The same
        // request intent is reused to build the gallery and to deliver its result.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(3, request.requestCode);
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, request.intent).setup().get();
        // The gallery's content view holds a ListView whose items are File objects.
        ListView list = (ListView) ((android.view.ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        // The gallery must list exactly two entries at this point.
        assertEquals(2, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks each row whose file name equals the requested one.
            if (((File) list.getItemAtPosition(i)).getName().equals(name)) list.performItemClick(null, i, i);
        }
        // Hands the gallery's result code and intent back to the screen as onActivityResult would
        // receive them, then idles so the share can complete.
        shadowOf(screen).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        idle();
    }

    @Test
    public void sharePickedImageAndStop() throws Exception {
        // PNG, JPEG and WebP files are written before the meeting starts.
        File png = picture("slide.png", Bitmap.CompressFormat.PNG);
        File jpg = picture("photo.jpg", Bitmap.CompressFormat.JPEG);
        picture("notes.webp", Bitmap.CompressFormat.WEBP);
        ConferencingActivity screen = Meeting.chair();
        // The recorder of this second participant captures what the shared presentation looks like
        // from the far side.
        Meeting.Recorder other = join("Bob", "5678");

        pickAndShare(screen, "slide.png");
        assertEquals("分享图片成功", ShadowToast.getTextOfLatestToast());
        // While sharing, the stop button replaces the pick button; stopping swaps them back.
        assertEquals(View.VISIBLE, screen.btnStopImage.getVisibility());
        assertEquals(View.GONE, screen.btnPickImage.getVisibility());
        // The source PNG must still exist after sharing.
        assertTrue(png.exists());
        String frame = other.events.get(0);
        assertTrue(frame, frame.startsWith("frame file:"));
        byte[] head = new byte[2];
        // The event reads "frame " plus a file URI, and substring(6) drops that six-character
        // prefix to leave the URI.
        try (java.io.InputStream in = new java.io.FileInputStream(new File(java.net.URI.create(frame.substring(6))))) {
            assertEquals(2, in.read(head));
        }
        // The first two bytes must be FF D8, which every JPEG file starts with, so the PNG reached
        // the far side converted.
        assertEquals("the PNG is posted as JPEG", 0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));

        tap(screen.btnStopImage);
        assertEquals("取消显示成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.btnStopImage.getVisibility());
        assertEquals(View.VISIBLE, screen.btnPickImage.getVisibility());
        // The second recorded event is stop.
        assertEquals("stop", other.events.get(1));

        // a JPEG is posted as it is and the user's own file stays
        pickAndShare(screen, "photo.jpg");
        assertTrue(jpg.exists());
        // Sharing the JPEG adds exactly one event, giving frame, stop, frame, and the file itself
        // stays.
        assertEquals(3, other.events.size());

        // another's presentation ends this one: the pick button is back
        other.conference.postPresentation(png, new com.pexip.pexkit.IStatusResponse());
        idle();
        // A presentation from the other participant takes over and resets the chair's buttons.
        assertEquals(View.GONE, screen.btnStopImage.getVisibility());
        assertEquals(View.VISIBLE, screen.btnPickImage.getVisibility());
    }

    @Test
    public void failedPickShowsItsMessage() {
        ConferencingActivity screen = Meeting.chair();
        tap(screen.btnPickImage);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals("图片选取失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.btnPickImage.getVisibility());
    }

    /**
     * Collects every String posted on the default EventBus; the subscriber method is public so
     * EventBus can find it.
     */
    public static class FrameBus {
        final List<String> urls = new ArrayList<>();

        @Subscribe
        public void onFrame(String url) {
            urls.add(url);
        }
    }

    @Test
    public void framesFromOthersReachThumbnailBusAndFullScreen() throws Exception {
        // The bus is registered before the meeting so the first frame URL is caught, and
        // unregistered in finally so the default bus keeps no reference after the test.
        FrameBus bus = new FrameBus();
        EventBus.getDefault().register(bus);
        ConferencingActivity screen = Meeting.chair();
        Meeting.Recorder other = join("Bob", "5678");
        try {
            other.conference.postPresentation(picture("slide.png", Bitmap.CompressFormat.PNG), new com.pexip.pexkit.IStatusResponse());
            idle();
        } finally {
            EventBus.getDefault().unregister(bus);
        }
        // Exactly one URL is posted for the one shared picture.
        assertEquals(1, bus.urls.size());
        // Waits at most 100 rounds of idling plus a 20 ms sleep, about two seconds, for the
        // thumbnail to load.
        for (int i = 0; i < 100 && screen.iVFrame.getDrawable() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertNotNull(screen.iVFrame.getDrawable());

        // Tapping the thumbnail must open CodeActivity with the same URL as its data extra.
        tap(screen.iVFrame);
        Intent show = shadowOf(screen).getNextStartedActivity();
        assertEquals(CodeActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(bus.urls.get(0), show.getStringExtra("data"));
        ActivityController<CodeActivity> controller = Robolectric.buildActivity(CodeActivity.class, show).setup();
        CodeActivity code = controller.get();
        // The same bounded wait applies to the full-screen image.
        for (int i = 0; i < 100 && code.imgCode.getDrawable() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertNotNull(code.imgCode.getDrawable());

        // A down and an up 50 ms apart at one point form a single tap. Idling 500 ms of looper
        // time lets delayed tap handling run, after which the activity must be finishing.
        long now = SystemClock.uptimeMillis();
        code.imgCode.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        code.imgCode.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(code.isFinishing());
        // The controller is torn down explicitly because this test built it itself.
        controller.pause().stop().destroy();
    }

    @Test
    public void splitLayoutsAreChairOnly() {
        ConferencingActivity screen = Meeting.chair();
        // The chair's split button expands the layout choices, and picking one collapses them
        // again.
        tap(screen.btnSplitID);
        assertTrue(screen.splitExpandableLayout.isExpanded());
        tap(screen.btnSplitEqual);
        assertFalse(screen.splitExpandableLayout.isExpanded());
        tap(screen.btnSplitSeven);
        tap(screen.btnSplitMore);
        // Three layout requests are logged under PexKit in tap order.
        assertEquals("[layout 4:0, layout 1:7, layout 1:21]", logOf("PexKit", "layout").toString());

        // A guest in the same room also tries the equal layout. The log under the tag "===" then
        // shows the chair's three requests accepted and the guest's refused.
        tap(open(rnData("Gus", ROOM, "5678")).btnSplitEqual);
        assertEquals("[Ok, Ok, Ok, Forbidden]", logOf("===", "").toString());
    }

    private static List<String> logOf(String tag, String prefix) {
        // Keeps this tag's messages that start with prefix, in logging order; an empty prefix
        // keeps them all.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) lines.add(item.msg);
        }
        return lines;
    }

    private static int icon(TextView control) {
        // Index 1 of the compound drawables is the top one; the test compares the resource id it
        // was created from.
        return shadowOf(control.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void microphoneCameraAndCameraSwitch() {
        ConferencingActivity screen = Meeting.chair();
        // Each control switches its top icon between two drawables on every tap.
        tap(screen.btnMicrophoneID);
        assertEquals(R.drawable.audio_port_def, icon(screen.btnMicrophoneID));
        tap(screen.btnMicrophoneID);
        assertEquals(R.drawable.audio_port, icon(screen.btnMicrophoneID));

        tap(screen.btnCameraID);
        assertEquals(R.drawable.video_mute_port_def, icon(screen.btnCameraID));
        tap(screen.btnCameraID);
        assertEquals(R.drawable.video_mute_port, icon(screen.btnCameraID));
        // Three self-view lines are expected: one from before the camera taps and one per tap, the
        // middle one logged while the camera is off.
        assertEquals("[self view 75,0,25,30, self view 0,0,0,0, self view 75,0,25,30]", logOf("PexKit", "self").toString());

        tap(screen.btnSwivelCameraID);
        // Switching the camera logs exactly one line.
        assertEquals("[camera back]", logOf("PexKit", "camera").toString());
    }

    /**
     * Sends the headset-plug broadcast, with state 1 for plugged in and 0 for unplugged, then
     * idles so receivers run.
     */
    private void plug(int state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        idle();
    }

    private void assertRoute(int mode, boolean speaker) {
        assertEquals(mode, audio.getMode());
        assertEquals(speaker, audio.isSpeakerphoneOn());
    }

    @Test
    public void speakerFollowsTheButtonUnlessAHeadsetIsIn() {
        ConferencingActivity screen = Meeting.chair();
        // On entry the route is normal mode with the speaker on.
        assertRoute(AudioManager.MODE_NORMAL, true);
        tap(screen.btnSpeakerID);
        assertEquals(R.drawable.speaker_off, icon(screen.btnSpeakerID));
        // Turning the speaker off switches to in-communication mode.
        assertRoute(AudioManager.MODE_IN_COMMUNICATION, false);
        // A headset plugged in forces normal mode with the speaker off whatever the button says;
        // unplugging restores the button's choice.
        plug(1);
        assertRoute(AudioManager.MODE_NORMAL, false);
        plug(0);
        assertRoute(AudioManager.MODE_IN_COMMUNICATION, false);
        tap(screen.btnSpeakerID);
        // Turning the speaker back on returns to normal mode.
        assertRoute(AudioManager.MODE_NORMAL, true);

        // A headset already in when the screen opens gives normal mode with the speaker off from
        // the start.
        audio.setWiredHeadsetOn(true);
        open(rnData("Ann", ROOM, "1234"));
        assertRoute(AudioManager.MODE_NORMAL, false);
    }

    private static void drag(ConferencingActivity screen, float x, float fromY, float... toY) {
        // Sends one ACTION_DOWN at (x, fromY), then a MOVE for each target y at 20 ms steps,
        // straight to the screen's touch handler.
        long start = SystemClock.uptimeMillis();
        screen.onTouch(screen.root_layout, MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 0; i < toY.length; i++) {
            screen.onTouch(screen.root_layout, MotionEvent.obtain(start, start + 20 * (i + 1), MotionEvent.ACTION_MOVE, x, toY[i], 0));
        }
    }

    private static void lift(ConferencingActivity screen) {
        // An ACTION_UP ends the gesture; the assertions don't use its coordinates.
        long now = SystemClock.uptimeMillis();
        screen.onTouch(screen.root_layout, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void dragOnTheRightChangesVolumeAndOnTheLeftBrightness() {
        ConferencingActivity screen = Meeting.chair();
        // The drags are placed as fractions of the root's size, so the root must already be laid
        // out.
        int width = screen.root_layout.getWidth();
        int height = screen.root_layout.getHeight();
        assertTrue(width > 0 && height > 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting one step below the maximum, an upward drag on the right at 90% of the width
        // reaches the maximum and shows 100%.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);

        float y = height / 2f;
        drag(screen, width * 0.9f, y, y - 20, y - 60, y - 100);
        assertEquals(View.VISIBLE, screen.gesture_volume_layout.getVisibility());
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("100%", screen.geture_tv_volume_percentage.getText().toString());
        lift(screen);
        // Lifting hides the volume overlay.
        assertEquals(View.GONE, screen.gesture_volume_layout.getVisibility());

        // From volume 1, a downward drag reaches 0 and switches the icon to the silence drawable.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        drag(screen, width * 0.9f, y, y + 20, y + 60, y + 100);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.souhu_player_silence, shadowOf(screen.gesture_iv_player_volume.getDrawable()).getCreatedFromResId());
        lift(screen);

        // On the left at 10% of the width, dragging up by a quarter of the height shows 75% and
        // sets the window brightness to 0.75.
        drag(screen, width * 0.1f, y, y - 20, y - height / 4f);
        assertEquals(View.VISIBLE, screen.gesture_bright_layout.getVisibility());
        assertEquals("75%", screen.geture_tv_bright_percentage.getText().toString());
        assertEquals(0.75f, screen.getWindow().getAttributes().screenBrightness, 0.01f);
        lift(screen);
        // a second drag starts from the brightness the first one left
        drag(screen, width * 0.1f, y, y + 20, y + height / 4f);
        // 0.75 minus one quarter-height drag gives 0.5.
        assertEquals(0.5f, screen.getWindow().getAttributes().screenBrightness, 0.01f);
        drag(screen, width * 0.1f, y, y - 20, y - height);
        // Full-height drags are clamped: brightness stops at 100% going up and at 1%, not 0%,
        // going down.
        assertEquals("100%", screen.geture_tv_bright_percentage.getText().toString());
        drag(screen, width * 0.1f, y, y + 20, y + height);
        assertEquals("1%", screen.geture_tv_bright_percentage.getText().toString());
    }
}
