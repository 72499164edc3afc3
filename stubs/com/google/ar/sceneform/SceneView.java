// Stand-in for Sceneform (a renderer): the view that shows a scene. It draws nothing; between
// resume() and pause() it runs a frame on the main looper every FRAME_MILLIS.
package com.google.ar.sceneform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

import com.google.ar.core.exceptions.CameraNotAvailableException;

public class SceneView extends SurfaceView {

    private static final long FRAME_MILLIS = 33;

    private final Scene scene = new Scene();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (onBeginFrame()) {
                scene.dispatchUpdate(new FrameTime());
            }
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };
    private boolean running;

    public SceneView(Context context) {
        super(context);
    }

    public Scene getScene() {
        return scene;
    }

    public void resume() throws CameraNotAvailableException {
        if (!running) {
            running = true;
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(frame);
    }

    public void destroy() {
        pause();
    }

    /** Nothing is drawn, so a recording gets no frames. */
    public void startMirroringToSurface(Surface surface, int left, int bottom, int width, int height) {
    }

    public void stopMirroringToSurface(Surface surface) {
    }

    /** Returns whether the scene is updated on this frame. */
    boolean onBeginFrame() {
        return true;
    }
}
