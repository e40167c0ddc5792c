/*
 * Exercises the calculator screen through its real buttons, found by resource name, and checks the
 * expression line, the decimal line, the steps panel, rotation and the back-button rating prompt.
 * press() clicks each key and drains the main looper after every click, so anything a click posts
 * has run before the next key. line() strips the spaces from StartRunner.describe's output, so
 * assertions compare compact strings such as "1[2/3]+[1/2]". The controller is kept so that a test
 * can recreate the activity as a configuration change would.
 */
package fraction.calculator.school.fractions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The calculator screen, driven through its real keys. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorScreenTest {

    /**
     * Held so that rotationKeepsTheExpressionAndTheResult can call recreate() and then fetch the
     * new activity instance.
     */
    private ActivityController<ActivityCalculator> controller;
    private ActivityCalculator activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(ActivityCalculator.class).setup();
        activity = controller.get();
    }

    private void press(String... names) {
        for (String name : names) {
            // getIdentifier resolves the id from its name at run time; a misspelt name resolves to
            // 0, which matches no key.
            View key = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
            key.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The expression line: a term as whole[numerator/denominator], other tokens as they are. */
    private String line() {
        return StartRunner.describe(activity.expressionLayout).replace(" ", "");
    }

    private String decimal() {
        return ((TextView) activity.findViewById(R.id.approximationTV)).getText().toString();
    }

    @Test
    public void startsWithItsLabels() {
        assertEquals("Fraction Calculator", activity.getTitle().toString());
        assertEquals("Fractions", ((TextView) activity.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("Steps", ((Button) activity.findViewById(R.id.buttonCompute)).getText().toString());
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void keysBuildTermsAndEqualsComputes() {
        press("squareButton0", "squareButton1_2", "squareButton2_3", "square_button_5", "squareButton0_2", "squareButton1_3");
        // squareButton0, squareButton1_2 and squareButton2_3 enter whole 1, numerator 2 and
        // denominator 3; square_button_5 is "+"; the last two keys enter numerator 1 and
        // denominator 2.
        assertEquals("1[2/3]+[1/2]", line());
        press("button_equals");
        // 1 2/3 + 1/2 = 10/6 + 3/6 = 13/6, about 2.16667, so only the leading digits of the
        // decimal are compared.
        assertEquals("[13/6]", line());
        assertTrue(decimal(), decimal().startsWith("2.1666"));
        // square_button_1 is the clear key and empties both the line and the decimal text.
        press("square_button_1");
        assertEquals("", line());
        assertEquals("", decimal());
    }

    @Test
    public void refusedExpressionShowsTheErrorToast() {
        // "1+" ends in an operator, so "=" is refused and no result rows exist; the Steps button
        // then opens no panel.
        press("squareButton0", "square_button_5", "button_equals");
        assertEquals("Invalid expression", ShadowToast.getTextOfLatestToast());
        assertNull(activity.computedResult);
        press("buttonCompute");
        assertNull(activity.extraLayout);
    }

    @Test
    public void stepsPanelOpensAndCloses() {
        press("squareButton0_2", "squareButton1_3", "square_button_7", "squareButton1_2", "squareButton3_3", "button_equals");
        // 1/2 × 2/4 = 2/8, reduced to 1/4.
        assertEquals("[1/4]", line());
        press("buttonCompute");
        ViewGroup panel = activity.extraLayout;
        // The panel is attached under the root layout, and clicking its first child detaches it
        // again.
        assertEquals(activity.constraintRoot, panel.getParent());
        // The first row is the input, the last the result.
        ViewGroup rows = (ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
        assertTrue(rows.getChildCount() >= 3);
        panel.getChildAt(0).performClick();
        assertNull(panel.getParent());
    }

    @Test
    public void rotationKeepsTheExpressionAndTheResult() {
        press("squareButton2", "square_button_6", "squareButton0_2", "squareButton1_3");
        // recreate() destroys and rebuilds the activity, so the line must come back from saved
        // state; computing afterwards gives 3 − 1/2 = 5/2 = 2.5.
        controller.recreate();
        activity = controller.get();
        assertEquals("3[/]-[1/2]", line());
        press("button_equals");
        controller.recreate();
        activity = controller.get();
        assertEquals("[5/2]", line());
        assertEquals("2.5", decimal());
        assertNotNull(activity.computedResult);
    }

    @Test
    public void backExitsOrAsksForARatingAfterTenClicks() {
        // With no counted clicks, back finishes the activity at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // start() builds a second activity over the same preferences, and the clicks below are
        // counted on it.
        start();
        for (int i = 0; i < 10; i++) {
            // Each pair enters "1" and computes it, adding one click per pair.
            press("squareButton0", "button_equals");
        }
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The positive button opens the store page for this package and also closes the activity.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(activity.isFinishing());

        // The next dialog needs ten more clicks.
        start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wholePartKeys() {
        // "0" needs digits before it; "." gives "0." on an empty part and once only; ± toggles.
        press("square_button_dot", "square_button_c", "square_button_c", "squareButton0", "square_button_a");
        // square_button_dot is the whole row's 0 key and is ignored on an empty part;
        // square_button_c is "." and is taken once; squareButton0 adds 1; square_button_a flips
        // the sign, giving "-0.1".
        assertEquals("-0.1[/]", line());
        press("square_button_a", "square_button_dot");
        // A second square_button_a removes the sign, and square_button_dot now appends a 0 after
        // the 1.
        assertEquals("0.10[/]", line());
        // Backspace takes a digit at a time, then "0." as one unit with its emptied term.
        press("square_button_4", "square_button_4");
        assertEquals("0.[/]", line());
        press("square_button_4");
        assertEquals("", line());
    }

    @Test
    public void numeratorAndDenominatorKeys() {
        press("squareButton0_2", "multiply_button", "squareButton2_2", "profile_button");
        assertEquals("[1-3/]", line());
        press("power_button", "sync_button", "squareButton1_2", "pin_button", "pin_button");
        assertEquals("[1-3÷(2)/]", line());
        press("squareButton4_3", "add_button_2", "add_button_2", "UNDO_button", "subtract_button_2", "subtract_button_2");
        // add_button_2 and UNDO_button are the denominator row's "." and 0 keys in ComputeTest's
        // tables; the two subtract_button_2 presses remove what they added and leave the 5.
        assertEquals("[1-3÷(2)/5]", line());
        // Backspace in the numerator clears it, then removes the term once all its parts are empty.
        press("subtract_button_2", "subtract_button", "subtract_button", "subtract_button", "subtract_button",
                "subtract_button", "subtract_button", "subtract_button", "subtract_button", "subtract_button");
        assertEquals("", line());
    }

    @Test
    public void operatorsAndParenthesesKeepTheLineBalanced() {
        // "+" needs something before it; "-" may start; a second operator replaces the first.
        press("square_button_5", "square_button_6", "square_button_9", "squareButton0", "square_button_7", "square_button_8");
        // The leading "+" is ignored, "-" starts the line, "(" and 1 follow, and "÷" replaces the
        // "×" before it.
        assertEquals("-(1[/]÷", line());
        press("square_button_0", "squareButton1", "square_button_0", "square_button_0");
        // The first ")" is ignored right after an operator, and the last finds no open bracket, so
        // only one bracket closes.
        assertEquals("-(1[/]÷2[/])", line());
        press("button_equals");
        // −(1 ÷ 2) gives −1/2, shown as a "-" token before the fraction.
        assertEquals("-[1/2]", line());
    }
}
