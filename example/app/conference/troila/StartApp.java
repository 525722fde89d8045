/*
 * Runs the app under Robolectric from the command line. It builds a launch intent from -Dlink,
 * resolves that intent only against the app's own package, and starts the matching activity. When
 * -Dcall names an IntentModule method, every public method with that name is invoked by reflection
 * on the module React Native registered. An activity that the call starts by class name is then
 * launched as well. The main looper is idled after each step so posted work finishes first, and
 * the run ends by printing filtered log lines, the screen's visible texts, a dialog it owns and
 * the latest toast.
 */
package app.conference.troila;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.conference.troila.com.MainActivity;
import app.conference.troila.com.MyIntentModule;

import com.facebook.react.bridge.Callback;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric as Android would: launches MainActivity (with -Dlink=... as the
 * link that opens it), optionally makes one IntentModule call as JavaScript would (-Dcall=...,
 * -Darg=...), launches the screen that call opens, then prints what the app showed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Both properties default to empty, which picks a plain launcher start and skips the
        // module call.
        String link = System.getProperty("link", "");
        String call = System.getProperty("call", "");
        // With a link, the intent is a browsable VIEW of that URI, as a browser would send it;
        // without one, it is a launcher MAIN intent.
        Intent launch = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Limiting the intent to the app's package keeps other installed activities out of
        // resolution.
        launch.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // An intent that resolves nowhere ends the run here, before any screen is printed.
        if (target == null) {
            System.out.println("No screen of the app opens " + launch);
            return;
        }
        Activity activity = launch(target.activityInfo.name, launch);

        if (!call.isEmpty()) {
            System.out.println("JavaScript calls IntentModule." + call);
            // The module is taken from the React context after the launch, so the call reaches the
            // instance JavaScript would use.
            MyIntentModule module = MyIntentModule.getReactContext().getNativeModule(MyIntentModule.class);
            boolean found = false;
            // Every public method with the requested name is invoked, overloads included; found
            // records whether any matched.
            for (Method method : MyIntentModule.class.getMethods()) {
                if (!method.getName().equals(call)) continue;
                found = true;
                // Arguments start as nulls sized to the parameter list; a one-parameter method
                // gets the printing Callback when its parameter is a Callback and the -Darg string
                // otherwise.
                Object[] args = new Object[method.getParameterTypes().length];
                if (args.length == 1) {
                    args[0] = method.getParameterTypes()[0] == Callback.class
                            ? (Callback) values -> System.out.println("callback: " + java.util.Arrays.toString(values))
                            : System.getProperty("arg", "");
                }
                method.invoke(module, args);
            }
            if (!found) System.out.println("IntentModule has no method " + call);
            // Idling lets work the call posted to the main thread run before the started intent is
            // read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Only the next started intent is examined.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                System.out.println("started " + next);
                ResolveInfo opened = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                // An explicit intent is launched here by class name and becomes the printed
                // screen; an implicit one that resolves nowhere is reported, and one that resolves
                // elsewhere is only printed as started.
                if (next.getComponent() != null) {
                    activity = launch(next.getComponent().getClassName(), next);
                } else if (opened == null) {
                    System.out.println("No installed app opens it");
                }
            }
        }
        print(activity);
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(String className, Intent intent) throws ClassNotFoundException {
        // className must name an Activity subclass on the classpath; an unknown name throws
        // ClassNotFoundException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        // setup() takes the activity through create, start, postCreate, resume and visible, and
        // idling then lets posted UI work settle.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("---- log ----");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only tags beginning with king, plus ReactNative and PexKit, are echoed; all other
            // log output is dropped.
            if (item.tag.startsWith("king") || item.tag.equals("ReactNative") || item.tag.equals("PexKit")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        System.out.println("---- screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closed)" : "") + " ----");
        texts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and only if it is still showing and its context leads
        // back to this activity, so a dialog from an earlier screen is skipped.
        if (dialog != null && dialog.isShowing() && ownedBy(dialog.getContext(), activity)) {
            System.out.println("---- dialog on top ----");
            texts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Dialog contexts wrap the activity, so base contexts are unwrapped until the activity
     * appears; the identity check runs first because an Activity is itself a ContextWrapper.
     */
    private static boolean ownedBy(Context context, Activity activity) {
        while (context != activity && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context == activity;
    }

    private static void texts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so its children are never visited.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof WebView) {
            System.out.println("  web page " + ((WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            // Children are walked depth-first in index order, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
