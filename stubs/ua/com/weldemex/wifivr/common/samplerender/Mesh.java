// Stand-in for the OpenGL sample renderer (a renderer): inert mesh.
package ua.com.weldemex.wifivr.common.samplerender;

import java.io.IOException;

public class Mesh {

    public enum PrimitiveMode { POINTS }

    public Mesh(SampleRender render, PrimitiveMode primitiveMode, IndexBuffer indexBuffer, VertexBuffer[] vertexBuffers) {
    }

    public static Mesh createFromAsset(SampleRender render, String assetFileName) throws IOException {
        return new Mesh(render, PrimitiveMode.POINTS, null, new VertexBuffer[0]);
    }
}
