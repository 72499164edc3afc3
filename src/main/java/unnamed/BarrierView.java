/*
 * Holds a barrier's settings: its type lives on the view, while its margin and gone-widget flag
 * live in one LayoutParamsLite. On layout, types 5 and 6 are turned into logical type 0 or 1,
 * depending on forceLayout. The result is written into the child only when the child is a
 * LayoutParamsLite.
 */
package unnamed;

import android.content.Context;

public final class BarrierView extends HelperView {
    public int barrierType;
    public LayoutParamsLite layoutParams = new LayoutParamsLite();
    public int logicalType;

    public BarrierView(Context context) {
        super(context);
    }

    public boolean getAllowsGoneWidget() {
        return layoutParams.allowsGoneWidget;
    }

    public int getMargin() {
        return layoutParams.margin;
    }

    public int getType() {
        return barrierType;
    }

    @Override
    public void onLayout(LayoutWidget child, boolean forceLayout) {
        // Type 5 becomes 1 when forceLayout is true and 0 when it is false. Type 6 is the reverse,
        // and every other type passes through unchanged.
        int t = barrierType;
        logicalType = t;
        if (forceLayout) {
            if (t == 5) {
                logicalType = 1;
            } else if (t == 6) {
                logicalType = 0;
            }
        } else if (t == 5) {
            logicalType = 0;
        } else if (t == 6) {
            logicalType = 1;
        }
        if (!(child instanceof LayoutParamsLite)) {
            return;
        }
        ((LayoutParamsLite) child).resolvedType = logicalType;
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        layoutParams.allowsGoneWidget = allowsGoneWidget;
    }

    public void setDpMargin(int margin) {
        // Converts dp to pixels, rounding to the nearest pixel. For example, 3 dp at density 2.625
        // gives 7.875 + 0.5 = 8.375, which truncates to 8.
        setMargin((int) (margin * getResources().getDisplayMetrics().density + 0.5f));
    }

    public void setMargin(int margin) {
        layoutParams.margin = margin;
    }

    public void setType(int type) {
        barrierType = type;
    }
}
