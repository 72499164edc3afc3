// Stand-in for the OpenGL sample renderer (a renderer): inert camera-background renderer.
package ua.com.weldemex.wifivr.common.samplerender.arcore;

import android.media.Image;

import com.google.ar.core.Frame;

import java.io.IOException;

import ua.com.weldemex.wifivr.common.samplerender.Framebuffer;
import ua.com.weldemex.wifivr.common.samplerender.SampleRender;
import ua.com.weldemex.wifivr.common.samplerender.Texture;

public class BackgroundRenderer {

    private final Texture cameraColorTexture;

    public BackgroundRenderer(SampleRender render) {
        cameraColorTexture = new Texture(render, Texture.Target.TEXTURE_2D, Texture.WrapMode.CLAMP_TO_EDGE, false);
    }

    public Texture getCameraColorTexture() {
        return cameraColorTexture;
    }

    public void setUseDepthVisualization(SampleRender render, boolean useDepthVisualization) throws IOException {
    }

    public void setUseOcclusion(SampleRender render, boolean useOcclusion) throws IOException {
    }

    public void updateDisplayGeometry(Frame frame) {
    }

    public void updateCameraDepthTexture(Image image) {
    }

    /**
     * Draws nothing, unlike the ARCore sample, which draws the camera image to the screen.
     */
    public void drawBackground(SampleRender render) {
    }

    public void drawVirtualScene(SampleRender render, Framebuffer virtualSceneFramebuffer, float zNear, float zFar) {
    }
}
