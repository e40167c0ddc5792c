/*
 * Marks an opening parenthesis token whose text is "(".
 */
package app.expression;

public final class OpenParen extends PrefixedText
{
    public OpenParen() {
        super("(");
    }
}
