// Stand-in for the OpenGL sample renderer (a renderer): inert texture; it has no GL name (0).
package ua.com.weldemex.wifivr.common.samplerender;

import java.io.IOException;

public class Texture {

    public enum Target { TEXTURE_2D }

    public enum WrapMode { CLAMP_TO_EDGE }

    public enum ColorFormat { SRGB }

    public Texture(SampleRender render, Target target, WrapMode wrapMode, boolean useMipmaps) {
    }

    public static Texture createFromAsset(SampleRender render, String assetFileName, WrapMode wrapMode,
            ColorFormat colorFormat) throws IOException {
        return new Texture(render, Target.TEXTURE_2D, wrapMode, true);
    }

    public int getTextureId() {
        return 0;
    }
}
