/*
 * Renders a signal-strength map to a bitmap off the UI thread and shows it in an ImageView when
 * done. The constructor takes parallel lists of x, y and signal values plus the user's own
 * position. doInBackground finds the coordinate bounds and sizes the bitmap to fit them with a
 * border. It then draws each point as a circle colored by its signal level, joins close points of
 * the same level with thick lines through addlines, and finally draws the user's position in
 * translucent blue. onPostExecute hands the result to the ImageView only if the view still exists.
 */
package ua.com.weldemex.wifivr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BitmapHelperAsync extends AsyncTask<String, Integer, Bitmap> {


    private final ArrayList<Float> data_x;
    private final ArrayList<Float> data_y;
    private final ArrayList<Integer> data_signal;
    private final float my_x;
    private final float my_y;
    /**
     * Weak, so a long render does not keep a discarded ImageView in memory.
     */
    private final WeakReference<ImageView> IV;
    private final float distance;
    /**
     * Read from the AppSettings constants once, when the class loads.
     */
    private static final float radius = AppSettings.getMapRadius();
    private static final int multiplier = AppSettings.getMapmultyplyer();
    private static final float border = AppSettings.getMapborder();

    BitmapHelperAsync(ArrayList<Float> data_x, ArrayList<Float> data_y,
                      ArrayList<Integer> data_signal, float my_x, float my_y, ImageView imageView,
                      float distance) {
        this.data_x = data_x;
        this.data_y = data_y;

        this.data_signal = data_signal;

        this.my_x = my_x;
        this.my_y = my_y;

        IV = new WeakReference<>(imageView);
        // Converted to pixels with a fixed factor of 60. A distance of 1.0 links points up to 60
        // pixels apart, which at 25 pixels per unit is 2.4 units.
        this.distance = distance * 60;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        if (data_x == null || data_y == null) {
            return null;
        }
        if (data_x.size() == 0 || data_y.size() == 0) {
            return null;
        }

        if (data_signal.size() != data_x.size()) {
            return null;
        }
        // Bounds start at 0, so the map always includes the origin even when every point lies on
        // one side of it.
        float max_y = 0;
        float max_x = 0;
        float min_x = 0;
        for (int x = 0; x < data_x.size(); x++) {

            if (data_x.get(x) > max_x) {
                max_x = data_x.get(x);
            }
            if (data_x.get(x) < min_x) {
                min_x = data_x.get(x);
            }
        }

        float min_y = 0;
        for (int y = 0; y < data_y.size(); y++) {

            if (data_y.get(y) > max_y) {
                max_y = data_y.get(y);
            }
            if (data_y.get(y) < min_y) {
                min_y = data_y.get(y);
            }
        }
        max_x = max_x * multiplier;
        max_y = max_y * multiplier;
        min_x = min_x * multiplier;
        min_y = min_y * multiplier;


        // Width spans both extremes plus the border on each side. For data_x values of -2 and 3 at
        // 25 pixels per unit, max_x is 75 and min_x is -50, giving 75 + 50 + 20 = 145 pixels.
        float allWidth = (Math.abs(max_x) + Math.abs(min_x)) + (border * 2);

        float allHeight = (Math.abs(max_y) + Math.abs(min_y)) + (border * 2);

        int w = (int) (allWidth);

        int h = (int) (allHeight);
        if (w == 0 || h == 0) {
            return null;
        }

        Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
        Bitmap bmp = Bitmap.createBitmap(w, h, conf); // this creates a
        // MUTABLE bitmap
        Canvas canvas = new Canvas(bmp);
        Paint paint_main = new Paint();
        paint_main.setColor(Color.argb(150, 13, 14, 20));
        paint_main.setStyle(Paint.Style.FILL);

        Log.v("bitmaps", "Created bitmap X" + w + "Y" + h);
        Log.v("bitmaps", "Max values X" + (int) max_x + "Y" + (int) max_y);
        Log.v("bitmaps", "Min values X" + (int) min_x + "Y" + (int) min_y);
        Integer signal;
        Paint pen;

        pen = new Paint();
        pen.setStyle(Paint.Style.FILL);
        pen.setColor(Color.BLACK);
        pen.setStrokeWidth(3);
        pen.setAlpha(100);

        for (int x = 0; x < data_x.size(); x++) {
            try {
                signal = data_signal.get(x);
            } catch (Exception ee) {
                return null;
            }

            // Level 2 draws green, 1 yellow and 0 red. Any other value keeps the previous point's
            // color, which is black for the first point.
            if (signal == 2) {
                pen.setColor(Color.GREEN);
            }
            if (signal == 1) {
                pen.setColor(Color.YELLOW);
            }
            if (signal == 0) {
                pen.setColor(Color.RED);
            }

            // Shifts by the border plus |min_x| so the most negative point lands at the border.
            // With min_x at -50, x = -2 maps to 10 + 50 - 50 = 10 and x = 3 maps to 135.
            int xx = (int) ((border + Math.abs(min_x)) + (data_x.get(x) * multiplier));
            int yy = (int) ((border + Math.abs(min_y)) + (data_y.get(x) * multiplier));


            canvas.drawCircle(xx, yy, radius, pen);


            Log.v("bitmaps", "Put point X" + xx + "Y" + yy);
            // Draws the links for this point's signal level. It is called once per point, so each
            // level's links are drawn as many times as that level has points.
            addlines(canvas, Math.abs(min_x), Math.abs(min_y),
                    signal, data_x, data_y, data_signal);
        }


        // The user's position is drawn last so it sits on top, at the same offset and scale as the
        // data points.
        pen.setColor(Color.BLUE);
        pen.setAlpha(60);
        canvas.drawCircle((border + Math.abs(min_x)) + (this.my_x * multiplier), (border + Math.abs
                        (min_y)) + (this.my_y *
                multiplier), radius, pen);

        return bmp;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

    }

    /**
     * Draws a line between every ordered pair of points that both have signalval and lie closer
     * than the scaled distance. The stroke is twice the point radius, so linked points form a
     * continuous band.
     */
    private void addlines(Canvas canvas, float offsetX, float offsetY, int signalval
            , ArrayList<Float> data_xx, ArrayList<Float> data_yy, ArrayList<Integer> data_sig) {

        if (data_xx.size() < 2) {
            return;
        }
        // Exits only when the signal list's length differs from both coordinate lists.
        if (data_sig.size() != data_xx.size() && data_sig.size() != data_yy.size()) {
            return;
        }


        for (int x = 0; x < data_xx.size(); x++) {
            for (int y = 0; y < data_xx.size(); y++) {
                // Any error reading a pair, such as an index past the end of data_yy, skips just
                // that pair.
                try{
                if (data_sig.get(x) == signalval && data_sig.get(y) == signalval) {

                    Paint pen;

                    pen = new Paint();
                    pen.setStyle(Paint.Style.FILL);
                    pen.setColor(Color.BLACK);
                    pen.setStrokeWidth(3);
                    pen.setAlpha(100);

                    pen.setStrokeWidth(radius * 2);
                    if (signalval == 2) {
                        pen.setColor(Color.GREEN);
                    }
                    if (signalval == 1) {
                        pen.setColor(Color.YELLOW);
                    }
                    if (signalval == 0) {
                        pen.setColor(Color.RED);
                    }

                    float first_x = data_xx.get(x) * multiplier;
                    float first_y = data_yy.get(x) * multiplier;
                    float second_x = data_xx.get(y) * multiplier;
                    float second_y = data_yy.get(y) * multiplier;
                    float distance = (float) Math.sqrt((first_x - second_x) * (first_x - second_x)
                            + (first_y - second_y) * (first_y - second_y));

                    // The comparison is strict, so pairs exactly at the threshold are not linked.
                    // A point paired with itself has distance 0 and always passes.
                    if (distance < this.distance) {
                        canvas.drawLine((border + offsetX) + first_x, (border + offsetY) + first_y,
                                (border + offsetX) + second_x, (border + offsetY) + second_y, pen);
                    }
                }}catch (Exception e){

                }
            }

        }

    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // setImageBitmap receives the result even when it is null, which clears the view.
        if (IV != null && IV.get() != null) {
            IV.get().setImageBitmap(result);
        }

    }

}
