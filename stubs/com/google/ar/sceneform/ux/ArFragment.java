// Stand-in for Sceneform (a renderer): the fragment that shows the AR scene view. On resume it asks
// once for the camera permission if it is missing, creates the session if none is set up yet and
// resumes the view; on pause it pauses the view, and it destroys the view with itself.
package com.google.ar.sceneform.ux;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableException;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.FrameTime;

public class ArFragment extends Fragment {

    private static final String TAG = "ArFragment";
    private static final int CAMERA_PERMISSION_REQUEST = 1010;

    private final PlaneDiscoveryController planeDiscoveryController = new PlaneDiscoveryController();
    private ArSceneView arSceneView;
    private boolean permissionRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getArSceneView();
    }

    /** Made on the first call, so that it can be used as soon as the fragment is attached. */
    public ArSceneView getArSceneView() {
        if (arSceneView == null) {
            arSceneView = new ArSceneView(requireContext());
            arSceneView.getViewTreeObserver().addOnWindowFocusChangeListener(this::onWindowFocusChanged);
        }
        return arSceneView;
    }

    public PlaneDiscoveryController getPlaneDiscoveryController() {
        return planeDiscoveryController;
    }

    public void onUpdate(FrameTime frameTime) {
    }

    protected void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onResume() {
        super.onResume();
        ArSceneView view = getArSceneView();
        if (view.getSession() == null) {
            if (requireContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (!permissionRequested) {
                    permissionRequested = true;
                    requestPermissions(new String[] {Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
                }
                return;
            }
            try {
                view.setupSession(new Session(requireContext()));
            } catch (UnavailableException e) {
                Log.e(TAG, "Failed to create AR session", e);
                return;
            }
        }
        try {
            view.resume();
        } catch (CameraNotAvailableException e) {
            Log.e(TAG, "Camera not available", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (arSceneView != null) {
            arSceneView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (arSceneView != null) {
            arSceneView.destroy();
        }
    }
}
