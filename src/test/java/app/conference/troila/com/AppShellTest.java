/*
 * Robolectric tests for the app shell. They cover launching MainActivity, how launch links and
 * later links reach React Native, the screens IntentModule opens, the version and token events
 * sent to JavaScript, and the file provider's URIs. React Native's output is read from log lines
 * under the ReactNative tag, so assertions compare the exact logged text and its position in that
 * list. module() fetches the module from the React context, so the tests call it only after a
 * launch.
 */
package app.conference.troila.com;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import app.conference.troila.lib.ConferencingActivity;

import com.example.doc.ShowDocActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    /**
     * The password is percent-encoded: %22 decodes to a double quote, which LINK_JSON shows
     * escaped as \" inside the JSON string.
     */
    private static final String LINK = "langyun://LangYun.VideoConference.App?name=Ann&roomCode=42&password=p%22w";
    /**
     * This is the expected JSON for LINK. pathName appears as the string "null" when the link has
     * none, and a test that adds one replaces it.
     */
    private static final String LINK_JSON = "{\"name\":\"Ann\",\"roomCode\":\"42\",\"password\":\"p\\\"w\",\"pathName\":\"null\"}";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the activity through setup and then idles the main looper, so work posted during
     * startup, such as the first React log line, is done before assertions.
     */
    private static ActivityController<MainActivity> launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Messages come back in logging order; after a launch, index 0 is the launch line.
     */
    private static List<String> reactLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNative")) lines.add(item.msg);
        return lines;
    }

    private static MyIntentModule module() {
        return MyIntentModule.getReactContext().getNativeModule(MyIntentModule.class);
    }

    @Test
    public void launchStartsReactNativeWithVersionAndShowsSplash() {
        launch(new Intent(Intent.ACTION_MAIN));
        // A plain launch puts only VERSION in the initial bundle.
        assertEquals("Running \"videoconferencing\" with Bundle[{VERSION=1.0.0}]", reactLog().get(0));
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());

        // Idling follows hide because the dismissal may be posted to the main thread.
        module().hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void launchLinkGivesPathAndParamsOnlyForTheAppHost() {
        // Adding pathName=Meeting makes the bundle carry PATH and PARAMS, the latter holding the
        // decoded link fields as JSON.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "&pathName=Meeting")));
        assertEquals("Running \"videoconferencing\" with Bundle[{PARAMS="
                + LINK_JSON.replace("\"null\"", "\"Meeting\"") + ", PATH=Meeting, VERSION=1.0.0}]", reactLog().get(0));
        // the launch link is not sent again as an event
        assertEquals(1, reactLog().size());

        // Clearing the log makes the second launch's line index 0 again; a link for another host
        // yields no PATH or PARAMS.
        ShadowLog.clear();
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("langyun://other.host?pathName=Meeting")));
        assertEquals("Running \"videoconferencing\" with Bundle[{VERSION=1.0.0}]", reactLog().get(0));
    }

    @Test
    public void linkWhileRunningIsSentOnceAsOpenApp() {
        ActivityController<MainActivity> controller = launch(new Intent(Intent.ACTION_MAIN));
        // There are three re-entries while running: the app link, a resume with no new intent, and
        // a link for another host. Only the first may produce an event, so the log holds the
        // launch line plus one emit.
        controller.pause().stop().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK))).start().resume();
        controller.pause().stop().start().resume();
        controller.pause().stop().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("langyun://other.host?name=Bob"))).start();
        List<String> log = reactLog();
        assertEquals(2, log.size());
        // The event is named openAPP, and its payload map holds the link JSON under jsonStr.
        assertEquals("emit openAPP {jsonStr=" + LINK_JSON + "}", log.get(1));
    }

    @Test
    public void intentModuleOpensScreens() {
        ActivityController<MainActivity> controller = launch(new Intent(Intent.ACTION_MAIN));
        // The JSON is passed through unchanged as the RNData extra of an explicit
        // ConferencingActivity intent.
        module().startActivityToData("{\"pin\":\"1\"}");
        Intent conference = shadowOf(app).getNextStartedActivity();
        assertEquals(ConferencingActivity.class.getName(), conference.getComponent().getClassName());
        assertEquals("{\"pin\":\"1\"}", conference.getStringExtra("RNData"));

        // A video URL opens an implicit VIEW intent typed video/mp4, left for any player to
        // handle.
        module().startVideo("http://localhost/v/clip.mp4");
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(Uri.parse("http://localhost/v/clip.mp4"), video.getData());
        assertEquals("video/mp4", video.getType());

        module().openFile("http://localhost/doc.pdf");
        Intent doc = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowDocActivity.class.getName(), doc.getComponent().getClassName());
        // Building ShowDocActivity from the captured intent checks the extra end to end: its
        // single content child is the WebView that loads the url.
        ShowDocActivity shown = Robolectric.buildActivity(ShowDocActivity.class, doc).setup().get();
        assertEquals("http://localhost/doc.pdf", shadowOf((WebView) ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());

        // with no activity current, nothing opens and the calls don't fail
        controller.pause().stop().destroy();
        module().startActivityToData("{\"pin\":\"1\"}");
        module().openFile("http://localhost/doc.pdf");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void versionAndTokenInvalidReachJavaScript() {
        launch(new Intent(Intent.ACTION_MAIN));
        final List<Object> answers = new ArrayList<>();
        // The answer is read right after the call, so the callback is expected to run before
        // getVersion returns.
        MyIntentModule.getVersion(args -> answers.add(args[0]));
        assertEquals("1.0.0", answers.get(0));

        MyIntentModule.tokenInvalid();
        // The event is at index 1, after the launch line; it carries no payload, which is logged
        // as null.
        assertEquals("emit tokenInvalid null", reactLog().get(1));
    }

    @Test
    public void fileProviderHandsOutContentUris() throws Exception {
        File file = new File(app.getFilesDir(), "shared/a.txt");
        // The expected URI is the provider authority followed by /files/ and the path relative to
        // the files directory.
        Uri uri = android.support.v4.content.FileProvider.getUriForFile(app, "app.conference.troila.com.fileprovider", file);
        assertEquals("content://app.conference.troila.com.fileprovider/files/shared/a.txt", uri.toString());
    }
}
