/*
 * Holds a mixed number as three strings and renders it as text like 2[3/4]. isNegative and
 * simplify parse each string into a Numeral, so all three fields must hold numeric text; getText
 * only compares strings.
 */
package app.expression;

import ads.AdHelpers;

/**
 * A mixed number kept as the texts of its whole part, numerator and denominator.
 */
public final class MixedFractionText extends PrefixedText {
    public String whole;
    public String numerator;
    public String denominator;

    public MixedFractionText(String whole, String numerator, String denominator) {
        this.whole = whole;
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /**
     * Leaves all three fields null; they must be assigned before getText or simplify runs.
     */
    public MixedFractionText() {
    }


    @Override
    public final String getText() {
        String str;
        if (this.whole.equals("0")) {
            // For example, whole "0", numerator "5", denominator "1" gives "5"; a zero numerator
            // gives "0".
            if (this.denominator.equals("1") || this.numerator.equals("0")) {
                return this.numerator;
            }

            // A zero whole part is omitted, so whole "0", numerator "3", denominator "4" yields
            // "[3/4]".
            str = "";

        } else {
            str = "" + this.whole;
        }

        // A zero numerator drops the bracket: whole "2", numerator "0" yields just "2".
        if (this.numerator.equals("0")) {
            return str;
        }

        return str + "[" + this.numerator + "/" + this.denominator + "]";
    }


    public final boolean isNegative() {
        try {
            Numeral wholeValue = new Numeral(this.whole);
            Numeral numeratorValue = new Numeral(this.numerator);
            Numeral denominatorValue = new Numeral(this.denominator);

            // A nonzero whole part alone decides the sign; the fraction's signs are then ignored.
            if (!wholeValue.isZero() && wholeValue.sign == -1) {
                return true;
            } else {
                // With a zero whole part, the sign comes from multiplying the numerator and
                // denominator signs, e.g. "-1" over "2" is negative, "-1" over "-2" is not.
                int signProduct = numeratorValue.sign * denominatorValue.sign;

                if (wholeValue.isZero() && !numeratorValue.isZero() && signProduct < 0) {
                    return true;
                }

                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }


    // Converts to an improper fraction, shifting both parts so neither has decimal places
    public final Fraction simplify() {
        Numeral wholeValue = new Numeral(this.whole);
        Numeral numeratorValue = new Numeral(this.numerator);
        Numeral denominatorValue = new Numeral(this.denominator);

        // The improper numerator is whole times denominator plus numerator, e.g. 2[3/4] gives
        // 2·4+3 = 11 over 4.
        Numeral improperNumerator = wholeValue.multiply(denominatorValue).add(numeratorValue);

        int denominatorShift = 0;

        // A part with a fractional part contributes its negated scale, otherwise zero; the larger
        // value is applied to both parts alike.
        int shift = improperNumerator.hasFraction() ? -improperNumerator.scale : 0;

        if (denominatorValue.hasFraction()) {
            denominatorShift = -denominatorValue.scale;
        }

        if (shift <= denominatorShift) {
            shift = denominatorShift;
        }

        return new Fraction(improperNumerator.shift(shift).toPlainString() + "/" + denominatorValue.shift(shift).toPlainString());
    }


    @Override
    public final String toString() {

        return AdHelpers.appendAll(new StringBuilder().append(AdHelpers.colorName(this.mode)).append(" ").append(whole)
                .append("[").append(numerator).append("/"), this.denominator, "]");

    }

    public MixedFractionText(MixedFractionText mixedFractionText) {
        super(mixedFractionText.text);
        this.mode = mixedFractionText.mode;
        whole = "" + mixedFractionText.whole;
        this.numerator = "" + mixedFractionText.numerator;
        this.denominator = "" + mixedFractionText.denominator;
    }
}
