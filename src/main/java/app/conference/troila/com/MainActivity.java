/*
 * Hosts the React Native screen "videoconferencing" behind a splash screen and turns deep-link
 * URLs into data for the JavaScript side. A link present at launch is read by MyDelegate as launch
 * options during super.onCreate, and the intent is cleared afterwards. Links that arrive later are
 * stored by onNewIntent, then in onStart packed into a JSON string and emitted as an "openAPP"
 * event through MyIntentModule. Each intent with data is cleared once handled, so the same link is
 * not delivered twice.
 */
package app.conference.troila.com;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONObject;

public class MainActivity extends ReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SplashScreen.show(this,true);
        super.onCreate(savedInstanceState);

        // By this point super.onCreate has let the delegate read the launch link; clearing the
        // intent stops onStart from sending that link again as an event.
        setIntent(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("king=>","onStart"+getIntent());
        if(getIntent() != null){
            Uri url = getIntent().getData();
            if(url!= null){
                // query parameters may carry a password, so they are left out of the log
                Log.e("king=>","url: "+url.buildUpon().clearQuery().build());
                String scheme = url.getScheme();
                Log.e("king=>","scheme: "+scheme);
                String host = url.getHost();
                Log.e("king=>","host: "+host);

                // Only links to this exact host are forwarded; any other host is logged and then
                // dropped.
                if("LangYun.VideoConference.App".equals(host)){
                    String name = url.getQueryParameter("name");
                    String roomCode = url.getQueryParameter("roomCode");
                    String password = url.getQueryParameter("password");
                    String pathName = url.getQueryParameter("pathName");
                    Log.e("king=>","name: "+name);
                    Log.e("king=>","roomCode: "+roomCode);
                    Log.e("king=>","pathName: "+pathName);

                    // String.valueOf turns a missing parameter into the text "null", so
                    // ?name=A&roomCode=7 yields
                    // {"name":"A","roomCode":"7","password":"null","pathName":"null"}; quote
                    // escapes each value.
                    String jsonStr = "{\"name\":"+JSONObject.quote(String.valueOf(name))
                            +",\"roomCode\":"+JSONObject.quote(String.valueOf(roomCode))
                            +",\"password\":"+JSONObject.quote(String.valueOf(password))
                            +",\"pathName\":"+JSONObject.quote(String.valueOf(pathName))+"}";

                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("jsonStr",jsonStr);
                    // The event is dropped when no React context exists yet, because
                    // sendTransMisson reads that context directly.
                    if(MyIntentModule.getReactContext() != null){
                        MyIntentModule.sendTransMisson("openAPP",writableMap);
                    }
                }

                // The intent is cleared only when it carried data; an intent without data stays
                // set.
                setIntent(null);
            }
        }


    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Kept as the current intent so that a later onStart can read its link.
        setIntent(intent);
    }

    @Override
    protected String getMainComponentName() {
        return "videoconferencing";
    }

    /**
     * Returns a {@link MyDelegate}, which supplies the launch options.
     */
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        Log.e("king==","createReactActivityDelegate");
        return new MyDelegate(this, getMainComponentName());
    }
}
