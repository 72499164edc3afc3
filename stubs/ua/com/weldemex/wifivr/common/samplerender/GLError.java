// Stand-in for the OpenGL sample renderer (a renderer): inert GL error check; no GL call is made.
package ua.com.weldemex.wifivr.common.samplerender;

public class GLError {

    private GLError() {
    }

    public static void maybeThrowGLException(String reason, String api) {
    }
}
