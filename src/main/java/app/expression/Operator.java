/*
 * Arithmetic operator element carrying its symbol text and an integer type code, with a precedence
 * derived from that code.
 */
package app.expression;

import ads.AdHelpers;

public final class Operator extends PrefixedText {
    public int type;

    public Operator(String symbol) {
        super(symbol);
        // ASCII and Unicode forms share a code: + is 1, - is 2, * or × is 3, : or ÷ is 4; any
        // other symbol leaves type 0.
        if (symbol.equals("+")) {
            type = 1;
        } else if (symbol.equals("-")) {
            type = 2;
        } else if (symbol.equals("*") || symbol.equals("×")) {
            type = 3;
        } else if (symbol.equals(":") || symbol.equals("÷")) {
            type = 4;
        }
    }


    public Operator(int type) {
        this.type = type;
        this.text = AdHelpers.operatorSymbol(type);
    }


    @Override
    public final String getText() {
        return this.text;
    }


    // Multiplication and division bind tighter than addition and subtraction
    public final int getPrecedence() {
        int a;
        a = OperatorTable.ordinal(this.type);
        // Ordinals 2 and 3 give 20; every other ordinal gives 10.
        return (a == 2 || a == 3) ? 20 : 10;
    }


    @Override
    public final String toString() {
        return AdHelpers.colorName(mode) + " " + text;
    }

    public Operator(Operator operator) {
        super(operator.text);
        this.mode = operator.mode;
        type = operator.type;
    }
}
