// Stand-in for the OpenGL sample renderer (a renderer): inert cubemap filter.
package ua.com.weldemex.wifivr.common.samplerender.arcore;

import android.media.Image;

import java.io.IOException;

import ua.com.weldemex.wifivr.common.samplerender.SampleRender;
import ua.com.weldemex.wifivr.common.samplerender.Texture;

public class SpecularCubemapFilter {

    private final int numberOfMipmapLevels;
    private final Texture filteredCubemapTexture;

    public SpecularCubemapFilter(SampleRender render, int resolution, int numberOfImportanceSamples) throws IOException {
        numberOfMipmapLevels = Integer.numberOfTrailingZeros(resolution) + 1;
        filteredCubemapTexture = new Texture(render, Texture.Target.TEXTURE_2D, Texture.WrapMode.CLAMP_TO_EDGE, true);
    }

    public int getNumberOfMipmapLevels() {
        return numberOfMipmapLevels;
    }

    public Texture getFilteredCubemapTexture() {
        return filteredCubemapTexture;
    }

    /**
     * Does nothing, unlike the ARCore sample, which filters the images into the cubemap texture.
     */
    public void update(Image[] images) {
    }
}
