/*
 * Checks that PiecewiseCurve holds the end colours outside its control points, keeps a flat span
 * flat, and blends a rising span with GammaEvaluator at that span's midpoint.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class PiecewiseCurveTest {

    @Test
    public void eachSpanBetweenControlPointsIsInterpolatedAndTheEndsHeld() {
        PiecewiseCurve curve = new PiecewiseCurve(new float[] {0f, 1f, 2f}, new int[] {0xFF000000, 0xFF000000, 0xFFFFFFFF});
        int[] ys = curve.interpolate(new float[] {-1f, 0.5f, 1.5f, 3f}).ys;
        assertArrayEquals(new int[] {0xFF000000, 0xFF000000, com.airbnb.lottie.utils.GammaEvaluator.evaluate(0.5f, 0xFF000000, 0xFFFFFFFF), 0xFFFFFFFF}, ys);
    }
}
