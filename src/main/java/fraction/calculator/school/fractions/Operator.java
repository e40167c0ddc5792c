/*
 * Node for one arithmetic operator. Its OperatorType gives the comparison priority and, in the
 * type-based constructor, also the shown text. The copy constructor keeps the text, the color and
 * the type.
 */
package fraction.calculator.school.fractions;

public class Operator extends NodeElement{
    OperatorType type;

    public Operator(OperatorType type){
        super();
        this.type = type;
        this.setData(type.toString());
    }

    /**
     * Parses "+", "-", "*" or "×", and ":" or "÷". The string is kept as data exactly as given,
     * and any other string leaves type null.
     */
    public Operator(String str){
        super(str);
        if(str.equals("+"))
            type = OperatorType.Addition;
        else if(str.equals("-"))
            type = OperatorType.Subtraction;
        else if(str.equals("*") || str.equals("×"))
            type = OperatorType.Multiplication;
        else if(str.equals(":") || str.equals("÷"))
            type = OperatorType.Division;
    }

    public Operator(Operator o){
        super(o.getData());
        super.setColor(o.getColor());
        this.type = o.getType();
    }

    public OperatorType getType(){
        return type;
    }

    public int getPriority(){
        return type.priority();
    }

    public boolean isAddition(){
        return type == OperatorType.Addition;
    }

    public boolean isSubtraction(){
        return type == OperatorType.Subtraction;
    }

    public boolean isMultiplication(){
        return type == OperatorType.Multiplication;
    }

    public boolean isDivision(){
        return type == OperatorType.Division;
    }

    /**
     * Strict comparison: equal priorities return false here but true in hasBiggerOrEqualPriority.
     */
    public boolean hasBiggerPriority(Operator o){
        return this.type.priority() > o.type.priority();
    }

    public boolean hasBiggerOrEqualPriority(Operator o){
        return this.type.priority() >= o.type.priority();
    }

    public boolean hasSmallerPriority(Operator o){
        return this.type.priority() < o.type.priority();
    }

    public boolean hasSmallerOrEqualPriority(Operator o){
        return this.type.priority() <= o.type.priority();
    }

    /**
     * Returns the color, a space, then the text; toStringSimple and toStringNoColor both return
     * the text alone.
     */
    public String toString(){return this.getColor() + " " + this.getData();}
    public String toStringSimple(){
        return this.getData();
    }
    public String toStringNoColor(){
        return this.getData();
    }
}
