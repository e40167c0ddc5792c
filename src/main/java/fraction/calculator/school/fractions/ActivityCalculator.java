/*
 * Runs the fraction calculator screen. It reads the expression the user built, held as a row of
 * views, into a list of nodes. It evaluates a node list into a series of step lines, and it draws
 * any node list back into a layout as text and stacked-fraction views. evaluateExpression takes an
 * ExpressionTree through fixed stages: fraction parts expanded, sums distributed, common factors
 * pulled out, reducible operators folded one at a time, and an optional mixed-number form chosen
 * by the settings. Each stage adds its lines in order. onCreate wires the keypad to listener
 * objects by numeric code and starts billing and, when ads are on, consent and ads; onResume
 * reloads settings, reapplies the language and queries purchases. The expression is saved into a
 * Bundle under indexed keys that onRestoreInstanceState reads back in the same order.
 */
package fraction.calculator.school.fractions;

import D0.b_2;
import D0.k_2;

import G1.S_2;
import G1.X_2;
import G1.Z_2;

import S0.d_2;

import ads.AdHelpers;

import app.expression.AdsInitializationListener;
import app.expression.BillingHandler;
import app.expression.CalculatorButtonListener;
import app.expression.CloseParenthesis;
import app.expression.ConsentUpdateFailureListener;
import app.expression.ConsentUpdateSuccessListener;
import app.expression.DelayedUiThread;
import app.expression.DialogActionListener;
import app.expression.ExpressionTree;
import app.expression.Fraction;
import app.expression.InterstitialLoadCallback;
import app.expression.KeypadClickListener;
import app.expression.MixedFraction;
import app.expression.MixedFractionText;
import app.expression.Numeral;
import app.expression.OpenParen;
import app.expression.Operator;
import app.expression.OperatorTable;
import app.expression.PrefixedText;
import app.expression.Preferences;
import app.expression.ScrollOnLayoutListener;

import Y0.D0_2;
import Y0.E0_2;
import Y0.a0_2;

import d1.a_2;

import r1.j_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import c1.c;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.Hy;
import com.google.android.gms.internal.ads.V7;
import com.google.android.gms.internal.ads.ab;
import com.google.android.gms.internal.ads.s8;
import com.google.android.gms.internal.play_billing.C0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State lives in public instance fields, except the static interstitialAd, and every listener
 * built in this class is given this activity as its first constructor argument.
 */
public class ActivityCalculator extends AppCompatActivity {

    /**
     * Static, so a loaded ad outlives one instance of the activity; maybeShowInterstitial shows it
     * only when it is non-null and starts a new load whenever it is null.
     */
    public static a_2 interstitialAd;
    public ConstraintLayout constraintRoot;
    public LinearLayout expressionLayout;
    public HorizontalScrollView scrollView;
    public View dividerView;
    public Preferences settings;
    /**
     * Filled by applyLocale from the localized string resources on every onResume.
     * mixedNumberLabel is compared with settings.fractionMethod at the end of evaluateExpression,
     * so the mixed-number lines appear only when the stored method text equals the label for the
     * language now in use.
     */
    public String rateTitle, rateMessage, rateYesLabel, rateNoLabel, errorMessage, closeLabel, mixedNumberLabel, buttonLabel;
    /**
     * Set in onCreate only when settings.hasAds is true, and stays null otherwise.
     */
    public X_2 consentInformation;
    /**
     * Built once in onCreate; onResume and handlePurchase both call through it, so onCreate must
     * have run before either is reached.
     */
    public b_2 billingClient;
    public List purchaseList;
    public ConstraintLayout extraLayout = null;
    /**
     * Kept as a field so code that needs this activity as a Context or listener owner, such as the
     * view constructors in renderExpression, can pass it by name.
     */
    public final ActivityCalculator activity = this;
    /**
     * Only its nullness is saved: onSaveInstanceState writes "Computed" when it is non-null, and
     * onRestoreInstanceState then rebuilds it by evaluating savedRightNodes again.
     */
    public ArrayList computedResult = null;
    /**
     * Snapshot of expressionLayout taken by readNodes in onPause.
     */
    public ArrayList savedLeftNodes = null;
    /**
     * Saved and restored under the keys with the "_e" suffix; on restore it is also the input
     * handed to evaluateExpression.
     */
    public ArrayList savedRightNodes = null;
    /**
     * getAndSet in initializeAds turns true on the first call, so the SDK setup and ad requests
     * run at most once per activity instance even if both onCreate and the consent callback ask
     * for them.
     */
    public final AtomicBoolean initializedAdSDK = new AtomicBoolean(false);
    /**
     * Registered as the purchase-updates listener when billingClient is built in onCreate; the
     * other billing calls in this class each create their own BillingHandler.
     */
    public final BillingHandler purchaseUpdateListener = new BillingHandler(this);

    /**
     * Walks the layout's children in order and returns one node per recognised child. Text
     * children become Operator, OpenParen or CloseParenthesis nodes; nested layouts become
     * MixedFractionText nodes. Children of any other kind add nothing.
     */
    public static ArrayList readNodes(LinearLayout layout) {
        ArrayList nodes = new ArrayList();
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = layout.getChildAt(i);
            // Each child is tested as a TextView before it is tested as a LinearLayout. A child
            // that is neither, such as a plain View, falls through both tests and is skipped.
            boolean isView = child instanceof TextView;
            boolean isLayout = child instanceof LinearLayout;
            if (isView) {
                TextView nodeText = (TextView) child;
                String nodeString = nodeText.getText().toString();
                // Text that passes none of the three tests, for example " = ", adds no node.
                if (isOperator(nodeString)) {
                    Operator operatorNode = new Operator(nodeString);
                    nodes.add(operatorNode);
                }
                // isOpenParenthesis
                else if (isOpenParenthesis(nodeString)) {
                    OpenParen leftParenthesis = new OpenParen();
                    nodes.add(leftParenthesis);
                }
                // isCloseParenthesis
                else if (isCloseParenthesis(nodeString)) {
                    CloseParenthesis rightParenthesis = new CloseParenthesis();
                    nodes.add(rightParenthesis);
                }
            } else if (isLayout) {
                LinearLayout nodeLayout = (LinearLayout) child;
                int fracLayoutSize = nodeLayout.getChildCount();
                // Every nested layout must have exactly this shape, and any other shape at any
                // level throws ArrayStoreException. onPause and onSaveInstanceState call this
                // method without catching it.
                if (fracLayoutSize == 2) {
                    // The first child is the whole part, the second holds numerator and denominator.
                    View childWhole = nodeLayout.getChildAt(0);
                    View childNumeratorDenominator = nodeLayout.getChildAt(1);
                    if (childWhole instanceof TextView && childNumeratorDenominator instanceof LinearLayout) {
                        TextView txt = (TextView) childWhole;
                        String wholeText = txt.getText().toString();
                        LinearLayout layoutNumDeNum = (LinearLayout) childNumeratorDenominator;
                        int numDenumSize = layoutNumDeNum.getChildCount();
                        if (numDenumSize == 3) {
                            // Numerator and denominator are text views, the middle child is the fraction line.
                            View childNumerator = layoutNumDeNum.getChildAt(0);
                            View childDenominator = layoutNumDeNum.getChildAt(2);
                            if (childNumerator instanceof TextView && childDenominator instanceof TextView) {
                                TextView num = (TextView) childNumerator;
                                TextView den = (TextView) childDenominator;
                                String wholeString = wholeText;
                                String numString = num.getText().toString();
                                String denString = den.getText().toString();
                                String wholeToUse, numToUse, denToUse;
                                // initialise fraction.
                                if (wholeString.equals("")) {
                                    wholeToUse = "0";
                                } else {
                                    wholeToUse = wholeString;
                                }
                                // The denominator defaults to "1" only when the numerator is empty
                                // too. Numerator "3" with an empty denominator keeps the
                                // denominator as "", and an empty numerator over "5" gives "0"
                                // over "5".
                                if (denString.equals("") && numString.equals("")) {
                                    denToUse = "1";
                                } else {
                                    denToUse = denString;
                                }
                                if (numString.equals("")) {
                                    numToUse = "0";
                                } else {
                                    numToUse = numString;
                                }
                                // The parts are stored as typed text, so a numerator such as "2+3"
                                // stays a string here; it is tokenized later when
                                // evaluateExpression reads the fraction's numerator and
                                // denominator.
                                MixedFractionText fractionNode = new MixedFractionText(wholeToUse, numToUse, denToUse);
                                nodes.add(fractionNode);
                            } else {
                                throw new ArrayStoreException();
                            }
                        } else {
                            throw new ArrayStoreException();
                        }
                    } else {
                        throw new ArrayStoreException();
                    }
                } else {
                    throw new ArrayStoreException();
                }
            }
        }
        return nodes;
    }

    /**
     * Looks only at the last character, so "ab7" counts and an empty string does not, because
     * lastChar gives a space for it.
     */
    public static boolean isDigit(String text) {
        char ch = lastChar(text);
        return ch >= '0' && ch <= '9';
    }

    /**
     * True only when the last character is a dot; "3." gives true, and "3.5" and "" give false.
     */
    public static boolean endsWithDecimal(String text) {
        char ch = lastChar(text);
        return ch == '.';
    }

    /**
     * Only the last character is tested, so "(2" gives false even though it holds an open
     * parenthesis.
     */
    public static boolean endsWithOpenParenthesis(String text) {
        char ch = lastChar(text);
        return ch == '(';
    }

    /**
     * Only the first character of each of the four operator symbols is compared with the last
     * character of the text, so for a symbol of several characters only its first one counts.
     */
    public static boolean endsWithOperator(String text) {
        char ch = lastChar(text);
        if (ch == AdHelpers.operatorSymbol(1).charAt(0)) {
            return true;
        } else if (ch == AdHelpers.operatorSymbol(2).charAt(0)) {
            return true;
        } else if (ch == AdHelpers.operatorSymbol(3).charAt(0)) {
            return true;
        } else if (ch == AdHelpers.operatorSymbol(4).charAt(0)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean endsWithCloseParenthesis(String text) {
        char ch = lastChar(text);
        return ch == ')';
    }

    /**
     * Counts openers minus closers without checking their order. "((1)" gives 1, "(1))" gives -1,
     * and ")(" gives 0 although it is not balanced.
     */
    public static int parenthesisBalance(String text) {
        int length = text.length();
        int balance = 0;
        for (int i = 0; i < length; i++) {
            if (text.charAt(i) == '(') {
                balance++;
            } else if (text.charAt(i) == ')') {
                balance--;
            }
        }
        return balance;
    }

    /**
     * Returns a space for an empty string, so the ends-with helpers can be called on empty text
     * without a length check.
     */
    public static char lastChar(String text) {
        int length = text.length();
        if (length > 0) {
            return text.charAt(length - 1);
        } else {
            return ' ';
        }
    }

    /**
     * Strips trailing digits one at a time, but never below one character, and then tests for a
     * dot. For "3.25" the text becomes "3.2", then "3.", where the loop stops and the result is
     * true. For "325" it shrinks to "3" and the result is false.
     */
    public static boolean endsWithDecimalAfterDigits(String text) {
        int length = text.length();
        while (length > 1 && isDigit(text)) {
            length = length - 1;
            text = text.substring(0, length);
        }
        return endsWithDecimal(text);
    }

    /**
     * Exact match with no trimming, unlike isOperator, so " ( " is not recognised as a
     * parenthesis.
     */
    public static boolean isOpenParenthesis(String nodeString) {
        if (nodeString.equals("(")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Trims the text first, so an operator stored with padding, such as " + ", still matches the
     * bare symbol.
     */
    public static boolean isOperator(String nodeString) {
        String trimString = nodeString.trim();
        if (trimString.equals(AdHelpers.operatorSymbol(1))) {
            return true;
        } else if (trimString.equals(AdHelpers.operatorSymbol(2))) {
            return true;
        } else if (trimString.equals(AdHelpers.operatorSymbol(3))) {
            return true;
        } else if (trimString.equals(AdHelpers.operatorSymbol(4))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isCloseParenthesis(String nodeString) {
        if (nodeString.equals(")")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A denominator of 1 is drawn as a whole number only; anything else is drawn as numerator over
     * denominator with an empty whole part. All four parts of the MyFractionView are made visible
     * afterwards.
     */
    public final void addFractionView(LinearLayout layout, Fraction frac, int colorID, float fontTextSizeSmall, float fontTextSizeBig) {
        MyFractionView views;

        // Only a denominator of exactly 1 takes the whole-number branch. A denominator of -1 or 0
        // is drawn as numerator over denominator.
        if (frac.denominator != 1L) {
            // A proper fraction: numerator over denominator.
            views = new MyFractionView(this, layout, "", String.valueOf(frac.numerator), String.valueOf(frac.denominator), colorID, fontTextSizeSmall, fontTextSizeBig);
        } else {
            // A whole number only:
            views = new MyFractionView(this, layout, String.valueOf(frac.numerator), "", "", colorID, fontTextSizeSmall, fontTextSizeBig);
        }
        views.setVisible();
    }

    /**
     * Returns the lines of the step-by-step display, each a list of nodes for renderExpression.
     * The first line is the input rebuilt from the tree; the fraction-expansion, distribution,
     * common-factor and reduction lines follow, and the result forms come last. The tree, its
     * fraction nodes and their tokens are rewritten in place as the stages run, so each stage sees
     * the earlier rewrites. A numerator or denominator text that does not tokenize validly throws
     * ArrayStoreException.
     */
    public final ArrayList evaluateExpression(ArrayList nodes) {
        ExpressionTree tree = new ExpressionTree(nodes, null);
        ArrayList returnList = new ArrayList();
        returnList.add(tree.toTokens());

        // Get all the fractions from the tree.
        ArrayList<ExpressionTree> treeFracs = tree.getFractionNodes();
        ArrayList<ArrayList> allExpandedTerms = new ArrayList<>();
        for (int i = 0; i < treeFracs.size(); i++) {
            // Factor the fraction.
            ExpressionTree treeNode = treeFracs.get(i);
            MixedFractionText frac = (MixedFractionText) treeNode.token;
            ArrayList<PrefixedText> terms = new ArrayList<>();
            // Tokenize the numerator and the denominator.
            ArrayList<PrefixedText> topTokens = ExpressionTree.tokenize(frac.numerator);
            ArrayList<PrefixedText> botTokens = ExpressionTree.tokenize(frac.denominator);
            // Don't forget to check for validity.
            if (ExpressionTree.isValid(topTokens) && ExpressionTree.isValid(botTokens)) {
                ExpressionTree topTree = new ExpressionTree(topTokens, null);
                ExpressionTree botTree = new ExpressionTree(botTokens, null);
                // Both small trees are expanded first, and expandAll then gives the list of step
                // token lists used for the paired rows below.
                topTree.expandFractions();
                botTree.expandFractions();
                ArrayList<ArrayList<PrefixedText>> topExpanded = topTree.expandAll();
                ArrayList<ArrayList<PrefixedText>> botExpanded = botTree.expandAll();

                // Counts the sides whose final step is a Fraction with a denominator other than 1.
                // The top side needs more than one step to count, the bottom side at least one. If
                // the top steps end in 5/6, that side adds 1; if they end in 3/1, it adds nothing.
                int rowsCount = 0;
                boolean isTopListExpanded = false;
                boolean isBotListExpanded = false;
                if (topExpanded.size() > 1) {
                    isTopListExpanded = true;
                    // check if this list is expanded into fractions
                    ArrayList<PrefixedText> lastNode = topExpanded.get(topExpanded.size() - 1);
                    if (lastNode.get(0) instanceof Fraction) {
                        Fraction frac2 = (Fraction) lastNode.get(0);
                        if (frac2.denominator != 1) {
                            rowsCount += 1;
                        }
                    }
                }
                if (botExpanded.size() >= 1) {
                    isBotListExpanded = true;
                    // check if this list is expanded into fractions
                    ArrayList<PrefixedText> lastNode = botExpanded.get(botExpanded.size() - 1);
                    if (lastNode.get(0) instanceof Fraction) {
                        Fraction frac2 = (Fraction) lastNode.get(0);
                        if (frac2.denominator != 1) {
                            rowsCount += 1;
                        }
                    }
                }

                ArrayList<MixedFractionText> remainderFractions = new ArrayList<>();
                // If either of the lists is expanded into fractions, then we now have to divide those lists:
                if (rowsCount > 0) {
                    Fraction lastTokenTop, lastTokenBot;
                    ArrayList<ExpressionTree> collection;
                    if (isTopListExpanded) {
                        lastTokenTop = (Fraction) topExpanded.get(topExpanded.size() - 1).get(0);
                    } else {
                        // When the top side did not count as expanded, its first raw token is used
                        // as the value.
                        lastTokenTop = (Fraction) topTokens.get(0);
                    }
                    if (isBotListExpanded) {
                        lastTokenBot = (Fraction) botExpanded.get(botExpanded.size() - 1).get(0);
                    } else {
                        lastTokenBot = (Fraction) botTokens.get(0);
                    }
                    // collection is the result of the division of two fractions.
                    collection = lastTokenTop.divide(lastTokenBot);
                    // Keep a record of the remainder fractions:
                    for (int j = 0; j < collection.size(); j++) {
                        ArrayList<PrefixedText> colTokens = collection.get(j).toTokens();
                        if (colTokens.size() == 1) {
                            if (colTokens.get(0) instanceof MixedFractionText) {
                                MixedFractionText frac2 = (MixedFractionText) colTokens.get(0);
                                // The whole part is copied from the fraction being expanded, so it
                                // stays shown through the division steps.
                                frac2.whole = frac.whole;
                                remainderFractions.add(frac2);
                            } else if (colTokens.get(0) instanceof Fraction) {
                                Fraction frac2 = (Fraction) colTokens.get(0);
                                MixedFractionText newFrac2 = new MixedFractionText();
                                newFrac2.whole = "0";
                                newFrac2.numerator = String.valueOf(frac2.numerator);
                                newFrac2.denominator = String.valueOf(frac2.denominator);
                                newFrac2.whole = frac.whole;
                                remainderFractions.add(newFrac2);
                            }
                        }
                    }
                    for (int j = 0; j < remainderFractions.size(); j++) {
                        // Mode 1 is the normal colour in renderExpression; any other mode except 2
                        // is drawn the same way.
                        remainderFractions.get(j).mode = 1;
                    }
                }

                int topLevel;
                int botLevel;
                ArrayList<String> topList = new ArrayList<>();
                // And then print the expressions
                for (int j = 0; j < topExpanded.size(); j++) {
                    ArrayList<PrefixedText> tList = topExpanded.get(j);
                    String topString = "";
                    for (int k = 0; k < tList.size(); k++) {
                        topString += tList.get(k).getText();
                    }
                    topList.add(topString);
                }
                ArrayList<String> botList = new ArrayList<>();
                for (int j = 0; j < botExpanded.size(); j++) {
                    ArrayList<PrefixedText> bList = botExpanded.get(j);
                    String botString = "";
                    for (int k = 0; k < bList.size(); k++) {
                        botString += bList.get(k).getText();
                    }
                    botList.add(botString);
                }

                ArrayList<MixedFractionText> topFrac2List = new ArrayList<>();
                // Rows pair top and bottom steps by index, and the shorter list repeats its last
                // entry. With three top steps and one bottom step, the rows are (t0, b0), (t1, b0)
                // and (t2, b0). When both lists are empty the loop runs zero times.
                int maxListCount = (topList.size() > botList.size()) ? topList.size() : botList.size();
                for (int k = 0; k < maxListCount; k++) {
                    topLevel = k;
                    if (k >= topList.size()) {
                        topLevel = topList.size() - 1;
                    }
                    if (k < botList.size()) {
                        botLevel = k;
                    } else {
                        botLevel = botList.size() - 1;
                    }
                    // Initialise the Fraction node:
                    MixedFractionText tempFrac;
                    // When one side produced no steps, the fraction's original text is used for
                    // that side.
                    if (topList.size() != 0 && botList.size() != 0) {
                        tempFrac = new MixedFractionText(frac.whole, topList.get(topLevel), botList.get(botLevel));
                    } else if (topList.size() == 0 && botList.size() != 0) {
                        tempFrac = new MixedFractionText(frac.whole, frac.numerator, botList.get(botLevel));
                    } else {
                        tempFrac = new MixedFractionText(frac.whole, topList.get(topLevel), frac.denominator);
                    }

                    topFrac2List.add(tempFrac);
                }
                // Remainder fractions follow the paired rows, so the division results come last
                // for this fraction.
                topFrac2List.addAll(remainderFractions);
                terms.clear();
                terms.addAll(topFrac2List);
                allExpandedTerms.add(terms);
            } else {
                throw new ArrayStoreException();
            }
        }

        // Builds one display line per step index k, with k running up to the value
        // ExpressionTree.maxSize gives for the collected term lists. For each line, the k-th term
        // is put into every fraction node at once. A fraction with fewer terms keeps its last
        // term, because setToken is skipped once k passes its list.
        int maxSize = ExpressionTree.maxSize((ArrayList) allExpandedTerms);
        // Will hold the lines of the expressions for return
        ArrayList<ArrayList> returnSumList = new ArrayList<>();
        for (int k = 0; k < maxSize; k++) {
            for (int j = 0; j < treeFracs.size(); j++) {
                // Get all the expanded terms for this fraction.
                ArrayList<MixedFractionText> terms = allExpandedTerms.get(j);
                ExpressionTree thisFracTree = treeFracs.get(j);
                if (k < terms.size()) {
                    thisFracTree.setToken(terms.get(k));
                }
                // Every term except a fraction's last one is drawn faded. With three terms, steps
                // 0 and 1 are mode 2, and step 2 and any later steps are mode 1.
                if (k < terms.size() - 1) {
                    thisFracTree.token.mode = 2;
                } else {
                    thisFracTree.token.mode = 1;
                }
            }
            // Now build an expression and return it as one of the items of the return List.
            ArrayList<PrefixedText> tokenizedSum = tree.toTokens();
            returnSumList.add(tokenizedSum);
        }
        returnList.addAll(returnSumList);

        // Expand all the fractions into numerator/denominator
        // if the fractions in the expression are not just mixed numbers
        boolean expandIntoFractions = false;
        // The fraction nodes are re-read after the stepping loop, because setToken has changed
        // the tree.
        ArrayList<ExpressionTree> treeFracsCheck = tree.getFractionNodes();
        for (int i = 0; i < treeFracsCheck.size(); i++) {
            ExpressionTree treeNode = treeFracsCheck.get(i);
            MixedFractionText frac = (MixedFractionText) treeNode.token;
            Numeral whole = new Numeral(frac.whole);
            Numeral num = new Numeral(frac.numerator);
            Numeral den = new Numeral(frac.denominator);
            // Any one failing test is enough to add the numerator-over-denominator lines, and the
            // loop stops at the first fraction that fails one.
            if (!whole.isFinite() || !num.isFinite() || !den.isFinite()
                    || !whole.isInteger() && !num.isInteger()
                    || den.scale == -1 && !num.isInteger()) {
                expandIntoFractions = true;
                break;
            }
        }
        // expandFractions runs whether or not its lines are kept; the stages below then run on the
        // tree as it stands after this call.
        ArrayList<ArrayList<PrefixedText>> numeratorsAndDenominators = tree.expandFractions();
        if (expandIntoFractions) {
            returnList.addAll(numeratorsAndDenominators);
        }
        // Distribute as much as you can.
        ArrayList<ArrayList<PrefixedText>> multiplyList = tree.expandSums();

        returnList.addAll(multiplyList);

        // Now check if we can apply the common factor rule: a*b + a*c => a*(b + c)
        ArrayList<PrefixedText> commonFactorTokens = tree.applyCommonFactor();
        // applyCommonFactor returns null when no factor can be pulled out, and then no line is
        // added.
        if (commonFactorTokens != null) {
            returnList.add(commonFactorTokens);
        }

        // Now work through the reducible terms until none is left.
        ArrayList<ArrayList> allReductions = new ArrayList<>();
        // Each pass folds one operator node whose right child, and left child when there is one,
        // holds a Fraction. The ordinal picks the Fraction method used: 0 add, 1 subtract, 2
        // multiply, 3 divide. The rebuilt tree lines, the distribution lines and any common-factor
        // line are appended in that order, and the loop ends when findReducible returns null.
        for (ExpressionTree reducible = tree.findReducible(); reducible != null; ) {
            Operator operator = (Operator) reducible.token;
            ExpressionTree leftTree = reducible.left;
            Fraction leftFrac = null;
            // A missing left child means a leading sign. For ordinal 0 the right fraction is kept
            // as it is, and for ordinal 1 it is negated.
            if (leftTree != null) {
                leftFrac = (Fraction) leftTree.token;
            }
            Fraction rightFrac = (Fraction) reducible.right.token;
            ArrayList<ExpressionTree> reduction;
            switch (OperatorTable.ordinal(operator.type)) {
                case 0:
                    if (leftFrac != null) {
                        reduction = leftFrac.add(rightFrac);
                    } else {
                        ArrayList<PrefixedText> terms = new ArrayList<>();
                        terms.add(rightFrac);
                        ExpressionTree temp = new ExpressionTree(terms, null);
                        temp.setLevel(2);
                        reduction = new ArrayList<>();
                        reduction.add(temp);
                    }
                    allReductions.addAll(ExpressionTree.rebuildWith(tree, reducible, reduction));
                    allReductions.addAll(tree.expandSums());
                    // The tree level is reset to 1 after each rebuild, before the common-factor
                    // check and before the next reducible is searched for.
                    tree.setLevel(1);
                    break;
                case 1:
                    if (leftFrac != null) {
                        reduction = leftFrac.subtract(rightFrac);
                    } else {
                        // A leading minus sign negates the right operand.
                        ArrayList<PrefixedText> terms = new ArrayList<>();
                        terms.add(rightFrac.negate());
                        ExpressionTree temp = new ExpressionTree(terms, null);
                        temp.setLevel(2);
                        reduction = new ArrayList<>();
                        reduction.add(temp);
                    }
                    allReductions.addAll(ExpressionTree.rebuildWith(tree, reducible, reduction));
                    allReductions.addAll(tree.expandSums());
                    tree.setLevel(1);
                    break;
                case 2:
                    reduction = leftFrac.multiply(rightFrac);
                    allReductions.addAll(ExpressionTree.rebuildWith(tree, reducible, reduction));
                    allReductions.addAll(tree.expandSums());
                    tree.setLevel(1);
                    break;
                case 3:
                    reduction = leftFrac.divide(rightFrac);
                    allReductions.addAll(ExpressionTree.rebuildWith(tree, reducible, reduction));
                    allReductions.addAll(tree.expandSums());
                    tree.setLevel(1);
                    break;
            }
            ArrayList<PrefixedText> commonFactors = tree.applyCommonFactor();
            if (commonFactors != null) {
                allReductions.add(commonFactors);
            }
            // Lookup the next reducible.
            reducible = tree.findReducible();
        }
        returnList.addAll(allReductions);

        // Convert the last line if it is a single fraction:
        if (returnList.size() > 0) {
            // The first token of the last line is taken to be the result. A MixedFractionText there
            // is simplified; a negative result gets its own extra line holding the plain fraction.
            ArrayList lastList = (ArrayList) returnList.get(returnList.size() - 1);
            PrefixedText lastToken = (PrefixedText) lastList.get(0);
            Fraction lastFraction;
            if (lastToken instanceof MixedFractionText) {
                MixedFractionText mixedFrac = (MixedFractionText) lastToken;
                lastFraction = mixedFrac.simplify();
                // A non-negative simplified MixedFractionText adds no line here, but it still feeds
                // the mixed-number step below.
                if (lastFraction.isNegative()) {
                    ArrayList tempArl = new ArrayList();
                    tempArl.add(lastFraction);
                    returnList.add(tempArl);
                }
            } else {
                // Any other first node is cast straight to Fraction, so the last line must start
                // with a fraction.
                lastFraction = (Fraction) lastToken;
            }
            // Add the mixed number form of the result when that method is selected.
            if (settings.fractionMethod.equals(mixedNumberLabel)) {
                ArrayList mixedFractions = new ArrayList();
                long absNumerator = Math.abs(lastFraction.numerator);
                long absDenominator = Math.abs(lastFraction.denominator);
                if (absDenominator != 1L && absDenominator != 0L) {
                    // A proper fraction gives one mixed number with whole part 0. 3/4 gives (0, 3,
                    // 4), and -3/4 gives (0, -3, 4).
                    if (absNumerator < absDenominator) {
                        mixedFractions.add(lastFraction.numerator > 0L
                                ? new MixedFraction(0L, absNumerator, absDenominator)
                                : new MixedFraction(0L, -absNumerator, absDenominator));
                    } else {
                        // For an improper fraction, 17/5 gives wholePart 3 and remainder 2. Two
                        // lines are added: a faded step built from 3, the sign operatorSymbol(3),
                        // 5, the sign operatorSymbol(1) and 2, all over 5, and then the mixed
                        // number (3, 2, 5).
                        long wholePart = absNumerator / absDenominator;
                        long remainder = absNumerator % absDenominator;
                        String multiplySign = AdHelpers.operatorSymbol(3);
                        String plusSign = AdHelpers.operatorSymbol(1);
                        MixedFractionText expandedForm;
                        MixedFraction mixedNumber;
                        // Show "whole * denominator + remainder" over the denominator, then the mixed number.
                        if (lastFraction.numerator > 0L) {
                            String numeratorText = String.valueOf(wholePart) + multiplySign + String.valueOf(absDenominator) + plusSign + String.valueOf(remainder);
                            String denominatorText = String.valueOf(absDenominator);
                            expandedForm = new MixedFractionText("", numeratorText, denominatorText);
                            expandedForm.mode = 2;
                            mixedNumber = new MixedFraction(wholePart, remainder, absDenominator);
                        } else {
                            String numeratorText = String.valueOf(wholePart) + multiplySign + String.valueOf(absDenominator) + plusSign + String.valueOf(remainder);
                            String denominatorText = String.valueOf(absDenominator);
                            expandedForm = new MixedFractionText("-", numeratorText, denominatorText);
                            expandedForm.mode = 2;
                            mixedNumber = new MixedFraction(-wholePart, remainder, absDenominator);
                        }
                        mixedFractions.add(expandedForm);
                        mixedFractions.add(mixedNumber);
                    }
                }
                // Each mixed-number item becomes its own one-node line at the end of the list.
                for (int i = 0; i < mixedFractions.size(); i++) {
                    ArrayList nodesI = new ArrayList<>();
                    nodesI.add(mixedFractions.get(i));
                    // Add the node to the return value
                    returnList.add(nodesI);
                }
            }
        }
        return returnList;
    }

    /**
     * Appends views for the nodes to the layout and does not clear it first. Mode 1 draws " = "
     * before the nodes, mode 2 draws " = " after them, and any other mode, such as 0 on restore,
     * draws neither. The text sizes are int values passed to TextView.setTextSize, which reads
     * them as scaled pixels.
     */
    public final void renderExpression(LinearLayout layout, ArrayList nodes2, int mode, int bigTextSize, int smallTextSize, int mediumTextSize) {
        // Refresh view from list of nodes.
        PrefixedText node;
        Operator operator;
        Fraction frac;
        MixedFraction mixedFrac;
        MixedFractionText mixedFrac2;
        TextView nodeText;
        LinearLayout fractionLayout;
        View fractionLine;
        TextView fractionWhole;
        TextView numerator, denominator;
        // The leading sign is always black and big, whatever the nodes' modes are.
        if (mode == 1) {
            // Add a "=" at the beginning of the nodes2
            nodeText = new TextView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            lp.gravity = Gravity.CENTER;
            nodeText.setLayoutParams(lp);
            nodeText.setId(View.generateViewId());
            int colorID = R.color.textColorBlack;
            nodeText.setTextColor(ContextCompat.getColor(this, colorID));
            nodeText.setTextSize(bigTextSize);
            // The view is handed to AdHelpers.bindTextRow as INVISIBLE and made visible right
            // after, the same order every text node below uses.
            AdHelpers.bindTextRow(nodeText, " = ", View.INVISIBLE, layout, nodeText);
            nodeText.setVisibility(View.VISIBLE);
        }
        int nodeCount = nodes2.size();
        for (int j = 0; j < nodeCount; j++) {
            node = (PrefixedText) nodes2.get(j);
            // Colour is chosen per node from its mode: 2 is faded, and every other mode, including
            // 1, is black.
            int colorID = R.color.textColorBlack;
            if (node.mode == 1) {
                // Do nothing
            } else if (node.mode == 2) {
                // Nodes in mode 2 are drawn in the faded colour.
                colorID = R.color.inactiveColorWhiteFaded;
            }
            if (node instanceof OpenParen) {
                nodeText = new TextView(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                lp.gravity = Gravity.CENTER;
                nodeText.setLayoutParams(lp);
                nodeText.setId(View.generateViewId());
                nodeText.setTextColor(ContextCompat.getColor(this, colorID));
                // Parentheses use the medium size, while operators and the " = " signs use the big
                // size.
                nodeText.setTextSize(mediumTextSize);
                AdHelpers.bindTextRow(nodeText, "(", View.INVISIBLE, layout, nodeText);
                nodeText.setVisibility(View.VISIBLE);
            } else if (node instanceof CloseParenthesis) {
                nodeText = new TextView(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                lp.gravity = Gravity.CENTER;
                nodeText.setLayoutParams(lp);
                nodeText.setId(View.generateViewId());
                nodeText.setTextColor(ContextCompat.getColor(this, colorID));
                nodeText.setTextSize(mediumTextSize);
                AdHelpers.bindTextRow(nodeText, ")", View.INVISIBLE, layout, nodeText);
                nodeText.setVisibility(View.VISIBLE);
            } else if (node instanceof Operator) {
                operator = (Operator) node;
                nodeText = new TextView(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                lp.gravity = Gravity.CENTER;
                nodeText.setLayoutParams(lp);
                nodeText.setId(View.generateViewId());
                nodeText.setTextColor(ContextCompat.getColor(this, colorID));
                nodeText.setTextSize(bigTextSize);
                // Margins in LinearLayout.LayoutParams are in pixels, so the operator gets 10 px
                // on each side on any screen density.
                AdHelpers.bindTextRow(nodeText, "", View.INVISIBLE, layout, nodeText);
                // The sign text comes from the operator type. The empty text passed to
                // AdHelpers.bindTextRow above is replaced here, after the margins are reset to 10
                // px on each side.
                String operatorSign = AdHelpers.operatorSymbol(operator.type);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 10, 0); // ltrb
                nodeText.setLayoutParams(layoutParams);
                nodeText.setText(operatorSign);
                nodeText.setVisibility(View.VISIBLE);
            } else if (node instanceof MixedFractionText) {
                mixedFrac2 = (MixedFractionText) node;

                // The whole part uses the big size, and the numerator and denominator the small
                // size.
                float wholeSize = bigTextSize;
                float otherSize = smallTextSize;

                String whole = mixedFrac2.whole;
                // A whole part of "0" is hidden. With no whole part and a denominator of "1", the
                // numerator is shown as the whole, so "0", "5", "1" shows just 5. A numerator of
                // "0" hides the fraction, so "2", "0", "3" shows just 2.
                if (whole.equals("0")) {
                    // If whole is just 0, remove it.
                    whole = "";
                }
                String numeratorString = mixedFrac2.numerator;
                String denominatorString = mixedFrac2.denominator;
                // If denominator == 1 and there is no whole, the numerator is shown as the whole.
                if (denominatorString.equals("1") && whole.equals("")) {
                    if (!numeratorString.equals("")) {
                        whole = numeratorString;
                    }
                    numeratorString = "";
                    denominatorString = "";
                }
                // A zero numerator hides the fractional part.
                if (numeratorString.equals("0")) {
                    numeratorString = "";
                    denominatorString = "";
                }

                // readNodes parses a fraction back by this nesting: a horizontal layout holding
                // the whole text view and then a vertical layout with the numerator, the line and
                // the denominator. The two methods must change together.
                fractionLayout = new LinearLayout(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                lp.weight = 1;
                lp.gravity = Gravity.CENTER_VERTICAL;
                fractionLayout.setLayoutParams(lp);
                fractionLayout.setOrientation(LinearLayout.HORIZONTAL);

                fractionWhole = new TextView(activity);

                LinearLayout.LayoutParams params = AdHelpers.createLayoutParams(fractionWhole, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                fractionWhole.setLayoutParams(params);
                fractionWhole.setTextColor(ContextCompat.getColor(this, colorID));
                fractionWhole.setTextSize(wholeSize);
                fractionWhole.setText(whole);
                fractionWhole.setVisibility(View.INVISIBLE);
                fractionLayout.addView(fractionWhole);

                // 2nd linear layout
                LinearLayout numerDenomLayout = new LinearLayout(activity);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.leftMargin = 0;
                lp2.rightMargin = 0;
                lp2.weight = 1;
                lp2.gravity = Gravity.CENTER;
                numerDenomLayout.setLayoutParams(lp2);
                numerDenomLayout.setOrientation(LinearLayout.VERTICAL);

                // numerator
                numerator = new TextView(activity);
                params = AdHelpers.createLayoutParams(numerator, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                numerator.setLayoutParams(params);
                numerator.setTextColor(ContextCompat.getColor(this, colorID));
                numerator.setTextSize(otherSize);
                numerator.setText(numeratorString);
                numerator.setVisibility(View.INVISIBLE);
                numerDenomLayout.addView(numerator);

                // line between numerator and denominator
                fractionLine = new View(activity);
                // The line is 5 px tall and matches its parent's width, so it spans the wider of
                // the numerator and the denominator.
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
                fractionLine.setLayoutParams(params);
                fractionLine.setBackgroundColor(ContextCompat.getColor(this, colorID));
                fractionLine.setVisibility(View.INVISIBLE);
                numerDenomLayout.addView(fractionLine);

                // denominator
                denominator = new TextView(activity);
                params = AdHelpers.createLayoutParams(denominator, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                denominator.setLayoutParams(params);
                denominator.setTextColor(ContextCompat.getColor(this, colorID));
                denominator.setTextSize(otherSize);
                AdHelpers.bindTextRow(denominator, denominatorString, View.INVISIBLE, numerDenomLayout, denominator);

                fractionLayout.addView(numerDenomLayout);
                // Add the fraction into the main layout
                layout.addView(fractionLayout);
                // All four parts stay invisible until the whole group has been added to the
                // layout, and then they are shown together.
                fractionWhole.setVisibility(View.VISIBLE);
                numerator.setVisibility(View.VISIBLE);
                denominator.setVisibility(View.VISIBLE);
                fractionLine.setVisibility(View.VISIBLE);
            } else if (node instanceof MixedFraction) {
                mixedFrac = (MixedFraction) node;

                float wholeSize = bigTextSize;
                float otherSize = smallTextSize;
                // A zero whole part is left as empty text when a numerator is shown.
                long Whole = mixedFrac.whole;

                String whole = "";
                if (Whole != 0) {
                    whole = String.valueOf(Whole);
                }
                long Numerator = mixedFrac.numerator;
                String numeratorString = String.valueOf(Numerator);
                long Denominator = mixedFrac.denominator;
                String denominatorString = String.valueOf(Denominator);

                // With a zero numerator, only the whole part is drawn, as its plain digits.
                // MixedFraction (0, 0, 4) therefore shows "0".
                if (Numerator == 0) {
                    // Show mixedFrac.Whole instead with whole size
                    MyFractionView views = new MyFractionView(this, layout, String.valueOf(Whole), "", "", colorID, otherSize, wholeSize);
                    views.setVisible();

                } else {
                    MyFractionView views = new MyFractionView(this, layout, whole, numeratorString, denominatorString, colorID, otherSize, wholeSize);
                    views.setVisible();

                }
            } else if (node instanceof Fraction) {
                frac = (Fraction) node;
                // Zero and positive fractions go straight to addFractionView. A negative one is
                // drawn as a separate minus sign followed by its negation, so -3/4 shows as "-"
                // then 3/4, and -5/1 as "-" then 5.
                if (frac.numerator > 0 || frac.numerator == 0) {
                    addFractionView(layout, frac, colorID, smallTextSize, bigTextSize);
                } else {
                    float wholeSize = bigTextSize;

                    // A negative fraction is drawn as a minus sign followed by its negation.
                    nodeText = new TextView(activity);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                    lp.gravity = Gravity.CENTER;
                    nodeText.setLayoutParams(lp);
                    nodeText.setId(View.generateViewId());
                    nodeText.setTextColor(ContextCompat.getColor(this, colorID));
                    nodeText.setTextSize(wholeSize);
                    AdHelpers.bindTextRow(nodeText, "", View.INVISIBLE, layout, nodeText);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10, 0, 10, 0); // ltrb
                    nodeText.setLayoutParams(layoutParams);
                    nodeText.setText(AdHelpers.operatorSymbol(2));
                    nodeText.setVisibility(View.VISIBLE);

                    addFractionView(layout, frac.negate(), colorID, smallTextSize, wholeSize);
                }
            }
        }
        // The trailing sign is always black, whatever the nodes' modes are.
        if (mode == 2) {
            // Add a "=" at the end of the nodes2
            TextView nodeText2 = new TextView(activity);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.leftMargin = 0;
            lp2.rightMargin = 0;
            lp2.gravity = Gravity.CENTER;
            nodeText2.setLayoutParams(lp2);
            nodeText2.setId(View.generateViewId());
            int colorID = R.color.textColorBlack;
            nodeText2.setTextColor(ContextCompat.getColor(this, colorID));
            nodeText2.setTextSize(bigTextSize);
            AdHelpers.bindTextRow(nodeText2, " = ", View.INVISIBLE, layout, nodeText2);
            nodeText2.setVisibility(View.VISIBLE);
        }
    }

    // holds the logic and purchase actions that can be triggered.
    public final void handlePurchase(Purchase purchase) {
        // Reads "purchaseState" twice: first to decide whether to acknowledge, then to decide
        // whether to turn ads off. The listener's showAcknowledged is called on each failure path
        // of the acknowledge step.
        Log.d("Billing: ", "Handle Purchase to remove ads");

        // 4 means the purchase is pending.
        int purIsComplete = purchase.c.optInt("purchaseState", 1);
        if (purIsComplete != 4) {
            purIsComplete = 1;
        }

        // A missing "acknowledged" key reads as true, which skips acknowledging.
        if (purIsComplete == 1 && !(purchase.c.optBoolean("acknowledged", true))) {
            // Acknowledge the purchase.
            String str = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
            String token = str;
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            D0.a_2 params = new D0.a_2(0);
            params.g = token;
            BillingHandler listener = new BillingHandler(this);
            b_2 billingClient = this.billingClient;
            // One of four outcomes is taken. When billingClient.a() is false, or the token is
            // empty, or billingClient.l is false, a failure result is recorded through
            // billingClient.f and showAcknowledged is called. Otherwise the acknowledge request is
            // submitted through billingClient.e, and only a null return from that call takes the
            // failure path.
            if (!billingClient.a()) {
                D0.e_2 billingResult = D0.r_2.j;
                C0_2 initialResponse = D0.p_2.a(2, 3, billingResult);
                billingClient.f(initialResponse);
                listener.showAcknowledged();
            } else if (TextUtils.isEmpty(params.g)) {
                com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Please provide a valid purchase token.");
                D0.e_2 billingResult = D0.r_2.g;
                C0_2 initialResponse = D0.p_2.a(26, 3, billingResult);
                billingClient.f(initialResponse);
                listener.showAcknowledged();
            } else if (billingClient.l) {
                if (billingClient.e(new k_2(billingClient, params, listener, 3), 30000L, new Hy(billingClient, 7, listener), billingClient.b()) == null) {
                    D0.e_2 billingResult = billingClient.d();
                    C0_2 initialResponse = D0.p_2.a(25, 3, billingResult);
                    billingClient.f(initialResponse);
                    listener.showAcknowledged();
                }
            } else {
                D0.e_2 billingResult = D0.r_2.b;
                C0_2 initialResponse = D0.p_2.a(27, 3, billingResult);
                billingClient.f(initialResponse);
                listener.showAcknowledged();
            }
        }
        // Reading the state again means the ad removal below does not depend on whether
        // acknowledging took place.
        purIsComplete = purchase.c.optInt("purchaseState", 1);
        if (purIsComplete != 4) {
            // Ads are turned off only once: hasAds is cleared and saved before DelayedUiThread
            // starts, so a later purchase callback skips this block.
            if (settings.hasAds) {
                settings.hasAds = false;
                settings.savePreferences();
                DelayedUiThread delayedUiThread = new DelayedUiThread(this, this);
                delayedUiThread.start();
                Log.d("Billing: ", "Ad removed");
            }
        } else if (purIsComplete == 4) {
            Log.d("Billing:", "Still pending");
        }
    }

    public final void initializeAds() {
        // getAndSet makes the first caller the only one to run the body; every later call returns
        // here at once.
        if (initializedAdSDK.getAndSet(true)) {
            return;
        }

        // Initialize the Mobile Ads SDK.
        AdsInitializationListener initializationListener = new AdsInitializationListener();
        // Inside the first lock, exactly one of three things happens. The listener is added to
        // mobileAds.b when mobileAds.a is already set. mobileAds.d() is called when mobileAds.c is
        // set. Otherwise mobileAds.a is set, the listener is added, and this call marks itself as
        // the one that starts the setup.
        E0_2 mobileAds = E0_2.f();
        boolean startInitialization = false;
        Object lock = mobileAds.d;
        synchronized (lock) {
            if (mobileAds.a) {
                ((ArrayList) mobileAds.b).add(initializationListener);
            } else if (mobileAds.c) {
                mobileAds.d();
            } else {
                mobileAds.a = true;
                ((ArrayList) mobileAds.b).add(initializationListener);
                startInitialization = true;
            }
        }
        // Only the call that set mobileAds.a runs the setup, under a second lock, so two starts
        // can never overlap.
        if (startInitialization) {
            synchronized (mobileAds.e) {
                try {
                    mobileAds.a(this);
                    ((a0_2) mobileAds.f).P1(new D0_2(mobileAds, 0));
                    ((a0_2) mobileAds.f).U1(new ab());
                    ((S0.l_2) mobileAds.g).getClass();
                    ((S0.l_2) mobileAds.g).getClass();
                } catch (RemoteException e) {
                    // A RemoteException is logged and the setup goes on to the start below instead
                    // of returning.
                    c1.h_2.h("MobileAdsSettingManager initialization failed", e);
                }
                V7.a(this);
                // Two pairs of flags choose where the start runs: on the c.a executor, on the c.b
                // executor, or on this thread, as the log messages state.
                if (((Boolean) s8.a.r()).booleanValue() && ((Boolean) Y0.r_2.d.c.a(V7.ja)).booleanValue()) {
                    c1.h_2.b("Initializing on bg thread");
                    c.a.execute(new Y0.C0_2(mobileAds, this, 0));
                } else if (((Boolean) s8.b.r()).booleanValue() && ((Boolean) Y0.r_2.d.c.a(V7.ja)).booleanValue()) {
                    c.b.execute(new Y0.C0_2(mobileAds, this, 1));
                } else {
                    c1.h_2.b("Initializing on calling thread");
                    mobileAds.p(this);
                }
            }
        }

        // Load ads into Banner Views.
        AdView mAdView = findViewById(R.id.adView);
        d_2 adRequest = new d_2(new D1.i_2(11));
        mAdView.a(adRequest);
        Log.d("Fractions", "Ad created.");

        //LoadInterstitial
        d_2 adRequest2 = new d_2(new D1.i_2(11));
        // The same unit id is used for the reload in maybeShowInterstitial, so the two must change
        // together.
        String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        a_2.a(this, adUnitId, adRequest2, new InterstitialLoadCallback());
    }

    /**
     * Matches with contains and checks the codes in a fixed order: el, es, fr, de, it, pt, ru,
     * then English for anything else. Each branch sets the same views and the same eight text
     * fields. A new language needs a branch that sets all of them, or some fields keep the values
     * of the last language applied.
     */
    public final void applyLocale(String localeLang) {
        TextView aboutThisTextView;
        TextView appTitleTextView;
        Button computeButton;
        if (localeLang.contains("el")) {
            appTitleTextView = findViewById(R.id.nameTextView);
            appTitleTextView.setText(getResources().getString(R.string.calc_name_text_el));
            aboutThisTextView = findViewById(R.id.aboutThisTextView);
            aboutThisTextView.setText(getResources().getString(R.string.calc_about_text_el));
            setTitle(getResources().getString(R.string.calc_title_el));
            errorMessage = getResources().getString(R.string.error_message_el);
            rateTitle = getResources().getString(R.string.rate_title_el);
            rateMessage = getResources().getString(R.string.rate_message_el);
            rateYesLabel = getResources().getString(R.string.rate_yes_el);
            rateNoLabel = getResources().getString(R.string.rate_no_el);
            closeLabel = getResources().getString(R.string.steps_close_label_el);
            mixedNumberLabel = getResources().getString(R.string.method_mixed_number_el);
            buttonLabel = getResources().getString(R.string.steps_button_label_el);
            computeButton = this.findViewById(R.id.buttonCompute);
            computeButton.setText(buttonLabel);
        } else if (localeLang.contains("es")) {
            appTitleTextView = findViewById(R.id.nameTextView);
            appTitleTextView.setText(getResources().getString(R.string.calc_name_text_es));
            aboutThisTextView = findViewById(R.id.aboutThisTextView);
            aboutThisTextView.setText(getResources().getString(R.string.calc_about_text_es));
            setTitle(getResources().getString(R.string.calc_title_es));
            errorMessage = getResources().getString(R.string.error_message_es);
            rateTitle = getResources().getString(R.string.rate_title_es);
            rateMessage = getResources().getString(R.string.rate_message_es);
            rateYesLabel = getResources().getString(R.string.rate_yes_es);
            rateNoLabel = getResources().getString(R.string.rate_no_es);
            closeLabel = getResources().getString(R.string.steps_close_label_es);
            mixedNumberLabel = getResources().getString(R.string.method_mixed_number_es);
            buttonLabel = getResources().getString(R.string.steps_button_label_es);
            computeButton = this.findViewById(R.id.buttonCompute);
            computeButton.setText(buttonLabel);
        } else if (localeLang.contains("fr")) {
            appTitleTextView = findViewById(R.id.nameTextView);
            appTitleTextView.setText(getResources().getString(R.string.calc_name_text_fr));
            aboutThisTextView = findViewById(R.id.aboutThisTextView);
            aboutThisTextView.setText(getResources().getString(R.string.calc_about_text_fr));
            setTitle(getResources().getString(R.string.calc_title_fr));
            errorMessage = getResources().getString(R.string.error_message_fr);
            rateTitle = getResources().getString(R.string.rate_title_fr);
            rateMessage = getResources().getString(R.string.rate_message_fr);
            rateYesLabel = getResources().getString(R.string.rate_yes_fr);
            rateNoLabel = getResources().getString(R.string.rate_no_fr);
            closeLabel = getResources().getString(R.string.steps_close_label_fr);
            mixedNumberLabel = getResources().getString(R.string.method_mixed_number_fr);
            buttonLabel = getResources().getString(R.string.steps_button_label_fr);
            computeButton = this.findViewById(R.id.buttonCompute);
            computeButton.setText(buttonLabel);
        } else if (localeLang.contains("de")) {
            appTitleTextView = findViewById(R.id.nameTextView);
            appTitleTextView.setText(getResources().getString(R.string.calc_name_text_de));
            aboutThisTextView = findViewById(R.id.aboutThisTextView);
            aboutThisTextView.setText(getResources().getString(R.string.calc_about_text_de));
            setTitle(getResources().getString(R.string.calc_title_de));
            errorMessage = getResources().getString(R.string.error_message_de);
            rateTitle = getResources().getString(R.string.rate_title_de);
            rateMessage = getResources().getString(R.string.rate_message_de);
            rateYesLabel = getResources().getString(R.string.rate_yes_de);
            rateNoLabel = getResources().getString(R.string.rate_no_de);
            closeLabel = getResources().getString(R.string.steps_close_label_de);
            mixedNumberLabel = getResources().getString(R.string.method_mixed_number_de);
            buttonLabel = getResources().getString(R.string.steps_button_label_de);
            computeButton = this.findViewById(R.id.buttonCompute);
            computeButton.setText(buttonLabel);
        } else if (localeLang.contains("it")) {
            appTitleTextView = findViewById(R.id.nameTextView);
            appTitleTextView.setText(getResources().getString(R.string.calc_name_text_it));
            aboutThisTextView = findViewById(R.id.aboutThisTextView);
            aboutThisTextView.setText(getResources().getString(R.string.calc_about_text_it));
            setTitle(getResources().getString(R.string.calc_title_it));
            errorMessage = getResources().getString(R.string.error_message_it);
            rateTitle = getResources().getString(R.string.rate_title_it);
            rateMessage = getResources().getString(R.string.rate_message_it);
            rateYesLabel = getResources().getString(R.string.rate_yes_it);
            rateNoLabel = getResources().getString(R.string.rate_no_it);
            closeLabel = getResources().getString(R.string.steps_close_label_it);
            mixedNumberLabel = getResources().getString(R.string.method_mixed_number_it);
            buttonLabel = getResources().getString(R.string.steps_button_label_it);
            computeButton = this.findViewById(R.id.buttonCompute);
            computeButton.setText(buttonLabel);
        } else if (localeLang.contains("pt")) {
            appTitleTextView = findViewById(R.id.nameTextView);
            appTitleTextView.setText(getResources().getString(R.string.calc_name_text_pt));
            aboutThisTextView = findViewById(R.id.aboutThisTextView);
            aboutThisTextView.setText(getResources().getString(R.string.calc_about_text_pt));
            setTitle(getResources().getString(R.string.calc_title_pt));
            errorMessage = getResources().getString(R.string.error_message_pt);
            rateTitle = getResources().getString(R.string.rate_title_pt);
            rateMessage = getResources().getString(R.string.rate_message_pt);
            rateYesLabel = getResources().getString(R.string.rate_yes_pt);
            rateNoLabel = getResources().getString(R.string.rate_no_pt);
            closeLabel = getResources().getString(R.string.steps_close_label_pt);
            mixedNumberLabel = getResources().getString(R.string.method_mixed_number_pt);
            buttonLabel = getResources().getString(R.string.steps_button_label_pt);
            computeButton = this.findViewById(R.id.buttonCompute);
            computeButton.setText(buttonLabel);
        } else if (localeLang.contains("ru")) {
            appTitleTextView = findViewById(R.id.nameTextView);
            appTitleTextView.setText(getResources().getString(R.string.calc_name_text_ru));
            aboutThisTextView = findViewById(R.id.aboutThisTextView);
            aboutThisTextView.setText(getResources().getString(R.string.calc_about_text_ru));
            setTitle(getResources().getString(R.string.calc_title_ru));
            errorMessage = getResources().getString(R.string.error_message_ru);
            rateTitle = getResources().getString(R.string.rate_title_ru);
            rateMessage = getResources().getString(R.string.rate_message_ru);
            rateYesLabel = getResources().getString(R.string.rate_yes_ru);
            rateNoLabel = getResources().getString(R.string.rate_no_ru);
            closeLabel = getResources().getString(R.string.steps_close_label_ru);
            mixedNumberLabel = getResources().getString(R.string.method_mixed_number_ru);
            buttonLabel = getResources().getString(R.string.steps_button_label_ru);
            computeButton = this.findViewById(R.id.buttonCompute);
            computeButton.setText(buttonLabel);
        } else {
            appTitleTextView = findViewById(R.id.nameTextView);
            appTitleTextView.setText(getResources().getString(R.string.calc_name_text_en));
            aboutThisTextView = findViewById(R.id.aboutThisTextView);
            aboutThisTextView.setText(getResources().getString(R.string.calc_about_text_en));
            setTitle(getResources().getString(R.string.calc_title_en));
            errorMessage = getResources().getString(R.string.error_message_en);
            rateTitle = getResources().getString(R.string.rate_title_en);
            rateMessage = getResources().getString(R.string.rate_message_en);
            rateYesLabel = getResources().getString(R.string.rate_yes_en);
            rateNoLabel = getResources().getString(R.string.rate_no_en);
            closeLabel = getResources().getString(R.string.steps_close_label_en);
            mixedNumberLabel = getResources().getString(R.string.method_mixed_number_en);
            buttonLabel = getResources().getString(R.string.steps_button_label_en);
            computeButton = this.findViewById(R.id.buttonCompute);
            computeButton.setText(buttonLabel);
        }
    }

    public final void maybeShowInterstitial() {
        if (settings.hasAds) {
            // Math.random() times 10 lies in [0, 10), and rounding gives 0 to 10. r is at most 2
            // for values below 2.5, so an ad is shown on about a quarter of calls, and only after
            // more than five clicks.
            double randomValue = Math.random() * 10;
            long r = Math.round(randomValue);
            Log.d("Random:", " " + r);
            // Do not show in the beginning.
            if (r <= 2) {
                if (settings.clickCount > 5) {
                    if (interstitialAd != null) {
                        interstitialAd.b(this);
                    } else {
                        Log.d("Fractions", "The interstitial wasn't loaded yet.");
                    }
                }
            }
            // Load a new interstitial
            if (interstitialAd == null) {
                d_2 adRequest2 = new d_2(new D1.i_2(11));
                String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
                a_2.a(this, adUnitId, adRequest2, new InterstitialLoadCallback());
            }
            Log.d("Fractions", "Random number " + r);
        }
    }


    @Override
    public final void onBackPressed() {
        Log.d("Click: ", "clicks: " + settings.clickCount);
        Log.d("Click: ", "last Clicks: " + settings.rateShownClickCount);
        // The dialog shows once at least 10 clicks have passed since it was last shown. With
        // clickCount 25 and rateShownClickCount 12, the gap is 13, so the dialog shows and 25 is
        // stored. The next dialog then needs a count of at least 35.
        if (settings.clickCount - settings.rateShownClickCount >= 10) {
            Log.d("Fractions", "Show Rate dialog");
            settings.rateShownClickCount = settings.clickCount;
            // Create the rate dialog builder
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Set the title and message
            builder.setTitle(rateTitle);
            builder.setMessage(rateMessage);

            // Set the action buttons
            int type = 1;
            // The two listeners differ only by type, 1 for the yes button and 0 for the no button.
            DialogActionListener positiveButtonListener = new DialogActionListener(this, type);
            builder.setPositiveButton(rateYesLabel, positiveButtonListener);
            type = 0;
            DialogActionListener negativeButtonListener = new DialogActionListener(this, type);
            builder.setNegativeButton(rateNoLabel, negativeButtonListener);

            // Show the dialog
            builder.create().show();
        } else {
            // The activity is finished only when no dialog is shown, so showing the dialog keeps
            // the user on this screen.
            this.finish();
        }
        // Preferences are saved on both paths, which keeps the new rateShownClickCount when the
        // dialog was shown.
        settings.savePreferences();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("Fractions", "Activity Calculator onCreate starts");
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, and settings must exist
        // before hasAds is read at the end.
        setContentView(R.layout.activity_calculator);

        // Create default Preferences
        settings = new Preferences(getApplicationContext());

        // Set up layout for action bar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        Log.d("Fractions", "toolbar CREATED");
        setSupportActionBar(toolbar);
        constraintRoot = findViewById(R.id.constraintRoot);
        expressionLayout = findViewById(R.id.expressionLayout);
        dividerView = findViewById(R.id.dividerView);
        scrollView = findViewById(R.id.expressionScrollView);
        // The scroll view gets its layout-change listener here, before any expression views are
        // added to expressionLayout.
        scrollView.addOnLayoutChangeListener(new ScrollOnLayoutListener(activity, 16));

        // BILLING
        BillingHandler updatesListener = purchaseUpdateListener;
        j_2 pendingPurchasesConfig = new j_2(4);
        // The billing client is built with purchaseUpdateListener; only the setup below uses its
        // own new BillingHandler.
        if (updatesListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        billingClient = new b_2(pendingPurchasesConfig, this, updatesListener);
        Log.d("Billing Client", "Attempted Connection: ");
        b_2 billingClient = this.billingClient;
        BillingHandler listener = new BillingHandler(this);
        // When billingClient.a() returns true, setup is reported at once through onBillingSetup.
        // Otherwise the connection state held in billingClient.a decides the path. State 1 logs
        // that a connection is already under way, state 3 logs that the client is closed, and any
        // other state starts a new connection.
        if (billingClient.a()) {
            com.google.android.gms.internal.play_billing.o_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            C0_2 initialResponse = D0.p_2.b(6);
            billingClient.g(initialResponse);
            listener.onBillingSetup(D0.r_2.i);
        } else {
            D0.e_2 billingResult;
            if (billingClient.a == 1) {
                com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                billingResult = D0.r_2.d;
                C0_2 initialResponse = D0.p_2.a(37, 6, billingResult);
                billingClient.f(initialResponse);
                listener.onBillingSetup(billingResult);
            } else if (billingClient.a == 3) {
                com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                billingResult = D0.r_2.j;
                C0_2 initialResponse = D0.p_2.a(38, 6, billingResult);
                billingClient.f(initialResponse);
                listener.onBillingSetup(billingResult);
            } else {
                // The state is set to 1 before binding and put back to 0 when binding fails. Only
                // the failure paths call onBillingSetup in this method.
                billingClient.a = 1;
                com.google.android.gms.internal.play_billing.o_2.d("BillingClient", "Starting in-app billing setup.");
                billingClient.h = new D0.o_2(billingClient, listener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> queryIntentServices = billingClient.e.getPackageManager().queryIntentServices(intent, 0);
                int responseCode = 41;
                boolean bound = false;
                // The service is accepted only from the "com.android.vending" package and only
                // when it has a class name. An empty query result leaves responseCode at 41 and
                // bound false.
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String str = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        if (!"com.android.vending".equals(str) || className == null) {
                            com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "The device doesn't have valid Play Store.");
                            responseCode = 40;
                        } else {
                            ComponentName componentName = new ComponentName(str, className);
                            Intent intent2 = new Intent(intent);
                            intent2.setComponent(componentName);
                            intent2.putExtra("playBillingLibraryVersion", billingClient.b);
                            if (billingClient.e.bindService(intent2, billingClient.h, Context.BIND_AUTO_CREATE)) {
                                com.google.android.gms.internal.play_billing.o_2.d("BillingClient", "Service was bonded successfully.");
                                bound = true;
                            } else {
                                com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Connection to Billing service is blocked.");
                                responseCode = 39;
                            }
                        }
                    } else {
                        responseCode = 1;
                    }
                }
                // Every case that did not bind ends here and reports the same unavailable result,
                // tagged with the response code picked above.
                if (!bound) {
                    billingClient.a = 0;
                    com.google.android.gms.internal.play_billing.o_2.d("BillingClient", "Billing service unavailable on device.");
                    billingResult = D0.r_2.c;
                    C0_2 initialResponse = D0.p_2.a(responseCode, 6, billingResult);
                    billingClient.f(initialResponse);
                    listener.onBillingSetup(billingResult);
                }
            }
        }

        //Setup on Click Listeners:
        Button b;
        // 1
        b = findViewById(R.id.square_button_1);
        // The integer is the only per-button value given to CalculatorButtonListener. Codes run
        // from 1 to 23 across the screen, with 0 for the refresh image.
        b.setOnClickListener(new CalculatorButtonListener(activity, 1));
        // 2
        b = findViewById(R.id.button_equals);
        b.setOnClickListener(new CalculatorButtonListener(activity, 2));
        // Compute
        b = findViewById(R.id.buttonCompute);
        b.setOnClickListener(new CalculatorButtonListener(activity, 3));
        // 4
        b = findViewById(R.id.square_button_4);
        b.setOnClickListener(new CalculatorButtonListener(activity, 4));
        // 5
        b = findViewById(R.id.square_button_5);
        b.setOnClickListener(new CalculatorButtonListener(activity, 5));
        // 6
        b = findViewById(R.id.square_button_6);
        b.setOnClickListener(new CalculatorButtonListener(activity, 6));
        // 7
        b = findViewById(R.id.square_button_7);
        b.setOnClickListener(new CalculatorButtonListener(activity, 7));
        // 8
        b = findViewById(R.id.square_button_8);
        b.setOnClickListener(new CalculatorButtonListener(activity, 8));
        // 9
        b = findViewById(R.id.square_button_9);
        b.setOnClickListener(new CalculatorButtonListener(activity, 9));
        // 0
        b = findViewById(R.id.square_button_0);
        b.setOnClickListener(new CalculatorButtonListener(activity, 10));
        // .
        b = findViewById(R.id.square_button_dot);
        b.setOnClickListener(new CalculatorButtonListener(activity, 11));
        b = findViewById(R.id.square_button_a);
        b.setOnClickListener(new CalculatorButtonListener(activity, 12));
        b = findViewById(R.id.square_button_c);
        b.setOnClickListener(new CalculatorButtonListener(activity, 13));

        // First fraction row of the keypad.
        Button[] fractionButtons;
        // The loop bound of 9 matches the length of each button array, so a row with more or fewer
        // buttons needs both changed.
        fractionButtons = new Button[]{
                findViewById(R.id.squareButton0),
                findViewById(R.id.squareButton1),
                findViewById(R.id.squareButton2),
                findViewById(R.id.squareButton3),
                findViewById(R.id.squareButton4),
                findViewById(R.id.squareButton5),
                findViewById(R.id.squareButton6),
                findViewById(R.id.squareButton7),
                findViewById(R.id.squareButton8)};
        for (int j = 0; j < 9; j++) {
            b = fractionButtons[j];
            // All nine buttons in a row share one KeypadClickListener code, 0 here, 1 and 5 for
            // the other rows, and each listener also gets its own button.
            b.setOnClickListener(new KeypadClickListener(activity, b, 0));
        }
        // Second fraction row of the keypad.
        fractionButtons = new Button[]{
                findViewById(R.id.squareButton0_2),
                findViewById(R.id.squareButton1_2),
                findViewById(R.id.squareButton2_2),
                findViewById(R.id.squareButton3_2),
                findViewById(R.id.squareButton4_2),
                findViewById(R.id.squareButton5_2),
                findViewById(R.id.squareButton6_2),
                findViewById(R.id.squareButton7_2),
                findViewById(R.id.squareButton8_2)};
        for (int j = 0; j < 9; j++) {
            b = fractionButtons[j];
            b.setOnClickListener(new KeypadClickListener(activity, b, 1));
        }
        // The clear button gets code 2 and the undo button code 6, codes no fraction row uses.
        b = findViewById(R.id.CLR_button);
        b.setOnClickListener(new KeypadClickListener(activity, b, 2));

        b = findViewById(R.id.add_button);
        b.setOnClickListener(new CalculatorButtonListener(activity, 14));
        b = findViewById(R.id.subtract_button);
        b.setOnClickListener(new CalculatorButtonListener(activity, 15));
        Button[] operationsButtons = {
                findViewById(R.id.multiply_button),
                findViewById(R.id.multiply_sq_button),
                findViewById(R.id.square_button),
                findViewById(R.id.power_button),
        };
        // Of the four operation buttons, the first two share one code (3 here, 7 in the second
        // set) and the last two share the next code (4 and 8).
        for (int j = 0; j < 2; j++) {
            b = operationsButtons[j];
            b.setOnClickListener(new KeypadClickListener(activity, b, 3));
        }
        for (int j = 2; j < 4; j++) {
            b = operationsButtons[j];
            b.setOnClickListener(new KeypadClickListener(activity, b, 4));
        }

        b = findViewById(R.id.sync_button);
        b.setOnClickListener(new CalculatorButtonListener(activity, 16));
        b = findViewById(R.id.pin_button);
        b.setOnClickListener(new CalculatorButtonListener(activity, 17));
        b = findViewById(R.id.profile_button);
        b.setOnClickListener(new CalculatorButtonListener(activity, 18));

        // Third fraction row of the keypad.
        fractionButtons = new Button[]{
                findViewById(R.id.squareButton0_3),
                findViewById(R.id.squareButton1_3),
                findViewById(R.id.squareButton2_3),
                findViewById(R.id.squareButton3_3),
                findViewById(R.id.squareButton4_3),
                findViewById(R.id.squareButton5_3),
                findViewById(R.id.squareButton6_3),
                findViewById(R.id.squareButton7_3),
                findViewById(R.id.squareButton8_3)};
        for (int j = 0; j < 9; j++) {
            b = fractionButtons[j];
            b.setOnClickListener(new KeypadClickListener(activity, b, 5));
        }
        b = findViewById(R.id.UNDO_button);
        b.setOnClickListener(new KeypadClickListener(activity, b, 6));

        b = findViewById(R.id.add_button_2);
        b.setOnClickListener(new CalculatorButtonListener(activity, 19));
        b = findViewById(R.id.subtract_button_2);
        b.setOnClickListener(new CalculatorButtonListener(activity, 20));
        operationsButtons = new Button[]{
                findViewById(R.id.multiply_button_2),
                findViewById(R.id.multiply_sq_button_2),
                findViewById(R.id.square_button_2),
                findViewById(R.id.power_button_2),
        };
        for (int j = 0; j < 2; j++) {
            b = operationsButtons[j];
            b.setOnClickListener(new KeypadClickListener(activity, b, 7));
        }
        for (int j = 2; j < 4; j++) {
            b = operationsButtons[j];
            b.setOnClickListener(new KeypadClickListener(activity, b, 8));
        }
        b = findViewById(R.id.sync_button_2);
        b.setOnClickListener(new CalculatorButtonListener(activity, 21));
        b = findViewById(R.id.pin_button_2);
        b.setOnClickListener(new CalculatorButtonListener(activity, 22));
        b = findViewById(R.id.profile_button_2);
        b.setOnClickListener(new CalculatorButtonListener(activity, 23));


        ImageButton img = findViewById(R.id.refreshImageView);
        img.setOnClickListener(new CalculatorButtonListener(activity, 0));


        // Initialize ads and Interstitial if settings.hasAds = true.
        if (settings.hasAds) {
            // Request consent information; the under-age-of-consent tag is not set.
            O1.a_2 paramsBuilder = new O1.a_2(0);
            // The request is built from this builder with the under-age flag false.
            paramsBuilder.g = false;
            O1.a_2 params = new O1.a_2(paramsBuilder);
            X_2 consent = (X_2) ((S_2) G1.c.b(this).l).a_4();
            consentInformation = consent;
            ConsentUpdateSuccessListener onSuccessListener = new ConsentUpdateSuccessListener(this, 6);
            ConsentUpdateFailureListener onFailureListener = new ConsentUpdateFailureListener(3);
            synchronized (consent.c) {
                // consent.d is set under the consent.c lock before the request is queued, and the
                // request then runs on the executor held in consentManager.h.
                consent.d = true;
            }
            G1.c consentManager = consent.b;
            Z_2 consentRequest = new Z_2(consentManager, this, params, onSuccessListener, onFailureListener, 0);
            ((Executor) consentManager.h).execute(consentRequest);
            // Ads are requested only when consent allows it; otherwise the consent request's
            // success listener starts them.
            if (consentInformation.a()) {
                // initializeAds is guarded by initializedAdSDK, so a second call from the consent
                // success listener does nothing.
                this.initializeAds();
            }
        } else {
            // Shrink the ad view so it takes no space.
            AdView adview = findViewById(R.id.adView);
            // The ad view is shrunk to 1 px instead of being removed, so findViewById(R.id.adView)
            // still finds it.
            adview.setMinimumHeight(1);
            ViewGroup.LayoutParams parameters = adview.getLayoutParams();
            parameters.height = 1;
        }
        Log.d("Fractions", "ActivityCalculator onCreate ends");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calculator, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Log.d("Fractions:", "action bar clicked.");
        if (id == R.id.action_options) {
            Log.d("Fractions:", "show options");
            // Settings are saved before ActivitySettings opens, and onResume reads them again when
            // this activity comes back.
            settings.savePreferences();
            Intent intent = new Intent(activity, ActivitySettings.class);
            // CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in the task
            // instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Log.d("Fractions: ", "showOptionsActivity passed.");
            startActivity(intent);
        } else if (id == R.id.action_info) {
            Log.d("Fractions:", "show info");
            Intent aboutIntent = new Intent(activity, ActivityAbout.class);
            aboutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Log.d("Fractions: ", "showAboutActivity called.");
            startActivity(aboutIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.d("Fractions", "ActivityCalculator onStart begins");
        Log.d("Fractions", "ActivityCalculator onStart ends");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("Fractions", "showActivityCalculator onResume begins");
        // Settings are reread on every resume, so changes made in ActivitySettings apply here.
        // "Auto" uses the device locale's language code; any other value is turned into a code by
        // Preferences.languageCode.
        settings = new Preferences(getApplicationContext());
        String language = settings.language;
        if (language.equals("Auto")) {
            language = Locale.getDefault().getLanguage();
        } else {
            language = Preferences.languageCode(settings.language);
        }
        applyLocale(language);

        // Query the in-app purchases.
        b_2 billingClient = this.billingClient;
        BillingHandler listener = new BillingHandler(this);
        billingClient.getClass();
        D0.e_2 billingResult;
        // When billingClient.a() is false, or the query through billingClient.e returns null, a
        // failure is recorded and onPurchasesRestored is called with the h_2.j value as its second
        // argument. Otherwise no result is delivered in this method.
        if (!billingClient.a()) {
            billingResult = D0.r_2.j;
            C0_2 initialResponse = D0.p_2.a(2, 9, billingResult);
            billingClient.f(initialResponse);
            listener.onPurchasesRestored(billingResult, com.google.android.gms.internal.play_billing.h_2.j);
        } else if (TextUtils.isEmpty("inapp")) {
            com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Please provide a valid product type.");
            billingResult = D0.r_2.e;
            C0_2 initialResponse = D0.p_2.a(50, 9, billingResult);
            billingClient.f(initialResponse);
            listener.onPurchasesRestored(billingResult, com.google.android.gms.internal.play_billing.h_2.j);
        } else if (billingClient.e(new k_2(billingClient, listener), 30000L, new Hy(billingClient, 4, listener), billingClient.b()) == null) {
            billingResult = billingClient.d();
            C0_2 initialResponse = D0.p_2.a(25, 9, billingResult);
            billingClient.f(initialResponse);
            listener.onPurchasesRestored(billingResult, com.google.android.gms.internal.play_billing.h_2.j);
        }
        Log.d("Fractions", "showActivityCalculatoronResume ends");
    }

    @Override
    public final void onPause() {
        settings.savePreferences();
        Log.d("Fractions", "showActivityCalculator OnPause called");
        if (expressionLayout != null) {
            // readNodes throws ArrayStoreException on an unexpected nested layout, and that would
            // stop super.onPause from running.
            savedLeftNodes = readNodes(expressionLayout);
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        settings.savePreferences();
        Log.d("Fractions", "showActivityCalculator OnDestroy called");
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        // Save the state before the device is rotated.
        Log.d("Fractions: ", "Saving Instance State");
        if (state == null) {
            Log.d("Fractions: ", "Nothing to save. Instance State is null...");
        } else {
            // Number of Fractions or Operator flags
            ArrayList listParsed = readNodes(expressionLayout);
            for (int i = 0; i < listParsed.size(); i++) {
                int count = listParsed.size();
                // The count is written inside the loop, so an empty expression writes no
                // "NumberOfNodes"; restore then gets 0 from getInt's default.
                state.putInt("NumberOfNodes", count);
                PrefixedText node = (PrefixedText) listParsed.get(i);
                if (node instanceof Fraction) {
                    Fraction node1 = (Fraction) node;
                    // For a Fraction, B is the numerator and C the denominator. For a
                    // MixedFractionText, B is the whole, C the numerator and D the denominator.
                    // Restore reads the same letters, so the two methods must change together.
                    state.putString(i + "A", "Fraction");
                    state.putString(i + "B", String.valueOf(node1.numerator));
                    state.putString(i + "C", String.valueOf(node1.denominator));
                    state.putString(i + "D", "");
                } else if (node instanceof MixedFractionText) {
                    MixedFractionText node1 = (MixedFractionText) node;
                    state.putString(i + "A", "StringFraction");
                    state.putString(i + "B", node1.whole);
                    state.putString(i + "C", node1.numerator);
                    state.putString(i + "D", node1.denominator);
                } else if (node instanceof OpenParen) {
                    state.putString(i + "A", "LeftParenthesis");
                    state.putString(i + "B", "(");
                    state.putString(i + "C", "");
                    state.putString(i + "D", "");
                } else if (node instanceof CloseParenthesis) {
                    state.putString(i + "A", "RightParenthesis");
                    state.putString(i + "B", ")");
                    state.putString(i + "C", "");
                    state.putString(i + "D", "");
                } else if (node instanceof Operator) {
                    state.putString(i + "A", "Operator");
                    // An operator is saved by its text, and restore rebuilds it with new
                    // Operator(symbol).
                    state.putString(i + "B", ((Operator) node).text);
                    state.putString(i + "C", "");
                    state.putString(i + "D", "");
                }
            }
            // Number of Fractions or Operator flags
            if (savedRightNodes != null) {
                for (int i = 0; i < savedRightNodes.size(); i++) {
                    int count = savedRightNodes.size();
                    state.putInt("NumberOfNodes_e", count);

                    PrefixedText node = (PrefixedText) savedRightNodes.get(i);
                    if (node instanceof Fraction) {
                        Fraction node1 = (Fraction) node;
                        state.putString(i + "A_e", "Fraction");
                        state.putString(i + "B_e", String.valueOf(node1.numerator));
                        state.putString(i + "C_e", String.valueOf(node1.denominator));
                        state.putString(i + "D_e", "");
                    } else if (node instanceof MixedFractionText) {
                        MixedFractionText node1 = (MixedFractionText) node;
                        state.putString(i + "A_e", "StringFraction");
                        state.putString(i + "B_e", node1.whole);
                        state.putString(i + "C_e", node1.numerator);
                        state.putString(i + "D_e", node1.denominator);
                    } else if (node instanceof OpenParen) {
                        state.putString(i + "A_e", "LeftParenthesis");
                        state.putString(i + "B_e", "(");
                        state.putString(i + "C_e", "");
                        state.putString(i + "D_e", "");
                    } else if (node instanceof CloseParenthesis) {
                        state.putString(i + "A_e", "RightParenthesis");
                        state.putString(i + "B_e", ")");
                        state.putString(i + "C_e", "");
                        state.putString(i + "D_e", "");
                    } else if (node instanceof Operator) {
                        state.putString(i + "A_e", "Operator");
                        state.putString(i + "B_e", ((Operator) node).text);
                        state.putString(i + "C_e", "");
                        state.putString(i + "D_e", "");
                    }
                }
            } else {
                state.putInt("NumberOfNodes_e", 0);
            }
            if (computedResult != null) {
                state.putString("Result", "Computed");
            } else {
                state.putString("Result", "NotComputed");
            }
            TextView approx = this.findViewById(R.id.approximationTV);

            // The approximation text is saved as shown, and restore puts it back last.
            state.putString("Approximation", approx.getText().toString());
            settings.savePreferences();
            // super.onSaveInstanceState is called only when a Bundle was given.
            super.onSaveInstanceState(state);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        Log.d("Fractions: ", "Restoring Instance State.");
        if (state == null) {
            Log.d("Fractions: ", "Restoring Instance State. Nothing to Restore, state is null.");
        } else {
            // Every step runs inside one try block, so the first exception, such as
            // NumberFormatException from Long.parseLong on an empty string, skips all the steps
            // after it, including the approximation text.
            try {
                // Number of Fractions or Operator flags
                ArrayList stateList = new ArrayList();

                int count = state.getInt("NumberOfNodes");
                // Keys are read in the same index and letter layout that onSaveInstanceState
                // writes. An unknown type adds no node.
                for (int i = 0; i < count; i++) {
                    String type = state.getString(i + "A");
                    PrefixedText node;
                    if (type.equals("Fraction")) {
                        long numerator = Long.parseLong(state.getString(i + "B"));
                        long denominator = Long.parseLong(state.getString(i + "C"));
                        node = new Fraction(numerator, denominator);
                        stateList.add(node);
                    } else if (type.equals("StringFraction")) {
                        String whole = state.getString(i + "B");
                        String numerator = state.getString(i + "C");
                        String denominator = state.getString(i + "D");
                        MixedFractionText mixedFraction = new MixedFractionText(whole, numerator, denominator);
                        stateList.add(mixedFraction);
                    } else if (type.equals("LeftParenthesis")) {
                        state.getString(i + "B");
                        node = new OpenParen();
                        stateList.add(node);
                    } else if (type.equals("RightParenthesis")) {
                        state.getString(i + "B");
                        node = new CloseParenthesis();
                        stateList.add(node);
                    } else if (type.equals("Operator")) {
                        String symbol = state.getString(i + "B");
                        Operator operator = new Operator(symbol);
                        stateList.add(operator);
                    }
                }
                settings = new Preferences(this);
                if (stateList.size() > 0) {
                    // Mode 0 draws the restored expression with no " = " sign. expressionLayout
                    // was already set in onCreate, which Android runs before this callback.
                    renderExpression(expressionLayout, stateList, 0, Preferences.bigTextSize, Preferences.smallTextSize, Preferences.mediumTextSize);
                }

                count = state.getInt("NumberOfNodes_e");
                if (count > 0) {
                    savedRightNodes = new ArrayList();
                    for (int i = 0; i < count; i++) {
                        String type = state.getString(i + "A_e");
                        PrefixedText node;
                        if (type.equals("Fraction")) {
                            long numerator = Long.parseLong(state.getString(i + "B_e"));
                            long denominator = Long.parseLong(state.getString(i + "C_e"));
                            Fraction fraction = new Fraction(numerator, denominator);
                            savedRightNodes.add(fraction);
                        } else if (type.equals("StringFraction")) {
                            String whole = state.getString(i + "B_e");
                            String numerator = state.getString(i + "C_e");
                            String denominator = state.getString(i + "D_e");
                            MixedFractionText mixedFraction = new MixedFractionText(whole, numerator, denominator);
                            savedRightNodes.add(mixedFraction);
                        } else if (type.equals("LeftParenthesis")) {
                            state.getString(i + "B_e");
                            node = new OpenParen();
                            savedRightNodes.add(node);
                        } else if (type.equals("RightParenthesis")) {
                            state.getString(i + "B_e");
                            node = new CloseParenthesis();
                            savedRightNodes.add(node);
                        } else if (type.equals("Operator")) {
                            String symbol = state.getString(i + "B_e");
                            Operator operator = new Operator(symbol);
                            savedRightNodes.add(operator);
                        }
                    }
                } else {
                    // A count of 0 sets savedRightNodes to null, matching the value that made
                    // onSaveInstanceState write 0.
                    savedRightNodes = null;
                }
                if (state.getString("Result").equals("Computed")) {
                    // The result is rebuilt by running evaluateExpression again, and only stored
                    // in computedResult here, not drawn.
                    computedResult = evaluateExpression(savedRightNodes);
                }

                TextView approx = this.findViewById(R.id.approximationTV);

                approx.setText(state.getString("Approximation"));
            } catch (Exception e) {
                // Restoring is best effort; a broken state is ignored.
            }
        }
    }
}
