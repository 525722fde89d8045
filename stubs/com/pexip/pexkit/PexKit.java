// Stand-in for Pexip's PexKit SDK (not served by any registry): the media side (camera,
// microphone, renderer). It keeps the self view's placement and renders nothing.
package com.pexip.pexkit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PexKit {
    private PexKit() {
    }

    public static PexKit create(Context context, GLSurfaceView videoView) {
        // A renderer makes the view's onResume/onPause usable; it draws nothing.
        videoView.setEGLContextClientVersion(2);
        videoView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        videoView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        return new PexKit();
    }

    /** Places the self view, in percent of the video view. */
    public void moveSelfView(int x, int y, int width, int height) {
        Log.i("PexKit", "self view " + x + "," + y + "," + width + "," + height);
    }
}
