// Stand-in for the OpenGL sample renderer (a renderer): inert shader; uniforms are accepted and not used.
package ua.com.weldemex.wifivr.common.samplerender;

import java.io.IOException;
import java.util.Map;

public class Shader {

    private Shader() {
    }

    /**
     * Unlike the ARCore sample, no asset is read or compiled, so a missing file never throws.
     */
    public static Shader createFromAssets(SampleRender render, String vertexShaderFileName,
            String fragmentShaderFileName, Map<String, String> defines) throws IOException {
        return new Shader();
    }

    public Shader setTexture(String name, Texture texture) {
        return this;
    }

    public Shader setBool(String name, boolean value) {
        return this;
    }

    public Shader setFloat(String name, float value) {
        return this;
    }

    public Shader setVec3(String name, float[] values) {
        return this;
    }

    public Shader setVec4(String name, float[] values) {
        return this;
    }

    public Shader setMat4(String name, float[] values) {
        return this;
    }

    public Shader setVec3Array(String name, float[] values) {
        return this;
    }
}
