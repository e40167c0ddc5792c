/*
 * Checks the results of "=" by typing expressions on the keypad through a compact key language,
 * then reading the expression line, the decimal line and the step rows that computedResult holds.
 * press() maps each token to a key id through the row tables and mainKey, clicks them all and
 * drains the main looper once at the end. compute() adds a clear before the keys and "=" after
 * them, so every call starts from an empty line. The tokenize and Numeral tests build no activity;
 * every other test must call start() first, because press() and the readers use the activity field
 * it sets.
 */
package fraction.calculator.school.fractions;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import app.expression.ExpressionTree;
import app.expression.Numeral;
import app.expression.PrefixedText;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 3, compute ("="): keys pressed on the real keypad, the result read back from the
 * expression line with ActivityCalculator.readNodes (each node's getText: "7", "[7/4]",
 * "1[1/3]"; a negative fraction is a "-" node before it) and the decimal line.
 */
@RunWith(RobolectricTestRunner.class)
public class ComputeTest {

    // Key ids by row (see README.md and activity_calculator.xml): index = digit.
    private static final int[] WHOLE = {R.id.square_button_dot, R.id.squareButton0, R.id.squareButton1,
            R.id.squareButton2, R.id.squareButton3, R.id.squareButton4, R.id.squareButton5,
            R.id.squareButton6, R.id.squareButton7, R.id.squareButton8};
    /**
     * As in WHOLE, index 0 holds the row's 0 key, here CLR_button; DENOMINATOR uses UNDO_button
     * for 0.
     */
    private static final int[] NUMERATOR = {R.id.CLR_button, R.id.squareButton0_2, R.id.squareButton1_2,
            R.id.squareButton2_2, R.id.squareButton3_2, R.id.squareButton4_2, R.id.squareButton5_2,
            R.id.squareButton6_2, R.id.squareButton7_2, R.id.squareButton8_2};
    private static final int[] DENOMINATOR = {R.id.UNDO_button, R.id.squareButton0_3, R.id.squareButton1_3,
            R.id.squareButton2_3, R.id.squareButton3_3, R.id.squareButton4_3, R.id.squareButton5_3,
            R.id.squareButton6_3, R.id.squareButton7_3, R.id.squareButton8_3};

    private ActivityCalculator activity;

    /**
     * A non-null fractionMethod is stored under showFractionMethod before the activity is built,
     * so onCreate reads it; null leaves any stored value as it is.
     */
    private ActivityCalculator start(String fractionMethod) {
        Context app = RuntimeEnvironment.getApplication();
        if (fractionMethod != null) {
            app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                    .edit().putString("showFractionMethod", fractionMethod).commit();
        }
        activity = Robolectric.buildActivity(ActivityCalculator.class).setup().get();
        return activity;
    }

    /**
     * Presses keys: "w12" whole digits, "n1+2" numerator keys, "d4." denominator keys (digits, ".",
     * "+" of that row), and the main keys + - × ÷ ( ) = C.
     */
    private void press(String keys) {
        // Keys must be separated by single spaces: trim() only drops outer spaces, and an empty
        // token would make charAt(0) throw.
        for (String key : keys.trim().split(" ")) {
            char row = key.charAt(0);
            if (row == 'w' || row == 'n' || row == 'd') {
                for (char c : key.substring(1).toCharArray()) {
                    click(rowKey(row, c));
                }
            } else {
                // Every token that is not a row token goes to mainKey, including "C".
                click(mainKey(key));
            }
        }
        // Only one idle runs, after the whole sequence, so work posted by all the clicks runs
        // together here rather than between keys.
        shadowOf(getMainLooper()).idle();
    }

    private static int rowKey(char row, char c) {
        // For example, "w12" presses WHOLE[1] and then WHOLE[2].
        if (c >= '0' && c <= '9') {
            return (row == 'w' ? WHOLE : row == 'n' ? NUMERATOR : DENOMINATOR)[c - '0'];
        } else if (c == '.') {
            // Each row has its own "." key: square_button_c for the whole part, add_button for the
            // numerator and add_button_2 for the denominator.
            return row == 'w' ? R.id.square_button_c : row == 'n' ? R.id.add_button : R.id.add_button_2;
        }
        // Every other character, such as "+", maps to multiply_button for the numerator row and to
        // multiply_button_2 otherwise, so "n1+2" types 1, the row's "+" and then 2.
        return row == 'n' ? R.id.multiply_button : R.id.multiply_button_2;
    }

    private static int mainKey(String key) {
        switch (key) {
            case "+": return R.id.square_button_5;
            case "-": return R.id.square_button_6;
            case "×": return R.id.square_button_7;
            case "÷": return R.id.square_button_8;
            case "(": return R.id.square_button_9;
            case ")": return R.id.square_button_0;
            case "=": return R.id.button_equals;
            // The default covers "C": square_button_1 clears the line, and any unrecognised token
            // also clears it.
            default: return R.id.square_button_1;
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Clears the line, enters the keys, presses "=" and returns the expression line. */
    private String compute(String keys) {
        // The leading "C" makes each compute() independent of the result left on the line by the
        // previous one.
        press("C " + keys + " =");
        return line();
    }

    private String line() {
        StringBuilder text = new StringBuilder();
        // Node texts are joined with nothing between them, so a "-" node before "[5/3]" reads
        // "-[5/3]".
        for (Object node : ActivityCalculator.readNodes(activity.expressionLayout)) {
            text.append(((PrefixedText) node).getText());
        }
        return text.toString();
    }

    private String decimal() {
        return ((TextView) activity.findViewById(R.id.approximationTV)).getText().toString();
    }

    /** Concatenated step text of every row the last "=" produced. */
    private String steps() {
        StringBuilder text = new StringBuilder();
        // computedResult holds one list of nodes per row; each node is followed by a space and
        // each row by a newline.
        for (Object row : activity.computedResult) {
            for (Object node : (ArrayList) row) {
                text.append(((PrefixedText) node).getText()).append(' ');
            }
            text.append('\n');
        }
        return text.toString();
    }

    @Test
    public void equalsReplacesTheInputWithTheResultAndItsDecimal() {
        start(null);
        // 3/4 + 1 = 7/4 = 1.75.
        press("n3 d4 + w1 =");
        assertEquals("[7/4]", line());
        assertEquals("1.75", decimal());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The rows begin with the input and end with the result.
        assertEquals("[3/4] + 1 \n", steps().substring(0, steps().indexOf('\n') + 1));
        // The last row holds "7/4" without brackets, unlike the "[7/4]" on the expression line.
        assertTrue(steps().endsWith("7/4 \n"));
    }

    @Test
    public void timesAndDivideGoBeforePlusAndMinusUnlessParenthesized() {
        start(null);
        // The four results come from 1 + 6 = 7, 8 − 3 = 5, 3 × 3 = 9 and 1 + 1/6 = 7/6.
        assertEquals("7", compute("w1 + w2 × w3"));
        assertEquals("5", compute("w8 - w6 ÷ w2"));
        assertEquals("9", compute("( w1 + w2 ) × w3"));
        assertEquals("[7/6]", compute("w1 + n1 d2 × n1 d3"));
    }

    @Test
    public void aNumeratorOrDenominatorMayBeAnExpression() {
        start(null);
        // (1 + 2)/4 = 3/4 and 1/(4 + 2) = 1/6, so a row's "+" key builds a sum inside that part.
        assertEquals("[3/4]", compute("n1+2 d4"));
        assertEquals("[1/6]", compute("n1 d4+2"));
        assertEquals(1 / 6.0, Double.parseDouble(decimal()), 1e-12);
    }

    @Test
    public void decimalsBecomeFractions_andTheStepsShowOperatorSigns() {
        start(null);
        // 0.5 + 1/4 = 3/4, and 1 + 1.5/2 = 1.75 = 7/4.
        assertEquals("[3/4]", compute("w0.5 + n1 d4"));
        assertEquals("0.75", decimal());
        assertEquals("[7/4]", compute("w1 n1.5 d2"));
        assertEquals("1.75", decimal());
        // Decimal whole and numerator: the numerator/denominator line whole × den + num is shown
        // with the operator signs (ExpressionTree.expandFractions), then 1.5/2 as 15/20.
        assertEquals("[3/4]", compute("w0.5 n0.5 d2"));
        // 0.5 × 2 + 0.5 = 1.5 over 2; MixedFractionText.simplify shifts both parts by the same
        // amount to clear the decimal, giving 15/20, which reduces to 3/4.
        String steps = steps();
        assertTrue(steps, steps.contains("[0.5×2+0.5/2]"));
        assertTrue(steps, steps.contains("15/20"));
        assertFalse(steps, steps.contains("Multiplication") || steps.contains("Addition"));
    }

    @Test
    public void stepsKeepTheBracketsThatTheValueNeeds() {
        start(null);
        // 8 ÷ 6 = 4/3, and the first step row keeps the input's brackets.
        assertEquals("[4/3]", compute("w8 ÷ ( w2 × w3 )"));
        assertTrue(steps(), steps().startsWith("8 ÷ ( 2 × 3 ) \n"));
        // A negative step value after "-" or "×" is bracketed, not written as two signs in a row.
        assertEquals("9", compute("w5 - ( w1 - w3 ) × w2"));
        // 1 − 3 = −2, and 5 − (−2) × 2 = 9.
        assertTrue(steps(), steps().contains("5 - ( -2 ) × 2 \n"));
        // (1 − 3) × 2 = −4 and 3 × −4 = −12; in the checked step the outer brackets are gone and
        // only ( -2 ) is bracketed.
        assertEquals("-12", compute("w3 × ( ( w1 - w3 ) × w2 )"));
        assertTrue(steps(), steps().contains("3 × ( -2 ) × 2 \n"));
    }

    @Test
    public void aSpaceBeforeASignDoesNotMakeItTheNumbersSign() {
        // The space separates "-" from "2", so "-" becomes a token of its own and "2" stays
        // unsigned.
        ArrayList<PrefixedText> tokens = ExpressionTree.tokenize("3 -2");
        assertEquals(3, tokens.size());
        assertEquals("-", tokens.get(1).getText());
        assertEquals("2", tokens.get(2).getText());
    }

    @Test
    public void numeralsOrderAndComputeWithInfinityAndNegatives() {
        // Numeral(3) builds a value of kind 3, which this test uses as infinity, while "1" is
        // parsed from text.
        Numeral infinity = new Numeral(3), one = new Numeral("1");
        assertTrue(one.compare(infinity) < 0);
        assertTrue(new Numeral("-1.25").compare(new Numeral("-1.2")) < 0);
        // Infinity times zero yields a Numeral of kind 2.
        assertEquals(2, infinity.multiply(new Numeral("0")).kind);
        assertTrue(one.divide(infinity).isZero());
    }

    @Test
    public void resultsAreReducedToLowestTerms() {
        start(null);
        // 2/4 reduces to 1/2, and 1/6 + 1/3 = 3/6 also reduces to 1/2.
        assertEquals("[1/2]", compute("n2 d4"));
        assertEquals("[1/2]", compute("n1 d6 + n1 d3"));
        assertEquals("0.5", decimal());
    }

    @Test
    public void mixedNumbersAreReadAsInput_andShownOnlyWithTheMixedNumberSetting() {
        start(null);
        // 2 1/3 + 1 = 10/3 and 1/3 − 2 = −5/3, both shown improper while no mixed-number setting
        // is stored.
        assertEquals("[10/3]", compute("w2 n1 d3 + w1"));
        assertEquals("-[5/3]", compute("n1 d3 - w2"));
        assertEquals(-5 / 3.0, Double.parseDouble(decimal()), 1e-12);

        // The setting holds the localized label that applyLocale puts in mixedNumberLabel.
        start(RuntimeEnvironment.getApplication().getString(R.string.method_mixed_number_en));
        // Now 10/3 prints as 3[1/3], and the steps show the whole × denominator + numerator line,
        // 3×3+1 over 3.
        assertEquals("3[1/3]", compute("w2 n1 d3 + w1"));
        assertEquals(10 / 3.0, Double.parseDouble(decimal()), 1e-12);
        assertTrue(steps(), steps().contains("[3×3+1/3]"));
        // −5/3 splits into whole −1 and the remainder 2/3.
        assertEquals("-1[2/3]", compute("n1 d3 - w2"));
        assertEquals(-5 / 3.0, Double.parseDouble(decimal()), 1e-12);
        // A value under one keeps whole 0, which MixedFractionText.getText leaves out, so only
        // "[1/2]" remains.
        assertEquals("[1/2]", compute("n1 d2"));
    }

    @Test
    public void aBadExpressionShowsTheErrorToastAndKeepsTheInput() {
        start(null);
        String error = activity.getString(R.string.error_message_en);
        // A trailing operator, an unclosed bracket and a typed zero denominator are each refused.
        for (String keys : new String[] {"w1 +", "( w1", "n1 d0"}) {
            // Reset for each case, so that a missing toast reads as null instead of passing on the
            // previous case's text.
            ShadowToast.reset();
            press("C " + keys);
            // Captured before "=" to show that a refused expression leaves the line untouched.
            String input = line();
            press("=");
            assertEquals(keys, error, ShadowToast.getTextOfLatestToast());
            assertNull(keys, activity.computedResult);
            assertEquals(keys, input, line());
            assertEquals(keys, "", decimal());
        }
        assertFalse(activity.isFinishing());
        // Division by zero is no error: the engine keeps the denominator 0, shown as NaN.
        ShadowToast.reset();
        // Unlike the typed d0, a zero reached by computing 1 − 1 is accepted, and 1 ÷ 0 stays as
        // [1/0].
        assertEquals("[1/0]", compute("w1 ÷ ( w1 - w1 )"));
        assertEquals("NaN", decimal());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
