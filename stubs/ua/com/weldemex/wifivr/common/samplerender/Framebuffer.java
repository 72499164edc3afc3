// Stand-in for the OpenGL sample renderer (a renderer): inert framebuffer.
package ua.com.weldemex.wifivr.common.samplerender;

public class Framebuffer {

    public Framebuffer(SampleRender render, int width, int height) {
    }

    public void resize(int width, int height) {
    }
}
