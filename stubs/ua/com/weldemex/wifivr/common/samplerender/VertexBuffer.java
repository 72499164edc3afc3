// Stand-in for the OpenGL sample renderer (a renderer): inert vertex buffer.
package ua.com.weldemex.wifivr.common.samplerender;

import java.nio.FloatBuffer;

public class VertexBuffer {

    public VertexBuffer(SampleRender render, int numberOfEntriesPerVertex, FloatBuffer entries) {
    }
}
