/*
 * Pairs float positions with int colors and resamples them at new positions. A position that
 * matches an existing one takes its color. A position beyond either end takes that end's color,
 * and one in between is blended with GammaEvaluator by its fraction along the segment.
 * binarySearch requires xs to be in ascending order.
 */
package unnamed;

import java.util.Arrays;

public final class PiecewiseCurve {

    public final float[] xs;
    public final int[] ys;

    public PiecewiseCurve(final float[] xs, final int[] ys) {
        this.xs = xs;
        this.ys = ys;
    }

    public final void copyFrom(final PiecewiseCurve src) {
        // Copies src.ys.length entries, so this curve's arrays must be at least that long.
        for (int i = 0; i < src.ys.length; i++) {
            this.xs[i] = src.xs[i];
            this.ys[i] = src.ys[i];
        }
    }

    public final PiecewiseCurve interpolate(
            final float[] positions) {
        final int colors[] = new int[positions.length];
        for (int i = 0; i < positions.length; i++) {
            final float position = positions[i];
            int color = 0;
            // If xs holds the same position twice, either matching index may be returned.
            final int idx = Arrays.binarySearch(this.xs, position);
            if (idx >= 0) {
                color = this.ys[idx];
            } else {
                // Values outside the control points take the value of the nearest end.
                final int insertionPoint = -(idx + 1);
                if (insertionPoint == 0) {
                    color = this.ys[0];
                } else if (insertionPoint >= this.ys.length) {
                    color = this.ys[this.ys.length - 1];
                } else {
                    // For example, with neighbors at 0 and 1, position 0.25 gives fraction 0.25, a
                    // quarter of the way toward the upper color.
                    final float fraction = (position - this.xs[insertionPoint - 1]) / (this.xs[insertionPoint] - this.xs[insertionPoint - 1]);
                    color = com.airbnb.lottie.utils.GammaEvaluator.evaluate(
                            fraction, this.ys[insertionPoint - 1], this.ys[insertionPoint]);
                }
            }
            colors[i] = color;
        }

        // The result keeps a reference to the caller's positions array.
        return new PiecewiseCurve(positions, colors);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the exact class matches, and both arrays are compared element by element.
        if (obj == null || PiecewiseCurve.class != obj.getClass()) {
            return false;
        }
        final PiecewiseCurve that = (PiecewiseCurve) obj;
        return Arrays.equals(this.xs, that.xs) &&
                Arrays.equals(this.ys, that.ys);
    }

    @Override
    public final int hashCode() {
        int result = Arrays.hashCode(this.xs);
        result = 31 * result + Arrays.hashCode(this.ys);
        return result;
    }


}
