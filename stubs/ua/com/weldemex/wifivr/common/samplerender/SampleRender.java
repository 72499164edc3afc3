// Stand-in for the OpenGL sample renderer (a renderer): inert; it never sets a GL renderer on the
// view and never calls the Renderer callbacks, so nothing is drawn.
package ua.com.weldemex.wifivr.common.samplerender;

import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;

public class SampleRender {

    public interface Renderer {
        void onSurfaceCreated(SampleRender render);

        void onSurfaceChanged(SampleRender render, int width, int height);

        void onDrawFrame(SampleRender render);
    }

    public SampleRender(GLSurfaceView glSurfaceView, Renderer renderer, AssetManager assetManager) {
    }

    public void clear(Framebuffer framebuffer, float r, float g, float b, float a) {
    }

    public void draw(Mesh mesh, Shader shader, Framebuffer framebuffer) {
    }
}
