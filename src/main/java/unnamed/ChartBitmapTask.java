/*
 * Renders a set of points into a bitmap off the main thread and hands it to an ImageView.
 * doInBackground finds the coordinate bounds and sizes a bitmap whose larger side is at most 2048
 * px. It draws a colored dot per point and lines between nearby points of the same type, then a
 * translucent blue dot for the center. onPostExecute puts the result on the view if the view still
 * exists. The lists belong to the caller and are read by index, and nothing is drawn unless
 * pointTypes has as many entries as xValues.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ChartBitmapTask extends AsyncTask<String, Integer, Bitmap> {

    /**
     * Data-unit coordinates; each unit becomes 25 pixels before the bitmap scale is applied.
     */
    public final ArrayList<Float> xValues;
    public final ArrayList<Float> yValues;
    /**
     * Codes 0, 1 and 2 pick red, yellow and green; any other value keeps whatever color the paint
     * last had.
     */
    public final ArrayList<Integer> pointTypes;
    public final float centerX;
    public final float centerY;
    /**
     * Held weakly so a pending task does not keep the view alive; if the view is gone by the end,
     * the bitmap is dropped.
     */
    public final WeakReference<ImageView> imageViewRef;
    /**
     * Measured in the ×25 pixel space before scaling, e.g. drawingRadius 2 gives 120, so points
     * connect when their data distance is under 4.8.
     */
    public final float lineThreshold;

    public ChartBitmapTask(ArrayList<Float> xValues, ArrayList<Float> yValues, ArrayList<Integer> pointTypes, float centerX, float centerY, ImageView imageView, float drawingRadius) {
        this.xValues = xValues;
        this.yValues = yValues;
        this.pointTypes = pointTypes;
        this.centerX = centerX;
        this.centerY = centerY;
        this.imageViewRef = new WeakReference<>(imageView);
        this.lineThreshold = drawingRadius * 60f;
    }

    @Override
    public final Bitmap doInBackground(String... strings) {
        // Returning null still reaches onPostExecute, which then sets a null bitmap on the view.
        if (xValues == null || yValues == null || xValues.isEmpty() || yValues.isEmpty() || pointTypes.size() != xValues.size()) {
            return null;
        }

        // Bounds start at zero, so the origin is always inside the image, e.g. x values 3 to 5
        // give minX 0 and maxX 5.
        float maxX = 0, maxY = 0, minX = 0, minY = 0;

        for (int i = 0; i < xValues.size(); i++) {
            if (xValues.get(i) > maxX) {
                maxX = xValues.get(i);
            }
            if (xValues.get(i) < minX) {
                minX = xValues.get(i);
            }
        }

        for (int i = 0; i < yValues.size(); i++) {
            if (yValues.get(i) > maxY) {
                maxY = yValues.get(i);
            }
            if (yValues.get(i) < minY) {
                minY = yValues.get(i);
            }
        }

        float minXPhys = minX * 25f;
        float minYPhys = minY * 25f;

        // Span of both extremes plus a 10 px margin on each side, e.g. minX −2 and maxX 4 give 50
        // + 100 + 20 = 170.
        float width = Math.abs(minXPhys) + Math.abs(maxX * 25f) + 20f;
        float height = Math.abs(minYPhys) + Math.abs(maxY * 25f) + 20f;

        if ((int) width == 0 || (int) height == 0) return null;

        // Scale down so that the larger side fits into MAX_SIZE pixels
        final float MAX_SIZE = 2048f;
        // Never enlarges, e.g. width 4096 and height 1000 give scale 0.5.
        float scale = Math.min(1f, MAX_SIZE / Math.max(width, height));

        int targetW = Math.max(1, Math.round(width * scale));
        int targetH = Math.max(1, Math.round(height * scale));

        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        try {
            // A failed allocation ends the task with null instead of crashing the worker thread.
            bitmap = Bitmap.createBitmap(targetW, targetH, conf);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.argb(150, 13, 14, 20));
        bgPaint.setStyle(Paint.Style.FILL);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(3f);
        paint.setAlpha(100);

        for (int i = 0; i < xValues.size(); i++) {
            Integer type;
            try {
                type = pointTypes.get(i);
            } catch (Exception e) {
                return null;
            }
            if (type == 2) paint.setColor(Color.GREEN);
            if (type == 1) paint.setColor(Color.YELLOW);
            if (type == 0) paint.setColor(Color.RED);

            // Shifts by |minXPhys| plus the margin so the smallest value lands at 10 px, e.g. x −2
            // with minX −2 gives (−50 + 50 + 10) × 1 = 10.
            int pX = (int) ((xValues.get(i) * 25f + (Math.abs(minXPhys) + 10f)) * scale);
            int pY = (int) ((yValues.get(i) * 25f + (Math.abs(minYPhys) + 10f)) * scale);

            // Radius scales with the bitmap but never drops below one pixel.
            canvas.drawCircle(pX, pY, Math.max(1f, 8f * scale), paint);
            Log.d("bitmaps", "Put point X" + pX + "Y" + pY);

            float offsetX = Math.abs(minXPhys);
            float offsetY = Math.abs(minYPhys);

            int currentType = type;

            // With a single point there is nothing to connect, so only its dot is drawn.
            if (xValues.size() < 2 || (pointTypes.size() != xValues.size() && pointTypes.size() != yValues.size())) {
                continue;
            }

            // Connect points of the same type that lie closer than the threshold
            for (int j = 0; j < xValues.size(); j++) {
                // For each outer point every ordered pair of the same type is tested again, so
                // matching lines are redrawn once per point of that type and the work grows with
                // the cube of the point count; a failed lookup skips just that pair.
                for (int k = 0; k < xValues.size(); k++) {
                    try {
                        if (pointTypes.get(j) == currentType && pointTypes.get(k) == currentType) {
                            Paint linePaint = new Paint();
                            linePaint.setStyle(Paint.Style.FILL);
                            linePaint.setColor(Color.BLACK);
                            linePaint.setStrokeWidth(3f);
                            linePaint.setAlpha(100);
                            linePaint.setStrokeWidth(Math.max(1f, 16f * scale));

                            if (currentType == 2) linePaint.setColor(Color.GREEN);
                            if (currentType == 1) linePaint.setColor(Color.YELLOW);
                            if (currentType == 0) linePaint.setColor(Color.RED);

                            float startX = (xValues.get(j) * 25f);
                            float startY = (yValues.get(j) * 25f);
                            float endX = (xValues.get(k) * 25f);
                            float endY = (yValues.get(k) * 25f);

                            float dx = startX - endX;
                            float dy = startY - endY;
                            double distanceSquared = dy * dy + dx * dx;

                            // Distance is compared before scaling, so whether two points connect
                            // does not depend on the final bitmap size.
                            if ((float) Math.sqrt(distanceSquared) < lineThreshold) {
                                // Uses the same offset, margin and scale as the dots so lines meet
                                // the dot centers.
                                canvas.drawLine((10f + offsetX + startX) * scale, (10f + offsetY + startY) * scale, (10f + offsetX + endX) * scale, (10f + offsetY + endY) * scale, linePaint);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // The center marker is drawn last so it sits on top of points and lines.
        paint.setColor(Color.BLUE);
        paint.setAlpha(60);

        // The center goes through the same mapping as the points, so it lines up with them.
        float centerPX = (this.centerX * 25f + (Math.abs(minXPhys) + 10f)) * scale;
        float centerPY = (this.centerY * 25f + (Math.abs(minYPhys) + 10f)) * scale;
        canvas.drawCircle(centerPX, centerPY, Math.max(1f, 8f * scale), paint);

        return bitmap;
    }

    @Override
    public final void onProgressUpdate(Integer... progress) {
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // A null result is still set, which clears any image the view showed before.
        if (imageViewRef != null) {
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
