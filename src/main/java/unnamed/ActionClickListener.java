/*
 * Handles clicks for several controls of one scene fragment, with the integer kind fixed at
 * construction choosing the action. Kinds 0 to 5 cover adding a plate at the last pose, copying
 * the scene view into a bitmap, toggling the actions panel, confirming before a
 * SceneRecorderInvoker runs, and prompting for phone-state or location permission. Any other kind
 * toggles video recording and, after a stop, offers the recorded file to a share chooser. Every
 * branch reads its state from the fragment's public fields at click time, so those fields must be
 * set before a click can arrive.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.ArSceneView;

import java.io.File;
import java.io.IOException;

import ua.com.weldemex.wifivr.R;
import ua.com.weldemex.wifivr.SceneFormFragment;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 each have their own branch in onClick, and every other value falls into the
     * recording toggle.
     */
    public final int kind;
    public final SceneFormFragment fragment;

    public ActionClickListener(SceneFormFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Only the x and z translation of the last pose are passed on. With no pose
                // recorded yet, the click does nothing.
                Pose pose = this.fragment.previousPose;
                if(pose!=null) {
                    this.fragment.addPlate(pose.tx(), this.fragment.previousPose.tz());
                    return;
                }else {
                    return;
                }
            case 1:
                MaterialButton materialButton = (MaterialButton) view;
                ArSceneView arSceneView = this.fragment.arSceneView();
                // A view that has not been laid out is skipped, because Bitmap.createBitmap throws
                // for a zero width or height.
                if (arSceneView != null && arSceneView.getWidth() > 0 && arSceneView.getHeight() > 0) {
                    Context context = materialButton.getContext();
                    Resources resources = context.getResources();
                    Resources.Theme theme = context.getTheme();
                    // The button shows its active icon while the copy runs. The button, resources
                    // and theme are handed to the callback.
                    materialButton.setIcon(ResourcesCompat.getDrawable(resources, R.drawable.screenshot_active, theme));
                    Bitmap bitmap = Bitmap.createBitmap(
                            arSceneView.getWidth(), arSceneView.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    // PixelCopy posts its result to the Handler it is given, so a separate started
                    // thread keeps that result off the main thread. The thread itself is also
                    // passed to the callback.
                    HandlerThread handlerThread = new HandlerThread("PixelCopier");
                    handlerThread.start();
                    PixelCopy.request(arSceneView, bitmap,
                            new PixelCopyCallback(
                                    bitmap, materialButton, resources, theme,
                                    handlerThread),
                            new Handler(handlerThread.getLooper()));
                    return;
                }
                return;
            case 2:
                LinearLayout linearLayout = (LinearLayout) ((ViewBinding) this.fragment.binding.infoBinding).actionsPanel;
                // Both GONE and INVISIBLE count as hidden here, so either state becomes VISIBLE.
                // Hiding uses GONE, which also frees the panel's layout space.
                if (linearLayout.getVisibility() != View.VISIBLE) {
                    linearLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    linearLayout.setVisibility(View.GONE);
                    return;
                }
            case 3:
                ConstraintLayout constraintLayout = (ConstraintLayout) this.fragment.binding.root;
                // With no root view there is no context for a dialog, so the click is ignored.
                if (constraintLayout != null) {
                    Context dialogContext = constraintLayout.getContext();

                    SceneRecorderInvoker sceneRecorderInvoker = new SceneRecorderInvoker(constraintLayout,1);
                    // The root's context is cast to Activity. No dialog is built once that
                    // activity is finishing.
                    if (((Activity) dialogContext).isFinishing()) {
                        return;
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(dialogContext);
                        alertDialogBuilder.setTitle(R.string.phone_emulator_message_alert_title);
                        alertDialogBuilder.setMessage(R.string.phone_emulator_message_alert_body);
                        // Cancel has no listener, so it only dismisses the dialog. Only OK runs
                        // the SceneRecorderInvoker.
                        alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                        alertDialogBuilder.setPositiveButton(android.R.string.ok, sceneRecorderInvoker);
                        alertDialogBuilder.show();
                        return;
                    }
                }
                return;
            case 4:
                FragmentActivity phoneActivity = this.fragment.requireActivity();
                Context phoneContext = this.fragment.context;
                // The prompt appears only on API 30 and later and only while the permission is
                // missing. In every other case the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(
                        phoneActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Both paths show the same prompt. Only the action code differs: 0 when no
                    // rationale is due and 1 when one is.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            phoneActivity, Manifest.permission.READ_PHONE_STATE)) {
                        PermissionDialogs.showPhoneStatePrompt(
                                phoneContext, new PermissionRequestAction(phoneActivity, 0));
                        return;
                    }
                    PermissionDialogs.showPhoneStatePrompt(
                            phoneContext, new PermissionRequestAction(phoneActivity, 1));
                    return;
                }
                return;
            case 5:
                FragmentActivity locationActivity = this.fragment.requireActivity();
                Context locationContext = this.fragment.context;
                // The codes here are the reverse of the phone case: 2 when a rationale is due, 3
                // when it is not.
                if (!PermissionDialogs.hasLocationPermission(locationActivity)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            locationActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        PermissionDialogs.showLocationPrompt(
                                locationContext, new PermissionRequestAction(locationActivity, 2));
                        return;
                    } else {
                        PermissionDialogs.showLocationPrompt(
                                locationContext, new PermissionRequestAction(locationActivity, 3));
                        return;
                    }
                }
                return;
            default:
                MaterialButton recordButton = (MaterialButton) view;
                VideoRecorder videoRecorder = this.fragment.videoRecorder;
                FragmentActivity recorderActivity = this.fragment.requireActivity();
                // Holds the state before the toggle, so true means this click is a stop.
                boolean stopped = videoRecorder.recording;
                videoRecorder.onToggleRecord(recorderActivity);
                // Still recording after the toggle means this click started it. The button then
                // only switches to the active camera icon.
                if (videoRecorder.recording) {
                    Resources resources = this.fragment.getResources();
                    Resources.Theme theme = this.fragment.requireContext().getTheme();
                    recordButton.setIcon(ResourcesCompat.getDrawable(resources, R.drawable.videocam_active, theme));
                    return;
                }
                // A recorder that could not start has no video to share.
                if (!stopped) {
                    return;
                }

                // Reached only after a stop. The button switches to the share icon before the
                // chooser opens.
                Resources resources = this.fragment.getResources();
                Resources.Theme theme = this.fragment.requireContext().getTheme();
                recordButton.setIcon(ResourcesCompat.getDrawable(resources, R.drawable.share_active, theme));
                File file = videoRecorder.videoFile;
                File absoluteFile =file.getAbsoluteFile();
                final Context context = this.fragment.context;
                try {
                    // The authority is the package name plus ".provider", and it must match the
                    // FileProvider declared for the app.
                    Uri myImageFileUri2 = FileProvider.getUriForFile(
                            context, context.getPackageName() + ".provider",absoluteFile);
                    Log.d("sharingtesing", "myImageFileUri2   " + myImageFileUri2.toString());
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // NEW_TASK lets startActivity run from a context that may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Lets the app the user picks read the content URI without any storage
                    // permission of its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, myImageFileUri2);
                    intent.setType("*/*");
                    context.startActivity(Intent.createChooser(intent, "Share with"));

                } catch (Exception ignored) {
                }
                return;
        }
    }

}
