/*
 * Represents a mixed number as three strings written number[nominator/denominator], where the
 * parts may be plain numbers or, for simplifyExpressions, whole expressions. The string
 * constructor parses that text, and toString and toStringSimple print it back. toFraction and
 * toFractionSteps turn the mixed form into one Fraction through number × denominator + nominator;
 * the second method also returns the intermediate forms for display, and needToShowToFractionSteps
 * decides whether such forms are worth showing. simplifyExpressions evaluates both parts through
 * TreeNode and returns equal-length step lists. makeTree splits the value into whole part plus
 * fraction for tree evaluation.
 */
package fraction.calculator.school.fractions;

import java.util.ArrayList;

// number[nominator/denominator]

public class StringFraction extends NodeElement {
    /**
     * Whole part; "0" means the value is the fraction alone.
     */
    private String number;
    private String nominator;
    private String denominator;


    public StringFraction(String _number, String _nominator, String _denominator) {
        number= _number;
        nominator = _nominator;
        denominator = _denominator;
    }
    /**
     * Only the fraction part is copied: the whole part becomes "0" and the NodeElement data stays
     * at its default.
     */
    public StringFraction(Fraction fraction) {
        number= "0";
        nominator= String.valueOf(fraction.getNominator());
        denominator = String.valueOf(fraction.getDenominator());
    }

    /**
     * Data and colour are copied along with the three parts, so the copy prints the same as the
     * source.
     */
    public StringFraction(StringFraction fraction) {
        super(fraction.getData());
        super.setColor(fraction.getColor());

        this.number= String.valueOf(fraction.number);
        this.nominator = String.valueOf(fraction.nominator);;
        this.denominator= String.valueOf(fraction.denominator);
    }


		/**
		 * "2[3/4]" gives 2, 3 and 4; "3/4" gives 0, 3 and 4; "5" gives 0, 5 and 1. With "[" but no
		 * "]", the fraction text becomes empty, giving nominator "" and denominator "1".
		 */
		public StringFraction(String theFraction) throws NumberFormatException {
        if (theFraction.contains("[") ) {
            int indexFrom= theFraction.indexOf('[');
            number= theFraction.substring(0, indexFrom);
            int indexTo= theFraction.indexOf(']');
            if (indexTo>0) theFraction= theFraction.substring(indexFrom+1, indexTo);
            else theFraction="";
        } else number= "0";

        if (theFraction.contains("/")  ) {
            // The limit of 2 keeps any later slashes in the denominator, so "1/2/3" gives
            // nominator "1" and denominator "2/3".
            String[] fractionParts = theFraction.split("/", 2);
            nominator = fractionParts[0];
            denominator = fractionParts[1];
        } else {
          nominator = theFraction ;
          denominator = "1";
        }

        // The MyNumber objects are not kept; their only effect is what MyNumber's constructor does
        // with each part, including any exception it throws, which then leaves this constructor.
        MyNumber myNumber= new MyNumber (number) ;
        myNumber= new MyNumber (nominator) ;
        myNumber= new MyNumber (denominator) ;
    }

    public String getNumber() {
        return number; }

    public String getNominator() {
        return nominator;
    }

    public String getDenominator() {
        return denominator;
    }

    public void setNumber(String number_) { number= number_; }
    public void setNominator(String nominator_) { nominator= nominator_; }
    public void setDenominator(String denominator_) { denominator= denominator_; }


    /**
     * A nonzero whole part decides the sign alone. Otherwise the value is negative when the
     * nominator is nonzero and the getSign values of nominator and denominator multiply to below
     * zero, so "-2[3/4]" and "0[3/-4]" are negative while "0[-3/-4]" and "0[0/-4]" are not. Any
     * exception yields false.
     */
    public boolean hasNegativeSign() {
        boolean answer= false;

        try {
            MyNumber number_= new MyNumber( number);
            MyNumber nominator_= new MyNumber( nominator);
            MyNumber denominator_= new MyNumber( denominator);

            if (!number_.isZero() && number_.isNegative()) return true;
            if (number_.isZero()) {
                int sign= nominator_.getSign()*denominator_.getSign();
                if (!nominator_.isZero() && (sign<0)) answer= true;
            }
        } catch (Exception e) {
            return answer;
        }

        return answer;
    }

    // Note: if number is not zero, nominator and denominator must be positive!
    public Fraction toFraction() {
        MyNumber N= new MyNumber(number);
        MyNumber T= new MyNumber(nominator);
        MyNumber M= new MyNumber(denominator);

        // Mixed to improper: 2[3/4] gives 2 × 4 + 3 = 11 over 4.
        MyNumber numerator= N.multiply(M).add(T);
        int shiftLeft= 0;
        // A decimal part sets the shift to the negated power of its lowest digit, and the larger
        // of the numerator's and denominator's shifts is applied to both, so both move by the same
        // count before Fraction parses the text.
        if (numerator.isNotInteger()) shiftLeft= -numerator.getLeastSignificantDigitPower();

        int shiftLeftDenominator= 0;
        if (M.isNotInteger()) shiftLeftDenominator= -M.getLeastSignificantDigitPower();
        if (shiftLeft<=shiftLeftDenominator) shiftLeft= shiftLeftDenominator;

        numerator= numerator.shiftLeft(shiftLeft);
        MyNumber denominator= M.shiftLeft(shiftLeft);

        String theFraction= numerator.toStringWithoutBase() + "/" + denominator.toStringWithoutBase();

        Fraction f2= new Fraction(theFraction);

        return f2;
    }


    /**
     * Builds the display steps for turning the mixed number into one fraction. The last entry is
     * always a Fraction, and the earlier ones are StringFractions.
     */
    public ArrayList<NodeElement> toFractionSteps() {
        ArrayList<NodeElement> returnData= new ArrayList<>(2);

        MyNumber N= new MyNumber(number);
        MyNumber T= new MyNumber(nominator);
        MyNumber M= new MyNumber(denominator);

        OperatorType multiplication= OperatorType.Multiplication;
        OperatorType addition= OperatorType.Addition;

        // A negative denominator first moves its sign to the nominator, so 0[3/-4] adds 0[-3/4].
        // The negated T and M are used by every later step.
        if (M.isNegative()) {
            T= T.opposite();
            M = M.opposite();
            StringFraction stringFraction= new StringFraction(number, T.toStringWithoutBase() , M.toStringWithoutBase() );
            returnData.add(stringFraction);
        }

        MyNumber numerator;
        // With no whole part or no nominator there is nothing to expand, so no intermediate steps
        // are added.
        if ( (N.isZero() || T.isZero()) ) {
            numerator = N.multiply(M).add(T);
        } else {
            StringFraction newFraction;
            // For 2[3/4], the first step holds 2, the multiplication operator, 4, the addition
            // operator and 3, over 4; the second holds 11 over 4. A negative nominator is wrapped
            // in parentheses.
            if (T.isPositive() || T.isZero()) {
                newFraction = new StringFraction("0", N.toStringWithoutBase() + multiplication + M.toStringWithoutBase() + addition + T.toStringWithoutBase(), M.toStringWithoutBase());
            } else {
                newFraction = new StringFraction("0", N.toStringWithoutBase() + multiplication + M.toStringWithoutBase() + addition + "(" + T.toStringWithoutBase() + ")", M.toStringWithoutBase());
            }
            returnData.add( newFraction );

            numerator = N.multiply(M).add(T);
            newFraction = new StringFraction("0", numerator.toStringWithoutBase(), M.toStringWithoutBase());
            returnData.add(newFraction );
        }

        int shiftLeft= 0;
        // Integer parts need no shifting, so the fraction is built directly from them.
        if (numerator.isInteger() && M.isInteger()) {
            String theFraction = numerator.toStringWithoutBase() + "/" + M.toStringWithoutBase();
            Fraction f2 = new Fraction(theFraction);
            returnData.add( f2);
            return returnData;
        }

        if (numerator.isNotInteger()) shiftLeft= -numerator.getLeastSignificantDigitPower();

        int shiftLeftDenominator= 0;
        if (M.isNotInteger()) shiftLeftDenominator= -M.getLeastSignificantDigitPower();
        if (shiftLeft<=shiftLeftDenominator) shiftLeft= shiftLeftDenominator;

        numerator= numerator.shiftLeft(shiftLeft);
        MyNumber denominator= M.shiftLeft(shiftLeft);

        String theFraction= numerator.toStringWithoutBase() + "/" + denominator.toStringWithoutBase();

        Fraction f= new Fraction(theFraction);
        returnData.add( f);

        return returnData;
    }

    /**
     * With integer parts, this is true only when both whole part and nominator are nonzero, or
     * when the denominator is negative and the nominator nonzero. So 0[3/4] gives false, while
     * 2[3/4] and 0[3/-4] give true; any non-integer part gives true.
     */
    boolean needToShowToFractionSteps() {
        MyNumber N= new MyNumber(number);
        MyNumber T= new MyNumber(nominator);
        MyNumber M= new MyNumber(denominator);

        if (N.isInteger() && T.isInteger() && M.isInteger()) {
            if (!N.isZero() && !T.isZero()) return true;
            if (M.isNegative() && !T.isZero() ) return true;
            return false;
        }

        return true;
    }

    /**
     * Parses the nominator and denominator strings as expressions, and either one failing
     * TreeNode's validity check throws ArrayStoreException.
     */
    public ArrayList<NodeElement> simplifyExpressions() throws ArrayStoreException {

        ArrayList<NodeElement> nominatorArrayList= TreeNode.convertStringToArrayListOfNodeElements( nominator);
        ArrayList<NodeElement> denominatorArrayList = TreeNode.convertStringToArrayListOfNodeElements( denominator);

        if (!TreeNode.isValidArrayList(nominatorArrayList)) throw  new ArrayStoreException();
        if (!TreeNode.isValidArrayList(denominatorArrayList)) throw  new ArrayStoreException();

        TreeNode nominatorTreeNode= new TreeNode( nominatorArrayList, null );
        TreeNode denominatorTreeNode= new TreeNode( denominatorArrayList, null );

        // Each side is simplified and evaluated separately, and the first element of its last step
        // is taken as that side's result.
        nominatorTreeNode.simplifyToFractions();
        denominatorTreeNode.simplifyToFractions();

        ArrayList<ArrayList<NodeElement>> nominatorSteps = nominatorTreeNode.computeUsingFractionsWithStepsShortVersion();
        ArrayList<ArrayList<NodeElement>> denominatorSteps = denominatorTreeNode.computeUsingFractionsWithStepsShortVersion();

        boolean divisionNeeded= false;
        boolean nominatorHasComputationSteps=false;
        boolean denominatorHasComputationSteps=false;

        // A non-integer Fraction on either side means the two sides must still be divided, so
        // division steps are prepared below.
        if (nominatorSteps.size()>=1) {
            NodeElement nominatorFinalValue = nominatorSteps.get(nominatorSteps.size() - 1).get(0);
            if (nominatorFinalValue instanceof Fraction) {
                if (!(((Fraction)nominatorFinalValue).isInteger()))
                    divisionNeeded = true;
            }
            nominatorHasComputationSteps = true;
        }
        if (denominatorSteps.size()>=1) {
            NodeElement denominatorFinalValue = denominatorSteps.get(denominatorSteps.size() - 1).get(0);
            if (denominatorFinalValue instanceof Fraction) {
                if (!(((Fraction)denominatorFinalValue).isInteger()))
                    divisionNeeded = true;
            }
            denominatorHasComputationSteps = true;
        }

        ArrayList <StringFraction> divisionSteps= new ArrayList<>();
        if (divisionNeeded) {
             Fraction numerator, denominator;
            // A side with no steps uses the first element of its parsed list, which must then be a
            // Fraction for the cast to succeed.
            if (nominatorHasComputationSteps) {
                numerator= (Fraction) nominatorSteps.get(nominatorSteps.size()-1).get(0);
            } else {
                numerator=(Fraction) nominatorArrayList.get(0);
            }

            if (denominatorHasComputationSteps) {
                denominator= (Fraction) denominatorSteps.get(denominatorSteps.size()-1).get(0);
            } else {
                denominator=(Fraction) denominatorArrayList.get(0);
            }

            ArrayList<TreeNode> list= numerator.divideWithSteps(denominator);

            // Only single-element division steps are kept. Each becomes a StringFraction carrying
            // this object's whole part and coloured black, and a StringFraction already in the
            // list is changed in place.
            for (int i=0; i<list.size(); i++) {
                ArrayList<NodeElement> list2= list.get(i).toArrayList();
                if ((list2.size()==1)) {
                    if (list2.get(0) instanceof StringFraction) {
                        StringFraction fraction= (StringFraction) (list2.get(0) ) ;
                        fraction.setNumber(getNumber());
                        divisionSteps.add( fraction);
                    }
                    else if (list2.get(0) instanceof Fraction) {
                        StringFraction fraction= new StringFraction( (Fraction) (list2.get(0) )) ;
                        fraction.setNumber(getNumber());
                        divisionSteps.add( fraction);
                    }
                }
            }
            for (int i=0; i<divisionSteps.size(); i++) divisionSteps.get(i).setColor(Color.Black);
        }


        //Now we have to make the same number of steps for both fractions!
        String individualStep;
        ArrayList<String> nominatorStepsString = new ArrayList<>();
        for (int i=0; i<nominatorSteps.size(); i++) {
            ArrayList<NodeElement> step= nominatorSteps.get(i);
            individualStep="";
            for (int j=0; j<step.size(); j++) {
                individualStep+= step.get(j).toStringSimple();
            }
            nominatorStepsString.add(individualStep);
        }

        ArrayList<String> denominatorStepsString= new ArrayList<>();
        for (int i=0; i<denominatorSteps.size(); i++) {
            ArrayList<NodeElement> step= denominatorSteps.get(i);
            individualStep="";
            for (int j=0; j<step.size(); j++) {
                individualStep+= step.get(j).toStringSimple();
            }
            denominatorStepsString.add(individualStep);
        }


        // The shorter side repeats its last step, so three nominator steps and one denominator
        // step give three fractions that all use the single denominator text. A side with no steps
        // keeps its original string, and with no steps on either side the loop does not run.
        int nominatorLen= nominatorStepsString.size();
        int denominatorLen= denominatorStepsString.size();
        int max= (nominatorLen > denominatorLen ? nominatorLen : denominatorLen);

        ArrayList<NodeElement> finalSteps = new ArrayList<>();
        StringFraction newFraction;

        for (int i= 0; i<max; i++) {
            int n,d;

            if ( i<nominatorLen) n=i; else n= nominatorLen -1;
            if ( i<denominatorLen) d=i; else d= denominatorLen -1;

            if (nominatorLen==0 || denominatorLen==0) {
                if (nominatorLen==0 && denominatorLen!=0) {
                    newFraction = new StringFraction( this.number, this.nominator, denominatorStepsString.get(d));
                } else {
                    newFraction = new StringFraction( this.number, nominatorStepsString.get(n), this.denominator);
                }
            } else {
                newFraction= new StringFraction(this.number, nominatorStepsString.get(n), denominatorStepsString.get(d) );
            }
            finalSteps.add(newFraction);
        }

        // Join finalSteps and divisionSteps:
        finalSteps.addAll(divisionSteps);

        return finalSteps;
  }

  /**
   * With a zero whole part the tree holds this element alone. Otherwise it holds whole part,
   * addition and fraction, so 2[3/4] becomes 2 + 3/4, each part reparsed with whole part "0".
   */
  public TreeNode makeTree() {
      ArrayList<NodeElement> arrayList= new ArrayList<>();

      MyNumber numberNumber= new MyNumber(number);
       if (numberNumber.isZero()) { arrayList.add(this);
       } else {
           StringFraction numberFraction= new StringFraction(number );
           StringFraction fraction= new StringFraction(nominator + "/" + denominator );
           Operator plus= new Operator(OperatorType.Addition);
           arrayList.add(numberFraction);
           arrayList.add(plus);
           arrayList.add(fraction);
       }

      TreeNode treeNode= new TreeNode(arrayList, null);
      return treeNode;
    }



    @Override
    public String toString() {
        // The colour comes first, then the number[nominator/denominator] text.
        return this.getColor() + " " + this.number + "[" + this.nominator + "/" + this.denominator + "]" ;
    }

    @Override
    public String toStringSimple() {
        // Drops parts that add nothing: "0[3/1]" prints "3", "2[0/5]" prints "2", "0[3/4]" prints
        // "[3/4]" and "2[3/4]" is unchanged. "0[0/4]" prints an empty string.
        String simpleNumber="";
        if (this.number.equals("0")) {
            if (this.denominator.equals("1")) return this.nominator;
        } else simpleNumber= this.number;

        if (this.nominator.equals("0")) return simpleNumber;
        else return simpleNumber + "[" + this.nominator + "/" + this.denominator + "]" ;
    }

}
