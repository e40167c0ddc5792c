/*
 * Represents an exact rational number as a pair of longs, and builds step-by-step display lists
 * for simplifying and for the four arithmetic operations. Instances come from the signed-pair
 * constructor, which moves any negative sign onto the numerator, or from parsing text such as "3",
 * "45.7" or "3/4". add, subtract, multiply and divide each return an ArrayList of ExpressionTree
 * steps built from MixedFractionText and Operator parts. The list always ends with a tree holding
 * the result Fraction, which is left unreduced. reduce rewrites this instance in place and returns
 * its own steps. A zero denominator stands for NaN and carries through negate and every arithmetic
 * method.
 */
package app.expression;

import ads.AdHelpers;
import java.util.ArrayList;

/**
 * Fraction class for storing numerator and denominator to avoid rounding.
 */
public class Fraction extends PrefixedText
{
    /**
     * May be negative; it carries the sign of the value whenever the signed-pair constructor built
     * the object.
     */
    public long numerator;
    /**
     * Zero means NaN, as tested by isZero and printed by getText and toString.
     */
    public long denominator;

    /**
     * Flips both signs when the denominator is negative, so Fraction(3, -4) stores -3/4; a zero
     * denominator is kept as-is and gives NaN.
     */
    public Fraction(long numerator, long denominator)
    {
        if (denominator < 0L) {
            this.numerator = -numerator;
            this.denominator = -denominator;
        } else {
            this.numerator = numerator;
            this.denominator = denominator;
        }
    }

    /**
     * Copies text, mode and both parts, so the copy shows the same way as the source.
     */
    public Fraction(Fraction a) {
        super(a.text);
        mode = a.mode;
        numerator = a.numerator;
        denominator = a.denominator;
    }

    /**
     * Unlike the signed-pair constructor, this one does not move signs, so "3/-4" is stored with a
     * negative denominator; parseInt throws NumberFormatException on non-numeric parts.
     */
    public Fraction(String astr) {
        String[] fracParts = astr.split("/");
        if (fracParts.length == 1)
        {
            if (astr.indexOf('.') < 0) {
                // An empty string parses as 0, giving 0/1.
                numerator = astr.length() == 0 ? 0L : Integer.parseInt(astr);
                denominator = 1L;
            } else {
                // If numerator was decimal - as in 45.7
                int decimalPlaces = (int) countDecimalPlaces(astr);
                astr = astr.replace(".", "");
                numerator = Integer.parseInt(astr);
                denominator = power(decimalPlaces, 10L);
            }
        } else if (fracParts.length == 2) {
            numerator = Integer.parseInt(fracParts[0]);
            denominator = Integer.parseInt(fracParts[1]);
        } else {
            // With two or more slashes both fields keep their default 0, which reads as NaN.
            return;
        }
    }

    /**
     * Counts the dots first: none gives 0, exactly one gives the digits after it ("45.70" gives
     * 2), and more than one gives -1.
     */
    static public long countDecimalPlaces(String astr) {
        long decimalPlaces = astr.length() - astr.replace(".", "").length();
        if (decimalPlaces == 0L) {
            return 0L;
        }
        if (decimalPlaces == 1L) {
            decimalPlaces = astr.length() - astr.indexOf('.') - 1;
            return decimalPlaces;
        } else {
            return -1L;
        }
    }

    /**
     * Despite the name, this reports a zero denominator (NaN), not a zero value; 0/5 returns
     * false.
     */
    public final boolean isZero() {
        return denominator == 0L;
    }

    public final boolean isNegative() {
        return numerator < 0L;
    }

    public final Fraction negate() {
        // A NaN stays NaN, returned as the canonical 1/0.
        if (isZero()) return new Fraction(1L, 0L);
        return new Fraction(-numerator, denominator);
    }

    /**
     * Exponent comes first and base second; uses squaring, so power(3, 10) becomes power(1, 100) *
     * 10 = 1000.
     */
    static public long power(int p, long b) {
        if (p == 0) {return 1L;}
        if (p == 1) {return b;}
        return (p & 1) == 0 ?
                power(p / 2, b * b) : power(p / 2, b * b) * b;
    }

    @Override
    public final String getText() {
        // A denominator of 1 prints as a plain integer, so 5/1 gives "5".
        if (denominator == 0L) { return "NaN"; }
        return (denominator != 1L ? new StringBuilder().append(numerator).append("/").append(denominator) : new StringBuilder("").append(numerator)).toString();
    }

    /**
     * Mutates this fraction: a negative denominator is moved to the numerator, then both parts are
     * divided by their gcd. Every step is added with mode 2. For 6/-8 the list holds -6/8, then a
     * step showing each part with the divide operator and 2, then the Fraction -3/4. An
     * already-reduced fraction or a NaN gives an empty list.
     */
    public ArrayList reduce()
    {
        ArrayList reductions = new ArrayList();
        int reduceStep = 0;
        if (denominator < 0L) {
            numerator = -numerator;
            denominator = -denominator;
            PrefixedText modText = new MixedFractionText("0", String.valueOf(numerator), String.valueOf(denominator));
            modText.mode = 2;
            reductions.add(modText);
            reduceStep++;
        }
        if (denominator != 0L) {
            // The guard above makes the denominator non-zero, so factor is at least 1 and the
            // divisions are defined.
            long factor = gcd(numerator, denominator);
            String opName =  AdHelpers.operatorSymbol(4);
            if (factor != 1L) {
                PrefixedText modText = new MixedFractionText("0", String.valueOf(numerator) + " " + opName + " " + String.valueOf(factor), String.valueOf(denominator) + " " + opName + " " + String.valueOf(factor));
                numerator = numerator / factor;
                denominator = denominator / factor;
                modText.mode = 2;
                reductions.add(modText);
                reduceStep++;
            }
            // The closing Fraction is added only when some step changed the value, so callers can
            // test for an empty list.
            if (reduceStep > 0) {
                PrefixedText modText = new Fraction(numerator, denominator);
                modText.mode = 2;
                reductions.add(modText);
            }
        }
        return reductions;
    }

    /**
     * Euclid's algorithm on absolute values, so the result is never negative. gcd(12, -18): 18 %
     * 12 = 6, 12 % 6 = 0, result 6. gcd(x, 0) is |x|, and gcd(0, 0) is 0.
     */
    static public long gcd(long aa, long bb)
    {
        long g;
        long a;
        long b;
        if (Math.abs(aa) >= Math.abs(bb)) {
            a = Math.abs(aa);
            b = Math.abs(bb);
        } else {
            a = Math.abs(bb);
            b = Math.abs(aa);
        }
        for (;;)
        {
            // The loop ends because b strictly shrinks toward 0 with each remainder.
            if (b == 0L)
            {
                g = a;
                break;
            }
            long mod = a % b;
            a = b;
            b = mod;
        }
        return g;
    }

    /**
     * Steps are the original sum, the two terms scaled to the common denominator, the scaled
     * products, and the sum. Example 1/4 + 1/6 uses lcm 12 with factors 3 and 2, giving 3/12 +
     * 2/12 = 5/12.
     */
    public final ArrayList add(Fraction aa)
    {
        ArrayList reductions = new ArrayList();
        ExpressionTree chainOfEvents;
        ArrayList argList = new ArrayList();
        // If either operand is NaN, the list holds only a tree with 1/0, and that tree gets no
        // level setting.
        if (isZero() || aa.isZero())
        {
            argList.add(new Fraction(1L, 0L));
            chainOfEvents = new ExpressionTree(argList, null);
        } else {
            // Show the original addition
            Operator addOp = new Operator(1);
            MixedFractionText a = new MixedFractionText("0", String.valueOf(numerator), String.valueOf(denominator));
            MixedFractionText b = new MixedFractionText("0", String.valueOf(aa.numerator), String.valueOf(aa.denominator));
            argList.add(a);
            argList.add(addOp);
            argList.add(b);
            ExpressionTree startTree = new ExpressionTree(argList, null);
            startTree.setLevel(2);
            reductions.add(startTree);
            String multOpText =  AdHelpers.operatorSymbol(3);
            // lcm is |d1*d2| / gcd; the product is formed before dividing, so it must fit in a
            // long.
            final long lcmDenominater = Math.abs(denominator * aa.denominator) /
                    gcd(denominator, aa.denominator);
            final long multFactor1 = lcmDenominater / denominator;
            final long multFactor2 = lcmDenominater / aa.denominator;
            argList = new ArrayList();
            MixedFractionText modFrac1, modFrac2;
            if (multFactor1 != 1L) {
                modFrac1 = new MixedFractionText("0", String.valueOf(numerator) + multOpText + String.valueOf(multFactor1),
                        String.valueOf(denominator) + multOpText + String.valueOf(multFactor1));
            } else {
                modFrac1 = new MixedFractionText("0", String.valueOf(numerator), String.valueOf(denominator));
            }
            if (multFactor2 != 1L) {
                modFrac2 = new MixedFractionText("0", String.valueOf(aa.numerator) + multOpText + String.valueOf(multFactor2),
                        String.valueOf(aa.denominator) + multOpText + String.valueOf(multFactor2));
            } else {
                modFrac2 = new MixedFractionText("0", String.valueOf(aa.numerator), String.valueOf(aa.denominator));
            }
            // Both scaling steps are skipped when the denominators already match, such as 1/5 +
            // 2/5.
            if (multFactor1 != 1L || multFactor2 != 1L) {
                argList.add(modFrac1);
                argList.add(new Operator(1));
                argList.add(modFrac2);
                ExpressionTree modTree = new ExpressionTree(argList, null);
                modTree.setLevel(2);
                reductions.add(modTree);
            }
            if (multFactor1 != 1L || multFactor2 != 1L) {
                argList = new ArrayList();
                argList.add(new MixedFractionText("0", String.valueOf(multFactor1 * numerator),
                        String.valueOf(multFactor1 * denominator)));
                argList.add(new Operator(1));
                argList.add(new MixedFractionText("0", String.valueOf(aa.numerator * multFactor2),
                        String.valueOf(aa.denominator * multFactor2)));
                ExpressionTree modTree = new ExpressionTree(argList, null);
                modTree.setLevel(2);
                reductions.add(modTree);
            }

            // Dividing before multiplying keeps the intermediate values smaller: 12 / 4 * 1 + 12 /
            // 6 * 1 = 5.
            long resultNumerator = lcmDenominater / this.denominator * this.numerator;
            resultNumerator += lcmDenominater / aa.denominator * aa.numerator;
            // The sum is not reduced; 1/6 + 1/6 comes out as 2/6.
            Fraction resultFraction = new Fraction(resultNumerator, lcmDenominater);
            argList = new ArrayList();
            argList.add(resultFraction);
            chainOfEvents = new ExpressionTree(argList, null);
            chainOfEvents.setLevel(2);
        }
        reductions.add(chainOfEvents);
        return reductions;
    }

    /**
     * Mirrors add with a minus operator. Example 1/2 - 1/3 uses lcm 6, giving 3/6 - 2/6 = 1/6.
     */
    public final ArrayList subtract(Fraction aa)
    {
        ArrayList reductions = new ArrayList();
        ExpressionTree chainOfEvents;
        ArrayList argList = new ArrayList();
        if (isZero() || aa.isZero())
        {
            argList.add(new Fraction(1L, 0L));
            chainOfEvents = new ExpressionTree(argList, null);
        } else {
            // Show the original subtraction
            Operator startOp = new Operator(2);
            MixedFractionText a = new MixedFractionText("0", String.valueOf(numerator), String.valueOf(denominator));
            MixedFractionText b = new MixedFractionText("0", String.valueOf(aa.numerator), String.valueOf(aa.denominator));
            argList.add(a);
            argList.add(startOp);
            argList.add(b);
            ExpressionTree startTree = new ExpressionTree(argList, null);
            startTree.setLevel(2);
            reductions.add(startTree);
            argList = new ArrayList();

            Operator subtractOp = new Operator(2);
            String multOpText = AdHelpers.operatorSymbol(3);
            // Same lcm and scale factors as in add, so the two methods' intermediate steps line
            // up.
            final long lcmDenominater = Math.abs(denominator * aa.denominator) /
                    gcd(denominator, aa.denominator);
            final long multFactor1 = lcmDenominater / denominator;
            final long multFactor2 = lcmDenominater / aa.denominator;
            MixedFractionText modFrac1, modFrac2;
            if (multFactor1 != 1L) {
                modFrac1 = new MixedFractionText("0",String.valueOf(numerator) + multOpText + String.valueOf(multFactor1),
                        String.valueOf(denominator) + multOpText + String.valueOf(multFactor1));
            } else {
                modFrac1 = new MixedFractionText("0", String.valueOf(numerator), String.valueOf(denominator));
            }
            if (multFactor2 != 1L) {
                modFrac2 = new MixedFractionText("0",String.valueOf(aa.numerator) + multOpText + String.valueOf(multFactor2),
                        String.valueOf(aa.denominator) + multOpText + String.valueOf(multFactor2));
            } else {
                modFrac2 = new MixedFractionText("0",String.valueOf(aa.numerator), String.valueOf(aa.denominator));
            }
            if (multFactor1 != 1L || multFactor2 != 1L) {
                argList.add(modFrac1);
                argList.add(subtractOp);
                argList.add(modFrac2);
                ExpressionTree stringTree = new ExpressionTree(argList, null);
                stringTree.toString();
                stringTree.setLevel(2);
                reductions.add(stringTree);
            }

            if (multFactor1 != 1L || multFactor2 != 1L) {
                argList = new ArrayList();
                argList.add(new MixedFractionText("0", String.valueOf(multFactor1 * numerator),
                        String.valueOf(multFactor1 * denominator)));
                argList.add(new Operator(2));
                argList.add(new MixedFractionText("0", String.valueOf(aa.numerator * multFactor2),
                        String.valueOf(aa.denominator * multFactor2)));
                ExpressionTree modTree = new ExpressionTree(argList, null);
                modTree.setLevel(2);
                reductions.add(modTree);
            }

            long resultNumerator = lcmDenominater / this.denominator * this.numerator;
            // Only the second scaled numerator is subtracted; the order of the operands matters.
            resultNumerator -= lcmDenominater / aa.denominator * aa.numerator;

            Fraction resultFraction = new Fraction(resultNumerator, lcmDenominater);
            argList = new ArrayList();
            argList.add(resultFraction);
            chainOfEvents = new ExpressionTree(argList, null);
            chainOfEvents.setLevel(2);
        }
        reductions.add(chainOfEvents);
        return reductions;
    }

    /**
     * Steps are the original product, one fraction showing both products written out, and the
     * unreduced result. Example 2/3 times -1/5 shows "2·(-1)" over "3·5" (with the symbol from
     * operatorSymbol(3)), then -2/15.
     */
    public final ArrayList multiply(Fraction aa)
    {
        ArrayList reductions = new ArrayList();
        ExpressionTree chainOfEvents;
        ArrayList argList = new ArrayList();
        if (isZero() || aa.isZero())
        {
            argList.add(new Fraction(1L, 0L));
            chainOfEvents = new ExpressionTree(argList, null);
        } else {
            // Show the original multiplication
            Operator multiplyOp = new Operator(3);
            MixedFractionText a = new MixedFractionText("0", String.valueOf(numerator), String.valueOf(denominator));
            MixedFractionText b = new MixedFractionText("0", String.valueOf(aa.numerator), String.valueOf(aa.denominator));
            argList.add(a);
            argList.add(multiplyOp);
            argList.add(b);
            ExpressionTree startTree = new ExpressionTree(argList, null);
            startTree.setLevel(2);
            reductions.add(startTree);
            argList = new ArrayList();

            String multOpText =  AdHelpers.operatorSymbol(3);
            {
                String mod;
                String mod2;
                // A negative right numerator is wrapped in brackets so the operator and minus sign
                // are not printed side by side.
                mod = aa.numerator >= 0L?
                        String.valueOf(numerator) + multOpText + aa.numerator :
                        String.valueOf(numerator) + multOpText + "(" + aa.numerator + ")";
                // When either denominator is 1, the product is printed as its value, such as 4
                // rather than 4·1.
                mod2 = (denominator == 1L) || (aa.denominator == 1L)? String.valueOf(denominator * aa.denominator) :
                        aa.denominator >= 0L? String.valueOf(denominator) + multOpText + String.valueOf(aa.denominator) :
                                String.valueOf(denominator) + multOpText + "(" + aa.denominator + ")";
                // The written-out step is skipped only when both denominators are 1, i.e. plain
                // integers.
                if (denominator != 1L || aa.denominator != 1L) {
                    argList.add(new MixedFractionText("0", mod, mod2));
                    ExpressionTree modTree = new ExpressionTree(argList, null);
                    modTree.setLevel(2);
                    reductions.add(modTree);
                }
            }
            // The signed-pair constructor moves any negative sign from the denominator product.
            Fraction resultFraction = new Fraction(numerator * aa.numerator,
                    denominator * aa.denominator);
            argList = new ArrayList();
            argList.add(resultFraction);
            chainOfEvents = new ExpressionTree(argList, null);
            chainOfEvents.setLevel(2);
        }
        reductions.add(chainOfEvents);
        return reductions;
    }

    /**
     * Steps are the original division, multiplication by the reciprocal, the written-out products,
     * and the unreduced result. Example 1/2 divided by 3/4 gives 1/2 × 4/3, then 1·4 over 2·3,
     * then 4/6.
     */
    public final ArrayList divide(Fraction aa)
    {
        ArrayList reductions = new ArrayList();
        ExpressionTree chainOfEvents;
        ArrayList argList = new ArrayList();
        if (isZero() || aa.isZero())
        {
            argList.add(new Fraction(1L, 0L));
            chainOfEvents = new ExpressionTree(argList, null);
        } else {
            // Show the original division
            argList = new ArrayList();
            Operator divideOp = new Operator(4);
            MixedFractionText a = new MixedFractionText("0", String.valueOf(numerator), String.valueOf(denominator));
            MixedFractionText b = new MixedFractionText("0", String.valueOf(aa.numerator), String.valueOf(aa.denominator));
            argList.add(a);
            argList.add(divideOp);
            argList.add(b);
            ExpressionTree tree = new ExpressionTree(argList, null);
            tree.setLevel(2);
            reductions.add(tree);

            // Multiply by the reciprocal
            argList = new ArrayList();
            Operator multiplyOp = new Operator(3);
            MixedFractionText left = new MixedFractionText("0", String.valueOf(numerator),
                    String.valueOf(denominator));
            // The reciprocal is made only for display; aa keeps its values.
            MixedFractionText reciprocal = new MixedFractionText("0", String.valueOf(aa.denominator),
                    String.valueOf(aa.numerator));
            argList.add(left);
            argList.add(multiplyOp);
            argList.add(reciprocal);
            tree = new ExpressionTree(argList, null);
            tree.setLevel(2);
            reductions.add(tree);

            argList = new ArrayList();
            String multOpText = AdHelpers.operatorSymbol(3);
            String mod = String.valueOf(numerator) + multOpText + String.valueOf(aa.denominator);
            String mod2;
            // If either factor is 1, the denominator is printed as its value rather than as a
            // product.
            mod2 =  (denominator != 1L) && (aa.numerator != 1L)?
                    String.valueOf(denominator) + multOpText + String.valueOf(aa.numerator) :
                    String.valueOf(denominator * aa.numerator);
            if (denominator != 1L || aa.numerator != 1L) {
                argList.add(new MixedFractionText("0", mod, mod2));
                ExpressionTree newTree = new ExpressionTree(argList, null);
                newTree.setLevel(2);
                reductions.add(newTree);
            }
            // A divisor with numerator 0 passes the isZero test but yields denominator 0, so the
            // result prints as NaN. A negative divisor numerator has its sign moved by the
            // constructor: 1/2 ÷ -3/4 gives -4/6.
            Fraction resultFraction = new Fraction(numerator * aa.denominator,
                    denominator * aa.numerator);
            argList = new ArrayList();
            argList.add(resultFraction);
            chainOfEvents = new ExpressionTree(argList, null);
            chainOfEvents.setLevel(2);
        }
        reductions.add(chainOfEvents);
        return reductions;
    }

    /**
     * Prefixes the value with AdHelpers.colorName for the current mode, unlike getText, which
     * returns only the number.
     */
    @Override
    public String toString() {
        if (denominator == 0L) {
            return  AdHelpers.colorName(mode).concat(" NaN");
        }
        return (denominator != 1L ?
                            AdHelpers.colorName(mode) + " " + String.valueOf(numerator) + "/" + String.valueOf(denominator):
                            AdHelpers.colorName(mode) + " " + String.valueOf(numerator));
    }
}
