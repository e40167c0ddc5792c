package fraction.calculator.school.fractions;

import java.util.ArrayList;

/**
 * Class for fraction numbers that use type long.
 * */
public class Fraction extends NodeElement {
    /**
     * Stores nominator and denominator
     * */
    long nominator, denominator;

    /**
     * Simple constructor for single String argument.
     * @param num - creates a fraction by reading parts separated by "/":
     *            - if there is no "/" we expect a String to be a number with optional point "."
     *            - if there is one "/" the left side is considered the nominator and the right one the denominator.
     *            - otherwise nominator and denominator are left at 0
     *            NumberFormatException is thrown when a part is not a valid number.
     * */
    public Fraction(String num) {
        try {
            // Java's split drops trailing empty parts, so "1/" gives one part and then fails in
            // parseLong.
            String[] split = num.split("/");
            if (split.length == 1) {
                if (num.indexOf('.') < 0) {
                    // An empty string becomes 0/1.
                    if (num.length() == 0)
                        nominator = 0;
                    else
                        nominator = Long.parseLong(num);
                    denominator = 1;
                } else {
                    // The dot is removed and the result is scaled by a power of ten: "2.50" gives
                    // 250/100, which is left unsimplified here.
                    long decimalPlaces = decimalPlaces(num);
                    nominator = Long.parseLong(num.replace(".", ""));
                    denominator = pow(10, (int) decimalPlaces);
                }
            } else if (split.length == 2) {
                nominator = Long.parseLong(split[0]);
                // A negative denominator's sign is moved to the nominator, as in the two-argument
                // constructor: "3/-4" is stored as -3/4.
                denominator = Long.parseLong(split[1]);
                if (denominator < 0) {
                    nominator = -nominator;
                    denominator = -denominator;
                }
            }
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    /**
     * Simple constructor for single long argument.
     * The value it was given is treated as nominator, over denominator 1.
     * @param nominator - nominator of this fraction
     * */
    public Fraction(long nominator) {
        this.nominator = nominator;
        this.denominator = 1;
    }

    /**
     * Standard constructor for two long arguments.
     * @param nominator - given nominator
     * @param denominator - given denominator
     * */
    public Fraction(long nominator, long denominator) {
        // Keeps the denominator non-negative by moving the sign to the nominator: 3/-4 is stored
        // as -3/4. The sign tests and the cross-multiplying comparisons rely on this. A zero
        // denominator is kept, so the result is NaN.
        if (denominator < 0) {
            this.nominator = -nominator;
            this.denominator = -denominator;
        } else {
            this.nominator = nominator;
            this.denominator = denominator;
        }
    }

    /**
     * Copy constructor
     * @param f - fraction to copy
     * */
    public Fraction(Fraction f) {
        // Copies the display data and color as well as the value.
        super(f.getData());
        super.setColor(f.getColor());
        nominator = f.nominator;
        denominator = f.denominator;
    }

    /**
     * Get this fraction's nominator
     * @return nominator
     * */
    public long getNominator() {
        return nominator;
    }

    /**
     * Get this fraction's denominator
     * @return denominator
     * */
    public long getDenominator() {
        return denominator;
    }

    /**
     * This function returns the status of the given string as a fraction
     *
     * Values:
     * 1        - valid string
     * -1       - more than one "/"
     * -2       - more than one "."
     * */
    private static int isValidStringForFraction(String str) {
        if (numberOfCharInstances(str, '/') > 1)
            return -1;
        if (numberOfCharInstances(str, '.') > 1)
            return -2;
        return 1;
    }
    /**
     * This function counts the occurrences of a given char within a given String.
     * @param str - string to examine
     * @param ch - char to search for
     * @return number of occurrences of given character within given string
     * */
    private static long numberOfCharInstances(String str, char ch) {
        // Removing the character and comparing lengths counts it: "1/2/3" has length 5, and 3
        // without slashes, so the count is 2.
        return str.length() - str.replace(Character.toString(ch), "").length();
    }

    /**
     * This function returns number of decimal places within a decimal number string.
     * @param str - string to examine
     * @return number of decimal places within the number
     *
     * Values: Integer
     * - if greater or equal to 0 then it's about the correct decimal
     * - if -1 then there are too many dots
     * */
    private static long decimalPlaces(String str) {
        long dots = str.length() - str.replace(".", "").length();
        if (dots == 0)
            return 0;
        if (dots == 1)
            return str.length() - str.indexOf('.') - 1;
        return -1;
    }

    /**
     * Fast implementation of the power function
     * */
    private static long pow(long a, int b) {
        // Exponentiation by squaring: pow(10, 3) = 10 * pow(100, 1) = 1000. Large exponents wrap
        // around silently in long.
        if(b == 0) return 1;
        if(b == 1) return a;
        if((b & 1) == 0) return pow(a * a, b/2);
        else return a * pow(a * a, b/2);
    }

    /**
     * This function simplifies this Fraction by moving the sign
     * to the nominator, finding the greatest common divisor of the
     * nominator and denominator of this Fraction and dividing them by it.
     * For 0 and any other natural number greatest common divisor is the other number
     */
    public void simplify() {
        // The sign is moved to the nominator before the gcd is taken, so the result always has a
        // positive denominator: 6/-4 becomes -6/4 and then -3/2.
        if (this.denominator < 0) {
            this.nominator = -this.nominator;
            this.denominator = -this.denominator;
        } else if (denominator < 0) {
            nominator = -nominator;
            denominator = -denominator;
        }
        // A NaN is left as it is. For a zero nominator the gcd is the denominator, so 0/5 becomes
        // 0/1.
        if (denominator != 0) {
            long gcd = gCD(nominator, denominator);
            if (gcd != 1) {
                nominator /= gcd;
                denominator /= gcd;
            }
        }
    }

    /**
     * This function simplifies a fraction and returns array of NodeElements
     * representing steps of the simplification.
     * @return array describing simplification of this fraction.
     * */
    public ArrayList<NodeElement> simplifyWithSteps() {
        // Each step is added in Red. The list is empty when the fraction is already in lowest
        // terms with a positive denominator, or when it is NaN. This method changes this fraction
        // itself.
        ArrayList<NodeElement> array = new ArrayList<>();
        int steps = 0;
        if (this.denominator < 0) {
            nominator = -nominator;
            denominator = -denominator;
            StringFraction gfc = new StringFraction("0", String.valueOf(nominator), String.valueOf(denominator));
            gfc.setColor(Color.Red);
            array.add(gfc);
            steps++;
        }
        if (denominator != 0) {
            long gcd = gCD(nominator, denominator);
            Operator op = new Operator(OperatorType.Division);
            if (gcd != 1) {
                // The row shows both parts divided by the gcd: 4/6 shows division by 2 on top and
                // bottom, and is then followed by 2/3.
                StringFraction gfc = new StringFraction("0", nominator + " " + op.toStringNoColor() + " " + gcd, denominator + " " + op.toStringNoColor() + " " + gcd);
                nominator /= gcd;
                denominator /= gcd;
                gfc.setColor(Color.Red);
                array.add(gfc);
                steps++;
            }
            // The final value is added only if at least one step was shown.
            if (steps > 0) {
                Fraction f = new Fraction(nominator, denominator);
                f.setColor(Color.Red);
                array.add(f);
            }
        }
        return array;
    }

    /**
     * This function returns the greatest common divisor of two values
     * using the Euclidean algorithm on their absolute values.
     * For 0 and any other number greatest common divisor is the other number's absolute value.
     * For two zeros it returns 0.
     * @param a - first number
     * @param b - second number
     * @return the greatest common divisor of given values
     */
    public static long greatestCommonDivisor(long a, long b) {
        // Euclid's algorithm on absolute values: (12, -18) runs 18 % 12 = 6, then 12 % 6 = 0, and
        // returns 6. For (0, 0) it returns 0.
        long max = (Math.abs(a) >= Math.abs(b)) ? Math.abs(a) : Math.abs(b);
        long min = (Math.abs(a) >= Math.abs(b)) ? Math.abs(b) : Math.abs(a);
        while (min != 0) {
            long temp = min;
            min = max % min;
            max = temp;
        }
        return max;
    }

    /**
     * gCD stands for greatest common divisor
     */
    public static long gCD(long a, long b) {
        long max = (Math.abs(a) >= Math.abs(b)) ? Math.abs(a) : Math.abs(b);
        long min = (Math.abs(a) >= Math.abs(b)) ? Math.abs(b) : Math.abs(a);
        while (min != 0) {
            long temp = min;
            min = max % min;
            max = temp;
        }
        return max;
    }

    /**
     * The smallest integer multiple M of (a, b) > 0 is called the LCM. You can find it from the GCD (Euclid algorithm)
     */
    public static long lowestCommonMultiple(long a, long b) {
        // The product is formed before dividing, so a * b must fit in a long. If both arguments
        // are 0, the division by a zero gcd throws ArithmeticException. The callers pass only
        // non-zero denominators. Example: (4, 6) gives 24 / 2 = 12.
        return Math.abs(a * b) / gCD(a, b);
    }

    /**
     * lCM stands for lowest common multiple
     */
    public static long lCM(long a, long b) {
        return Math.abs(a * b) / gCD(a, b);
    }

    /**
     * This function checks whether given Fraction is not a number.
     * Not a number is represented by Fraction object that has a denominator equal to Zero.
     * @return true if this fraction is NaN
     * */
    public boolean isNaN() {
        return denominator == 0;
    }

    /**
     * Functions related to mathematical operations on this fraction:
     * add, subtract, multiply, divide. Each comes in two forms:
     * -A function without suffix returns the simplified resulting fraction
     * -A function ending with WithSteps returns the steps of the calculation
     * If either fraction is NaN, the result is NaN.
     * */

    /**
     * Adding this fraction to another
     * @param f - second fraction
     * @return sum of this plus f
     * */
    public Fraction add(Fraction f) {
        // Any NaN operand gives the canonical NaN 1/0.
        if (isNaN() || f.isNaN()) return new Fraction(1, 0);
        long lcm = Fraction.lowestCommonMultiple(this.denominator, f.denominator);
        // Each nominator is scaled to the common denominator: 1/4 + 1/6 uses lcm 12 and gives 3*1
        // + 2*1 = 5, so the result is 5/12.
        Fraction result = new Fraction(
                (lcm / this.denominator) * this.nominator + (lcm / f.denominator) * f.nominator,
                lcm);
        result.simplify();
        return result;
    }

    /**
     * Adding this fraction to another with steps
     * @param f - second fraction
     * @return sum of this plus f in the form of array
     * */
    public ArrayList<TreeNode> addWithSteps(Fraction f) {
        // Each TreeNode is one row of the explanation. The rows are: the operands as given; the
        // multipliers, then the expanded fractions, both only if a denominator changes; and last
        // the sum, unsimplified.
        ArrayList<TreeNode> array = new ArrayList<>();
        ArrayList<NodeElement> array2 = new ArrayList<>();
        if (isNaN() || f.isNaN()) {
            array2.add(new Fraction(1, 0));
            array.add(new TreeNode(array2, null));
        } else {
            Operator op = new Operator(OperatorType.Addition);
            StringFraction fp1 = new StringFraction("0", String.valueOf(this.nominator), String.valueOf(this.denominator));
            StringFraction fp2 = new StringFraction("0", String.valueOf(f.nominator), String.valueOf(f.denominator));
            array2.add(fp1);
            array2.add(op);
            array2.add(fp2);
            TreeNode tn1 = new TreeNode(array2, null);
            tn1.setColorToAll(Color.Red);
            array.add(tn1);
            ArrayList<NodeElement> array3 = new ArrayList<>();
            Operator op2 = new Operator(OperatorType.Multiplication);
            long lcm = Fraction.lowestCommonMultiple(this.denominator, f.denominator);
            long lcm1 = (lcm / this.denominator);
            long lcm2 = (lcm / f.denominator);
            Operator opc = new Operator(OperatorType.Addition);
            StringFraction fp1z;
            if (lcm1 != 1) {
                fp1z = new StringFraction("0", String.valueOf(this.nominator) + op2.toStringNoColor() + lcm1, String.valueOf(this.denominator) + op2.toStringNoColor() + lcm1);
            } else {
                fp1z = new StringFraction("0", String.valueOf(this.nominator), String.valueOf(this.denominator));
            }
            StringFraction fp2z;
            if (lcm2 != 1) {
                fp2z = new StringFraction("0", String.valueOf(f.nominator) + op2.toStringNoColor() + lcm2, String.valueOf(f.denominator) + op2.toStringNoColor() + lcm2);
            } else {
                fp2z = new StringFraction("0", String.valueOf(f.nominator), String.valueOf(f.denominator));
            }
            // For 1/4 + 1/6 the second row shows the first fraction multiplied by 3 on top and
            // bottom, and the second by 2. The third row shows 3/12 + 2/12.
            if (lcm1 != 1 || lcm2 != 1) {
                array3.add(fp1z);
                array3.add(opc);
                array3.add(fp2z);
                TreeNode tn2 = new TreeNode(array3, null);
                tn2.setColorToAll(Color.Red);
                array.add(tn2);
            }
            if (lcm1 != 1 || lcm2 != 1) {
                ArrayList<NodeElement> array2t = new ArrayList<>();
                Operator opc2 = new Operator(OperatorType.Addition);
                StringFraction fp1zt = new StringFraction("0", String.valueOf(this.nominator * lcm1), String.valueOf(this.denominator * lcm1));
                StringFraction fp2zt = new StringFraction("0", String.valueOf(f.nominator * lcm2), String.valueOf(f.denominator * lcm2));
                array2t.add(fp1zt);
                array2t.add(opc2);
                array2t.add(fp2zt);
                TreeNode tn3 = new TreeNode(array2t, null);
                tn3.setColorToAll(Color.Red);
                array.add(tn3);
            }
            ArrayList<NodeElement> array4 = new ArrayList<>();
            // The sum is left unsimplified. Callers reduce it, for example with
            // simplifyWithSteps().
            array4.add(new Fraction(
                    (lcm / this.denominator) * this.nominator + (lcm / f.denominator) * f.nominator,
                    lcm));
            TreeNode tn3 = new TreeNode(array4, null);
            tn3.setColorToAll(Color.Red);
            array.add(tn3);
        }
        return array;
    }

    /**
     * Subtracting another fraction from this one
     * @param f - second fraction
     * @return difference between this minus f
     * */
    public Fraction subtract(Fraction f) {
        // Same as add, with the second scaled nominator subtracted: 1/4 - 1/6 gives 3 - 2 = 1,
        // over 12.
        if (isNaN() || f.isNaN()) return new Fraction(1, 0);
        long lcm = Fraction.lowestCommonMultiple(this.denominator, f.denominator);
        Fraction result = new Fraction(
                (lcm / this.denominator) * this.nominator - (lcm / f.denominator) * f.nominator,
                lcm);
        result.simplify();
        return result;
    }

    /**
     * Subtracting another fraction from this one with steps
     * @param f - second fraction
     * @return difference between this minus f in the form of array
     * */
    public ArrayList<TreeNode> subtractWithSteps(Fraction f) {
        // Rows mirror addWithSteps: the operands, then the multipliers and the expanded fractions
        // only when a denominator changes, then the unsimplified difference.
        ArrayList<TreeNode> array = new ArrayList<>();
        ArrayList<NodeElement> array2 = new ArrayList<>();
        if (isNaN() || f.isNaN()) {
            array2.add(new Fraction(1, 0));
            array.add(new TreeNode(array2, null));
        } else {
            Operator op = new Operator(OperatorType.Subtraction);
            StringFraction fp1 = new StringFraction("0", String.valueOf(this.nominator), String.valueOf(this.denominator));
            StringFraction fp2 = new StringFraction("0", String.valueOf(f.nominator), String.valueOf(f.denominator));
            array2.add(fp1);
            array2.add(op);
            array2.add(fp2);
            TreeNode tn1 = new TreeNode(array2, null);
            tn1.setColorToAll(Color.Red);
            array.add(tn1);
            ArrayList<NodeElement> array3 = new ArrayList<>();
            Operator opc = new Operator(OperatorType.Subtraction);
            Operator op2 = new Operator(OperatorType.Multiplication);
            long lcm = Fraction.lowestCommonMultiple(this.denominator, f.denominator);
            long lcm1 = (lcm / this.denominator);
            long lcm2 = (lcm / f.denominator);
            StringFraction fp1z;
            if (lcm1 != 1) {
                fp1z = new StringFraction("0", String.valueOf(this.nominator) + op2.toStringNoColor() + lcm1, String.valueOf(this.denominator) + op2.toStringNoColor() + lcm1);
            } else {
                fp1z = new StringFraction("0", String.valueOf(this.nominator), String.valueOf(this.denominator));
            }
            StringFraction fp2z;
            if (lcm2 != 1) {
                fp2z = new StringFraction("0", String.valueOf(f.nominator) + op2.toStringNoColor() + lcm2, String.valueOf(f.denominator) + op2.toStringNoColor() + lcm2);
            } else {
                fp2z = new StringFraction("0", String.valueOf(f.nominator), String.valueOf(f.denominator));
            }
            if (lcm1 != 1 || lcm2 != 1) {
                array3.add(fp1z);
                array3.add(opc);
                array3.add(fp2z);
                TreeNode tn2 = new TreeNode(array3, null);
                tn2.toString();
                tn2.setColorToAll(Color.Red);
                array.add(tn2);
            }
            if (lcm1 != 1 || lcm2 != 1) {
                ArrayList<NodeElement> array2t = new ArrayList<>();
                Operator opc2 = new Operator(OperatorType.Subtraction);
                StringFraction fp1zt = new StringFraction("0", String.valueOf(this.nominator * lcm1), String.valueOf(this.denominator * lcm1));
                StringFraction fp2zt = new StringFraction("0", String.valueOf(f.nominator * lcm2), String.valueOf(f.denominator * lcm2));
                array2t.add(fp1zt);
                array2t.add(opc2);
                array2t.add(fp2zt);
                TreeNode tn3 = new TreeNode(array2t, null);
                tn3.setColorToAll(Color.Red);
                array.add(tn3);
            }
            ArrayList<NodeElement> array4 = new ArrayList<>();
            array4.add(new Fraction(
                    (lcm / this.denominator) * this.nominator - (lcm / f.denominator) * f.nominator,
                    lcm));
            TreeNode tn4 = new TreeNode(array4, null);
            tn4.setColorToAll(Color.Red);
            array.add(tn4);
        }
        return array;
    }

    /**
     * Multiplying this fraction by another fraction
     * @param f - second fraction
     * @return fraction of the product of this and another
     * */
    public Fraction multiply(Fraction f) {
        if (isNaN() || f.isNaN()) return new Fraction(1, 0);
        // The product of two non-negative denominators keeps the sign in the nominator.
        Fraction result = new Fraction(this.nominator * f.nominator, this.denominator * f.denominator);
        result.simplify();
        return result;
    }

    /**
     * Multiplying this fraction by another with steps
     * @param f - second fraction
     * @return array describing product of this and another
     * */
    public ArrayList<TreeNode> multiplyWithSteps(Fraction f) {
        // Rows: the operands, then the products written out (only if some denominator is not 1),
        // then the unsimplified product.
        ArrayList<TreeNode> array = new ArrayList<>();
        ArrayList<NodeElement> array2 = new ArrayList<>();
        if (isNaN() || f.isNaN()) {
            array2.add(new Fraction(1, 0));
            array.add(new TreeNode(array2, null));
        } else {
            Operator op = new Operator(OperatorType.Multiplication);
            StringFraction fp1 = new StringFraction("0", String.valueOf(this.nominator), String.valueOf(this.denominator));
            StringFraction fp2 = new StringFraction("0", String.valueOf(f.nominator), String.valueOf(f.denominator));
            array2.add(fp1);
            array2.add(op);
            array2.add(fp2);
            TreeNode tn1 = new TreeNode(array2, null);
            tn1.setColorToAll(Color.Red);
            array.add(tn1);
            ArrayList<NodeElement> array3 = new ArrayList<>();
            Operator opc = new Operator(OperatorType.Multiplication);
            String fp1z, fp2z;
            // A negative second factor is parenthesised, as in 2*(-3), so that the operator is not
            // followed directly by a minus sign.
            if (f.nominator >= 0) {
                fp1z = String.valueOf(this.nominator) + opc.toStringNoColor() + String.valueOf(f.nominator);
            } else {
                fp1z = String.valueOf(this.nominator) + opc.toStringNoColor()
                        + "(" + String.valueOf(f.nominator) + ")";
            }
            if (this.denominator != 1 && f.denominator != 1) {
                if (f.denominator >= 0) {
                    fp2z = String.valueOf(this.denominator) + opc.toStringNoColor() + String.valueOf(f.denominator);
                } else
                    fp2z = String.valueOf(this.denominator) + opc.toStringNoColor()
                            + "(" + String.valueOf(f.denominator) + ")";
            } else
                fp2z = String.valueOf(this.denominator * f.denominator);
            if (this.denominator != 1 || f.denominator != 1) {
                array3.add(new StringFraction("0", fp1z, fp2z));
                TreeNode tn2 = new TreeNode(array3, null);
                tn2.setColorToAll(Color.Red);
                array.add(tn2);
            }
            ArrayList<NodeElement> array4 = new ArrayList<>();
            // For 2/3 * -3/4 the second row reads 2*(-3) over 3*4, and this last row is -6/12.
            array4.add(new Fraction(this.nominator * f.nominator, this.denominator * f.denominator));
            TreeNode tn3 = new TreeNode(array4, null);
            tn3.setColorToAll(Color.Red);
            array.add(tn3);
        }
        return array;
    }

    /**
     * Divide this fraction by another
     * @param f - second fraction
     * @return quotient of this and f
     * */
    public Fraction divide(Fraction f) {
        if (isNaN() || f.isNaN()) return new Fraction(1, 0);
        // Division is multiplication by the reciprocal. A zero divisor puts 0 in the denominator,
        // so the result is NaN. A negative divisor makes the denominator negative, and the
        // constructor moves the sign: 1/2 ÷ -3/4 becomes 4/-6, then -4/6, then -2/3.
        Fraction result = new Fraction(this.nominator * f.denominator, this.denominator * f.nominator);
        result.simplify();
        return result;
    }

    /**
     * Divide this fraction by another with steps
     * @param f - second fraction
     * @return array describing quotient of this and f
     * */
    public ArrayList<TreeNode> divideWithSteps(Fraction f) {
        // Rows: the quotient as given, the product with the reciprocal, the products written out
        // (skipped when both this denominator and the divisor's nominator are 1), then the
        // unsimplified result.
        ArrayList<TreeNode> array = new ArrayList<>();
        ArrayList<NodeElement> array2 = new ArrayList<>();
        if (isNaN() || f.isNaN()) {
            array2.add(new Fraction(1, 0));
            array.add(new TreeNode(array2, null));
        } else {
            ArrayList<NodeElement> array2t = new ArrayList<>();
            Operator op = new Operator(OperatorType.Division);
            StringFraction fp1 = new StringFraction("0", String.valueOf(this.nominator), String.valueOf(this.denominator));
            StringFraction fp2 = new StringFraction("0", String.valueOf(f.nominator), String.valueOf(f.denominator));
            array2t.add(fp1);
            array2t.add(op);
            array2t.add(fp2);
            TreeNode tn1 = new TreeNode(array2t, null);
            tn1.setColorToAll(Color.Red);
            array.add(tn1);
            ArrayList<NodeElement> array3 = new ArrayList<>();
            Operator opc = new Operator(OperatorType.Multiplication);
            StringFraction fp1z = new StringFraction("0", String.valueOf(this.nominator), String.valueOf(this.denominator));
            // The divisor is shown flipped. If the divisor is negative, its minus sign appears in
            // the shown denominator.
            StringFraction fp2z = new StringFraction("0", String.valueOf(f.denominator), String.valueOf(f.nominator));
            array3.add(fp1z);
            array3.add(opc);
            array3.add(fp2z);
            TreeNode tn2 = new TreeNode(array3, null);
            tn2.setColorToAll(Color.Red);
            array.add(tn2);
            ArrayList<NodeElement> array4 = new ArrayList<>();
            Operator opc2 = new Operator(OperatorType.Multiplication);
            String fp1zt = String.valueOf(this.nominator) + opc2.toStringNoColor() + String.valueOf(f.denominator);
            String fp2zt;
            if (this.denominator == 1 || f.nominator == 1) {
                fp2zt = String.valueOf(this.denominator * f.nominator);
            } else {
                fp2zt = String.valueOf(this.denominator) + opc2.toStringNoColor() + String.valueOf(f.nominator);
            }
            if (this.denominator != 1 || f.nominator != 1) {
                array4.add(new StringFraction("0", fp1zt, fp2zt));
                TreeNode tn3 = new TreeNode(array4, null);
                tn3.setColorToAll(Color.Red);
                array.add(tn3);
            }
            ArrayList<NodeElement> array5 = new ArrayList<>();
            // The constructor moves any sign from the denominator. A zero divisor yields NaN here.
            array5.add(new Fraction(this.nominator * f.denominator, this.denominator * f.nominator));
            TreeNode tn4 = new TreeNode(array5, null);
            tn4.setColorToAll(Color.Red);
            array.add(tn4);
        }
        return array;
    }

    /**
     * Get the opposite of this fraction
     * @return -fraction
     * */
    public Fraction opposite() {
        // NaN stays NaN and is never negated.
        if (isNaN()) return new Fraction(1, 0);
        return new Fraction(-nominator, denominator);
    }

    /**
     * Get the inverse of this fraction
     * In other words, the product of the number and its inverse is equal to 1.
     * The inverse of zero is NaN.
     * @return 1 / fraction
     * */
    public Fraction inv() {
        if (this.isNaN()) return new Fraction(1, 0);
        // Zero has no inverse and gives NaN. The constructor moves the sign of a negative value:
        // -2/3 becomes 3/-2 and then -3/2.
        if (!this.isZero()) {
            Fraction result = new Fraction(denominator, nominator);
            result.simplify();
            return result;
        } else return new Fraction(1, 0);
    }

    /**
     * This function returns an ArrayList of NodeElements explaining steps of conversion
     * to MixedFraction
     * @return array describing step of that conversion
     * */
    public ArrayList<NodeElement> toMixedFractionWithSteps() {
        ArrayList<NodeElement> array = new ArrayList<>();
        // Absolute values keep / and % non-negative. The sign is applied separately to the whole
        // part.
        long eNom = Math.abs(getNominator());
        long eDen = Math.abs(getDenominator());
        // Integers and NaN need no conversion, so the list is empty.
        if (eDen == 1 || eDen == 0)
            return array;
        // A proper fraction becomes a single mixed number with whole part 0. The sign goes on the
        // nominator because a zero whole part cannot carry it.
        if (eNom < eDen) {
            if (isPositive())
                array.add(new MixedFraction(0, eNom, eDen));
            else
                array.add(new MixedFraction(0, -eNom, eDen));
        } else {
            // For 7/3 the whole part is 2 and the remainder is 1. The explanation row reads 2*3+1
            // over 3, followed by the mixed number 2 1/3.
            long a = eNom / eDen;
            long b = eNom % eDen;
            Operator mulOp = new Operator(OperatorType.Multiplication);
            Operator addOp = new Operator(OperatorType.Addition);
            if (isPositive()) {
                StringFraction gfc = new StringFraction("", String.valueOf(a) + mulOp.toStringSimple() + String.valueOf(eDen) + addOp.toStringSimple() + String.valueOf(b), String.valueOf(eDen));
                gfc.setColor(Color.Red);
                MixedFraction mf = new MixedFraction(a, b, eDen);
                array.add(gfc);
                array.add(mf);
            } else {
                // For a negative value the explanation row gets a "-" prefix, and the mixed number
                // carries the sign on its whole part: -7/3 becomes -2 1/3.
                StringFraction gfc = new StringFraction("-", String.valueOf(a) + mulOp.toStringSimple() + String.valueOf(eDen) + addOp.toStringSimple() + String.valueOf(b), String.valueOf(eDen));
                gfc.setColor(Color.Red);
                MixedFraction mf = new MixedFraction(-a, b, eDen);
                array.add(gfc);
                array.add(mf);
            }
        }
        return array;
    }

    /**
     * String output prefixed with this fraction's color.
     * @return color followed by "nominator/denominator", just the nominator if denominator is 1, or NaN.
     * */
    @Override
    public String toString() {
        // A zero denominator prints NaN whatever the nominator is.
        if (denominator == 0) {
            return getColor() + " " + "NaN";
        } else {
            if (denominator != 1) {
                return getColor() + " " + nominator + "/" + denominator;
            } else {
                return getColor() + " " + nominator;
            }
        }
    }

    /**
     * String output without color.
     * @return "nominator/denominator", just the nominator if denominator is 1, or NaN.
     * */
    @Override
    public String toStringSimple() {
        if (denominator == 0) {
            return "NaN";
        } else {
            if (denominator != 1) {
                return nominator + "/" + denominator;
            } else {
                return "" + nominator;
            }
        }
    }

    /**
     * This function returns the correct representation of the fraction in LaTeX language
     * @return string representing this Fraction when formatted with tex file
     * */
    public String toTexString() {
        if (denominator == 0) {
            return "NaN";
        } else {
            if (denominator != 1) {
                // A negative value is wrapped in parentheses with the minus outside \frac: -3/4
                // becomes \left(-\frac{3}{4}\right) and -5 becomes (-5). This keeps it readable
                // after an operator.
                return this.nominator >= 0 ? "\\frac{" + nominator + "}{" + denominator + "}" : "\\left(-\\frac{" + -nominator + "}{" + denominator + "}\\right)";
            } else {
                return this.nominator >= 0 ? "" + nominator : "(-" + -nominator + ")";
            }
        }
    }

    /**
     * This function returns the length of this fraction when turned into a string with toString().
     * @return length of the string representation of this fraction
     * */
    public long stringLength() {
        // The count includes the color prefix that toString() adds, not just the number.
        return this.toString().length();
    }

    /**
     * This function turns this fraction into double.
     * @return double conversion of this fraction
     * */
    public double toDouble() {
        // The division is in floating point: 1/0 gives Infinity and 0/0 gives NaN, with no
        // exception.
        return (double) nominator / denominator;
    }

    /**
     * This function checks whether this fraction is equal to Zero.
     * @return true if this fraction is equal to Zero
     * */
    public boolean isZero() {
        return nominator == 0;
    }

    /**
     * This is a negation of isZero()
     * @return not isZero()
     * */
    public boolean isNonZero() {
        return nominator != 0;
    }

    /**
     * This function checks whether this fraction is equal to One.
     * @return true if this fraction is equal to 1
     * */
    public boolean isOne() {
        // The raw parts are compared, so an unsimplified 2/2 also counts as one.
        return nominator == denominator;
    }

    /**
     * This function checks whether this fraction is equal to given fraction.
     * @return true if both nominators and both denominators are the same
     * */
    public boolean isEqualTo(Fraction f) {
        // The raw parts are compared, so 1/2 and 2/4 are equal only after both are simplified.
        return nominator == f.nominator && denominator == f.denominator;
    }

    /**
     * This function checks whether this fraction is greater than zero.
     * @return true if nominator is bigger than zero
     * */
    public boolean isPositive() {
        // This depends on the sign being kept in the nominator.
        return nominator > 0;
    }

    /**
     * This function checks whether this fraction is less than zero.
     * @return true if nominator is less than zero
     * */
    public boolean isNegative() {
        return nominator < 0;
    }

    /**
     * This function checks whether this fraction represents an integer.
     * @return true if denominator is 1
     * */
    public boolean isInteger() {
        return denominator == 1;
    }

    /**
     * This function checks whether this fraction is greater than given value.
     * @return true if it is the case
     * */
    public boolean isGreaterThan(Fraction f) {
        // Cross-multiplication: 1/2 against 1/3 gives 1*3 - 2*1 = 1 > 0. The sign of the result is
        // correct only while both denominators are non-negative, and the products must fit in a
        // long.
        return nominator * f.denominator - denominator * f.nominator > 0;
    }

    /**
     * This function checks whether this fraction is greater than or equal to given value.
     * @return true if it is the case
     * */
    public boolean isGreaterThanOrEqualTo(Fraction f) {
        return nominator * f.denominator - denominator * f.nominator >= 0;
    }

    /**
     * This function checks whether this fraction is less than given value.
     * @return true if it is the case
     * */
    public boolean isLessThan(Fraction f) {
        return nominator * f.denominator - denominator * f.nominator < 0;
    }

    /**
     * This function checks whether this fraction is less than or equal to given value.
     * @return true if it is the case
     * */
    public boolean isLessThanOrEqualTo(Fraction f) {
        return nominator * f.denominator - denominator * f.nominator <= 0;
    }
}
