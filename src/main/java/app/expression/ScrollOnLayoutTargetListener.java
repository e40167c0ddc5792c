/*
 * Scrolls the calculator's horizontal scroll view to its far right after a layout change, reaching
 * the view through the click listener it was given, then unregisters so that later layouts leave
 * the scroll position alone.
 */
package app.expression;

import android.view.View;
import android.widget.HorizontalScrollView;

public final class ScrollOnLayoutTargetListener implements View.OnLayoutChangeListener {

    public final View.OnClickListener listener;

    public final int kind;

    public ScrollOnLayoutTargetListener(View.OnClickListener l, int kind) {
        this.kind=kind;
        listener=l;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldl, int oldt, int oldr, int oldb) {
        // Both branches do the same work, so kind changes nothing here; listener must be a
        // CalculatorButtonListener or the cast throws ClassCastException during layout dispatch.
        switch (kind) {
            case 0: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) listener;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            default: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) listener;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
        }
    }
}
