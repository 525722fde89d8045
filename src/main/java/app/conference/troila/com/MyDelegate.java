/*
 * Supplies the initial props for the React root: the app version under "VERSION" and, when the
 * activity was opened by a link to the expected host, its path and a JSON string of its query
 * parameters. The bundle is built fresh on each call from the activity's current intent. It
 * therefore relies on MainActivity not having cleared that intent before the React app loads.
 */
package app.conference.troila.com;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.conference.troila.com.utils.MyAppInfo;

import com.facebook.react.ReactActivityDelegate;

import org.json.JSONObject;

public class MyDelegate extends ReactActivityDelegate {
    private Activity activity;
    @Override
    protected Bundle getLaunchOptions() {
        Log.e("king=>","getLaunchOptions: ");
        Bundle bundle=new  Bundle();
        bundle.putString("VERSION", MyAppInfo.getVersionName());
        // The activity is kept by the constructor because this method needs its launch intent.
        Uri url = activity.getIntent().getData();
        if(url != null){
            // query parameters may carry a password, so they are left out of the log
            Log.e("king=>","url: "+url.buildUpon().clearQuery().build());
            String scheme = url.getScheme();
            Log.e("king=>","scheme: "+scheme);
            String host = url.getHost();
            Log.e("king=>","host: "+host);

            if("LangYun.VideoConference.App".equals(host)){
                String name = url.getQueryParameter("name");
                String roomCode = url.getQueryParameter("roomCode");
                String password = url.getQueryParameter("password");
                String pathName = url.getQueryParameter("pathName");
                Log.e("king=>","name: "+name);
                Log.e("king=>","roomCode: "+roomCode);
                Log.e("king=>","pathName: "+pathName);

                String jsonStr = "{\"name\":"+JSONObject.quote(String.valueOf(name))
                        +",\"roomCode\":"+JSONObject.quote(String.valueOf(roomCode))
                        +",\"password\":"+JSONObject.quote(String.valueOf(password))
                        +",\"pathName\":"+JSONObject.quote(String.valueOf(pathName))+"}";
                Log.e("king=>","MainActivity");
                // PATH holds the raw pathName, which is null when absent, while PARAMS carries the
                // same value as the text "null"; links to other hosts add neither key.
                bundle.putString("PATH",pathName);
                bundle.putString("PARAMS",jsonStr);
            }
        }
        return bundle;
    }

    public MyDelegate(Activity activity, String mainComponentName) {
        super(activity, mainComponentName);
        this.activity = activity;
    }
}
