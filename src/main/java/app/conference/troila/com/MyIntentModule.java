/*
 * Exposes native actions to JavaScript as the module "IntentModule": hiding the splash screen,
 * opening the conference, video and document screens, and reading the app version. The constructor
 * stores the React context in a static field. The static helpers use that field to emit device
 * events such as "openAPP" and "tokenInvalid" back to JavaScript, so they need the module to have
 * been created first.
 */
package app.conference.troila.com;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import app.conference.troila.com.utils.MyAppInfo;
import app.conference.troila.lib.ConferencingActivity;

import com.example.doc.ShowDocActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class MyIntentModule extends ReactContextBaseJavaModule {
    /**
     * Static so that activities can emit events without a module instance; each new module
     * replaces the stored context.
     */
    public static ReactContext mReactContext;
    public MyIntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "IntentModule";
    }

    @ReactMethod
    public void hide(){
        SplashScreen.hide(getCurrentActivity());
    }

    @ReactMethod
    public void startActivityToData(String rnJson){
        // The screen is opened only while an activity is current.
        if(mReactContext.getCurrentActivity() != null){
            // The JSON from JavaScript is passed on unchanged as the RNData extra.
            Intent intent=new Intent(mReactContext.getCurrentActivity(), ConferencingActivity.class);
            intent.putExtra("RNData",rnJson);
            mReactContext.getCurrentActivity().startActivity(intent);
        }
    }

    @ReactMethod
    public void startVideo(String url){

        try {
            // The MIME type comes from the URL's extension, e.g. .../clip.mp4 gives "mp4" and then
            // "video/mp4"; an unknown extension leaves the type null.
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            String mimeType = MimeTypeMap.getSingleton().
                    getMimeTypeFromExtension(extension);
            Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
            mediaIntent.setDataAndType(Uri.parse(url),  mimeType);
            mediaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(mReactContext.getCurrentActivity() != null){
                mReactContext.getCurrentActivity().startActivity(mediaIntent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @ReactMethod
    public void openFile(String url){
        if(mReactContext.getCurrentActivity() != null){
            mReactContext.getCurrentActivity().startActivity(new Intent(mReactContext.getCurrentActivity(), ShowDocActivity.class)
                    .putExtra("url", url));
        }
    }


    public static ReactContext getReactContext() {
        return mReactContext;
    }

    public static void tokenInvalid() {
        sendTransMisson("tokenInvalid", null);
    }

    @ReactMethod
    public static  void getVersion(Callback callback) {
        callback.invoke(MyAppInfo.getVersionName());
    }

    public static void sendTransMisson(String eventName,WritableMap params) {

        // Events are emitted only while the JavaScript runtime is active; otherwise they are
        // discarded.
        if (mReactContext.hasActiveCatalystInstance()) {
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }

    }

}
