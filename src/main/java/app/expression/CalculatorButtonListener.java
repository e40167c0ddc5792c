/*
 * Turns each calculator key press into an edit of the expression that the activity keeps as views
 * in expressionLayout, or into evaluating it, showing the worked steps, clearing it, or starting a
 * purchase or store search. The expression is a horizontal run of top-level children: plain
 * TextViews for operators and parentheses, and term rows that hold a whole part and a fraction
 * column. Editing actions look only at the last child and either change one text in place or
 * append a new view. Evaluation stores its rows in the activity's computedResult. The results
 * action reads that field to build an overlay kept in extraLayout, and that overlay's close button
 * removes it again. Each editing branch ends by registering a layout-change listener on the
 * activity's scrollView.
 */
package app.expression;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import ads.AdHelpers;

import billing.BillingLogs;
import billing.BillingStatus;
import billing.BillingStatuses;
import billing.BuyIntentTask;
import billing.LegacyBuyIntentTask;
import billing.ProductInfo;
import billing.ProductParams;
import billing.StoreClient;
import billing.UpdateParams;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.ads.fk;
import com.google.android.gms.internal.play_billing.C0_2;

import fraction.calculator.school.fractions.ActivityCalculator;
import fraction.calculator.school.fractions.R;

import lists.SingletonList;

import purchase.PurchaseFlowParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One instance is bound to one button. The action code given at construction picks the branch of
 * onClick, and every branch changes state on the shared ActivityCalculator rather than on the
 * listener, so two listeners for the same activity always see each other's edits.
 */
public final class CalculatorButtonListener implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime. Codes 1 to 23 select an editing, evaluation or display
     * step and 0 starts the purchase or store flow. Any other value, such as the 24 given to the
     * results panel's close button, runs the panel-closing default branch.
     */
    public final int action;
    /**
     * The activity whose views and fields every action reads and changes: expressionLayout,
     * scrollView, computedResult, extraLayout, settings, purchaseList and billingClient.
     */
    public final ActivityCalculator calculator;

    /**
     * No check is made on the code, so a value outside 0 to 23 is accepted here and only later
     * lands in the default branch of onClick.
     */
    public CalculatorButtonListener(ActivityCalculator calculator, int action) {
        this.action = action;
        this.calculator = calculator;
    }

    // A fraction term is a row holding the whole part and a column of numerator, bar and denominator.
    private void appendCloseParenIfComplete(View v) {

        // Action 22 appends ')' to the denominator of the last term, which is the third child of
        // its fraction column. It does so only when that text passes isDigit or ends in ')', and
        // parenthesisBalance is positive, so a ')' is not added without an open one in the same
        // text to match. For example, if parenthesisBalance returns 1 for '(4', that denominator
        // becomes '(4)'.
        LinearLayout l;
        LinearLayout l2;
        TextView t;
        String text;
        ActivityCalculator c = calculator;
        // Only the last child of expressionLayout is inspected, so earlier terms are never changed
        // by this action. An empty expression skips straight to the listener registration.
        final int n = c.expressionLayout.getChildCount();
        if (n > 0) {
            View v2 = c.expressionLayout.getChildAt(n - 1);
            // Each instanceof and child-count test guards the next cast or getChildAt. A last
            // child that is an operator or parenthesis TextView, or a row with fewer children,
            // therefore leaves the text untouched instead of throwing.
            if (v2 instanceof LinearLayout) {
                l = (LinearLayout) v2;

                if (l.getChildCount() > 1) {
                    v2 = l.getChildAt(1);
                    if (v2 instanceof LinearLayout) {
                        l2 = (LinearLayout) v2;

                        // A count above 2 guarantees that index 2, the denominator after the
                        // numerator and the bar, exists.
                        if (l2.getChildCount() > 2) {
                            v2 = l2.getChildAt(2);
                            if (v2 instanceof TextView) {
                                t = (TextView) v2;
                                text = t.getText().toString();
                                if ((ActivityCalculator.isDigit(text) || ActivityCalculator.endsWithCloseParenthesis(text))
                                        && (ActivityCalculator.parenthesisBalance(text) > 0))
                                {
                                    t.setText(text + ')');
                                }
                            }
                        }
                    }
                }
            }
        }

        // This action and action 23 register a ScrollOnLayoutTargetListener, while the other
        // editing actions use ScrollOnLayoutListener. The registration happens even when the text
        // was not changed.
        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutTargetListener(this, 0));
    }

    /**
     * Action 23 flips the sign of the number at the end of the last term's denominator. It uses
     * the same walk down to fraction column child 2 as action 22, then splits the text into the
     * part before its trailing number and the number itself.
     */
    private void toggleLastNumberSign(View v) {

        LinearLayout l;
        LinearLayout l2;
        String text;
        String text2;
        TextView t;
        int operatorPos;
        int endPos;
        ActivityCalculator c = calculator;
        final int n = c.expressionLayout.getChildCount();
        if (n > 0) {
            View v2 = c.expressionLayout.getChildAt(n - 1);
            if (v2 instanceof LinearLayout) {
                l = (LinearLayout) v2;

                if (l.getChildCount() > 1) {
                    v2 = l.getChildAt(1);
                    if (v2 instanceof LinearLayout) {
                        l2 = (LinearLayout) v2;

                        if (l2.getChildCount() > 2) {
                            v2 = l2.getChildAt(2);
                            if (v2 instanceof TextView) {
                                t = (TextView) v2;
                                text = t.getText().toString();
                                // Acts only when the denominator passes isDigit or
                                // endsWithDecimal. Any other ending leaves the text as it was.
                                if (ActivityCalculator.isDigit(text) || ActivityCalculator.endsWithDecimal(text)) {
                                    // operatorPos always equals the length of text2. After the
                                    // loop it is therefore the index in text where the trailing
                                    // number starts.
                                    operatorPos = text.length();
                                    text2 = text;
                                    // strip the trailing number to find what precedes it
                                    while (ActivityCalculator.isDigit(text2) || ActivityCalculator.endsWithDecimal(text2)) {
                                        // The pre-decrement drops one character from the end of
                                        // text2 on each pass, and the next line re-syncs
                                        // operatorPos with the shortened length.
                                        text2 = text2.substring(0, --operatorPos);
                                        operatorPos = text2.length();
                                    }
                                    // endPos marks the end of the number, so
                                    // text.substring(operatorPos, endPos) is the number alone, for
                                    // example '12' out of '3+12'.
                                    endPos = text.length();
                                    // What precedes the number decides the edit. After '(' a minus
                                    // is inserted, so '(12' becomes '(-12'. A '+' or '-' is
                                    // swapped for the other, so '3+12' becomes '3-12' and back.
                                    // Any other operator keeps its symbol and gains a minus after
                                    // it. These examples assume the loop stops at '(' or '3+'.
                                    if (ActivityCalculator.endsWithOpenParenthesis(text2)) {
                                        text = text2 + "-" + text.substring(operatorPos, endPos);
                                    } else if (ActivityCalculator.endsWithOperator(text2)) {
                                        char operator3 = ActivityCalculator.lastChar(text2);
                                        if (operator3 == '+' || operator3 == '-') {
                                            if (operator3 == '+') {
                                                // operatorPos - 1 is the index of the operator
                                                // itself. The substring drops it so that only the
                                                // replacement sign stands before the number.
                                                text = text2.substring(0, operatorPos - 1) + "-" + text.substring(operatorPos, endPos);
                                            } else if (operator3 == '-') {
                                                text = text2.substring(0, operatorPos - 1) + "+" + text.substring(operatorPos, endPos);
                                            }
                                        } else {
                                            text = text2 + "-" + text.substring(operatorPos, endPos);
                                        }
                                    } else if (operatorPos == 0) {
                                        text = "-" + text;
                                    }
                                    // setText also runs when no branch changed text, writing back
                                    // the same value.
                                    t.setText(text);
                                }
                            }
                        }
                    }
                }
            }
        }

        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutTargetListener(this, 1));
    }

    /**
     * Action 3 overlays a panel that lists each row of computedResult, the steps stored by action
     * 2. A null computedResult, as left by clearing or by a failed evaluation, returns before any
     * view is created.
     */
    private void showResultsPanel(View v) {
        ActivityCalculator c = calculator;
        ArrayList list = c.computedResult;
        if (list == null) {
            return;
        }
        ConstraintLayout cl = c.constraintRoot;
        // The panel is a new ConstraintLayout stored in extraLayout. The default branch of
        // onClick, reached by the close button, later reads that field to remove the panel from
        // constraintRoot.
        ConstraintLayout cl2 = new ConstraintLayout(c);
        c.extraLayout = cl2;
        // ConstraintSet addresses views by id, so the panel needs a generated id before the
        // connections below can name it.
        cl2.setId(View.generateViewId());
        // MATCH_CONSTRAINT in both directions lets the four connections decide the size: the panel
        // reaches from just under nameTextView to the bottom of the root and across its full
        // width.
        ConstraintLayout.LayoutParams clp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        c.extraLayout.setLayoutParams(clp);
        View panel = c.extraLayout;
        Resources resources = c.getResources();
        panel.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.panel_background, null));
        cl.addView(c.extraLayout);
        // Each ConstraintSet copies the layout's current constraints, adds connections for the
        // new child, and applyTo writes the set back. The child must already be added to the
        // layout by then.
        ConstraintSet cs1 = new ConstraintSet();
        cs1.clone(cl);
        // nameTextView must exist in the activity's layout. If findViewById returns null, the
        // getId call on the next line throws.
        View v2 = c.findViewById(R.id.nameTextView);
        cs1.connect(c.extraLayout.getId(), ConstraintSet.TOP, v2.getId(), ConstraintSet.BOTTOM, 2);
        cs1.connect(c.extraLayout.getId(), ConstraintSet.BOTTOM, cl.getId(), ConstraintSet.BOTTOM, 0);
        cs1.connect(c.extraLayout.getId(), ConstraintSet.LEFT, cl.getId(), ConstraintSet.LEFT, 0);
        cs1.connect(c.extraLayout.getId(), ConstraintSet.RIGHT, cl.getId(), ConstraintSet.RIGHT, 0);
        // applyTo writes the cloned constraints, plus the four new connections, into the root's
        // children. The panel was added before cloning, so the set already knows its id.
        cs1.applyTo(cl);
        cl.setConstraintSet(null);
        cl.requestLayout();
        // The close button is built in code with the shared button background, bold text and the
        // close label from the activity.
        Button b3 = new Button(c);
        b3.setId(View.generateViewId());
        b3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        b3.setBackground(ResourcesCompat.getDrawable(c.getResources(), R.drawable.button_background, null));
        b3.setText(c.closeLabel);
        b3.setTextColor(ContextCompat.getColor(c, R.color.panelRowColor));
        b3.setTypeface(b3.getTypeface(), Typeface.BOLD);
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels. Passing the value
        // as scaled units would apply density scaling a second time.
        b3.setTextSize(TypedValue.COMPLEX_UNIT_PX, c.getResources().getDimension(R.dimen.button_text_size));
        b3.setGravity(Gravity.CENTER);
        c.extraLayout.addView(b3);
        // Code 24 has no case of its own, so a press on this button runs the default branch, which
        // tears the panel down.
        b3.setOnClickListener(new CalculatorButtonListener(c, 24));
        ConstraintSet cs2 = new ConstraintSet();
        // cs2 clones extraLayout, not the root, because the button's constraints belong to the
        // panel's own ConstraintLayout.
        cs2.clone(c.extraLayout);
        // The button sits 5 pixels below the panel's top. Being pinned to both the left and right
        // edges centres it horizontally.
        cs2.connect(b3.getId(), ConstraintSet.TOP, c.extraLayout.getId(), ConstraintSet.TOP, 5);
        cs2.connect(b3.getId(), ConstraintSet.LEFT, c.extraLayout.getId(), ConstraintSet.LEFT, 0);
        cs2.connect(b3.getId(), ConstraintSet.RIGHT, c.extraLayout.getId(), ConstraintSet.RIGHT, 0);
        ConstraintLayout panelLayout = c.extraLayout;
        cs2.applyTo(panelLayout);
        panelLayout.setConstraintSet(null);
        panelLayout.requestLayout();
        ScrollView sc = new ScrollView(c);
        sc.setId(View.generateViewId());
        // -1 is MATCH_PARENT for the width and 0 is MATCH_CONSTRAINT for the height. The scroll
        // view's height therefore comes from being pinned between the button's bottom and the
        // panel's bottom.
        sc.setLayoutParams(new ConstraintLayout.LayoutParams(-1, 0));
        sc.setBackground(ResourcesCompat.getDrawable(c.getResources(), R.drawable.panel_background, null));
        c.extraLayout.addView(sc);
        ConstraintSet cs3 = new ConstraintSet();
        cs3.clone(c.extraLayout);
        // Anchoring the top to the button keeps the list from sliding under the close button. The
        // 2-pixel margin separates the two.
        cs3.connect(sc.getId(), ConstraintSet.TOP, b3.getId(), ConstraintSet.BOTTOM, 2);
        cs3.connect(sc.getId(), ConstraintSet.BOTTOM, c.extraLayout.getId(), ConstraintSet.BOTTOM, 0);
        cs3.connect(sc.getId(), ConstraintSet.LEFT, c.extraLayout.getId(), ConstraintSet.LEFT, 0);
        cs3.connect(sc.getId(), ConstraintSet.RIGHT, c.extraLayout.getId(), ConstraintSet.RIGHT, 0);
        ConstraintLayout panelLayout2 = c.extraLayout;
        cs3.applyTo(panelLayout2);
        panelLayout2.setConstraintSet(null);
        panelLayout2.requestLayout();
        // A ScrollView takes a single direct child, so every row goes into this vertical
        // LinearLayout rather than into sc.
        LinearLayout myScrollViewLayout = new LinearLayout(c);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp2.setMargins(0, 0, 0, 0);
        llp2.weight = 1.0f;
        myScrollViewLayout.setOrientation(LinearLayout.VERTICAL);
        myScrollViewLayout.setLayoutParams(llp2);
        myScrollViewLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        sc.addView(myScrollViewLayout);
        // There is one row per entry of computedResult, and each entry is itself an ArrayList of
        // nodes handed to renderExpression. An empty list gives a panel holding only the close
        // button.
        int n = list.size();
        for (int row = 0; row < n; ++row) {
            LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp3.setMargins(10, 10, 10, 10);
            llp3.weight = 1.0f;
            llp3.gravity = Gravity.CENTER_VERTICAL;
            // Each row gets its own HorizontalScrollView, so a long step can be scrolled sideways
            // while the outer ScrollView scrolls the list up and down.
            HorizontalScrollView hs = new HorizontalScrollView(c);
            hs.setId(View.generateViewId());
            hs.setBackgroundColor(ContextCompat.getColor(c, R.color.panelRowColor));
            hs.setLayoutParams(llp3);
            hs.setBackgroundResource(R.drawable.step_row_background);
            hs.setElevation(10.0f);
            hs.setPadding(10, 5, 10, 5);
            myScrollViewLayout.addView(hs);
            LinearLayout sl2 = new LinearLayout(c);
            sl2.setId(View.generateViewId());
            // FrameLayout params are used because the row's parent is a HorizontalScrollView,
            // which is a FrameLayout. -1 fills the width and -2 wraps the height.
            sl2.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            sl2.setBackgroundColor(ContextCompat.getColor(c, R.color.panelRowColor));
            sl2.setPadding(10, 5, 10, 5);
            sl2.setGravity(Gravity.CENTER);
            hs.addView(sl2);
            // Row 0 is drawn with mode 2 and every later row with mode 1. The continue keeps row 0
            // from being rendered a second time with mode 1.
            if (row == 0) {
                c.renderExpression(sl2, (ArrayList) list.get(row), 2, Preferences.detailsBigTextSize, Preferences.detailsSmallTextSize, Preferences.detailsMediumTextSize);
                continue;
            }
            c.renderExpression(sl2, (ArrayList) list.get(row), 1, Preferences.detailsBigTextSize, Preferences.detailsSmallTextSize, Preferences.detailsMediumTextSize);
        }
        // Opening the panel counts toward settings.clickCount, the same counter that action 2
        // increases, before maybeShowInterstitial is called.
        Preferences settings = c.settings;
        settings.clickCount++;
        Log.d("SchoolCalc", "Clicks" + settings.clickCount);
        c.maybeShowInterstitial();
    }

    /**
     * Action 6 puts operator symbol 2 at the end of the expression. Unlike plus and multiply it
     * may start an empty expression and may follow '('. When the last child is already an
     * operator, that view's text is replaced instead of a second operator being appended.
     */
    private void appendMinusOperator(View v) {

        ActivityCalculator c = calculator;
        int n = c.expressionLayout.getChildCount();
        // The labeled block lets each guard skip the view-building code with break newTerm, while
        // the listener registration after the block still runs.
        newTerm: {
            if (n > 0) {
                View v2 = c.expressionLayout.getChildAt(n - 1);
                // A term row as the last child skips the text checks and goes straight to adding a
                // new operator view.
                if (!(v2 instanceof LinearLayout)) {
                    if (!(v2 instanceof TextView)) {
                        break newTerm;
                    }
                    TextView t = (TextView) v2;
                    String text = t.getText().toString();
                    // Replacing rather than appending means that pressing this key after, say,
                    // symbol 3 turns that symbol into symbol 2, and the child count stays the
                    // same.
                    if (ActivityCalculator.isOperator(text)) {
                        t.setText(AdHelpers.operatorSymbol(2));
                        break newTerm;
                    }
                    if (!ActivityCalculator.isCloseParenthesis(text)) {
                        ActivityCalculator.isOpenParenthesis(text);
                    }
                }
            }
            // Execution reaches here for an empty expression, a term row, ')' or '('. This is what
            // lets a minus begin the expression or follow an open parenthesis.
            Context context = c.getApplicationContext();
            // Operators are plain TextViews placed directly in expressionLayout, not term rows.
            // Other actions recognise them through text tests such as isOperator.
            TextView t = new TextView(context);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, 0, 0, 0);
            llp.gravity = Gravity.CENTER;
            t.setLayoutParams(llp);
            t.setId(View.generateViewId());
            t.setTextColor(ContextCompat.getColor(context, R.color.expression_text));
            t.setTextSize(Preferences.bigTextSize);
            // The view is passed to bindTextRow as INVISIBLE with empty text and expressionLayout
            // as the parent. It is made VISIBLE only after its final layout params and symbol are
            // set.
            AdHelpers.bindTextRow(t, "", View.INVISIBLE, c.expressionLayout, t);
            // These params replace the centred ones set above and give the operator 10-pixel
            // margins on the left and right, spacing it from its neighbours.
            LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp2.setMargins(10, 0, 10, 0);
            t.setLayoutParams(llp2);
            t.setText(AdHelpers.operatorSymbol(2));
            t.setVisibility(View.VISIBLE);
        }

        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 4));
    }

    /**
     * Action 7 uses the same replace-or-append rule as minus, with symbol 3. Because the
     * view-building code sits inside the n > 0 test, it does nothing on an empty expression, and
     * the '(' check also stops it right after an open parenthesis.
     */
    private void appendPlusOperator(View v) {

        ActivityCalculator c = calculator;
        int n = c.expressionLayout.getChildCount();
        newTerm: {
            if (n > 0) {
                View v2 = c.expressionLayout.getChildAt(n - 1);
                if (!(v2 instanceof LinearLayout)) {
                    if (!(v2 instanceof TextView)) {
                        break newTerm;
                    }
                    TextView t = (TextView) v2;
                    String text = t.getText().toString();
                    // A trailing operator of any kind is overwritten with symbol 3, so the
                    // expression never gains two operator views in a row from this key.
                    if (ActivityCalculator.isOperator(text)) {
                        t.setText(AdHelpers.operatorSymbol(3));
                        break newTerm;
                    }
                    // A '(' as the last child blocks the plus. A ')' or any other text lets it
                    // through to be appended.
                    if (!ActivityCalculator.isCloseParenthesis(text) && ActivityCalculator.isOpenParenthesis(text)) {
                        break newTerm;
                    }
                }
                // Reached only with at least one child present, so this action never puts a plus
                // at the start of the expression.
                Context context = c.getApplicationContext();
                TextView t = new TextView(context);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llp.setMargins(0, 0, 0, 0);
                llp.gravity = Gravity.CENTER;
                t.setLayoutParams(llp);
                t.setId(View.generateViewId());
                t.setTextColor(ContextCompat.getColor(context, R.color.expression_text));
                t.setTextSize(Preferences.bigTextSize);
                AdHelpers.bindTextRow(t, "", View.INVISIBLE, c.expressionLayout, t);
                LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llp3.setMargins(10, 0, 10, 0);
                t.setLayoutParams(llp3);
                t.setText(AdHelpers.operatorSymbol(3));
                t.setVisibility(View.VISIBLE);
            }
        }

        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 5));
    }

    /**
     * Action 8 mirrors appendPlusOperator with symbol 4. After a term it appends symbol 4, and
     * pressed again it only rewrites that symbol. The same guards stop it from opening the
     * expression or following '('.
     */
    private void appendMultiplyOperator(View v) {

        ActivityCalculator c = calculator;
        int n = c.expressionLayout.getChildCount();
        newTerm: {
            if (n > 0) {
                View v2 = c.expressionLayout.getChildAt(n - 1);
                if (!(v2 instanceof LinearLayout)) {
                    if (!(v2 instanceof TextView)) {
                        break newTerm;
                    }
                    TextView t = (TextView) v2;
                    String text = t.getText().toString();
                    if (ActivityCalculator.isOperator(text)) {
                        t.setText(AdHelpers.operatorSymbol(4));
                        break newTerm;
                    }
                    if (!ActivityCalculator.isCloseParenthesis(text) && ActivityCalculator.isOpenParenthesis(text)) {
                        break newTerm;
                    }
                }
                Context context = c.getApplicationContext();
                TextView t = new TextView(context);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llp.setMargins(0, 0, 0, 0);
                llp.gravity = Gravity.CENTER;
                t.setLayoutParams(llp);
                t.setId(View.generateViewId());
                t.setTextColor(ContextCompat.getColor(context, R.color.expression_text));
                t.setTextSize(Preferences.bigTextSize);
                AdHelpers.bindTextRow(t, "", View.INVISIBLE, c.expressionLayout, t);
                LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llp4.setMargins(10, 0, 10, 0);
                t.setLayoutParams(llp4);
                t.setText(AdHelpers.operatorSymbol(4));
                t.setVisibility(View.VISIBLE);
            }
        }

        // Each editing action registers its listener with its own number. Here it is 6, which is
        // not the same as the action code 8 that selected this method.
        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 6));
    }

    /**
     * Action 9 adds a standalone '(' TextView at the top level. It is allowed on an empty
     * expression or after an operator or another '(', and it does nothing after a term row or a
     * ')'.
     */
    private void appendOpenParen(View v) {

        ActivityCalculator c = calculator;
        int n = c.expressionLayout.getChildCount();
        newTerm: {
            if (n > 0) {
                View v2 = c.expressionLayout.getChildAt(n - 1);
                // Any last child that is not a TextView, which includes every term row, ends the
                // action without change.
                if (!(v2 instanceof TextView)) {
                    break newTerm;
                }
                String text = ((TextView) v2).getText().toString();
                if (!ActivityCalculator.isOperator(text) && !ActivityCalculator.isOpenParenthesis(text)) {
                    break newTerm;
                }
            }
            Context context = c.getApplicationContext();
            TextView t2 = new TextView(context);
            LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp2.setMargins(0, 0, 0, 0);
            llp2.gravity = Gravity.CENTER;
            t2.setLayoutParams(llp2);
            t2.setId(View.generateViewId());
            t2.setTextColor(ContextCompat.getColor(context, R.color.expression_text));
            // Parentheses use mediumTextSize, while operators and whole parts use bigTextSize.
            t2.setTextSize(Preferences.mediumTextSize);
            AdHelpers.bindTextRow(t2, "(", View.INVISIBLE, c.expressionLayout, t2);
            t2.setVisibility(View.VISIBLE);
        }

        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 7));
    }

    /**
     * Action 10 adds a top-level ')' only when there are more top-level '(' than ')' and the last
     * child is something that can end a group.
     */
    private void appendCloseParen(View v) {

        ActivityCalculator c = calculator;
        // openCount is the number of top-level '(' views minus the number of ')' views.
        // Parentheses typed inside a term's own text are not counted. For example, '(' followed by
        // a term gives 1 and allows a ')', while a second ')' after that would find 0 and be
        // refused.
        int openCount = 0;
        int n = c.expressionLayout.getChildCount();
        for (int i = 0; i < n; ++i) {
            View v2 = c.expressionLayout.getChildAt(i);
            // Term rows are LinearLayouts, so the TextView test leaves them out of the count.
            if (v2 instanceof TextView) {
                String text = ((TextView)v2).getText().toString();
                if (ActivityCalculator.isOpenParenthesis(text)) {
                    ++openCount;
                } else if (ActivityCalculator.isCloseParenthesis(text)) {
                    --openCount;
                }
            }
        }
        newTerm: {
            if (n > 0 && openCount > 0) {
                View v2 = c.expressionLayout.getChildAt(n - 1);
                if (v2 instanceof TextView) {
                    String text = ((TextView)v2).getText().toString();
                    // The combined test is true for '(' or for an operator that is not ')'. So a
                    // ')' cannot close an empty group or follow an operator, while a ')' or other
                    // text as the last child passes.
                    if ((ActivityCalculator.isOpenParenthesis(text) || ActivityCalculator.isCloseParenthesis(text) || ActivityCalculator.isOperator(text))
                            && !ActivityCalculator.isCloseParenthesis(text)) {
                        break newTerm;
                    }
                } else if (!(v2 instanceof LinearLayout)) {
                    break newTerm;
                }
                Context context = c.getApplicationContext();
                TextView t2 = new TextView(context);
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llp2.setMargins(0, 0, 0, 0);
                llp2.gravity = Gravity.CENTER;
                t2.setLayoutParams(llp2);
                t2.setId(View.generateViewId());
                t2.setTextColor(ContextCompat.getColor(context, R.color.expression_text));
                t2.setTextSize(Preferences.mediumTextSize);
                AdHelpers.bindTextRow(t2, ")", View.INVISIBLE, c.expressionLayout, t2);
                t2.setVisibility(View.VISIBLE);
            }
        }

        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 8));
    }

    /**
     * Action 12 toggles a leading minus on the whole part of the last term: '5' becomes '-5' and
     * '-5' becomes '5'. On an empty expression it instead adds a bare TextView reading '0.'
     * directly to expressionLayout, not as a term row.
     */
    private void negateLastNumber(View v) {

        ActivityCalculator c = calculator;
        int n = c.expressionLayout.getChildCount();
        if (n > 0) {
            View v2 = c.expressionLayout.getChildAt(n - 1);
            // Only a term row is edited. A last child that is an operator or parenthesis TextView
            // makes the click do nothing apart from the listener registration.
            if (v2 instanceof LinearLayout) {
                View first = ((LinearLayout) v2).getChildAt(0);
                if (first instanceof TextView) {
                    TextView t = (TextView) first;
                    String text = t.getText().toString();
                    // An empty whole part, or one holding only parenthesis or operator text, is
                    // left alone.
                    if (!ActivityCalculator.isOpenParenthesis(text) && !ActivityCalculator.isCloseParenthesis(text)
                            && !ActivityCalculator.isOperator(text) && text.length() > 0) {
                        // charAt(0) cannot fail because the length test above rules out empty
                        // text.
                        t.setText(text.charAt(0) == '-' ? text.substring(1) : "-" + text);
                    }
                }
            }
        } else {
            Context context = c.getApplicationContext();
            TextView t = new TextView(context);
            LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp2.setMargins(0, 0, 0, 0);
            llp2.gravity = Gravity.CENTER;
            t.setLayoutParams(llp2);
            t.setId(View.generateViewId());
            t.setTextColor(ContextCompat.getColor(context, R.color.expression_text));
            t.setTextSize(Preferences.bigTextSize);
            AdHelpers.bindTextRow(t, "0.", View.INVISIBLE, c.expressionLayout, t);
            t.setVisibility(View.VISIBLE);
        }

        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 10));
    }

    /**
     * Action 13 puts a decimal point into the whole part of the last term. When the expression is
     * empty, or ends in '(' or an operator, it starts a new term whose whole part reads '0.'.
     */
    private void appendDecimalPoint(View v) {

        ActivityCalculator c = calculator;
        int n = c.expressionLayout.getChildCount();
        // suffix starts as '0.' so that an empty whole part gains a leading zero. It becomes a
        // bare '.' once digits are already present.
        String suffix = "0.";
        newTerm: {
            if (n > 0) {
                View v2 = c.expressionLayout.getChildAt(n - 1);
                String text;
                if (v2 instanceof LinearLayout) {
                    View first = ((LinearLayout)v2).getChildAt(0);
                    if (first instanceof TextView) {
                        TextView t = (TextView) first;
                        text = t.getText().toString();
                        // Worked cases: an empty whole part becomes '0.' and '12' becomes '12.'. A
                        // text for which endsWithDecimalAfterDigits holds takes the break and
                        // stays as it is, so a second point is not added.
                        if (text.length() > 0 && !ActivityCalculator.endsWithDecimalAfterDigits(text)) {
                            suffix = ".";
                        } else if (!text.equals("")) {
                            break newTerm;
                        }
                        t.setText(text + suffix);
                    }
                    // Any term row stops here, edited or not, so this key never puts a new term
                    // directly after another term.
                    break newTerm;
                }
                if (!(v2 instanceof TextView)) {
                    break newTerm;
                }
                text = ((TextView)v2).getText().toString();
                // The break fires unless the last TextView is '(' or an operator that is not ')'.
                // After a ')' this key therefore does nothing.
                if (!ActivityCalculator.isOpenParenthesis(text) && (ActivityCalculator.isCloseParenthesis(text) || !ActivityCalculator.isOperator(text))) {
                    break newTerm;
                }
            }

            Context context = c.getApplicationContext();
            // labelTextSize is used for the numerator and denominator and valueTextSize for the
            // whole part, so the fraction is drawn smaller than the integer beside it.
            float labelTextSize = Preferences.smallTextSize;
            float valueTextSize = Preferences.bigTextSize;
            LinearLayout row = new LinearLayout(context);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, 0, 0, 0);
            llp.weight = 1.0f;
            llp.gravity = Gravity.CENTER_VERTICAL;
            // The term is built in a fixed order that every other action depends on. Row child 0
            // is the whole part and child 1 is the fraction column, whose children are numerator,
            // bar and denominator in that order.
            TextView wholeText = AdHelpers.createLayout(row, llp, LinearLayout.HORIZONTAL, context);
            LinearLayout.LayoutParams llp2 = AdHelpers.createLayoutParams(wholeText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp2.gravity = Gravity.CENTER;
            AdHelpers.styleText(wholeText, llp2, context, R.color.expression_text, valueTextSize);
            wholeText.setText("0.");
            // Each part is created INVISIBLE and shown only after the whole row has been attached
            // to expressionLayout.
            wholeText.setVisibility(View.INVISIBLE);
            row.addView(wholeText);
            LinearLayout fractionLayout = new LinearLayout(context);
            LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp3.setMargins(0, 0, 0, 0);
            llp3.weight = 1.0f;
            llp3.gravity = Gravity.CENTER;
            TextView numeratorText = AdHelpers.createLayout(fractionLayout, llp3, LinearLayout.VERTICAL, context);
            LinearLayout.LayoutParams llp4 = AdHelpers.createLayoutParams(numeratorText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp4.gravity = Gravity.CENTER;
            AdHelpers.styleText(numeratorText, llp4, context, R.color.expression_text, labelTextSize);
            numeratorText.setText("");
            numeratorText.setVisibility(View.INVISIBLE);
            fractionLayout.addView(numeratorText);
            View line1 = new View(context);
            // The bar is a view 5 pixels high that matches the column's width, filled with the
            // expression text colour.
            LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
            line1.setLayoutParams(llp5);
            line1.setBackgroundColor(ContextCompat.getColor(context, R.color.expression_text));
            line1.setVisibility(View.INVISIBLE);
            fractionLayout.addView(line1);
            TextView denominatorText = new TextView(context);
            LinearLayout.LayoutParams llp6 = AdHelpers.createLayoutParams(denominatorText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp6.gravity = Gravity.CENTER;
            AdHelpers.styleText(denominatorText, llp6, context, R.color.expression_text, labelTextSize);
            AdHelpers.bindTextRow(denominatorText, "", View.INVISIBLE, fractionLayout, denominatorText);
            row.addView(fractionLayout);
            // The row is attached only once all its children are in place. The four setVisibility
            // calls that follow then reveal the parts.
            c.expressionLayout.addView(row);
            wholeText.setVisibility(View.VISIBLE);
            numeratorText.setVisibility(View.VISIBLE);
            denominatorText.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }

        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 11));
    }

    /**
     * Action 14 is the numerator counterpart of action 13. It edits the numerator of the last
     * term, the first child of its fraction column, or it starts a new term whose numerator reads
     * '0.'.
     */
    private void appendDecimalPointAfterOperator(View v) {

        ActivityCalculator c = calculator;
        int n = c.expressionLayout.getChildCount();
        newTerm: {
            if (n > 0) {
                View v2 = c.expressionLayout.getChildAt(n - 1);

                String text;
                if (!(v2 instanceof TextView)) {
                    if (v2 instanceof LinearLayout) {
                        LinearLayout l = (LinearLayout) v2;

                        // The path goes row, then fraction column at index 1, then numerator at
                        // index 0. Any mismatch along the way just ends at the break below.
                        if (l.getChildCount() > 1) {
                            v2 = l.getChildAt(1);

                            if (v2 instanceof LinearLayout) {
                                LinearLayout l2 = (LinearLayout) v2;

                                if (l2.getChildCount() > 0) {
                                    v2 = l2.getChildAt(0);

                                    if (v2 instanceof TextView) {
                                        TextView t = (TextView) v2;
                                        text = t.getText().toString();
                                        // An empty numerator, or one ending in '(' or an operator,
                                        // gets a leading zero. An empty one becomes '0.' and, if
                                        // endsWithOperator holds for '2+', that becomes '2+0.'.
                                        if ((text.length() == 0 || ActivityCalculator.endsWithOpenParenthesis(text)
                                                || ActivityCalculator.endsWithOperator(text))) {
                                            text = text + "0.";
                                            t.setText(text);
                                        }
                                        // This test runs after the first one, on the possibly
                                        // updated text. A numerator that passes isDigit and has no
                                        // point after its digits, such as '7', gains a bare point
                                        // and becomes '7.'.
                                        if (ActivityCalculator.isDigit(text) && !ActivityCalculator.endsWithDecimalAfterDigits(text)) {
                                            t.setText(text + ".");
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Any last child that is not a TextView ends here, so a term is edited in
                    // place and is never followed by a new term from this key.
                    break newTerm;
                }

                text = ((TextView)v2).getText().toString();

                // A last TextView that is neither an operator nor '(', such as ')', blocks the new
                // term.
                if (!ActivityCalculator.isOperator(text) && !ActivityCalculator.isOpenParenthesis(text)) {
                    break newTerm;
                }
            }

            Context context = c.getApplicationContext();
            float labelTextSize = Preferences.smallTextSize;
            float valueTextSize = Preferences.bigTextSize;
            LinearLayout row = new LinearLayout(context);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, 0, 0, 0);
            llp.weight = 1.0f;
            llp.gravity = Gravity.CENTER_VERTICAL;
            TextView wholeText = AdHelpers.createLayout(row, llp, LinearLayout.HORIZONTAL, context);
            LinearLayout.LayoutParams llp2 = AdHelpers.createLayoutParams(wholeText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp2.gravity = Gravity.CENTER;
            AdHelpers.styleText(wholeText, llp2, context, R.color.expression_text, valueTextSize);
            wholeText.setText("");
            wholeText.setVisibility(View.INVISIBLE);
            row.addView(wholeText);
            LinearLayout fractionLayout = new LinearLayout(context);
            LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp3.setMargins(0, 0, 0, 0);
            llp3.weight = 1.0f;
            llp3.gravity = Gravity.CENTER;
            TextView numeratorText = AdHelpers.createLayout(fractionLayout, llp3, LinearLayout.VERTICAL, context);
            LinearLayout.LayoutParams llp4 = AdHelpers.createLayoutParams(numeratorText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp4.gravity = Gravity.CENTER;
            AdHelpers.styleText(numeratorText, llp4, context, R.color.expression_text, labelTextSize);
            // Only the numerator starts as '0.', while the whole part and the denominator start
            // empty.
            numeratorText.setText("0.");
            numeratorText.setVisibility(View.INVISIBLE);
            fractionLayout.addView(numeratorText);
            View line1 = new View(context);
            LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
            line1.setLayoutParams(llp5);
            line1.setBackgroundColor(ContextCompat.getColor(context, R.color.expression_text));
            line1.setVisibility(View.INVISIBLE);
            fractionLayout.addView(line1);
            TextView denominatorText = new TextView(context);
            LinearLayout.LayoutParams llp6 = AdHelpers.createLayoutParams(denominatorText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp6.gravity = Gravity.CENTER;
            AdHelpers.styleText(denominatorText, llp6, context, R.color.expression_text, labelTextSize);
            AdHelpers.bindTextRow(denominatorText, "", View.INVISIBLE, fractionLayout, denominatorText);
            row.addView(fractionLayout);
            c.expressionLayout.addView(row);
            wholeText.setVisibility(View.VISIBLE);
            numeratorText.setVisibility(View.VISIBLE);
            denominatorText.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }

        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 15));
    }

    /**
     * Action 15 is backspace for the numerator of the last term. It removes one character, or a
     * trailing zero together with its point, and it deletes the whole row once numerator, whole
     * part and denominator are all empty.
     */
    private void deleteLastDigitOrTerm(View v) {

        ActivityCalculator c = calculator;
        int n = c.expressionLayout.getChildCount();
        if (n > 0) {
            View v2 = c.expressionLayout.getChildAt(n - 1);
            if (v2 instanceof LinearLayout) {
                LinearLayout l = (LinearLayout) v2;

                // v3 is the whole part. The fraction column's children are read next: v4 is the
                // numerator and v5 the denominator.
                if (l.getChildCount() > 1) {
                    View v3 = l.getChildAt(0);
                    View inner = l.getChildAt(1);
                    if (inner instanceof LinearLayout) {
                        LinearLayout l2 = (LinearLayout) inner;

                        if (l2.getChildCount() > 2) {
                            View v4 = l2.getChildAt(0);
                            View v5 = l2.getChildAt(2);
                            if (v4 instanceof TextView) {
                                TextView t = (TextView) v4;
                                String text = t.getText().toString();
                                // An empty numerator makes the click do nothing. Emptying the
                                // other parts is the job of actions 4 and 20.
                                if (text.length() > 0) {
                                    String text2;
                                    // For a trailing point, the point is dropped, and a '0' before
                                    // it is dropped too when what remains then fails isDigit. If
                                    // isDigit fails for an empty string, '0.' disappears in one
                                    // press, while '10.' only loses its point because '1' still
                                    // passes.
                                    if (ActivityCalculator.endsWithDecimal(text)) {
                                        text2 = text.substring(0, text.length() - 1);
                                        if (ActivityCalculator.lastChar(text2) == '0') {
                                            String text3 = text2.substring(0, text2.length() - 1);
                                            if (!ActivityCalculator.isDigit(text3)) {
                                                text2 = text3;
                                            }
                                        }
                                    } else {
                                        text2 = text.substring(0, text.length() - 1);
                                    }
                                    // The row is removed only when all three texts are empty. If
                                    // the whole part or the denominator still holds text, only the
                                    // numerator is cleared and the term keeps its shape.
                                    if (text2.equals("")) {
                                        String preText = ((TextView)v3).getText().toString();
                                        String postText = ((TextView)v5).getText().toString();
                                        if (preText.equals("") && postText.equals("")) {
                                            // The term is removed through its parent, which is
                                            // expressionLayout, so the next action sees the
                                            // previous child as the last one.
                                            ViewGroup parent = (ViewGroup)v2.getParent();
                                            parent.removeView(v2);
                                        } else {
                                            t.setText(text2);
                                        }
                                    } else {
                                        t.setText(text2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 17));
    }

    /**
     * Action 16 puts '(' into the numerator of the last term, or starts a new term whose numerator
     * is '(' when the expression is empty or ends in an operator or '(' view.
     */
    private void appendOpenParenAfterOperator(View v) {

        ActivityCalculator c = calculator;
        String text = "(";
        int n = c.expressionLayout.getChildCount();
        newTerm: {
            if (n > 0) {
                View v2 = c.expressionLayout.getChildAt(n - 1);

                if (!(v2 instanceof TextView)) {
                    if (v2 instanceof LinearLayout) {
                        LinearLayout l = (LinearLayout) v2;

                        if (l.getChildCount() > 1) {
                            v2 = l.getChildAt(1);

                            if (v2 instanceof LinearLayout) {
                                LinearLayout l2 = (LinearLayout) v2;

                                if (l2.getChildCount() > 0) {
                                    v2 = l2.getChildAt(0);

                                    if (v2 instanceof TextView) {
                                        TextView t = (TextView) v2;
                                        String current = t.getText().toString();
                                        // An empty numerator becomes '('. A non-empty one only
                                        // takes '(' after an operator or another '(', so '2*'
                                        // becomes '2*(' while '2' is left alone by the break.
                                        if (current.length() != 0) {
                                            if (!ActivityCalculator.endsWithOperator(current) && !ActivityCalculator.endsWithOpenParenthesis(current)) {
                                                break newTerm;
                                            }
                                            text = current + "(";
                                        }
                                        // For an empty numerator, text still holds the initial '('
                                        // at this point.
                                        t.setText(text);
                                    }
                                }
                            }
                        }
                    }
                    break newTerm;
                }

                String current = ((TextView)v2).getText().toString();

                // A new term needs an operator or '(' as the last top-level view. After ')'
                // nothing happens.
                if (!ActivityCalculator.isOperator(current) && !ActivityCalculator.isOpenParenthesis(current)) {
                    break newTerm;
                }
            }

            Context c2 = c.getApplicationContext();
            float labelTextSize = Preferences.smallTextSize;
            float valueTextSize = Preferences.bigTextSize;
            LinearLayout row = new LinearLayout(c2);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, 0, 0, 0);
            llp.weight = 1.0f;
            llp.gravity = Gravity.CENTER_VERTICAL;
            TextView wholeText = AdHelpers.createLayout(row, llp, LinearLayout.HORIZONTAL, c2);
            LinearLayout.LayoutParams llp2 = AdHelpers.createLayoutParams(wholeText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp2.gravity = Gravity.CENTER;
            AdHelpers.styleText(wholeText, llp2, c2, R.color.expression_text, valueTextSize);
            wholeText.setText("");
            wholeText.setVisibility(View.INVISIBLE);
            row.addView(wholeText);
            LinearLayout fractionLayout = new LinearLayout(c2);
            LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp3.setMargins(0, 0, 0, 0);
            llp3.weight = 1.0f;
            llp3.gravity = Gravity.CENTER;
            TextView numeratorText = AdHelpers.createLayout(fractionLayout, llp3, LinearLayout.VERTICAL, c2);
            LinearLayout.LayoutParams llp4 = AdHelpers.createLayoutParams(numeratorText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp4.gravity = Gravity.CENTER;
            AdHelpers.styleText(numeratorText, llp4, c2, R.color.expression_text, labelTextSize);
            // The new term carries its '(' in the numerator, while the whole part and the
            // denominator start empty.
            numeratorText.setText("(");
            numeratorText.setVisibility(View.INVISIBLE);
            fractionLayout.addView(numeratorText);
            View line1 = new View(c2);
            LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
            line1.setLayoutParams(llp5);
            line1.setBackgroundColor(ContextCompat.getColor(c2, R.color.expression_text));
            line1.setVisibility(View.INVISIBLE);
            fractionLayout.addView(line1);
            TextView denominatorText = new TextView(c2);
            LinearLayout.LayoutParams llp6 = AdHelpers.createLayoutParams(denominatorText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp6.gravity = Gravity.CENTER;
            AdHelpers.styleText(denominatorText, llp6, c2, R.color.expression_text, labelTextSize);
            AdHelpers.bindTextRow(denominatorText, "", View.INVISIBLE, fractionLayout, denominatorText);
            row.addView(fractionLayout);
            c.expressionLayout.addView(row);
            wholeText.setVisibility(View.VISIBLE);
            numeratorText.setVisibility(View.VISIBLE);
            denominatorText.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }

        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 20));
    }

    /**
     * Action 17 is the numerator counterpart of action 22. It appends ')' under the same isDigit,
     * trailing ')' and positive parenthesisBalance tests. Unlike the top-level ')' of action 10 it
     * never creates a view, and it counts only the parentheses inside that one text.
     */
    private void appendCloseParenAfterNumber(View v) {

        ActivityCalculator c = calculator;
        int n = c.expressionLayout.getChildCount();
        if (n > 0) {
            View v2 = c.expressionLayout.getChildAt(n - 1);
            if (v2 instanceof LinearLayout) {
                LinearLayout l = (LinearLayout) v2;
                if (l.getChildCount() > 1) {
                    v2 = l.getChildAt(1);
                    if (v2 instanceof LinearLayout) {
                        LinearLayout l2 = (LinearLayout) v2;
                        if (l2.getChildCount() > 0) {
                            v2 = l2.getChildAt(0);
                            if (v2 instanceof TextView) {
                                TextView t = (TextView) v2;
                                String text = t.getText().toString();
                                if ((ActivityCalculator.isDigit(text) || ActivityCalculator.endsWithCloseParenthesis(text))
                                        && ActivityCalculator.parenthesisBalance(text) > 0)
                                {
                                    t.setText(text + ")");
                                }
                            }
                        }
                    }
                }
            }
        }

        // Unlike action 22, which registers a ScrollOnLayoutTargetListener, this method registers
        // the ordinary ScrollOnLayoutListener, here with 21.
        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 21));
    }

    /**
     * Action 18 applies the same sign toggle as action 23, but to the numerator, child 0 of the
     * fraction column. The loop below splits the numerator into the text before its trailing
     * number and the number itself.
     */
    private void toggleNumberSignAtEnd(View v) {

        ActivityCalculator c = calculator;
        int n = c.expressionLayout.getChildCount();
        if (n > 0) {
            View v2 = c.expressionLayout.getChildAt(n - 1);
            if (v2 instanceof LinearLayout) {
                LinearLayout l = (LinearLayout) v2;

                if (l.getChildCount() > 1) {
                    v2 = l.getChildAt(1);

                    if (v2 instanceof LinearLayout) {
                        LinearLayout l2 = (LinearLayout) v2;

                        if (l2.getChildCount() > 0) {
                            v2 = l2.getChildAt(0);

                            if (v2 instanceof TextView) {
                                TextView t = (TextView) v2;
                                String text = t.getText().toString();
                                String text2;
                                int operatorPos;
                                int endPos;
                                if (ActivityCalculator.isDigit(text) || ActivityCalculator.endsWithDecimal(text)) {
                                    operatorPos = text.length();
                                    text2 = text;
                                    // The trailing number is peeled off one character at a time.
                                    // For '4*3.' the point and then the '3' are dropped, leaving
                                    // text2 '4*' and operatorPos 2, assuming neither check holds
                                    // for '4*'.
                                    while (ActivityCalculator.isDigit(text2) || ActivityCalculator.endsWithDecimal(text2)) {
                                        text2 = text2.substring(0, --operatorPos);
                                        operatorPos = text2.length();
                                    }
                                    endPos = text.length();

                                    // With '(7', the loop stops at text2 '(' with operatorPos 1,
                                    // so text becomes '(' + '-' + '7', which is '(-7'.
                                    if (ActivityCalculator.endsWithOpenParenthesis(text2)) {
                                        text = text2 + "-" + text.substring(operatorPos, endPos);
                                    } else if (ActivityCalculator.endsWithOperator(text2)) {
                                        char operator2 = ActivityCalculator.lastChar(text2);
                                        // Plus and minus are swapped in place rather than a second
                                        // sign being stacked, so pressing twice turns '5-7' into
                                        // '5+7' and back to '5-7'.
                                        if (operator2 == '+' || operator2 == '-') {
                                            if (operator2 == '+') {
                                                text = text2.substring(0, operatorPos - 1) + "-" + text.substring(operatorPos, endPos);
                                            } else if (operator2 == '-') {
                                                text = text2.substring(0, operatorPos - 1) + "+" + text.substring(operatorPos, endPos);
                                            }
                                        } else {
                                            // Any other operator keeps its symbol and gains a
                                            // minus straight after it, so with '4*' before the
                                            // number the result is '4*-3.'.
                                            text = text2 + "-" + text.substring(operatorPos, endPos);
                                        }
                                    } else if (operatorPos == 0) {
                                        text = "-" + text;
                                    }

                                    t.setText(text);
                                }
                            }
                        }
                    }
                }
            }
        }

        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 22));
    }

    /**
     * Action 19 is the denominator counterpart of action 14. It edits child 2 of the last term's
     * fraction column, or it adds a new term whose denominator is '0.'.
     */
    private void appendZeroDecimal(View v) {

        ActivityCalculator c = calculator;
        int n = c.expressionLayout.getChildCount();
        newTerm: {
            if (n > 0) {
                View v2 = c.expressionLayout.getChildAt(n - 1);
                String text2;
                if (!(v2 instanceof TextView)) {
                    if (v2 instanceof LinearLayout) {
                        LinearLayout l = (LinearLayout) v2;

                        if (l.getChildCount() > 1) {
                            v2 = l.getChildAt(1);

                            if (v2 instanceof LinearLayout) {
                                LinearLayout l2 = (LinearLayout) v2;

                                if (l2.getChildCount() > 2) {
                                    v2 = l2.getChildAt(2);

                                    if (v2 instanceof TextView) {
                                        TextView t = (TextView) v2;
                                        text2 = t.getText().toString();
                                        // The same two-step rule as for the numerator applies. An
                                        // empty text, or one ending in an operator or '(', gets
                                        // '0.', and then a number with no point after its digits
                                        // gets one. So an empty denominator becomes '0.' and '8'
                                        // becomes '8.'.
                                        if (text2.length() == 0 || ActivityCalculator.endsWithOpenParenthesis(text2)
                                                || ActivityCalculator.endsWithOperator(text2)) {
                                            text2 = text2 + "0.";
                                            t.setText(text2);
                                        }
                                        if (ActivityCalculator.isDigit(text2) && !ActivityCalculator.endsWithDecimalAfterDigits(text2)) {
                                            t.setText(text2 + ".");
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break newTerm;
                }

                text2 = ((TextView)v2).getText().toString();

                // A last TextView that is neither an operator nor '(' blocks the new term,
                // mirroring action 14.
                if (!ActivityCalculator.isOperator(text2) && !ActivityCalculator.isOpenParenthesis(text2)) {
                    break newTerm;
                }
            }

            Context c3 = c.getApplicationContext();
            float labelTextSize = Preferences.smallTextSize;
            float valueTextSize = Preferences.bigTextSize;
            LinearLayout row = new LinearLayout(c3);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, 0, 0, 0);
            llp.weight = 1.0f;
            llp.gravity = Gravity.CENTER_VERTICAL;
            TextView wholeText = AdHelpers.createLayout(row, llp, LinearLayout.HORIZONTAL, c3);
            LinearLayout.LayoutParams llp2 = AdHelpers.createLayoutParams(wholeText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp2.gravity = Gravity.CENTER;
            AdHelpers.styleText(wholeText, llp2, c3, R.color.expression_text, valueTextSize);
            wholeText.setText("");
            wholeText.setVisibility(View.INVISIBLE);
            row.addView(wholeText);
            LinearLayout fractionLayout = new LinearLayout(c3);
            LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp3.setMargins(0, 0, 0, 0);
            llp3.weight = 1.0f;
            llp3.gravity = Gravity.CENTER;
            TextView numeratorText = AdHelpers.createLayout(fractionLayout, llp3, LinearLayout.VERTICAL, c3);
            LinearLayout.LayoutParams llp4 = AdHelpers.createLayoutParams(numeratorText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp4.gravity = Gravity.CENTER;
            AdHelpers.styleText(numeratorText, llp4, c3, R.color.expression_text, labelTextSize);
            numeratorText.setText("");
            numeratorText.setVisibility(View.INVISIBLE);
            fractionLayout.addView(numeratorText);
            View line1 = new View(c3);
            LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
            line1.setLayoutParams(llp5);
            line1.setBackgroundColor(ContextCompat.getColor(c3, R.color.expression_text));
            line1.setVisibility(View.INVISIBLE);
            fractionLayout.addView(line1);
            TextView denominatorText = new TextView(c3);
            LinearLayout.LayoutParams llp6 = AdHelpers.createLayoutParams(denominatorText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp6.gravity = Gravity.CENTER;
            AdHelpers.styleText(denominatorText, llp6, c3, R.color.expression_text, labelTextSize);
            // Here the '0.' goes to the denominator through bindTextRow, while the whole part and
            // the numerator start empty.
            AdHelpers.bindTextRow(denominatorText, "0.", View.INVISIBLE, fractionLayout, denominatorText);
            row.addView(fractionLayout);
            c.expressionLayout.addView(row);
            wholeText.setVisibility(View.VISIBLE);
            numeratorText.setVisibility(View.VISIBLE);
            denominatorText.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }

        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 25));
    }

    /**
     * Action 20 is backspace for the denominator. It trims the text with the same rules as action
     * 15 and removes the term when denominator, whole part (v3) and numerator (v4) are all empty.
     */
    private void deleteLastDigitOrTermAtEnd(View v) {

        ActivityCalculator c = calculator;
        int n = c.expressionLayout.getChildCount();
        if (n > 0) {
            View v2 = c.expressionLayout.getChildAt(n - 1);
            if (v2 instanceof LinearLayout) {
                LinearLayout l = (LinearLayout) v2;

                if (l.getChildCount() > 1) {
                    View v3 = l.getChildAt(0);
                    View inner = l.getChildAt(1);

                    if (inner instanceof LinearLayout) {
                        LinearLayout l2 = (LinearLayout) inner;

                        if (l2.getChildCount() > 2) {
                            View v4 = l2.getChildAt(0);
                            View v5 = l2.getChildAt(2);

                            // Unlike action 15, the text edited is v5, the denominator, and v4
                            // becomes one of the parts checked before the row is removed.
                            if (v5 instanceof TextView) {
                                TextView t = (TextView) v5;
                                String text = t.getText().toString();
                                if (text.length() > 0) {
                                    String text2;
                                    if (ActivityCalculator.endsWithDecimal(text)) {
                                        text2 = text.substring(0, text.length() - 1);
                                        if (ActivityCalculator.lastChar(text2) == '0') {
                                            String text3 = text2.substring(0, text2.length() - 1);
                                            if (!ActivityCalculator.isDigit(text3)) {
                                                text2 = text3;
                                            }
                                        }
                                    } else {
                                        text2 = text.substring(0, text.length() - 1);
                                    }

                                    // Example: for a term with an empty whole part, an empty
                                    // numerator and denominator '3', one press empties the
                                    // denominator, and since every part is now empty the row is
                                    // removed.
                                    if (text2.equals("")) {
                                        String preText = ((TextView)v3).getText().toString();
                                        String postText = ((TextView)v4).getText().toString();
                                        if (preText.equals("") && postText.equals("")) {
                                            ViewGroup parent = (ViewGroup)v2.getParent();
                                            parent.removeView(v2);
                                        } else {
                                            t.setText(text2);
                                        }
                                    } else {
                                        t.setText(text2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 26));
    }

    /**
     * Action 21 is the denominator counterpart of action 16. It puts '(' into the denominator of
     * the last term, or starts a new term whose denominator is '('.
     */
    private void appendOpenParenForNumber(View v) {

        ActivityCalculator c = calculator;
        String text = "(";
        int n = c.expressionLayout.getChildCount();
        newTerm: {
            if (n > 0) {
                View v2 = c.expressionLayout.getChildAt(n - 1);

                if (!(v2 instanceof TextView)) {
                    if (v2 instanceof LinearLayout) {
                        LinearLayout l = (LinearLayout) v2;

                        if (l.getChildCount() > 1) {
                            v2 = l.getChildAt(1);

                            if (v2 instanceof LinearLayout) {
                                LinearLayout l2 = (LinearLayout) v2;

                                if (l2.getChildCount() > 2) {
                                    v2 = l2.getChildAt(2);

                                    if (v2 instanceof TextView) {
                                        TextView t = (TextView) v2;
                                        String current = t.getText().toString();
                                        if (current.length() != 0) {
                                            // A denominator such as '4', which ends in neither an
                                            // operator nor '(', is not changed.
                                            if (!ActivityCalculator.endsWithOperator(current) && !ActivityCalculator.endsWithOpenParenthesis(current)) {
                                                break newTerm;
                                            }
                                            text = current + "(";
                                        }

                                        t.setText(text);
                                    }
                                }
                            }
                        }
                    }
                    break newTerm;
                }

                String current = ((TextView)v2).getText().toString();
                if (!ActivityCalculator.isOperator(current) && !ActivityCalculator.isOpenParenthesis(current)) {
                    break newTerm;
                }
            }

            Context c4 = c.getApplicationContext();
            float labelTextSize = Preferences.smallTextSize;
            float valueTextSize = Preferences.bigTextSize;
            LinearLayout row = new LinearLayout(c4);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, 0, 0, 0);
            llp.weight = 1.0f;
            llp.gravity = Gravity.CENTER_VERTICAL;
            TextView wholeText = AdHelpers.createLayout(row, llp, LinearLayout.HORIZONTAL, c4);
            LinearLayout.LayoutParams llp2 = AdHelpers.createLayoutParams(wholeText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp2.gravity = Gravity.CENTER;
            AdHelpers.styleText(wholeText, llp2, c4, R.color.expression_text, valueTextSize);
            wholeText.setText("");
            wholeText.setVisibility(View.INVISIBLE);
            row.addView(wholeText);
            LinearLayout fractionLayout = new LinearLayout(c4);
            LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp3.setMargins(0, 0, 0, 0);
            llp3.weight = 1.0f;
            llp3.gravity = Gravity.CENTER;
            TextView numeratorText = AdHelpers.createLayout(fractionLayout, llp3, LinearLayout.VERTICAL, c4);
            LinearLayout.LayoutParams llp4 = AdHelpers.createLayoutParams(numeratorText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp4.gravity = Gravity.CENTER;
            AdHelpers.styleText(numeratorText, llp4, c4, R.color.expression_text, labelTextSize);
            numeratorText.setText("");
            numeratorText.setVisibility(View.INVISIBLE);
            fractionLayout.addView(numeratorText);
            View line1 = new View(c4);
            LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
            line1.setLayoutParams(llp5);
            line1.setBackgroundColor(ContextCompat.getColor(c4, R.color.expression_text));
            line1.setVisibility(View.INVISIBLE);
            fractionLayout.addView(line1);
            TextView denominatorText = new TextView(c4);
            LinearLayout.LayoutParams llp6 = AdHelpers.createLayoutParams(denominatorText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp6.gravity = Gravity.CENTER;
            AdHelpers.styleText(denominatorText, llp6, c4, R.color.expression_text, labelTextSize);
            // The '(' is bound to the denominator view here. The numerator and the whole part stay
            // empty.
            AdHelpers.bindTextRow(denominatorText, "(", View.INVISIBLE, fractionLayout, denominatorText);
            row.addView(fractionLayout);
            c.expressionLayout.addView(row);
            wholeText.setVisibility(View.VISIBLE);
            numeratorText.setVisibility(View.VISIBLE);
            denominatorText.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }

        c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 29));
    }

    @Override
    public void onClick(View v) {
        // Codes pair up by part of the fraction: 14 and 19 start a decimal, 16 and 21 add '(', 17
        // and 22 add ')', 18 and 23 toggle a sign, and 15 and 20 delete, numerator first. 13, 11,
        // 12 and 4 act on the whole part. Every case returns except 0, which leaves the switch.
        switch (this.action) {
            // Reached by code 24 from the results panel's close button and by any other unlisted
            // code. extraLayout must be non-null here, meaning a panel has to be open, because it
            // is detached from constraintRoot and the field is then cleared.
            default: {
                ActivityCalculator c2 = calculator;
                c2.extraLayout.removeAllViews();
                c2.constraintRoot.removeView(c2.extraLayout);
                c2.extraLayout = null;
                return;
            }
            case 23: {
                this.toggleLastNumberSign(v);
                return;
            }
            case 22: {
                this.appendCloseParenIfComplete(v);
                return;
            }
            case 21: {
                this.appendOpenParenForNumber(v);
                return;
            }
            case 20: {
                this.deleteLastDigitOrTermAtEnd(v);
                return;
            }
            case 19: {
                this.appendZeroDecimal(v);
                return;
            }
            case 18: {
                this.toggleNumberSignAtEnd(v);
                return;
            }
            case 17: {
                this.appendCloseParenAfterNumber(v);
                return;
            }
            case 16: {
                this.appendOpenParenAfterOperator(v);
                return;
            }
            case 15: {
                this.deleteLastDigitOrTerm(v);
                return;
            }
            case 14: {
                this.appendDecimalPointAfterOperator(v);
                return;
            }
            case 13: {
                this.appendDecimalPoint(v);
                return;
            }
            case 12: {
                this.negateLastNumber(v);
                return;
            }
            // Code 11 appends '0' to the whole part of the last term, so '12' becomes '120'. An
            // empty whole part stays empty, and operator or parenthesis views are left alone.
            case 11: {
                ActivityCalculator c = calculator;
                int n = c.expressionLayout.getChildCount();
                if (n > 0) {
                    View v2 = c.expressionLayout.getChildAt(n - 1);
                    if (v2 instanceof LinearLayout) {
                        v2 = ((LinearLayout)v2).getChildAt(0);
                        if (v2 instanceof TextView) {
                            TextView wholeText = (TextView)v2;
                            String text3 = wholeText.getText().toString();
                            if (text3.length() > 0) {
                                wholeText.setText(text3 + "0");
                            }
                        }
                    }
                }
                c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 9));
                return;
            }
            case 10: {
                this.appendCloseParen(v);
                return;
            }
            case 9: {
                this.appendOpenParen(v);
                return;
            }
            case 8: {
                this.appendMultiplyOperator(v);
                return;
            }
            case 7: {
                this.appendPlusOperator(v);
                return;
            }
            case 6: {
                this.appendMinusOperator(v);
                return;
            }
            // Code 5 handles operator symbol 1 with the same rule as minus. It may start an empty
            // expression, may follow a term or a parenthesis, and replaces an operator that is
            // already last.
            case 5: {
                ActivityCalculator c = calculator;
                int n = c.expressionLayout.getChildCount();
                newTerm: {
                    if (n > 0) {
                        View v2 = c.expressionLayout.getChildAt(n - 1);
                        if (!(v2 instanceof LinearLayout)) {
                            if (!(v2 instanceof TextView)) {
                                break newTerm;
                            }
                            TextView lastText = (TextView)v2;
                            String lastValue = lastText.getText().toString();
                            if (ActivityCalculator.isOperator(lastValue)) {
                                lastText.setText(AdHelpers.operatorSymbol(1));
                                break newTerm;
                            }
                            if (!ActivityCalculator.isCloseParenthesis(lastValue)) {
                                ActivityCalculator.isOpenParenthesis(lastValue);
                            }
                        }
                    }
                    Context context = c.getApplicationContext();
                    TextView t21 = new TextView(context);
                    LinearLayout.LayoutParams llp21 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llp21.setMargins(0, 0, 0, 0);
                    llp21.gravity = Gravity.CENTER;
                    t21.setLayoutParams(llp21);
                    t21.setId(View.generateViewId());
                    t21.setTextColor(ContextCompat.getColor(context, R.color.expression_text));
                    t21.setTextSize(Preferences.bigTextSize);
                    AdHelpers.bindTextRow(t21, "", View.INVISIBLE, c.expressionLayout, t21);
                    LinearLayout.LayoutParams llp22 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llp22.setMargins(10, 0, 10, 0);
                    t21.setLayoutParams(llp22);
                    t21.setText(AdHelpers.operatorSymbol(1));
                    t21.setVisibility(View.VISIBLE);
                }
                c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 3));
                return;
            }
            // Code 4 is backspace on the whole part of the last term, or removal of a trailing
            // operator or parenthesis view.
            case 4: {
                ActivityCalculator c = calculator;
                int n = c.expressionLayout.getChildCount();
                if (n > 0) {
                    View v2 = c.expressionLayout.getChildAt(n - 1);
                    if (v2 instanceof LinearLayout) {
                        if (c.expressionLayout.getChildCount() > 0) {
                            LinearLayout term = (LinearLayout)v2;
                            View tv2 = term.getChildAt(0);
                            if (tv2 instanceof TextView) {
                                TextView t10 = (TextView)tv2;
                                String text3 = t10.getText().toString();
                                if (text3.length() != 0) {
                                    // '0.' is cleared in one step, the same text that action 13
                                    // inserts. Any other text loses its last character, so '25'
                                    // becomes '2' and '5.' becomes '5'.
                                    if (text3.charAt(text3.length() - 1) == '.' && text3.length() == 2 && text3.charAt(0) == '0') {
                                        text3 = "";
                                    }
                                    if (!text3.equals("")) {
                                        text3 = text3.substring(0, text3.length() - 1);
                                    }
                                    // An emptied whole part removes the term only when its
                                    // numerator and denominator are empty too. A term that still
                                    // has a fraction keeps its row.
                                    if (text3.equals("")) {
                                        // The casts inside the try assume the fraction column
                                        // layout. Any exception, such as a row with no child at
                                        // index 1, simply keeps the emptied whole part.
                                        try {
                                            View tv3 = term.getChildAt(1);
                                            View tv4 = ((LinearLayout)tv3).getChildAt(0);
                                            View tv5 = ((LinearLayout)tv3).getChildAt(2);
                                            String preplaceholderText = ((TextView)tv4).getText().toString();
                                            String postplaceholderText = ((TextView)tv5).getText().toString();
                                            if (preplaceholderText.equals("") && postplaceholderText.equals("")) {
                                                ViewGroup parent = (ViewGroup)v2.getParent();
                                                parent.removeView(v2);
                                            } else {
                                                t10.setText(text3);
                                            }
                                        }
                                        catch (Exception exception) {
                                            t10.setText(text3);
                                        }
                                    } else {
                                        t10.setText(text3);
                                    }
                                } else {
                                    ViewGroup parent = (ViewGroup)v2.getParent();
                                    parent.removeView(v2);
                                }
                            }
                        }
                    } else if (v2 instanceof TextView) {
                        ViewGroup parent = (ViewGroup)v2.getParent();
                        parent.removeView(v2);
                    }
                }
                c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 2));
                return;
            }
            case 3: {
                this.showResultsPanel(v);
                return;
            }
            // Code 2 evaluates the expression. computedResult is an empty list during evaluation.
            // On success it holds the rows that evaluateExpression returns, and on any exception
            // the catch sets it to null, which later makes action 3 show nothing.
            case 2: {
                ArrayList leftRows;
                ArrayList arrayList = new ArrayList<>();
                ActivityCalculator c = calculator;
                c.computedResult = arrayList;
                try {
                    // readNodes turns the views of expressionLayout into a node list. That same
                    // list is stored as both savedLeftNodes and savedRightNodes.
                    leftRows = ActivityCalculator.readNodes(c.expressionLayout);
                    c.savedLeftNodes = leftRows;
                    c.savedRightNodes = leftRows;
                    c.computedResult = c.evaluateExpression(leftRows);
                    int count = c.computedResult.size();
                    // With no rows the expression views are kept. With rows, every view is removed
                    // and the final value is drawn in their place.
                    if (count > 0) {
                        c.expressionLayout.removeAllViews();
                        // The final answer is the last node of the last row. An empty last row
                        // leaves the expression area cleared with nothing drawn.
                        ArrayList lastRow = (ArrayList) c.computedResult.get(count - 1);
                        if (lastRow.size() > 0) {
                            PrefixedText node = (PrefixedText) lastRow.get(lastRow.size() - 1);
                            // mode is set to 1 on the node before it is wrapped in a one-element
                            // list and rendered into expressionLayout with mode 0, so the answer
                            // takes the place of the expression.
                            node.mode = 1;
                            leftRows = new ArrayList();
                            leftRows.add(node);
                            c.renderExpression(c.expressionLayout, leftRows, 0, Preferences.bigTextSize, Preferences.smallTextSize, Preferences.mediumTextSize);
                            TextView resultView = (TextView)c.findViewById(R.id.approximationTV);
                            // The decimal line is numerator / denominator, plus the whole part for
                            // a mixed number. For example, whole 2, numerator 1 and denominator 4
                            // give 0.25 + 2 = 2.25. A negative whole part negates the fraction too:
                            // whole -3, numerator 2 and denominator 5 give -0.4 + -3 = -3.4.
                            // A complex fraction is simplified first. Any other node type leaves
                            // the decimal line unchanged.
                            if (node instanceof MixedFraction) {
                                MixedFraction mixed = (MixedFraction)node;
                                Numeral whole = new Numeral(String.valueOf(mixed.whole), 10);
                                Numeral num = new Numeral(String.valueOf(((Fraction) node).numerator), 10);
                                Numeral den = new Numeral(String.valueOf(((Fraction) node).denominator), 10);
                                Numeral decimal = (mixed.whole < 0 ? num.divide(den).negate() : num.divide(den)).add(whole);
                                resultView.setText(decimal.toPlainString());
                            } else if (node instanceof Fraction) {
                                Numeral num = new Numeral(String.valueOf(((Fraction) node).numerator), 10);
                                Numeral den = new Numeral(String.valueOf(((Fraction) node).denominator), 10);
                                Numeral decimal = num.divide(den);
                                resultView.setText(decimal.toPlainString());
                            } else if (node instanceof MixedFractionText) {
                                MixedFractionText complex = (MixedFractionText)node;
                                Fraction fr = complex.simplify();
                                Numeral num = new Numeral(String.valueOf(fr.numerator), 10);
                                Numeral den = new Numeral(String.valueOf(fr.denominator), 10);
                                Numeral decimal = num.divide(den);
                                resultView.setText(decimal.toPlainString());
                            }
                        }
                    }
                    // The click counter grows on every evaluation that does not throw, even when
                    // no rows came back.
                    Preferences settings = c.settings;
                    settings.clickCount++;
                    Log.d("SchoolCalc", "Clicks" + settings.clickCount);
                    c.maybeShowInterstitial();
                }
                catch (Exception exception) {
                    Toast.makeText(c.getApplicationContext(), c.errorMessage, Toast.LENGTH_LONG).show();
                    c.computedResult = null;
                }
                c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 1));
                return;
            }
            // Code 1 clears the expression by removing its first child until none remain. It also
            // drops computedResult, so action 3 has nothing to show, and empties the decimal
            // approximation line.
            case 1: {
                ActivityCalculator c = calculator;
                while (c.expressionLayout.getChildCount() > 0) {
                    View v3 = c.expressionLayout.getChildAt(0);
                    ViewGroup parent = (ViewGroup)v3.getParent();
                    parent.removeView(v3);
                }
                c.computedResult = null;
                TextView resultView = (TextView)c.findViewById(R.id.approximationTV);
                resultView.setText("");
                c.scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, 0));
                return;
            }
            case 0:
        }
        // Only case 0 reaches this code, because every other case returns. settings.hasAds decides
        // between the in-app purchase flow and opening the store search.
        ActivityCalculator c = calculator;
        if (c.settings.hasAds) {
            List products = c.purchaseList;
            // The flow runs only when purchaseList holds exactly one product. With none, with
            // several, or with a null list, the click does nothing at all.
            if (products != null && products.size() == 1) {
                // The product, and its one-time offer token when it has one, are put on a builder,
                // and ProductParams is then built from that builder.
                fk builder = new fk(1);
                ProductInfo product = (ProductInfo) c.purchaseList.get(0);
                builder.g = product;
                if (product.getOneTimeOffer() != null) {
                    product.getOneTimeOffer().getClass();
                    String offerToken = product.getOneTimeOffer().offerToken;
                    if (offerToken != null) {
                        builder.h = offerToken;
                    }
                }
                ProductInfo details = (ProductInfo) builder.g;
                // ProductParams needs a product, and a product with subscription offers also needs
                // an offer token. The token is taken only from the one-time offer, so a
                // subscription product that has no such token throws here.
                if (details == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                if (details.subscriptionOffers != null && (String) builder.h == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }
                ProductParams productParams = new ProductParams(builder);
                SingletonList singleton = new SingletonList(productParams);
                ArrayList paramsList = new ArrayList<>(singleton);
                boolean hasParams = !paramsList.isEmpty();
                // Rules for the params list: it must be non-empty, hold no null entry, and share
                // one product type and package name with the first entry unless a play_pass_subs
                // product is involved.
                if (!hasParams) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                ProductParams firstParams = (ProductParams) paramsList.get(0);
                for (int i = 0; i < paramsList.size(); i++) {
                    ProductParams item = (ProductParams) paramsList.get(i);
                    if (item == null) {
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }
                    if (i != 0) {
                        ProductInfo info = item.productInfo;
                        // Entries after the first must match the first entry's productType.
                        // play_pass_subs entries are exempt and may be mixed in.
                        if (!info.productType.equals(firstParams.productInfo.productType) && !info.productType.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                }
                String packageName = firstParams.productInfo.json.optString("packageName");
                for (ProductParams item : (ArrayList<ProductParams>) paramsList) {
                    // Package names must match the first product's, unless either the first
                    // product or the item is a play_pass_subs product.
                    if (!firstParams.productInfo.productType.equals("play_pass_subs")
                            && !item.productInfo.productType.equals("play_pass_subs")
                            && !packageName.equals(item.productInfo.json.optString("packageName"))) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }
                PurchaseFlowParams flowParams = new PurchaseFlowParams();
                // packageNameSet is true when the first product's JSON has a non-empty
                // packageName. It is later one of the extra parameters that need
                // extraParamsSupported.
                flowParams.packageNameSet = hasParams && !((ProductParams) paramsList.get(0)).productInfo.json.optString("packageName").isEmpty();
                flowParams.accountId = null;
                flowParams.profileId = null;
                int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                boolean hasExternalId = !TextUtils.isEmpty(null);
                if (hasOldPurchase != 0 && hasExternalId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                UpdateParams updateParams = new UpdateParams();
                updateParams.oldPurchaseToken = null;
                // A replacementMode of 0 keeps the prorationMode key out of the bundle built
                // later, and the null old purchase token keeps oldSkuPurchaseToken out as well.
                updateParams.replacementMode = 0;
                updateParams.externalTransactionId = null;
                flowParams.updateParams = updateParams;
                // skuDetailsList starts empty, so the launch code below builds its request lists
                // from productParamsList.
                flowParams.skuDetailsList = new ArrayList<>();
                flowParams.offerPersonalized = false;
                flowParams.productParamsList = com.google.android.gms.internal.play_billing.e_2.o(paramsList);
                StoreClient client = c.billingClient;
                BillingStatus status;
                done: {
                    // Without a connection and its listener, the flow stops with NOT_INITIALIZED,
                    // which is logged but not passed to deliverResult. Failures after this point
                    // are delivered, while a successful launch sets OK without delivering it.
                    if (client.connection != null && client.connection.listener != null) {
                        report: {
                            C0_2 failure;
                            // A client that is not ready reports SERVICE_DISCONNECTED without
                            // attempting a request.
                            if (!client.isReady()) {
                                status = BillingStatuses.SERVICE_DISCONNECTED;
                                failure = BillingLogs.failure(2, 2, status);
                                client.logFailure(failure);
                            } else {
                                ArrayList skuDetails = new ArrayList<>();
                                skuDetails.addAll(flowParams.skuDetailsList);
                                com.google.android.gms.internal.play_billing.e_2 productList = flowParams.productParamsList;
                                Iterator skuIterator = skuDetails.iterator();
                                AdHelpers.assertNullObject(skuIterator.hasNext() ? skuIterator.next() : null);
                                com.google.android.gms.internal.play_billing.c productIterator = productList.iterator();
                                // The first product's id and type drive the request. With a single
                                // product this is the only product.
                                ProductParams firstProductParams = (ProductParams) (productIterator.hasNext() ? productIterator.next() : null);
                                ProductInfo firstProduct = firstProductParams.productInfo;
                                String productId = firstProduct.productId;
                                String productType = firstProduct.productType;
                                // Subscription products need subscriptionsSupported. Other product
                                // types skip this test.
                                if (!productType.equals("subs") || client.subscriptionsSupported) {
                                    UpdateParams update;
                                    C0_2 failureLog;
                                    int failureReason;
                                    // Any extra parameter needs extraParamsSupported. With the
                                    // values set above only packageNameSet can be true, so a
                                    // product whose JSON names its package fails here with
                                    // EXTRA_PARAMS_UNSUPPORTED on a client without that support.
                                    if ((flowParams.accountId != null || flowParams.profileId != null
                                            || (update = flowParams.updateParams).externalTransactionId != null
                                            || update.replacementMode != 0
                                            || flowParams.packageNameSet || flowParams.offerPersonalized) && !client.extraParamsSupported) {
                                        com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
                                                "Current client doesn't support extra params for buy intent.");
                                        status = BillingStatuses.EXTRA_PARAMS_UNSUPPORTED;
                                        failureReason = 18;
                                        failureLog = BillingLogs.failure(failureReason, 2, status);
                                        client.logFailure(failureLog);
                                    } else {
                                        failed: {
                                            int rejectReason;
                                            // More than one sku detail needs multiItemSupported.
                                            // With the empty sku list this test passes.
                                            if (skuDetails.size() > 1 && !client.multiItemSupported) {
                                                com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
                                                        "Current client doesn't support multi-item purchases.");
                                                status = BillingStatuses.MULTI_ITEM_UNSUPPORTED;
                                                rejectReason = 19;
                                            } else {
                                                // A non-empty product list needs
                                                // productDetailsSupported. Otherwise the request is
                                                // refused further down with
                                                // PRODUCT_DETAILS_UNSUPPORTED.
                                                if (productList.isEmpty() || client.productDetailsSupported) {
                                                    Activity activity;
                                                    Future future;
                                                    int requestReason;
                                                    // Clients with extra-parameter support send a bundle
                                                    // describing the purchase to BuyIntentTask. Others
                                                    // fall back to LegacyBuyIntentTask, which gets only
                                                    // the product id and type.
                                                    if (client.extraParamsSupported) {
                                                        boolean pendingEnabled = client.pendingPurchasesEnabled;
                                                        client.billingConfig.getClass();
                                                        client.billingConfig.getClass();
                                                        boolean alternativeEnabled = client.alternativeBillingEnabled;
                                                        String libraryVersion = client.libraryVersion;
                                                        // Keys are added only for values that are set, so
                                                        // the bundle for a plain single purchase carries the
                                                        // library version plus whichever flags and lists
                                                        // apply.
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("playBillingLibraryVersion", libraryVersion);
                                                        int replacementMode = flowParams.updateParams.replacementMode;
                                                        if (replacementMode != 0) {
                                                            bundle.putInt("prorationMode", replacementMode);
                                                        }
                                                        if (!TextUtils.isEmpty(flowParams.accountId)) {
                                                            bundle.putString("accountId", flowParams.accountId);
                                                        }
                                                        if (!TextUtils.isEmpty(flowParams.profileId)) {
                                                            bundle.putString("obfuscatedProfileId", flowParams.profileId);
                                                        }
                                                        if (flowParams.offerPersonalized) {
                                                            bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putStringArrayList("skusToReplace",
                                                                    new ArrayList<>(Arrays.asList(new String[]{null})));
                                                        }
                                                        if (!TextUtils.isEmpty(flowParams.updateParams.oldPurchaseToken)) {
                                                            bundle.putString("oldSkuPurchaseToken",
                                                                    flowParams.updateParams.oldPurchaseToken);
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("oldSkuPurchaseId", null);
                                                        }
                                                        if (!TextUtils.isEmpty(flowParams.updateParams.externalTransactionId)) {
                                                            bundle.putString("originalExternalTransactionId",
                                                                    flowParams.updateParams.externalTransactionId);
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("paymentsPurchaseParams", null);
                                                        }
                                                        // The pending-purchase and alternative-billing
                                                        // settings are copied from the client and added as
                                                        // true flags only when enabled.
                                                        if (pendingEnabled) {
                                                            bundle.putBoolean("enablePendingPurchases", true);
                                                        }
                                                        if (alternativeEnabled) {
                                                            bundle.putBoolean("enableAlternativeBilling", true);
                                                        }
                                                        if (!skuDetails.isEmpty()) {
                                                            ArrayList<String> detailsTokens = new ArrayList<>();
                                                            new ArrayList<>();
                                                            new ArrayList<>();
                                                            new ArrayList<>();
                                                            new ArrayList<>();
                                                            Iterator skuIterator2 = skuDetails.iterator();
                                                            if (skuIterator2.hasNext()) {
                                                                AdHelpers.assertNullObject(skuIterator2.next());
                                                                throw null;
                                                            }
                                                            if (!detailsTokens.isEmpty()) {
                                                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                                            }
                                                            if (skuDetails.size() > 1) {
                                                                ArrayList<String> additionalSkus = new ArrayList<>(skuDetails.size() - 1);
                                                                ArrayList<String> additionalTypes = new ArrayList<>(skuDetails.size() - 1);
                                                                if (1 < skuDetails.size()) {
                                                                    AdHelpers.assertNullObject(skuDetails.get(1));
                                                                    throw null;
                                                                }
                                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                                bundle.putStringArrayList("additionalSkuTypes", additionalTypes);
                                                                activity = c;
                                                            } else {
                                                                activity = c;
                                                            }
                                                        } else {
                                                            // Per-product lists: every product adds its offer
                                                            // token, non-empty details tokens and doc ids are
                                                            // collected, and products after the first become
                                                            // additionalSkus together with their types. For the
                                                            // single product here the offer list has one entry
                                                            // and additionalSkus stays empty, so those two keys
                                                            // are left out.
                                                            ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                                                            ArrayList<String> additionalTypes = new ArrayList<>(productList.size() - 1);
                                                            ArrayList<String> detailsTokens = new ArrayList<>();
                                                            ArrayList<String> offerTokens = new ArrayList<>();
                                                            ArrayList<String> docIds = new ArrayList<>();
                                                            activity = c;
                                                            for (int index = 0; index < productList.size(); index++) {
                                                                ProductParams item = (ProductParams) productList.get(index);
                                                                ProductInfo info = item.productInfo;
                                                                if (!info.detailsToken.isEmpty()) {
                                                                    detailsTokens.add(info.detailsToken);
                                                                }
                                                                offerTokens.add(item.offerToken);
                                                                if (!TextUtils.isEmpty(info.serializedDocId)) {
                                                                    docIds.add(info.serializedDocId);
                                                                }
                                                                if (index > 0) {
                                                                    additionalSkus.add(((ProductParams) productList.get(index)).productInfo.productId);
                                                                    additionalTypes.add(((ProductParams) productList.get(index)).productInfo.productType);
                                                                }
                                                            }
                                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                                            if (!detailsTokens.isEmpty()) {
                                                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                                            }
                                                            if (!docIds.isEmpty()) {
                                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIds);
                                                            }
                                                            if (!additionalSkus.isEmpty()) {
                                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                                bundle.putStringArrayList("additionalSkuTypes", additionalTypes);
                                                            }
                                                        }
                                                        // The offer token list, which the per-product branch
                                                        // always adds, needs offerTokenListSupported.
                                                        // Otherwise the launch stops with
                                                        // OFFER_TOKEN_LIST_UNSUPPORTED.
                                                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.offerTokenListSupported) {
                                                            status = BillingStatuses.OFFER_TOKEN_LIST_UNSUPPORTED;
                                                            failureLog = BillingLogs.failure(21, 2, status);
                                                            client.logFailure(failureLog);
                                                            break report;
                                                        }
                                                        int hasPackageName;
                                                        // hasPackageName records whether skuPackageName went
                                                        // into the bundle, one of the inputs to the request
                                                        // version chosen below.
                                                        if (!TextUtils.isEmpty(firstProductParams.productInfo.json.optString("packageName"))) {
                                                            bundle.putString("skuPackageName",
                                                                    firstProductParams.productInfo.json.optString("packageName"));
                                                            hasPackageName = 1;
                                                        } else {
                                                            hasPackageName = 0;
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("accountName", null);
                                                        }
                                                        // Proxy details come from the launching activity's
                                                        // intent. A PROXY_PACKAGE extra is copied along with
                                                        // that package's version name, or 'package not
                                                        // found' when the package manager cannot find it. A
                                                        // null intent is only logged.
                                                        Intent intent = activity.getIntent();
                                                        if (intent == null) {
                                                            com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
                                                                    "Activity's intent is null.");
                                                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                            String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                                            bundle.putString("proxyPackage", proxyPackage);
                                                            try {
                                                                bundle.putString("proxyPackageVersion",
                                                                        client.context.getPackageManager()
                                                                        .getPackageInfo(proxyPackage, 0).versionName);
                                                            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                                                                bundle.putString("proxyPackageVersion", "package not found");
                                                            }
                                                        }
                                                        // The request version falls through four levels: 17
                                                        // when product details are supported and the list is
                                                        // non-empty, else 15 when package names are
                                                        // supported and one was set, else 9 with pending
                                                        // purchases enabled, else 6. With one product and
                                                        // productDetailsSupported, it is 17.
                                                        int apiVersion = client.productDetailsSupported && !productList.isEmpty() ? 17
                                                                : client.packageNameSupported && hasPackageName != 0 ? 15
                                                                : client.pendingPurchasesEnabled ? 9 : 6;
                                                        // The task is submitted with a 5000 ms timeout on
                                                        // client.handler, and the same 5000 ms bounds the
                                                        // wait in future.get below.
                                                        future = client.submit(new BuyIntentTask(client, apiVersion, productId, productType, flowParams, bundle),
                                                                5000L, null, client.handler);
                                                        requestReason = 78;
                                                    } else {
                                                        activity = c;
                                                        future = client.submit(new LegacyBuyIntentTask(client, productId, productType, 2), 5000L, null,
                                                                client.handler);
                                                        requestReason = 80;
                                                    }
                                                    try {
                                                        // A null future means the task was not submitted.
                                                        // That is reported as SERVICE_DISCONNECTED and
                                                        // delivered at once.
                                                        if (future == null) {
                                                            status = BillingStatuses.SERVICE_DISCONNECTED;
                                                            client.logFailure(BillingLogs.failure(25, 2, status));
                                                            client.deliverResult(status);
                                                            break done;
                                                        }
                                                        // future.get blocks the thread that delivered the
                                                        // click for up to 5000 ms while it waits for the
                                                        // response bundle.
                                                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                        int responseCode = com.google.android.gms.internal.play_billing.o_2.a("BillingClient", response);
                                                        String debugMessage = com.google.android.gms.internal.play_billing.o_2.c("BillingClient", response);
                                                        // A nonzero code turns the response into a status
                                                        // built from the code and its debug message, which
                                                        // is logged and delivered.
                                                        if (responseCode != 0) {
                                                            com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
                                                                    "Unable to buy item, Error response code: " + responseCode);
                                                            status = BillingStatuses.of(debugMessage, responseCode);
                                                            client.logFailure(BillingLogs.failure(response != null ? 23 : requestReason, 2, status));
                                                            client.deliverResult(status);
                                                            break done;
                                                        }
                                                        // On success, the BUY_INTENT pending intent from the
                                                        // response is passed to ProxyBillingActivity, the
                                                        // activity starts it, and status becomes OK.
                                                        Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                                        buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                        activity.startActivity(buyIntent);
                                                    } catch (TimeoutException | CancellationException timeoutException) {
                                                        com.google.android.gms.internal.play_billing.o_2.f("BillingClient",
                                                                "Time out while launching billing flow. Try to reconnect",
                                                                timeoutException);
                                                        status = BillingStatuses.TIMEOUT;
                                                        failureReason = 4;
                                                        break failed;
                                                    } catch (Exception exception) {
                                                        com.google.android.gms.internal.play_billing.o_2.f("BillingClient",
                                                                "Exception while launching billing flow. Try to reconnect",
                                                                exception);
                                                        status = BillingStatuses.SERVICE_DISCONNECTED;
                                                        failureReason = 5;
                                                        break failed;
                                                    }
                                                    status = BillingStatuses.OK;
                                                    break done;
                                                }
                                                com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
                                                        "Current client doesn't support purchases with ProductDetails.");
                                                status = BillingStatuses.PRODUCT_DETAILS_UNSUPPORTED;
                                                rejectReason = 20;
                                            }
                                            failure = BillingLogs.failure(rejectReason, 2, status);
                                            client.logFailure(failure);
                                            break report;
                                        }
                                        // Reached only by break failed from the two exception
                                        // handlers, with failureReason and status set by whichever
                                        // handler ran.
                                        failureLog = BillingLogs.failure(failureReason, 2, status);
                                        client.logFailure(failureLog);
                                    }
                                } else {
                                    com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
                                            "Current client doesn't support subscriptions.");
                                    status = BillingStatuses.SUBSCRIPTIONS_UNSUPPORTED;
                                    failure = BillingLogs.failure(9, 2, status);
                                    client.logFailure(failure);
                                }
                            }
                        }
                        // Delivers every status that reaches the end of report, meaning refusals
                        // and exceptions. The success, null-future and error-code paths skip this
                        // through break done, and the last two have already delivered.
                        client.deliverResult(status);
                    } else {
                        status = BillingStatuses.NOT_INITIALIZED;
                        client.logFailure(BillingLogs.failure(12, 2, status));
                    }
                }
                // status is assigned on every path out of done, so this line can read its code. A
                // code of 0 logs a successful launch.
                Log.d("Billing: ", status.responseCode == 0 ? "Launch store items" : "Error in store launching.");
            }
        } else {
            c.getPackageName();
            try {
                // Without ads, the button opens the publisher's store search through a market URI.
                calculator.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:SamplePublisher")));
            }
            catch (ActivityNotFoundException anfe) {
                // When no installed activity handles the market scheme, the same search opens as a
                // web page instead.
                calculator.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=pub:SamplePublisher")));
            }
        }
    }
}
