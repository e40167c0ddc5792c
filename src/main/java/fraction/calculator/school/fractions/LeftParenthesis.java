package fraction.calculator.school.fractions;

/**
 * Class for left parenthesis "(".
 * */
public class LeftParenthesis extends NodeElement {

    /**
     * Creates an element holding "(".
     * */
    public LeftParenthesis() {
        // Holds only the literal text; it adds no behavior of its own.
        super("(");
    }
}
