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
        for (int i = 0; i < src.ys.length; i++) {
            this.xs[i] = src.xs[i];
            this.ys[i] = src.ys[i];
        }
    }

    public final PiecewiseCurve interpolate(
            final float[] ccThresholds) {
        final int intCc[] = new int[ccThresholds.length];
        for (int i = 0; i < ccThresholds.length; i++) {
            final float cc = ccThresholds[i];
            int snr = 0;
            final int idx = Arrays.binarySearch(this.xs, cc);
            if (idx >= 0) {
                snr = this.ys[idx];
            } else {
                // Values outside the control points take the value of the nearest end.
                final int ins = -(idx + 1);
                if (ins == 0) {
                    snr = this.ys[0];
                } else if (ins >= this.ys.length) {
                    snr = this.ys[this.ys.length - 1];
                } else {
                    final float p = (cc - this.xs[ins - 1]) / (this.xs[ins] - this.xs[ins - 1]);
                    snr = com.airbnb.lottie.utils.GammaEvaluator.evaluate(
                            p, this.ys[ins - 1], this.ys[ins]);
                }
            }
            intCc[i] = snr;
        }

        return new PiecewiseCurve(ccThresholds, intCc);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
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
