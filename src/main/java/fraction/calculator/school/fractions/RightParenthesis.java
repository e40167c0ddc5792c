/*
 * Token for a closing parenthesis, carrying ")" as its element data.
 */
package fraction.calculator.school.fractions;

public class RightParenthesis extends NodeElement {
    public RightParenthesis() {
        super(")");
    }
}
