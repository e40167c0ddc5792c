/*
 * Handles taps on the fraction calculator's keypad by editing the on-screen expression in the
 * calculator's expressionLayout, one view at a time. Operators and parentheses sit there as plain
 * TextViews. Numbers sit there as cells: a LinearLayout whose child 0 is the whole-part text and
 * whose child 1 is a column holding numerator (index 0), bar (index 1) and denominator (index 2).
 * Each click either appends the button's label to a part of the last cell, rewrites that part, or
 * builds a new cell. It then registers a ScrollOnLayoutListener on the calculator's scrollView.
 */
package app.expression;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import ads.AdHelpers;
import fraction.calculator.school.fractions.ActivityCalculator;
import fraction.calculator.school.fractions.R;
import androidx.core.content.ContextCompat;

/**
 * One instance is bound to one button; the action code picked at construction fixes for good which
 * of the nine edit rules that button applies.
 */
public final class KeypadClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick: 0 edits the whole part, 1–4 the numerator, and 5, 6, 7
     * and any other value the denominator, each with its own rule for starting cells.
     */
    public final int action;
    /**
     * Source of the expressionLayout being edited and the scrollView that receives a layout
     * listener after every click.
     */
    public final ActivityCalculator calculator;
    /**
     * Only the button's label is used; it is read on every click, so relabelling the button
     * changes what later presses insert.
     */
    public final Button button;

    /**
     * Arguments are stored without checks; a null calculator or button only fails later, when
     * onClick dereferences it.
     */
    public KeypadClickListener(ActivityCalculator calculator, Button button, int action) {
        this.action     = action;
        this.calculator = calculator;
        this.button     = button;
    }

    // Each new cell is a whole-part text followed by a column of numerator, bar and denominator.
    @Override
    public final void onClick(View view) {
        // Every branch looks only at the last child of expressionLayout, so edits always apply to
        // the end of the expression and never to earlier cells.
        switch (action) {
            case  0: { // whole part
                // The key's current label is the text inserted, such as a digit.
                String value = button.getText().toString();
                ActivityCalculator calculator = this.calculator;
                int count = calculator.expressionLayout.getChildCount();
                // Defaults to true so that an empty expression begins a new cell with this label
                // as its whole part.
                boolean startsNew = true;
                if (count > 0) {
                    View last = calculator.expressionLayout.getChildAt(count - 1);
                    // A trailing operator or open parenthesis leaves startsNew true; any other
                    // trailing TextView turns it off and nothing is inserted, so no number can
                    // follow such text directly.
                    if (last instanceof TextView) {
                        String text = ((TextView)last).getText().toString();
                        if (!ActivityCalculator.isOperator(text) && !ActivityCalculator.isOpenParenthesis(text)) {
                            startsNew = false;
                        }
                    } else {
                        // Any non-TextView last child blocks a new cell; only a LinearLayout cell
                        // is then extended.
                        startsNew = false;
                        if (last instanceof LinearLayout) {
                            // Child 0 of a cell is its whole-part text; there is no check on its
                            // content, so digits simply accumulate: a whole part of 1 followed by
                            // a press on 2 becomes 12.
                            View first = ((LinearLayout)last).getChildAt(0);
                            if (first instanceof TextView) {
                                TextView whole = (TextView)first;
                                whole.setText(whole.getText().toString() + value);
                            }
                        }
                    }
                }
                if (startsNew) {
                    // The views are built with the application context and not the activity
                    // itself.
                    Context context = calculator.getApplicationContext();
                    ViewGroup layout = calculator.expressionLayout;
                    // The sizes are read from Preferences on each click, so changing them affects
                    // only cells built afterwards, not ones already shown.
                    float small = Preferences.smallTextSize;
                    float big   = Preferences.bigTextSize;
                    LinearLayout container = new LinearLayout(context);
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // Zero margins and weight 1 let neighbouring cells and operators sit flush in
                    // the row.
                    params.setMargins(0, 0, 0, 0);
                    params.weight  = 1;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    // HORIZONTAL is passed for the outer cell, and the returned TextView is added
                    // to it as child 0, the whole-part slot.
                    TextView left = AdHelpers.createLayout(container, params, LinearLayout.HORIZONTAL, context);
                    LayoutParams leftParams = AdHelpers.createLayoutParams(left, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    leftParams.gravity = Gravity.CENTER;
                    // The whole part uses the big size while the numerator and denominator below
                    // use the small one, so mixed numbers show a large integer beside a small
                    // fraction.
                    AdHelpers.styleText(left, leftParams, context, R.color.expression_text, big);
                    left.setText(value);
                    // Each part is created INVISIBLE and only made visible once the complete cell
                    // has been attached to expressionLayout.
                    left.setVisibility(View.INVISIBLE);
                    container.addView(left);
                    LinearLayout column = new LinearLayout(context);
                    LayoutParams columnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    columnParams.setMargins(0, 0, 0, 0);
                    columnParams.weight  = 1;
                    columnParams.gravity = Gravity.CENTER;
                    // VERTICAL is passed for the column, whose first child is the numerator slot.
                    TextView innerLeft = AdHelpers.createLayout(column, columnParams, LinearLayout.VERTICAL, context);
                    LayoutParams textParams = AdHelpers.createLayoutParams(innerLeft, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    textParams.gravity = Gravity.CENTER;
                    AdHelpers.styleText(innerLeft, textParams, context, R.color.expression_text, small);
                    // The numerator starts empty but is still added, keeping the bar at index 1
                    // and the denominator at index 2 where the other branches look for them.
                    innerLeft.setText("");
                    innerLeft.setVisibility(View.INVISIBLE);
                    column.addView(innerLeft);
                    View divider = new View(context);
                    // The bar is 5 pixels tall and MATCH_PARENT wide, so it stretches across the
                    // column whatever the numerator or denominator widths.
                    divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 5));
                    divider.setBackgroundColor(ContextCompat.getColor(context, R.color.expression_text));
                    divider.setVisibility(View.INVISIBLE);
                    column.addView(divider);
                    TextView right = new TextView(context);
                    LayoutParams defaultParams = AdHelpers.createLayoutParams(right, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    defaultParams.gravity = Gravity.CENTER;
                    AdHelpers.styleText(right, defaultParams, context, R.color.expression_text, small);
                    // The denominator is created empty and INVISIBLE; the other branches read
                    // child 2 of this column as the denominator.
                    AdHelpers.bindTextRow(right, "", View.INVISIBLE, column, right);
                    container.addView(column);
                    // Appending at the end makes this cell the last child, so the next key press
                    // extends it instead of building another.
                    layout.addView(container);
                    // Visibility is switched on only after addView, for all four parts together.
                    left.setVisibility(View.VISIBLE);
                    innerLeft.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                }
                // This runs whether or not anything changed; the integer passed differs per branch
                // and is only handed on here.
                calculator.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 12));
                break;
            }
            case  1: { // numerator
                String c = button.getText().toString();
                ActivityCalculator calculator = this.calculator;
                int childCount = calculator.expressionLayout.getChildCount();
                // As for the whole part, an empty expression or a trailing operator or open
                // parenthesis starts a cell.
                boolean startsNew = true;
                if (childCount > 0) {
                    View lastChild = calculator.expressionLayout.getChildAt(childCount - 1);
                    if (lastChild instanceof TextView) {
                        String text = ((TextView)lastChild).getText().toString();
                        // Any other trailing TextView blocks input entirely; the label is dropped.
                        if (!ActivityCalculator.isOperator(text) && !ActivityCalculator.isOpenParenthesis(text)) {
                            startsNew = false;
                        }
                    } else {
                        startsNew = false;
                        if (lastChild instanceof LinearLayout) {
                            LinearLayout row = (LinearLayout)lastChild;
                            // The count check keeps getChildAt(1) within range before the column
                            // is cast.
                            if (row.getChildCount() > 1) {
                                View child = row.getChildAt(1);
                                if (child instanceof LinearLayout) {
                                    LinearLayout fractionColumn = (LinearLayout)child;
                                    if (fractionColumn.getChildCount() > 0) {
                                        View numeratorView = fractionColumn.getChildAt(0);
                                        if (numeratorView instanceof TextView) {
                                            TextView magView = (TextView)numeratorView;
                                            String numerator = magView.getText().toString();
                                            // The label is appended when the numerator is empty or
                                            // one of the ActivityCalculator checks accepts it; for
                                            // example an empty numerator and a press on 5 gives 5,
                                            // and a numerator of 5 then 3 gives 53. Text that no
                                            // check accepts is left unchanged.
                                            if (numerator.length() == 0 || ActivityCalculator.isDigit(numerator) ||
                                                    ActivityCalculator.endsWithOperator(numerator) ||
                                                    ActivityCalculator.endsWithOpenParenthesis(numerator) ||
                                                    ActivityCalculator.endsWithDecimal(numerator)) {
                                                magView.setText(numerator + c);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A new cell here has an empty whole part and the label as numerator, so typing a
                // fraction does not require a whole part first.
                if (startsNew) {
                    Context context = calculator.getApplicationContext();
                    ViewGroup layout = calculator.expressionLayout;
                    float small = Preferences.smallTextSize;
                    float big   = Preferences.bigTextSize;
                    LinearLayout container = new LinearLayout(context);
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    params.weight  = 1;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    TextView left = AdHelpers.createLayout(container, params, LinearLayout.HORIZONTAL, context);
                    LayoutParams leftParams = AdHelpers.createLayoutParams(left, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    leftParams.gravity = Gravity.CENTER;
                    AdHelpers.styleText(left, leftParams, context, R.color.expression_text, big);
                    // The whole-part slot is kept even when empty so the column stays at child
                    // index 1.
                    left.setText("");
                    left.setVisibility(View.INVISIBLE);
                    container.addView(left);
                    LinearLayout column = new LinearLayout(context);
                    LayoutParams columnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    columnParams.setMargins(0, 0, 0, 0);
                    columnParams.weight  = 1;
                    columnParams.gravity = Gravity.CENTER;
                    TextView middle = AdHelpers.createLayout(column, columnParams, LinearLayout.VERTICAL, context);
                    LayoutParams textParams = AdHelpers.createLayoutParams(middle, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    textParams.gravity = Gravity.CENTER;
                    AdHelpers.styleText(middle, textParams, context, R.color.expression_text, small);
                    // The button label becomes the first numerator character.
                    middle.setText(c);
                    middle.setVisibility(View.INVISIBLE);
                    column.addView(middle);
                    View divider = new View(context);
                    divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 5));
                    divider.setBackgroundColor(ContextCompat.getColor(context, R.color.expression_text));
                    divider.setVisibility(View.INVISIBLE);
                    column.addView(divider);
                    TextView right = new TextView(context);
                    LayoutParams defaultParams = AdHelpers.createLayoutParams(right, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    defaultParams.gravity = Gravity.CENTER;
                    AdHelpers.styleText(right, defaultParams, context, R.color.expression_text, small);
                    // The denominator starts empty, to be filled by one of the denominator
                    // actions.
                    AdHelpers.bindTextRow(right, "", View.INVISIBLE, column, right);
                    container.addView(column);
                    layout.addView(container);
                    left.setVisibility(View.VISIBLE);
                    middle.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                }
                // Registered on every click, changed or not.
                calculator.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 13));
                break;
            }
            case  2: { // numerator
                String c = button.getText().toString();
                ActivityCalculator calculator = this.calculator;
                int childCount = calculator.expressionLayout.getChildCount();
                // With an empty expression this action adds nothing; only the scroll listener is
                // registered.
                if (childCount > 0) {
                    View lastChild = calculator.expressionLayout.getChildAt(childCount - 1);
                    if (lastChild instanceof TextView) {
                        String text = ((TextView)lastChild).getText().toString();
                        // A cell is started only right after an operator or open parenthesis,
                        // never at the very start of the expression.
                        if (ActivityCalculator.isOperator(text) || ActivityCalculator.isOpenParenthesis(text)) {
                            Context context = calculator.getApplicationContext();
                            ViewGroup layout = calculator.expressionLayout;
                            float small = Preferences.smallTextSize;
                            float big   = Preferences.bigTextSize;
                            LinearLayout container = new LinearLayout(context);
                            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, 0, 0);
                            params.weight  = 1;
                            params.gravity = Gravity.CENTER_VERTICAL;
                            TextView left = AdHelpers.createLayout(container, params, LinearLayout.HORIZONTAL, context);
                            LayoutParams leftParams = AdHelpers.createLayoutParams(left, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            leftParams.gravity = Gravity.CENTER;
                            AdHelpers.styleText(left, leftParams, context, R.color.expression_text, big);
                            // The whole part stays empty; this key fills only the numerator.
                            left.setText("");
                            left.setVisibility(View.INVISIBLE);
                            container.addView(left);
                            LinearLayout column = new LinearLayout(context);
                            LayoutParams columnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            columnParams.setMargins(0, 0, 0, 0);
                            columnParams.weight  = 1;
                            columnParams.gravity = Gravity.CENTER;
                            TextView middle = AdHelpers.createLayout(column, columnParams, LinearLayout.VERTICAL, context);
                            LayoutParams textParams = AdHelpers.createLayoutParams(middle, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            textParams.gravity = Gravity.CENTER;
                            AdHelpers.styleText(middle, textParams, context, R.color.expression_text, small);
                            // The new numerator holds just this label.
                            middle.setText(c);
                            middle.setVisibility(View.INVISIBLE);
                            column.addView(middle);
                            View divider = new View(context);
                            divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 5));
                            divider.setBackgroundColor(ContextCompat.getColor(context, R.color.expression_text));
                            divider.setVisibility(View.INVISIBLE);
                            column.addView(divider);
                            TextView right = new TextView(context);
                            LayoutParams defaultParams = AdHelpers.createLayoutParams(right, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            defaultParams.gravity = Gravity.CENTER;
                            AdHelpers.styleText(right, defaultParams, context, R.color.expression_text, small);
                            AdHelpers.bindTextRow(right, "", View.INVISIBLE, column, right);
                            container.addView(column);
                            layout.addView(container);
                            left.setVisibility(View.VISIBLE);
                            middle.setVisibility(View.VISIBLE);
                            right.setVisibility(View.VISIBLE);
                            divider.setVisibility(View.VISIBLE);
                        }
                    } else if (lastChild instanceof LinearLayout) {
                        LinearLayout fraction = (LinearLayout)lastChild;
                        if (fraction.getChildCount() > 1) {
                            View child = fraction.getChildAt(1);
                            if (child instanceof LinearLayout) {
                                LinearLayout fractionColumn = (LinearLayout)child;
                                if (fractionColumn.getChildCount() > 0) {
                                    View numeratorView = fractionColumn.getChildAt(0);
                                    if (numeratorView instanceof TextView) {
                                        TextView numerator = (TextView)numeratorView;
                                        String text = numerator.getText().toString();
                                        // Unlike action 1 there is no empty-text case, so an empty
                                        // numerator is not filled here unless isDigit or
                                        // endsWithDecimal accepts the empty string.
                                        if (ActivityCalculator.isDigit(text) ||
                                                ActivityCalculator.endsWithDecimal(text)) {
                                            // For example, a numerator of 4 with a press on 2
                                            // becomes 42.
                                            numerator.setText(text + c);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Registered on every click, changed or not.
                calculator.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 14));
                break;
            }
            case  3: { // numerator
                String c = button.getText().toString();
                ActivityCalculator calculator = this.calculator;
                int childCount = calculator.expressionLayout.getChildCount();
                // Stays true for an empty expression or a trailing LinearLayout with at most one
                // child; both cases build a fresh cell below.
                boolean startsNew = true;
                if (childCount > 0) {
                    View lastChild = calculator.expressionLayout.getChildAt(childCount - 1);
                    if (lastChild instanceof LinearLayout) {
                        LinearLayout expression = (LinearLayout)lastChild;
                        // Only a cell that already has a column switches off startsNew; its
                        // numerator is then rewritten instead of appended to.
                        if (expression.getChildCount() > 1) {
                            startsNew = false;
                            View child = expression.getChildAt(1);
                            if (child instanceof LinearLayout) {
                                LinearLayout fractionColumn = (LinearLayout)child;
                                if (fractionColumn.getChildCount() > 0) {
                                    View numeratorView = fractionColumn.getChildAt(0);
                                    if (numeratorView instanceof TextView) {
                                        TextView numerator = (TextView)numeratorView;
                                        String result = numerator.getText().toString();
                                        // After a digit text or a closing parenthesis the label is
                                        // joined on through AdHelpers.concat.
                                        if (ActivityCalculator.isDigit(result) || ActivityCalculator.endsWithCloseParenthesis(result)) {
                                            c = AdHelpers.concat(result, c);
                                        } else if (ActivityCalculator.endsWithOperator(result)) {
                                            // A trailing operator is replaced, not extended: the
                                            // last character is dropped and the label added, so if
                                            // endsWithOperator accepts 7+, a press on the key
                                            // labelled − leaves 7−.
                                            c = result.substring(0, result.length() - 1) + c;
                                        } else if (!result.equals("")) {
                                            if(ActivityCalculator.endsWithOpenParenthesis(result)) {
                                                // After an open parenthesis the label is joined on
                                                // the same way as after a digit.
                                                c = AdHelpers.concat(result, c);
                                            } else {
                                                // Any other non-empty text is kept as it is and the
                                                // key press is dropped.
                                                c = result;
                                            }
                                        }
                                        // The numerator is always rewritten, even when c equals
                                        // its old text.
                                        numerator.setText(c);
                                    }
                                }
                            }
                        }
                    } else {
                        // Any trailing TextView, operator or not, blocks this key entirely.
                        startsNew = false;
                    }
                }
                // Reached only for an empty expression or a cell lacking a column, so after an
                // operator this key adds nothing.
                if (startsNew) {
                    Context context = calculator.getApplicationContext();
                    ViewGroup layout = calculator.expressionLayout;
                    float small = Preferences.smallTextSize;
                    float big   = Preferences.bigTextSize;
                    LinearLayout container = new LinearLayout(context);
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    params.weight  = 1;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    TextView left = AdHelpers.createLayout(container, params, LinearLayout.HORIZONTAL, context);
                    LayoutParams leftParams = AdHelpers.createLayoutParams(left, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    leftParams.gravity = Gravity.CENTER;
                    AdHelpers.styleText(left, leftParams, context, R.color.expression_text, big);
                    // Empty whole part so the cell's column lands at child index 1.
                    left.setText("");
                    left.setVisibility(View.INVISIBLE);
                    container.addView(left);
                    LinearLayout column = new LinearLayout(context);
                    LayoutParams columnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    columnParams.setMargins(0, 0, 0, 0);
                    columnParams.weight  = 1;
                    columnParams.gravity = Gravity.CENTER;
                    // Despite its name, right is the column's first child, the numerator slot, and
                    // receives the label.
                    TextView right = AdHelpers.createLayout(column, columnParams, LinearLayout.VERTICAL, context);
                    LayoutParams textParams = AdHelpers.createLayoutParams(right, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    textParams.gravity = Gravity.CENTER;
                    AdHelpers.styleText(right, textParams, context, R.color.expression_text, small);
                    right.setText(c);
                    right.setVisibility(View.INVISIBLE);
                    column.addView(right);
                    View divider = new View(context);
                    divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 5));
                    divider.setBackgroundColor(ContextCompat.getColor(context, R.color.expression_text));
                    divider.setVisibility(View.INVISIBLE);
                    column.addView(divider);
                    // inner is the third column child, the denominator slot, created empty.
                    TextView inner = new TextView(context);
                    LayoutParams defaultParams = AdHelpers.createLayoutParams(inner, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    defaultParams.gravity = Gravity.CENTER;
                    AdHelpers.styleText(inner, defaultParams, context, R.color.expression_text, small);
                    AdHelpers.bindTextRow(inner, "", View.INVISIBLE, column, inner);
                    container.addView(column);
                    layout.addView(container);
                    left.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                    inner.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                }
                // Registered on every click, changed or not.
                calculator.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 18));
                break;
            }
            case  4: { // numerator
                String c = button.getText().toString();
                ActivityCalculator calculator = this.calculator;
                int childCount = calculator.expressionLayout.getChildCount();
                // This action never builds a cell; it only rewrites the numerator of a trailing
                // cell.
                if (childCount > 0) {
                    View lastChild = calculator.expressionLayout.getChildAt(childCount - 1);
                    if (lastChild instanceof LinearLayout) {
                        LinearLayout expression = (LinearLayout)lastChild;
                        if (expression.getChildCount() > 1) {
                            View child = expression.getChildAt(1);
                            if (child instanceof LinearLayout) {
                                LinearLayout fractionColumn = (LinearLayout)child;
                                if (fractionColumn.getChildCount() > 0) {
                                    View numeratorView = fractionColumn.getChildAt(0);
                                    if (numeratorView instanceof TextView) {
                                        TextView numerator = (TextView)numeratorView;
                                        String result = numerator.getText().toString();
                                        // Digits or a closing parenthesis get the label joined on
                                        // through AdHelpers.concat.
                                        if (ActivityCalculator.isDigit(result) || ActivityCalculator.endsWithCloseParenthesis(result)) {
                                            c = AdHelpers.concat(result, c);
                                        } else if (ActivityCalculator.endsWithOperator(result)) {
                                            // The last character is swapped for the label, as in
                                            // action 3.
                                            c = result.substring(0, result.length() - 1) + c;
                                        } else {
                                            // Every other text, empty included, is written back
                                            // unchanged, so an empty numerator stays empty.
                                            c = result;
                                        }
                                        // The numerator is always rewritten, even when c equals
                                        // its old text.
                                        numerator.setText(c);
                                    }
                                }
                            }
                        }
                    }
                }
                // Registered on every click, changed or not.
                calculator.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 19));
                break;
            }
            case  5: { // denominator
                String c = button.getText().toString();
                ActivityCalculator calculator = this.calculator;
                int childCount = calculator.expressionLayout.getChildCount();
                // Same start rule as the whole part: empty expression, or a trailing operator or
                // open parenthesis.
                boolean startsNew = true;
                if (childCount > 0) {
                    View lastChild = calculator.expressionLayout.getChildAt(childCount - 1);
                    if (lastChild instanceof TextView) {
                        String text = ((TextView)lastChild).getText().toString();
                        // Any other trailing TextView blocks input entirely.
                        if (!ActivityCalculator.isOperator(text) && !ActivityCalculator.isOpenParenthesis(text)) {
                            startsNew = false;
                        }
                    } else {
                        startsNew = false;
                        if (lastChild instanceof LinearLayout) {
                            LinearLayout expression = (LinearLayout)lastChild;
                            if (expression.getChildCount() > 1) {
                                View child = expression.getChildAt(1);
                                if (child instanceof LinearLayout) {
                                    LinearLayout fractionColumn = (LinearLayout)child;
                                    // At least three column children are needed because the
                                    // denominator comes after the numerator and the bar, at index
                                    // 2.
                                    if (fractionColumn.getChildCount() > 2) {
                                        View denominatorView = fractionColumn.getChildAt(2);
                                        if (denominatorView instanceof TextView) {
                                            TextView denominator = (TextView)denominatorView;
                                            String text = denominator.getText().toString();
                                            // Appended when empty or accepted by one of the
                                            // checks: an empty denominator then 8 gives 8, then 4
                                            // gives 84.
                                            if (text.length() == 0 || ActivityCalculator.isDigit(text) ||
                                                    ActivityCalculator.endsWithOperator(text) ||
                                                    ActivityCalculator.endsWithOpenParenthesis(text) ||
                                                    ActivityCalculator.endsWithDecimal(text)) {
                                                denominator.setText(text + c);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The new cell has empty whole part and numerator and the label as denominator.
                if (startsNew) {
                    Context context = calculator.getApplicationContext();
                    ViewGroup layout = calculator.expressionLayout;
                    float small = Preferences.smallTextSize;
                    float big   = Preferences.bigTextSize;
                    LinearLayout container = new LinearLayout(context);
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    params.weight  = 1;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    TextView left = AdHelpers.createLayout(container, params, LinearLayout.HORIZONTAL, context);
                    LayoutParams leftParams = AdHelpers.createLayoutParams(left, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    leftParams.gravity = Gravity.CENTER;
                    AdHelpers.styleText(left, leftParams, context, R.color.expression_text, big);
                    left.setText("");
                    left.setVisibility(View.INVISIBLE);
                    container.addView(left);
                    LinearLayout column = new LinearLayout(context);
                    LayoutParams columnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    columnParams.setMargins(0, 0, 0, 0);
                    columnParams.weight  = 1;
                    columnParams.gravity = Gravity.CENTER;
                    TextView innerLeft = AdHelpers.createLayout(column, columnParams, LinearLayout.VERTICAL, context);
                    LayoutParams textParams = AdHelpers.createLayoutParams(innerLeft, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    textParams.gravity = Gravity.CENTER;
                    AdHelpers.styleText(innerLeft, textParams, context, R.color.expression_text, small);
                    // Empty numerator keeps the bar at index 1 and the denominator at index 2.
                    innerLeft.setText("");
                    innerLeft.setVisibility(View.INVISIBLE);
                    column.addView(innerLeft);
                    View divider = new View(context);
                    divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 5));
                    divider.setBackgroundColor(ContextCompat.getColor(context, R.color.expression_text));
                    divider.setVisibility(View.INVISIBLE);
                    column.addView(divider);
                    TextView right = new TextView(context);
                    LayoutParams defaultParams = AdHelpers.createLayoutParams(right, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    defaultParams.gravity = Gravity.CENTER;
                    AdHelpers.styleText(right, defaultParams, context, R.color.expression_text, small);
                    // Here the label, not an empty string, is passed as the denominator text.
                    AdHelpers.bindTextRow(right, c, View.INVISIBLE, column, right);
                    container.addView(column);
                    layout.addView(container);
                    left.setVisibility(View.VISIBLE);
                    innerLeft.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                }
                // Registered on every click, changed or not.
                calculator.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 23));
                break;
            }
            case  6: { // denominator
                String c = button.getText().toString();
                ActivityCalculator calculator = this.calculator;
                int childCount = calculator.expressionLayout.getChildCount();
                // An empty expression gets nothing from this action.
                if (childCount > 0) {
                    View lastChild = calculator.expressionLayout.getChildAt(childCount - 1);
                    if (lastChild instanceof TextView) {
                        String text = ((TextView)lastChild).getText().toString();
                        // A cell is started only directly after an operator or open parenthesis.
                        if (ActivityCalculator.isOperator(text) || ActivityCalculator.isOpenParenthesis(text)) {
                            Context context = calculator.getApplicationContext();
                            ViewGroup layout = calculator.expressionLayout;
                            float small = Preferences.smallTextSize;
                            float big   = Preferences.bigTextSize;
                            LinearLayout container = new LinearLayout(context);
                            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, 0, 0);
                            params.weight  = 1;
                            params.gravity = Gravity.CENTER_VERTICAL;
                            TextView left = AdHelpers.createLayout(container, params, LinearLayout.HORIZONTAL, context);
                            LayoutParams leftParams = AdHelpers.createLayoutParams(left, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            leftParams.gravity = Gravity.CENTER;
                            AdHelpers.styleText(left, leftParams, context, R.color.expression_text, big);
                            left.setText("");
                            left.setVisibility(View.INVISIBLE);
                            container.addView(left);
                            LinearLayout column = new LinearLayout(context);
                            LayoutParams columnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            columnParams.setMargins(0, 0, 0, 0);
                            columnParams.weight  = 1;
                            columnParams.gravity = Gravity.CENTER;
                            TextView top = AdHelpers.createLayout(column, columnParams, LinearLayout.VERTICAL, context);
                            LayoutParams textParams = AdHelpers.createLayoutParams(top, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            textParams.gravity = Gravity.CENTER;
                            AdHelpers.styleText(top, textParams, context, R.color.expression_text, small);
                            // The numerator above is left empty.
                            top.setText("");
                            top.setVisibility(View.INVISIBLE);
                            column.addView(top);
                            View divider = new View(context);
                            divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 5));
                            divider.setBackgroundColor(ContextCompat.getColor(context, R.color.expression_text));
                            divider.setVisibility(View.INVISIBLE);
                            column.addView(divider);
                            TextView newText = new TextView(context);
                            LayoutParams defaultParams = AdHelpers.createLayoutParams(newText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            defaultParams.gravity = Gravity.CENTER;
                            AdHelpers.styleText(newText, defaultParams, context, R.color.expression_text, small);
                            // The label becomes the denominator of the new cell.
                            AdHelpers.bindTextRow(newText, c, View.INVISIBLE, column, newText);
                            container.addView(column);
                            layout.addView(container);
                            left.setVisibility(View.VISIBLE);
                            top.setVisibility(View.VISIBLE);
                            newText.setVisibility(View.VISIBLE);
                            divider.setVisibility(View.VISIBLE);
                        }
                    } else if (lastChild instanceof LinearLayout) {
                        // Otherwise the denominator of a trailing cell is extended.
                        LinearLayout expression = (LinearLayout)lastChild;
                        if (expression.getChildCount() > 1) {
                            View child = expression.getChildAt(1);
                            if (child instanceof LinearLayout) {
                                LinearLayout inner = (LinearLayout)child;
                                if (inner.getChildCount() > 2) {
                                    View component = inner.getChildAt(2);
                                    if (component instanceof TextView) {
                                        TextView textView = (TextView)component;
                                        String content = textView.getText().toString();
                                        // No empty-text case, so an empty denominator is not
                                        // filled here unless isDigit or endsWithDecimal accepts
                                        // the empty string; 6 then 1 gives 61.
                                        if (ActivityCalculator.isDigit(content) || ActivityCalculator.endsWithDecimal(content)) {
                                            textView.setText(content + c);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Registered on every click, changed or not.
                calculator.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 24));
                break;
            }
            case  7: { // denominator
                String c = button.getText().toString();
                ActivityCalculator calculator = this.calculator;
                int childCount = calculator.expressionLayout.getChildCount();
                // A non-empty expression only ever has its last cell's denominator rewritten; new
                // cells come only from the empty case below.
                if (childCount > 0) {
                    View lastChild = calculator.expressionLayout.getChildAt(childCount - 1);
                    // A trailing TextView, or a LinearLayout without a column, leaves the
                    // expression unchanged.
                    if (lastChild instanceof LinearLayout) {
                        LinearLayout expression = (LinearLayout)lastChild;
                        if (expression.getChildCount() > 1) {
                            View child = expression.getChildAt(1);
                            if (child instanceof LinearLayout) {
                                LinearLayout vertical = (LinearLayout)child;
                                // Three column children are required so index 2, the denominator,
                                // exists.
                                if (vertical.getChildCount() > 2) {
                                    View denominatorView = vertical.getChildAt(2);
                                    if (denominatorView instanceof TextView) {
                                        TextView textView = (TextView)denominatorView;
                                        String input = textView.getText().toString();
                                        // After digits or a closing parenthesis the label is
                                        // joined on through AdHelpers.concat.
                                        if (ActivityCalculator.isDigit(input) || ActivityCalculator.endsWithCloseParenthesis(input)) {
                                            c = AdHelpers.concat(input, c);
                                        } else if (ActivityCalculator.endsWithOperator(input)) {
                                            // The last character is replaced by the label, the
                                            // same swap as for the numerator.
                                            c = input.substring(0, input.length() - 1) + c;
                                        } else if (!input.equals("")) {
                                            if(ActivityCalculator.endsWithOpenParenthesis(input)) {
                                                c = AdHelpers.concat(input, c);
                                            } else {
                                                // Other non-empty text is kept and the press is
                                                // dropped.
                                                c = input;
                                            }
                                        }
                                        // The denominator is always rewritten, even when c equals
                                        // its old text.
                                        textView.setText(c);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Unlike action 3, a new cell is built only when the expression is empty, not
                    // after a cell lacking a column.
                    Context context = calculator.getApplicationContext();
                    ViewGroup layout = calculator.expressionLayout;
                    float small = Preferences.smallTextSize;
                    float big   = Preferences.bigTextSize;
                    LinearLayout container = new LinearLayout(context);
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    params.weight  = 1;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    TextView left = AdHelpers.createLayout(container, params, LinearLayout.HORIZONTAL, context);
                    LayoutParams leftParams = AdHelpers.createLayoutParams(left, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    leftParams.gravity = Gravity.CENTER;
                    AdHelpers.styleText(left, leftParams, context, R.color.expression_text, big);
                    // The whole part and the numerator are left empty; only the denominator gets
                    // the label.
                    left.setText("");
                    left.setVisibility(View.INVISIBLE);
                    container.addView(left);
                    LinearLayout column = new LinearLayout(context);
                    LayoutParams columnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    columnParams.setMargins(0, 0, 0, 0);
                    columnParams.weight  = 1;
                    columnParams.gravity = Gravity.CENTER;
                    TextView top = AdHelpers.createLayout(column, columnParams, LinearLayout.VERTICAL, context);
                    LayoutParams textParams = AdHelpers.createLayoutParams(top, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    textParams.gravity = Gravity.CENTER;
                    AdHelpers.styleText(top, textParams, context, R.color.expression_text, small);
                    top.setText("");
                    top.setVisibility(View.INVISIBLE);
                    column.addView(top);
                    View divider = new View(context);
                    divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 5));
                    divider.setBackgroundColor(ContextCompat.getColor(context, R.color.expression_text));
                    divider.setVisibility(View.INVISIBLE);
                    column.addView(divider);
                    TextView mid = new TextView(context);
                    LayoutParams midParams = AdHelpers.createLayoutParams(mid, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    midParams.gravity = Gravity.CENTER;
                    AdHelpers.styleText(mid, midParams, context, R.color.expression_text, small);
                    // mid, the third column child, is the denominator and receives the label.
                    AdHelpers.bindTextRow(mid, c, View.INVISIBLE, column, mid);
                    container.addView(column);
                    layout.addView(container);
                    left.setVisibility(View.VISIBLE);
                    top.setVisibility(View.VISIBLE);
                    mid.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                }
                // Registered on every click, changed or not.
                calculator.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 27));
                break;
            }
            // Every action value outside 0–7 ends up here, so an unexpected code behaves as this
            // denominator rewrite.
            default: { // denominator
                String c = button.getText().toString();
                ActivityCalculator calculator = this.calculator;
                int childCount = calculator.expressionLayout.getChildCount();
                // No cell is ever built here; an empty expression is left empty.
                if (childCount > 0) {
                    View lastChild = calculator.expressionLayout.getChildAt(childCount - 1);
                    if (lastChild instanceof LinearLayout) {
                        LinearLayout expression = (LinearLayout)lastChild;
                        if (expression.getChildCount() > 1) {
                            View child = expression.getChildAt(1);
                            if (child instanceof LinearLayout) {
                                LinearLayout vertical = (LinearLayout)child;
                                if (vertical.getChildCount() > 2) {
                                    View denominatorView = vertical.getChildAt(2);
                                    if (denominatorView instanceof TextView) {
                                        TextView textView = (TextView)denominatorView;
                                        String input = textView.getText().toString();
                                        // Digits or a closing parenthesis get the label joined on
                                        // through AdHelpers.concat.
                                        if (ActivityCalculator.isDigit(input) || ActivityCalculator.endsWithCloseParenthesis(input)) {
                                            c = AdHelpers.concat(input, c);
                                        } else if (ActivityCalculator.endsWithOperator(input)) {
                                            // A trailing character that endsWithOperator accepts
                                            // is swapped for the label.
                                            c = input.substring(0, input.length() - 1) + c;
                                        } else {
                                            // Everything else, empty text included, is written
                                            // back unchanged.
                                            c = input;
                                        }
                                        // The denominator is always rewritten, even when c equals
                                        // its old text.
                                        textView.setText(c);
                                    }
                                }
                            }
                        }
                    }
                }
                // As in every branch, a new ScrollOnLayoutListener is added whether or not the
                // expression changed.
                calculator.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 28));
            }
        }
    }
}
