/*
 * Works out, on a background thread, where the current position sits on a scaled map of recorded
 * points, as percentages of the map's width and height. It then places a view at that point inside
 * a window rectangle. The constructor turns the caller's window array into the inner content area
 * in place. doInBackground derives the map bounds and the percentage position, and onPostExecute
 * turns those percentages into view coordinates on the main thread.
 */
package ua.com.weldemex.wifivr;

import android.os.AsyncTask;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NavHelperAsync extends AsyncTask<String, Integer, int[]> {

    private final ArrayList<Float> data_x;
    private final ArrayList<Float> data_y;
    private final float my_x;
    private final float my_y;
    /**
     * Held weakly, so a finished task does not keep the view alive; it may be cleared before
     * onPostExecute runs.
     */
    private final WeakReference<View> IV;
    /**
     * Layout: [left, top, width, height, paddingLeft, paddingTop]. The constructor changes the
     * caller's array, not a copy.
     */
    private final int[] navWindow;

    private static final int multiplyer = AppSettings.getMapmultyplyer();
    private static final float border = AppSettings.getMapborder();


    public NavHelperAsync(ArrayList<Float> data_x, ArrayList<Float> data_y, float my_x, float my_y,View IV,int[] navWindow) {
        this.data_x = data_x;
        this.data_y = data_y;
        this.my_x = my_x;
        this.my_y = my_y;
        this.IV = new WeakReference<>(IV);
        this.navWindow = navWindow;
        // Padding is removed on both sides of the width and height; running the constructor twice
        // on one array would subtract it again.
        navWindow[0] = navWindow[0] + navWindow[4]; // left + paddingLeft
        navWindow[1] = navWindow[1] + navWindow[5]; // top + paddingTop
        navWindow[2] = navWindow[2] - navWindow[4]*2; // width - 2 * paddingLeft
        navWindow[3] = navWindow[3] - navWindow[5]*2; // height - 2 * paddingTop



    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


    }


    @Override
    protected int[] doInBackground(String... params) {

        int[] map_size = new int[2]; //width,height
        // Null or empty data yields null, and onPostExecute then leaves the view where it is.
        if (data_x == null || data_y == null || data_x.size() == 0 || data_y.size() == 0) {
            return null;
        }

        // Bounds start at 0, so the origin is always inside the map: xMax is never below 0, and
        // xMinm is never above 0.
        float xMinm = 0;
        float xMax = 0;
        float yMinm = 0;
        float yMax = 0;

        /**
         * find min and max values
         */
        for (int i = 0; i < data_x.size(); i++) {
            if (data_x.get(i) > xMax) xMax = data_x.get(i);
            if (data_x.get(i) < xMinm) xMinm = data_x.get(i);
        }
        for (int i = 0; i < data_y.size(); i++) {
            if (data_y.get(i) > yMax) yMax = data_y.get(i);
            if (data_y.get(i) < yMinm) yMinm = data_y.get(i);
        }

        /**
         * form image size
         */
        yMinm = yMinm * multiplyer;
        xMinm = xMinm * multiplyer;

        float map_width = Math.abs(xMax * multiplyer) + Math.abs(xMinm);
        float map_height = Math.abs(yMax * multiplyer) + Math.abs(yMinm);
        map_height = map_height + border * 2;
        map_width = map_width + border * 2;

        map_size[0] = (int) map_width;
        map_size[1] = (int) map_height;

        /**
         * check
         */


        if (map_size[0] == 0 || map_size[1] == 0) {
            return null;
        }
        // Example with multiplyer 10, border 5, x data from -2 to 3 and my_x 1: xMinm is -20, the
        // width is 30+20+10=60, mx=5+20+10=35, and 35*100/60 gives 58 percent.
        int mx = (int) (border + Math.abs(xMinm)+my_x*multiplyer);
        int my = (int) (border + Math.abs(yMinm)+my_y*multiplyer);

        /**
         * make position relative to the map size, in percent
         */
        int curWidthPos = (mx *100) / map_size[0];
        int curHeightPos = (my *100) / map_size[1];
        return new int[]{curWidthPos, curHeightPos};
    }

    @Override
    protected void onPostExecute(int[] result) {
        if (IV==null || IV.get()==null) return;

        if (result == null) return;
        try{
        int halfWidth = IV.get().getWidth() / 2;
        int halfHeight = IV.get().getHeight() / 2;
        int width = navWindow[2];
        int height = navWindow[3];
        int left = navWindow[0];
        int top = navWindow[1];
            // Scales the percentage into the padded window and subtracts half the view size so the
            // view is centred on the point. For example, 58% of width 400 plus left 20, minus 20,
            // gives 232.
            IV.get().setX((result[0] *width) /100 + left-halfWidth);
            IV.get().setY((result[1] * height) /100+top-halfHeight);
        }
        catch (Exception ignored){}
    }


}
