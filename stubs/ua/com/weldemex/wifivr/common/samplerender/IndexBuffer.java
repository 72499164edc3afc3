// Stand-in for the OpenGL sample renderer (a renderer): an index buffer, named only as a type.
package ua.com.weldemex.wifivr.common.samplerender;

public class IndexBuffer {

    private IndexBuffer() {
    }
}
