/*
 * Expression element whose text is fixed to a closing parenthesis.
 */
package app.expression;

public final class CloseParenthesis extends PrefixedText {
    public CloseParenthesis() {
        super(")");
    }
}
