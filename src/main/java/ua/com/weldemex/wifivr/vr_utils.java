package ua.com.weldemex.wifivr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.ar.core.Pose;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Map, pose and sharing helpers of the AR screens.
 */
public class vr_utils {

    public static void setupNavStartPos(ImageView NavPin, ImageView MapView) {
        // Sizes and positions are known once the map view is laid out.
        MapView.post(() -> {
            int[] location = new int[2];
            MapView.getLocationInWindow(location);
            // Centers the pin on the map view: map left, minus half the pin width, plus half the
            // map width. Example: map at x=100 with width 400 and pin width 40 gives 100 - 20 +
            // 200 = 280.
            NavPin.setX(location[0] - (NavPin.getWidth() >> 1) + (MapView.getWidth()) / 2);
            NavPin.setY(location[1] - (NavPin.getHeight() >> 1) + (MapView.getHeight()) / 2);
        });
    }

    /**
     * The straight-line distance between two poses, in metres.
     */
    public static float getDistance(Pose pose, Pose pose_start) {
        float dx = pose_start.tx() - pose.tx();
        float dy = pose_start.ty() - pose.ty();
        float dz = pose_start.tz() - pose.tz();
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * Turns the north arrow with the camera's heading, as Activity_vr.onSceneUpdate. The turn about
     * the vertical axis: y of the rotation quaternion is sin(yaw / 2). A turn to the left turns the
     * marker anticlockwise, as the map shows forward (-z) up.
     */
    public static void setArrowRotation(Pose pose_new, View north) {
        float rot = (float) -Math.toDegrees(Math.asin(pose_new.getRotationQuaternion()[1])) * 2.0f;
        north.setRotation(rot);
    }

    public static Bitmap loadMapBitmap(ImageView imageview) {
        Bitmap bitmap = null;
        try {
            bitmap = ((BitmapDrawable) imageview.getDrawable()).getBitmap();
        } catch (Exception e) {
            return null;
        }

        if (bitmap == null) {
            Toast toast = Toast.makeText(imageview.getContext(), "bitmap is null", Toast.LENGTH_SHORT);
            toast.show();
            return null;
        }
        return bitmap;
    }

    /**
     * The bitmap re-encoded as a JPEG of quality 80, to share a smaller image.
     */
    public static Bitmap compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Writes the bitmap to a file of its own in the app's cache, named by the time as the videos
     * are, and offers it to other apps; nothing when there is no bitmap or it cannot be written.
     */
    public static void share_without_saving(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return;
        }
        File file = new File(context.getCacheDir(), "wifivr-" + Long.toHexString(System.currentTimeMillis()) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return;
        }
        share(file, "image/png", context);
    }

    /**
     * Offers the recorded video to other apps.
     */
    public static void share_without_saving(File file, Context context) {
        share(file, "video/mp4", context);
    }

    private static void share(File file, String type, Context context) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
