/*
 * Models a mixed number as a whole part in integerPart plus the inherited numerator and
 * denominator. normalize moves whole units out of an improper fraction part. normalizeWithSteps
 * does the same while building a list of display nodes for each stage, ending with the steps from
 * simplifyWithSteps. simplifyWithSteps reduces only the fraction part through Fraction's own steps
 * and puts the whole part back on each step, and toFraction folds everything into one improper
 * fraction.
 */
package fraction.calculator.school.fractions;

import java.util.ArrayList;

public class MixedFraction extends Fraction {
    /**
     * Whole-number part, kept apart from the inherited fraction so each step can show it
     * separately.
     */
    long integerPart;

    public MixedFraction(long integerPart, Fraction frac){
        super(frac.nominator, frac.denominator);
        this.integerPart = integerPart;
    }

    public MixedFraction(long integerPart, long nominator, long denominator){
        super(nominator, denominator);
        this.integerPart = integerPart;
    }

    public MixedFraction(MixedFraction mixedFrac){
        super(mixedFrac.nominator, mixedFrac.denominator);
        this.integerPart = mixedFrac.integerPart;
    }

    public long getIntegerPart() {
        return integerPart;
    }

    /**
     * Returns a new value and leaves this one unchanged. Example: 2{7/3} gives gain 7 / 3 = 2 and
     * numerator 7 % 3 = 1, so the result is 4{1/3}, while 2{1/3} comes back as a copy.
     */
    public MixedFraction normalize() {
        if (this.nominator < this.denominator) {
            return new MixedFraction(this.integerPart, this.nominator, this.denominator);
        }
        else{
            long gain = nominator / denominator;
            long newNominator = nominator % denominator;
            long newIntegerPart = integerPart + gain;
            return new MixedFraction(newIntegerPart, newNominator, denominator);
        }
    }

    public ArrayList<NodeElement> normalizeWithSteps() {
        ArrayList<NodeElement> nodeList = new ArrayList<>();
        int integerPartSign = (integerPart < 0) ? -1 : ((integerPart == 0) ? 0 : 1);
        long newDen = nominator * denominator;
        int newDenSign = (newDen < 0) ? -1 : ((newDen == 0) ? 0 : 1);
        if (nominator < denominator) {
            nodeList.add(new MixedFraction(this.integerPart, this.nominator, this.denominator));
        }
        else if(nominator == denominator){
            MixedFraction resultNegative = new MixedFraction(this);
            resultNegative.setColor(Color.Red);
            nodeList.add(resultNegative);
            MixedFraction resultFinal = new MixedFraction(integerPart+1, 0, 1);
            resultFinal.setColor(Color.Red);
            nodeList.add(resultFinal);
        }
        else{
            long gain = nominator / denominator;
            long newNominator = nominator % denominator;
            MixedFraction resultStepNegative = new MixedFraction(this);
            resultStepNegative.setColor(Color.Red);
            nodeList.add(resultStepNegative);
            Operator multiplicationOp = new Operator(OperatorType.Multiplication);
            Operator additionOp = new Operator(OperatorType.Addition);
            // Shows how the numerator splits; for 2{7/3} the middle text reads 2, the
            // multiplication sign, 3, the addition sign and 1, all over 3.
            StringFraction stringFraction = new StringFraction(String.valueOf(this.integerPart),
                    String.valueOf(gain) + multiplicationOp.toStringNoColor() + String.valueOf(this.denominator) + additionOp.toStringNoColor() + String.valueOf(newNominator),
                    String.valueOf(denominator) );
            stringFraction.setColor(Color.Red);
            nodeList.add(stringFraction);
            long newIntegerPart = integerPart + gain;
            MixedFraction resultStep = new MixedFraction(newIntegerPart, newNominator, denominator);
            resultStep.setColor(Color.Red);
            nodeList.add(resultStep);
            // The simplification steps of the normalized value are appended after it.
            nodeList.addAll(resultStep.simplifyWithSteps());
        }
        return nodeList;

    }

    public Fraction toFraction(){
        // Example: 2{1/3} gives 2*3 + 1 = 7, so the result is 7/3.
        long newNominator = integerPart*denominator + nominator;
        return new Fraction(newNominator, this.denominator);
    }


    @Override
    public ArrayList<NodeElement> simplifyWithSteps(){
        Fraction fraction = new Fraction(nominator, denominator);
        ArrayList<NodeElement> stepNodeList =  fraction.simplifyWithSteps();
        ArrayList<NodeElement> nodeList = new ArrayList<>();
        // All but the last step are cast to StringFraction and the last one to Fraction, so
        // Fraction.simplifyWithSteps must return its steps in that shape; each step gets the whole
        // part put in front of it.
        for (int i = 0; i < stepNodeList.size()-1; i++) {
            StringFraction strFrac = (StringFraction)stepNodeList.get(i);
            StringFraction mixedStrFrac = new StringFraction(String.valueOf(integerPart), String.valueOf(strFrac.getNominator()), String.valueOf(strFrac.getDenominator()));
            mixedStrFrac.setColor(Color.Red);
            nodeList.add(mixedStrFrac);
        }
        // An empty step list yields an empty result.
        if (stepNodeList.size() > 0) {
            Fraction finalStep = (Fraction)stepNodeList.get(stepNodeList.size()-1);
            MixedFraction mixedFrac = new MixedFraction(integerPart, finalStep);
            nodeList.add(mixedFrac);
        }
        return nodeList;
    }

    public String toString(){
        return getColor() + " " + integerPart + "{" + nominator + "/" + denominator + "}";
    }

}
