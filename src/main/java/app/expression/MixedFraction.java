/*
 * Adds a whole-number part to Fraction for mixed display such as 2{3/4}. Only the fractional part
 * takes part in reduction; the whole part is copied unchanged onto each step.
 */
package app.expression;

import ads.AdHelpers;
import java.util.ArrayList;

public final class MixedFraction extends Fraction
{
    public long whole = 0L;

    public MixedFraction(long whole, long numerator, long denominator)
    {
        super(numerator,denominator);
        this.whole = whole;
    }

    public MixedFraction(long numerator, long denominator) {
        super(numerator,denominator);
    }

    @Override
    public final ArrayList reduce()
    {
        // Works on a plain copy, so this object's numerator and denominator stay unchanged, unlike
        // Fraction.reduce.
        Fraction frac = new Fraction(numerator, denominator);
        ArrayList reductions = frac.reduce();
        ArrayList retainer = new ArrayList();
        int after = 0;
        // Every item but the last from Fraction.reduce is a MixedFractionText step; each is
        // rebuilt with this whole part and mode 2.
        for (; after < reductions.size() - 1; after++)
        {
            MixedFractionText input = (MixedFractionText)reductions.get(after);
            MixedFractionText modFrac = new MixedFractionText(String.valueOf(whole),
                    String.valueOf(input.numerator), String.valueOf(input.denominator));
            modFrac.mode = 2;
            retainer.add(modFrac);
        }
        // The last item is the reduced Fraction; it becomes a MixedFraction keeping the same whole
        // part. An empty list stays empty.
        if (reductions.size() > 0) {
            frac = (Fraction)reductions.get(reductions.size() - 1);
            MixedFraction modFrac = new MixedFraction(frac.numerator, frac.denominator);
            modFrac.whole = whole;
            retainer.add(modFrac);
        }
        return retainer;
    }

    @Override
    public final String toString() {
        // Prints the colour prefix, then whole{numerator/denominator}, such as 2{3/4}, with no NaN
        // check.
        return AdHelpers.colorName(mode) + " " +
                whole + "{" + numerator + "/" + denominator + "}";
    }
}
