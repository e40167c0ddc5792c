package app.expression;

import android.view.View;
import android.widget.HorizontalScrollView;

import fraction.calculator.school.fractions.ActivityCalculator;

/**
 * A helper class designed to perform an automatic scroll to the far right of the
 * calculator's horizontal scroll view after a layout change is detected.
 * <p>
 * This utility ensures that when new content is added or a layout size
 * changes, the user is immediately focused on the most recent or "end" data.
 */
public final class ScrollOnLayoutListener implements View.OnLayoutChangeListener {

    /**
     * The object through which the calculator's scroll view is reached.
     */
    public final Object owner;

    /**
     * Selects the type of the target object
     */
    public final int kind;

    /**
     * Creates a new ScrollOnLayoutListener.
     *
     * @param owner The object through which the calculator's scroll view is reached.
     * @param kind  Selects the type of the target object.
     */
    public ScrollOnLayoutListener(Object owner, int kind) {
        this.kind=kind;
        this.owner = owner;
    }

    /**
     * Triggered every time the layout of the observed view changes.
     * <p>
     * Removes itself to prevent unnecessary future triggers and then
     * scrolls the view to the far right.
     *
     * @param v      The view whose layout has changed.
     * @param left   The new left value.
     * @param top    The new top value.
     * @param right  The new right value.
     * @param bottom The new bottom value.
     * @param oldl   The old left value.
     * @param oldt   The old top value.
     * @param oldr   The old right value.
     * @param oldb   The old bottom value.
     */
    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldl, int oldt, int oldr, int oldb) {
        // kind decides which type owner is cast to. Kinds 12, 13, 14, 18, 19, 23, 24, 27 and
        // 28 expect a KeypadClickListener. Kind 16 expects the ActivityCalculator itself. Every
        // other value, including negatives and values above 28, expects a
        // CalculatorButtonListener. An owner of the wrong type throws ClassCastException here,
        // inside layout dispatch. Every branch does the same two steps on the same scroll view.
        switch (kind) {
            // Kinds 0 to 11 all reach the scroll view through a CalculatorButtonListener's
            // calculator field.
            case 0: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                // The listener removes itself before scrolling, so it fires once per registration.
                // A later layout change on the scroll view will not scroll again unless a new
                // listener is added.
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                // The scroll runs after layout, so the new content width is already known and the
                // view lands at its right edge.
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 1: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 2: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 3: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 4: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 5: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 6: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 7: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 8: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 9: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 10: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 11: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            // Kinds 12 to 14 need a KeypadClickListener. Passing a CalculatorButtonListener with
            // these kinds fails the cast.
            case 12: {
                KeypadClickListener target1 = (KeypadClickListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 13: {
                KeypadClickListener target1 = (KeypadClickListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 14: {
                KeypadClickListener target1 = (KeypadClickListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 15: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            // Only kind 16 takes the activity directly and reads its scrollView without going
            // through a calculator field.
            case 16: {
                ActivityCalculator target1 = (ActivityCalculator) owner;
                target1.scrollView.removeOnLayoutChangeListener(this);
                target1.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 17: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            // Kinds 18 and 19 need a KeypadClickListener.
            case 18: {
                KeypadClickListener target1 = (KeypadClickListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 19: {
                KeypadClickListener target1 = (KeypadClickListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 20: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 21: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 22: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            // Kinds 23 and 24 need a KeypadClickListener.
            case 23: {
                KeypadClickListener target1 = (KeypadClickListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 24: {
                KeypadClickListener target1 = (KeypadClickListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 25: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 26: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            // Kinds 27 and 28 need a KeypadClickListener.
            case 27: {
                KeypadClickListener target1 = (KeypadClickListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            case 28: {
                KeypadClickListener target1 = (KeypadClickListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
            // Any kind not listed above falls back to the CalculatorButtonListener cast.
            default: {
                CalculatorButtonListener target1 = (CalculatorButtonListener) owner;
                target1.calculator.scrollView.removeOnLayoutChangeListener(this);
                target1.calculator.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            }
        }

    }
}
