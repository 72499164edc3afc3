package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.google.ar.sceneform.SceneView;

import java.io.File;
import java.io.IOException;

/**
 * Records the AR scene view into an MP4 file: the view is mirrored onto the recorder's surface
 * (the record button starts and stops it). The file lies in the app's external files, which the
 * app's FileProvider serves for sharing.
 */
public final class VideoRecorder {

    /** Video bit rate, bits per second. */
    public int bitRate;
    public int frameRate;
    public boolean microphone;
    public boolean recording;
    public SceneView sceneView;
    public Size videoSize;
    public Surface encoderSurface;
    public MediaRecorder mediaRecorder;
    public File videoFile;

    /** A 720p frame, upright in portrait. */
    public void setOrientation(int orientation) {
        videoSize = orientation == Configuration.ORIENTATION_LANDSCAPE ? new Size(1280, 720) : new Size(720, 1280);
    }

    public void prepareOutput(Activity activity) {
        File directory = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Sceneform");
        directory.mkdirs();
        videoFile = new File(directory, "wifivr-" + Long.toHexString(System.currentTimeMillis()) + ".mp4");
    }

    /** Sets the recorder up for videoFile and starts it. */
    public void configureRecorder() throws IOException {
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
        mediaRecorder.setVideoEncodingBitRate(bitRate);
        mediaRecorder.setVideoFrameRate(frameRate);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.prepare();
        mediaRecorder.start();
    }

    /**
     * The set-up as the older AR screen calls it: a 720p recording (quality is always 720p here) at the same
     * bit rate and frame rate as the AR screen's recorder.
     */
    public void setVideoQuality(int quality, int orientation) {
        bitRate = 10000000;
        frameRate = 30;
        setOrientation(orientation);
    }

    public void setSceneView(SceneView view) {
        sceneView = view;
    }

    public File getVideoPath() {
        return videoFile;
    }

    /**
     * Starts recording into a new file, or stops the recording; returns whether it records now. A
     * recorder that fails to stop or to take the view's frames is left as it is.
     */
    public boolean onToggleRecord(Activity activity) {
        if (recording) {
            recording = false;
            if (encoderSurface != null) {
                sceneView.stopMirroringToSurface(encoderSurface);
                encoderSurface = null;
            }
            try {
                mediaRecorder.stop();
                mediaRecorder.reset();
            } catch (Exception ignored) {
            }
            return false;
        }
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }
        try {
            prepareOutput(activity);
            configureRecorder();
        } catch (IOException e) {
            Log.e("VideoRecorder", "Exception setting up recorder", e);
            return false;
        }
        try {
            encoderSurface = mediaRecorder.getSurface();
            sceneView.startMirroringToSurface(encoderSurface, 0, 0, videoSize.getWidth(), videoSize.getHeight());
            recording = true;
        } catch (Exception ignored) {
        }
        return recording;
    }
}
