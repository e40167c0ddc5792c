package app.expression;

/**
 * Maps an operator type (1..4 = + - × ÷) or a Numeral kind (1..4) to its ordinal 0..3.
 */
public final class OperatorTable {
    // An unknown type 0 gives -1 instead of throwing, so callers fall to their default branch.
    public static int ordinal(int type) {
        return type - 1;
    }
}
