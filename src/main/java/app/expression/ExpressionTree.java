package app.expression;

import ads.AdHelpers;
import java.util.ArrayList;

/**
 * Binary expression tree built from a token list.
 *
 * <p>Operators are inner nodes, numbers are leaves and parentheses only shape
 * the tree.  The reduction methods rewrite the tree one step at a time and
 * record the token list of the whole expression after every step.
 */
public final class ExpressionTree {

    // ── Tree fields ───────────────────────────────────────────────────────────
    /** Token held by this node: an operator or a number. */
    public PrefixedText token;
    /** Operator types, as held in {@link Operator#type}. */
    static final class OpType {
        static final int ADDITION = 1, SUBTRACTION = 2, MULTIPLICATION = 3, DIVISION = 4;
    }
    /** Left operand subtree; {@code null} for unary nodes and leaves. */
    public ExpressionTree left;
    /** Right operand subtree; {@code null} for leaf nodes. */
    public ExpressionTree right;
    /** Parent node; {@code null} for the root. */
    public ExpressionTree parent;

    // ══════════════════════════════════════════════════════════════════════════
    //  Static parsing helpers
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Lexes a raw expression string into a flat token list.
     *
     * <p>Rules:
     * <ul>
     *   <li>{@code ×}, {@code ÷}, {@code *} and {@code :} are always operators.</li>
     *   <li>{@code +} and {@code -} are operators, except at the start or right
     *       after {@code (} when a digit or {@code .} follows; there a {@code -}
     *       becomes the sign of that number and a {@code +} is dropped.</li>
     *   <li>A run of digits and {@code .} is one number.  If it cannot be parsed,
     *       the tokens read so far are returned.</li>
     *   <li>Other characters are skipped.</li>
     * </ul>
     *
     * @param expression the expression string to tokenize
     * @return an ordered list of tokens
     */
    public static ArrayList<PrefixedText> tokenize(String expression) {

        int                     len             = expression.length();
        ArrayList<PrefixedText> tokens          = new ArrayList<>();
        // Starting at ' ' makes the first character count as the start of the expression for sign
        // handling. Spaces do not update previousChar, so a sign after a space is read by the
        // character before the space.
        char                    previousChar    = ' ';

        for (int i = 0; i < len; i++) {
            char ch = expression.charAt(i);
            final boolean isMinus = ch == '+' || ch == '-';
            final boolean isOpera = ch == '×' || ch == '÷' || ch == '*' || ch == ':';
            if (isOpera) {
                PrefixedText op = new Operator(String.valueOf(ch));
                tokens.add(op);
            } else if (isMinus) {
                char nxt = (i < len - 1) ? expression.charAt(i + 1) : ' ';
                // A sign is in unary position at the start or right after '('.
                boolean isUnary = previousChar == ' ' || previousChar == '(';
                boolean isDigitNext = (nxt >= '0' && nxt <= '9') || nxt == '.';
                // A sign stays an operator token when it is not in unary position or no digit or
                // '.' follows it; in "-(2)" the '-' is kept as an operator.
                if (!isUnary || !isDigitNext) {
                    // Binary/leading operator sign.
                    PrefixedText op = new Operator(String.valueOf(ch));
                    tokens.add(op);
                }
                // Otherwise the sign belongs to the following number.
            } else {
                // Number: a run of digits and '.'.
                if ((ch >= '0' && ch <= '9') || ch == '.') {
                    int j = i + 1;
                    while (j < len && ((expression.charAt(j) >= '0' && expression.charAt(j) <= '9')
                            || expression.charAt(j) == '.')) {
                        j++;
                    }
                    try {
                        char lastChar = expression.charAt(j - 1);
                        String text = expression.substring(i, j);
                        // A dropped '-' is re-attached only here; for "-3" the number starts at i
                        // = 1 with previousChar '-', giving the text "-3". A dropped '+' leaves
                        // nothing behind.
                        if (tokens.size() == 0) {
                            if (i > 0 && previousChar == '-') {
                                text = "-" + text;
                            }
                        } else {
                            PrefixedText pt = tokens.get(tokens.size() - 1);
                            // After '(' the sign is re-attached, so "(-2)" lexes as '(', -2, ')'.
                            if (previousChar == '-' && pt instanceof OpenParen) {
                                text = "-" + text;
                            }
                        }

                        Numeral numeral = new Numeral(text);
                        PrefixedText reduce = new Fraction(numeral.toPlainString());
                        tokens.add(reduce);
                        previousChar = lastChar;
                        // i = j - 1 lets the loop increment land on the first character after the
                        // number. continue skips the update at the end of the loop, because
                        // previousChar already holds the number's last character.
                        i = j - 1;
                        continue;
                    } catch (Exception e) {
                        return tokens;
                    }
                }
                if (ch == '(') {
                    PrefixedText op = new OpenParen();
                    tokens.add(op);
                } else if (ch == ')') {
                    PrefixedText op = new CloseParenthesis();
                    tokens.add(op);
                }
            }
            if (ch != ' ') {
                previousChar = ch;
            }
        }
        return tokens;
    }

    /**
     * Checks that the token list is a well-formed expression: operators and
     * numbers alternate, {@code ×}/{@code ÷} do not start an expression or a
     * parenthesised group, and parentheses are balanced and not empty.
     */
    public static boolean isValid(ArrayList<PrefixedText> tokens) {
        // An empty list passes, since every check sits inside the loop.
        int codeSize = tokens.size();
        int parenthesesSize = 0;
        int i = 0; // Pointer
        for (; i < codeSize; i++) {
            PrefixedText op = tokens.get(i);
            PrefixedText prevOp = (i == 0) ? null : tokens.get(i - 1);
            PrefixedText nxtOp = (i == codeSize - 1) ? null : tokens.get(i + 1);

            if (op instanceof OpenParen) {
                parenthesesSize++;
                if (prevOp != null) {// number or ')' right before '('
                    // A number or ')' directly before '(' is rejected, so "2(3)" is not read as a
                    // product.
                    if (prevOp instanceof Fraction || prevOp instanceof MixedFractionText || prevOp instanceof CloseParenthesis) {
                        return false;
                    }
                }
                if (nxtOp == null) return false; // Ends with '('.
                if (nxtOp instanceof CloseParenthesis) return false; // (nothing inside)
                if (nxtOp instanceof Operator) { // only a sign may follow '('
                    Operator nxt = (Operator) nxtOp;
                    if (nxt.type != OpType.ADDITION && nxt.type != OpType.SUBTRACTION)
                        return false;
                }
            } else if (op instanceof MixedFractionText || op instanceof Fraction) {
                if (prevOp != null) {
                    if (prevOp instanceof MixedFractionText || prevOp instanceof Fraction || prevOp instanceof CloseParenthesis) {
                        return false;
                    }
                }
                if (nxtOp != null) {
                    if (nxtOp instanceof Fraction || nxtOp instanceof MixedFractionText) // adjacent number
                        return false;
                }
            } else if (op instanceof Operator) {
                // Only a sign may start the expression or a parenthesised group.
                if (prevOp == null) {
                    Operator oper = (Operator) op;
                    if (oper.type == OpType.MULTIPLICATION || oper.type == OpType.DIVISION)
                        return false;
                }
                if (prevOp instanceof OpenParen) {
                    Operator oper = (Operator) op;
                    if (oper.type != OpType.ADDITION && oper.type != OpType.SUBTRACTION)
                        return false;
                }
                // Two operators in a row are rejected, so "2*-3" fails: tokenize keeps that '-' as
                // an operator because it follows '*'. The operand has to be written "2*(-3)".
                if (prevOp instanceof Operator) return false;
                if (nxtOp == null) return false;

                if (nxtOp instanceof CloseParenthesis) return false;
                if (nxtOp instanceof Operator) return false; // Double operators.
            } else if (op instanceof CloseParenthesis) {
                parenthesesSize--;
                // A ')' without an open '(' before it fails here, before any other check on it.
                if (parenthesesSize < 0) return false; // Parentheses Error
                if (prevOp == null) return false;

                if (prevOp instanceof OpenParen || prevOp instanceof Operator) return false;
                if (nxtOp != null) {
                    if (nxtOp instanceof OpenParen || nxtOp instanceof MixedFractionText || nxtOp instanceof Fraction)
                        return false;
                }
            }
        }
        if (parenthesesSize != 0) return false; // Parentheses must be balanced
        return true;
    }

    /**
     * Puts each of {@code nextNodes} in turn in place of the previously placed
     * node (starting with {@code anchor}) and serialises {@code owner} after
     * every replacement.
     * @param owner the tree that is changed and serialised
     * @param anchor the node replaced first
     * @param nextNodes the replacement nodes, in order
     * @return the tokens of {@code owner} after each replacement
     */
    public static ArrayList<ArrayList<PrefixedText>> rebuildWith(ExpressionTree owner, ExpressionTree anchor, ArrayList<ExpressionTree> nextNodes) {
        ArrayList<ArrayList<PrefixedText>> retTokens = new ArrayList<>();
        // One snapshot is taken per replacement node; an empty nextNodes leaves the tree unchanged
        // and returns an empty list.
        for (int i = 0; i < nextNodes.size(); i++) {
            ExpressionTree tm = nextNodes.get(i);
            // A null anchor only skips the replacement; the snapshot is still recorded.
            if (anchor != null) {
                ExpressionTree anchorParent = anchor.parent;
                if (anchorParent != null) {
                    // The slot is found by identity, so anchor must be one of its parent's
                    // children.
                    if (anchorParent.left == anchor)
                        anchorParent.left = tm;
                    else
                        anchorParent.right = tm;
                    tm.parent = anchorParent;
                } else {
                    // The anchor is the root: copy the replacement into the owner in place.
                    owner.setToken(tm.token);
                    owner.left = tm.left;
                    owner.right = tm.right;
                }
            }
            // The next replacement goes where this one was placed. A replacement with no parent
            // takes the root path again, so a chain started at the root keeps copying into owner.
            anchor = nextNodes.get(i);

            // Append the whole expression's tokens after this replacement.
            retTokens.add(owner.toTokens());
        }
        return retTokens;
    }

    /** Size of the longest list in {@code res}. */
    public static int maxSize(ArrayList<ArrayList<PrefixedText>> res) {
        // Returns 0 for an empty res.
        int maxSize = 0;
        for (int i = 0; i < res.size(); i++) {
            if (res.get(i).size() > maxSize) {
                maxSize = res.get(i).size();
            }
        }
        return maxSize;
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  Constructor — token list → tree
    // ══════════════════════════════════════════════════════════════════════════

    public ExpressionTree(ArrayList<PrefixedText> expressions, ExpressionTree parent) {
        // Check valid
        if (!isValid(expressions)) {
            // Invalid input is signalled with ArrayStoreException, here and in the two failure
            // cases below.
            throw new ArrayStoreException();
        }

        // A single token must be a number and becomes a leaf.
        int fractionSize = expressions.size();
        if (fractionSize == 1) {
            if (expressions.get(0) instanceof MixedFractionText) {
                // The leaf holds a new token object, so mode changes made on the tree do not touch
                // the objects in the caller's list.
                this.token = new MixedFractionText((MixedFractionText) expressions.get(0));
                this.left = null;
                this.right = null;
                this.parent = parent;
                return;
            }
            if (expressions.get(0) instanceof Fraction) {
                this.token = new Fraction((Fraction) expressions.get(0));
                this.left = null;
                this.right = null;
                this.parent = parent;
                return;
            }
            // Not valid
            throw new ArrayStoreException();
        }

        // The last operator of lowest precedence outside parentheses becomes the root.
        int index = -1; // Least precedence position index.
        // The start value must exceed every operator precedence, so the first depth-0 operator is
        // always taken.
        int prec = 10000; // For calculate the operator precedence
        int paren_loc = 0; // parenthesis nesting depth
        int code_len = expressions.size();

        // The last token is never examined. In a valid list it cannot be an operator, because
        // isValid rejects an operator with nothing after it.
        for (int i = 0; i < code_len - 1; i++) {
            PrefixedText thisToken = expressions.get(i);
            if (thisToken instanceof OpenParen) {
                paren_loc += 1;
            } else if (thisToken instanceof CloseParenthesis) {
                paren_loc -= 1;
            } else if (thisToken instanceof Operator) { // include unary +/-
                Operator op = (Operator) thisToken;
                // The comparison is <=, so among depth-0 operators of equal lowest precedence the
                // last one becomes the root, which makes them left-associative. For 8-3-2 the root
                // is the second '-', with 8-3 as its left subtree and 2 as its right.
                if (op.getPrecedence() <= prec && paren_loc == 0) {
                    prec = op.getPrecedence();
                    index = i;
                }
            }
            // Numbers are skipped.
        }

        // Found operator (binary/unary); otherwise the whole list must be parenthesised.
        if (index != -1) {
            // The operator search runs before the parenthesis test, so (1)+(2) is split at '+'
            // here and is never stripped to 1)+(2. Stripping is reached only when no operator sits
            // at depth 0.
            Operator op = (Operator) expressions.get(index);
            this.token = new Operator(op);
            this.parent = parent;


            // An operator at index 0 is a leading sign. Since isValid rejects × and ÷ there, only
            // + and - become unary nodes with a null left.
            if (index == 0)
                this.left = null; // Unary operator.
            else
                this.left = new ExpressionTree(new ArrayList<>(expressions.subList(0, index)), this);

            // Each sublist is copied and validated again by the recursive call, so an invalid part
            // throws from inside the recursion.
            this.right = new ExpressionTree(new ArrayList<>(expressions.subList(index + 1, code_len)), this);
        } else if (expressions.get(0) instanceof OpenParen && expressions.get(code_len - 1) instanceof CloseParenthesis && code_len > 2) {
            // Strip the outer (), parse the inner sub-expression as a child node,
            // then copy its state into this node.
            ExpressionTree childNode = new ExpressionTree(new ArrayList<>(expressions.subList(1, code_len - 1)), null);

            // Adopt the child's structure, and re-parent its children back to us.
            this.token = childNode.token;
            // The child was built without a parent and is dropped after this; its children are
            // re-parented so that walks up through parent reach this node.
            this.left = childNode.left;
            if (this.left != null)
                this.left.parent = this;
            this.right = childNode.right;
            if (this.right != null)
                this.right.parent = this;

            this.parent = parent;
        } else {
            // Neither an operator nor a fully parenthesised group.
            throw new ArrayStoreException();
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  Reduction steps
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Repeatedly evaluates an operator whose operands are numbers, replacing it
     * by the intermediate results of the operation and then expanding the
     * numbers of the tree, until no such operator is left.
     *
     * @return the tokens of the whole expression after every step
     */
    public final ArrayList<ArrayList<PrefixedText>> expandAll() {
        ArrayList<ArrayList<PrefixedText>> tokens = new ArrayList<>();
        ExpressionTree reducibleNode = findReducible();
        while (reducibleNode != null) {
            Operator op = (Operator) reducibleNode.token;
            Fraction left = null;
            if (reducibleNode.left != null)
                left = (Fraction) reducibleNode.left.token;
            Fraction right = (Fraction) reducibleNode.right.token;

            // Trees that replace the operator node one after another.
            ArrayList<ExpressionTree> items;
            switch (op.type) {
                case OpType.ADDITION -> {
                    // A unary sign is replaced by a single leaf holding the operand, negated for
                    // '-', which yields one snapshot.
                    if (left == null) {// Unary plus
                        ArrayList<PrefixedText> arrList = new ArrayList<>();
                        arrList.add(right);
                        ExpressionTree exp = new ExpressionTree(arrList, null);
                        items = new ArrayList<>();
                        items.add(exp);
                    } else {
                        // The arithmetic methods must return at least one tree, because remove(0)
                        // on an empty list throws IndexOutOfBoundsException.
                        items = left.add(right);
                        // The first entry is not used.
                        items.remove(0);
                    }
                }
                case OpType.SUBTRACTION -> {
                    if (left == null) {// Unary minus
                        ArrayList<PrefixedText> arrList = new ArrayList<>();
                        arrList.add(right.negate());
                        ExpressionTree exp = new ExpressionTree(arrList, null);
                        items = new ArrayList<>();
                        items.add(exp);
                    } else {
                        items = left.subtract(right);
                        items.remove(0);
                    }
                }
                case OpType.MULTIPLICATION -> {
                    // In a tree built by the constructor multiplication and division always have a
                    // left operand. Every sublist is validated again, and isValid rejects × and ÷
                    // at the start of a list.
                    items = left.multiply(right);
                    items.remove(0);
                }
                case OpType.DIVISION -> {
                    items = left.divide(right);
                    items.remove(0);
                }
                default -> {
                    continue;
                }
            }

            // The search below restarts from the root because rebuildWith changes the tree around
            // reducibleNode.
            tokens.addAll(rebuildWith(this, reducibleNode, items));

            tokens.addAll(expandSums());
            // Clears the mode 2 marks left by expandSums so the next round starts from mode 1.
            setLevel(1); // Reset the display mode of all tokens.
            reducibleNode = findReducible();
        }
        return tokens;
    }

    /** Nodes of this subtree that hold a {@link Fraction}. */
    public final ArrayList<ExpressionTree> getNumberNodes() {
        // The order is node, left, right. expandSums and expandFractions pair each node with its
        // list of forms by this index.
        ArrayList<ExpressionTree> nodes = new ArrayList<>();
        if (token instanceof Fraction)
            nodes.add(this);
        if (left != null)
            nodes.addAll(left.getNumberNodes());
        if (right != null)
            nodes.addAll(right.getNumberNodes());
        return nodes;
    }

    /** Nodes of this subtree that hold a {@link MixedFractionText}. */
    public final ArrayList<ExpressionTree> getFractionNodes() {
        ArrayList<ExpressionTree> nodes = new ArrayList<>();
        if (token instanceof MixedFractionText)
            nodes.add(this);
        if (left != null)
            nodes.addAll(left.getFractionNodes());
        if (right != null)
            nodes.addAll(right.getFractionNodes());
        return nodes;
    }

    /** First operator (depth first, left to right) whose operands are all {@link Fraction} leaves. */
    public final ExpressionTree findReducible() {
        if (token instanceof Fraction) {
            return null;
        }
        if (token instanceof Operator) {
            if (left != null && right != null && left.token instanceof Fraction && right.token instanceof Fraction)
                return this;
            // The left subtree is searched first, so the leftmost innermost reducible operator is
            // taken: in (1+2)×(3+4) the 1+2 node comes first.
            if (left != null) {
                ExpressionTree result = left.findReducible();
                if (result != null) return result;
            }
            if (right != null) {
                ExpressionTree result = right.findReducible();
                if (result != null) return result;
            }

            // Unary operator applied to a number.
            if (left == null && right != null && right.token instanceof Fraction) {
                return this;
            }
        }
        return null;
    }

    /**
     * Rewrites subtraction of a negative number as addition of its negation
     * and addition of a negative number as subtraction of its negation.
     *
     * @return the tokens after the rewrite, or {@code null} if nothing changed
     */
    public final ArrayList<PrefixedText> applyCommonFactor() {
        ArrayList<ExpressionTree> commonNodes = getNumberNodes();
        boolean hasChanged = false;
        for (int i = 0; i < commonNodes.size(); i++) {
            ExpressionTree commonNode = commonNodes.get(i);
            // Rewriting tokens does not change the tree shape, so the node list collected before
            // the loop stays valid.
            Fraction frac = (Fraction) commonNode.token;
            ExpressionTree parent = commonNode.parent;
            if (parent != null) {
                // Only a right operand is rewritten, and the parent may be a unary sign: 5-(-3)
                // becomes 5+3 and -(-3) becomes +3. A negative left operand is left as it is.
                if (parent.token instanceof Operator && parent.right == commonNode) {
                    Operator op = (Operator) parent.token;
                    if (frac.isNegative()) {
                        if (op.type == OpType.SUBTRACTION) {
                            commonNode.setToken(frac.negate());
                            parent.setToken(new Operator(OpType.ADDITION));
                        } else if (op.type == OpType.ADDITION) {
                            commonNode.setToken(frac.negate());
                            parent.setToken(new Operator(OpType.SUBTRACTION));
                        } else {
                            // Only addition and subtraction are rewritten.
                            continue;
                        }
                        // Both changed tokens get mode 2 so the rewrite is marked in the snapshot
                        // below.
                        commonNode.token.mode = 2;
                        parent.token.mode = 2;
                        hasChanged = true;
                    }
                }
            }
        }
        // Re-serialise the expression after this pass.
        ArrayList<PrefixedText> retTok = toTokens();
        // The tree is serialised before this reset, so the snapshot still carries the mode 2 marks
        // of the rewritten tokens.
        setLevel(1);
        return hasChanged ? retTok : null;
    }

    /** Sets the display mode of every token in this subtree. */
    public final void setLevel(int level) {
        token.mode = level;
        if (left != null)
            left.setLevel(level);
        if (right != null)
            right.setLevel(level);
    }

    /** Replaces this node's token with a copy of {@code nextToken}. */
    public final void setToken(PrefixedText nextToken) {
        // A new token object is always stored, so the node never shares nextToken; parentheses are
        // created fresh instead of copied.
        PrefixedText tok;
        if (nextToken instanceof Fraction) {
            tok = new Fraction((Fraction) nextToken);
        } else if (nextToken instanceof OpenParen) {
            tok = new OpenParen();
            this.token = tok;
            return;
        } else if (nextToken instanceof MixedFractionText) {
            tok = new MixedFractionText((MixedFractionText) nextToken);
        } else if (nextToken instanceof Operator) {
            tok = new Operator((Operator) nextToken);
        } else if (nextToken instanceof CloseParenthesis) {
            tok = new CloseParenthesis();
            this.token = tok;
            return;
        } else {
            tok = new PrefixedText(nextToken);
        }
        this.token = tok;
    }

    /**
     * Steps every {@link Fraction} leaf through the forms returned by
     * {@link Fraction#reduce()}, all leaves at the same time.
     *
     * @return the tokens of the whole expression after every step
     */
    public final ArrayList<ArrayList<PrefixedText>> expandSums() {
        ArrayList<ArrayList<PrefixedText>> nextTK = new ArrayList<>();
        // With no Fraction leaves no snapshot is produced and the result is empty.
        ArrayList<ExpressionTree> topNodes = getNumberNodes();
        ArrayList<ArrayList<PrefixedText>> multiPairs = new ArrayList<>(); // the forms of each node
        for (int i = 0; i < topNodes.size(); i++) {
            ArrayList<PrefixedText> tmpList = ((Fraction) topNodes.get(i).token).reduce();
            multiPairs.add(tmpList);
        }

        // Number of steps: the longest list of forms.
        int tmpNum = maxSize(multiPairs);
        // All leaves step together. A leaf whose list is shorter keeps its last form with mode 1
        // for the remaining steps: with lists of 3 and 1 forms there are 3 snapshots, and the
        // second leaf shows its single form in all of them.
        for (int i = 0; i < tmpNum; i++) {
            for (int j = 0; j < topNodes.size(); j++) {
                ArrayList<PrefixedText> fullAnswer = multiPairs.get(j);
                ExpressionTree aNode = topNodes.get(j);

                if (i < fullAnswer.size())
                    aNode.setToken(fullAnswer.get(i));
                // An empty list of forms leaves the token unchanged and only sets mode 1.
                if (i < fullAnswer.size() - 1)
                    aNode.token.mode = 2;   // intermediate form
                else {
                    aNode.token.mode = 1;   // final form
                }
            }
            // Append this node's tokens to current result tokens.
            nextTK.add(toTokens());
        }
        return nextTK;
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  Mixed-fraction expansion
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Turns every {@link MixedFractionText} leaf into a plain {@link Fraction}.
     *
     * <p>Forms per leaf: a negative denominator is first moved to the
     * numerator; a non-zero whole part is shown as
     * {@code whole × denominator + numerator} over the denominator and then as
     * the computed numerator; the last form is {@code numerator/denominator},
     * with decimals shifted away when either part is not an integer.
     *
     * @return the tokens of the whole expression after every step
     */
    public final ArrayList<ArrayList<PrefixedText>> expandFractions() {
        ArrayList<ArrayList<PrefixedText>> nextTK = new ArrayList<>();
        ArrayList<ExpressionTree> topNodes = getFractionNodes();
        ArrayList<ArrayList<PrefixedText>> multiPairs = new ArrayList<>();
        for (int i = 0; i < topNodes.size(); i++) {
            MixedFractionText initialFrac = (MixedFractionText) topNodes.get(i).token;
            ArrayList<PrefixedText> reVal = new ArrayList<>(2);

            Numeral intValue = new Numeral(initialFrac.whole);
            Numeral numerator = new Numeral(initialFrac.numerator);
            Numeral denominator = new Numeral(initialFrac.denominator);
            if (denominator.sign == -1) {
                numerator = numerator.negate();
                denominator = denominator.negate();
                // Move the sign from the denominator to the numerator.
                reVal.add(new MixedFractionText(initialFrac.whole, numerator.toPlainString(), denominator.toPlainString()));
            }

            // result = whole × denominator + numerator
            Numeral result;
            // With a zero whole part or a zero numerator no working is shown, only the final form:
            // 0 and 3/4 gives 3/4, and 2 and 0/5 gives 10/5.
            if (intValue.isZero() || numerator.isZero()) {
                result = intValue.multiply(denominator).add(numerator);
            } else if (numerator.sign == 1 || numerator.isZero()) {
                // The operator signs are part of the numerator text, under whole "0". For 2 and
                // 1/3 the forms are "2×3+1" over 3, then 7 over 3, then the Fraction 7/3.
                reVal.add(new MixedFractionText("0", intValue.toPlainString() + AdHelpers.operatorSymbol(3) + denominator.toPlainString() + AdHelpers.operatorSymbol(1) + numerator.toPlainString(), denominator.toPlainString()));
                result = intValue.multiply(denominator).add(numerator);
                reVal.add(new MixedFractionText("0", result.toPlainString(), denominator.toPlainString()));
            } else {
                // A negative numerator is put in parentheses inside the text; for 2 and -1/3 the
                // computed numerator is 5 over 3.
                reVal.add(new MixedFractionText("0", intValue.toPlainString() + AdHelpers.operatorSymbol(3) + denominator.toPlainString() + AdHelpers.operatorSymbol(1) + "(" + numerator.toPlainString() + ")", denominator.toPlainString()));
                result = intValue.multiply(denominator).add(numerator);
                reVal.add(new MixedFractionText("0", result.toPlainString(), denominator.toPlainString()));
            }

            // Result
            if (result.isInteger() && denominator.isInteger()) {
                reVal.add(new Fraction(result.toPlainString() + "/" + denominator.toPlainString()));
            } else {
                int numeratorDec = 0;
                int denominatorDec = 0;
                if (result.hasFraction()) {
                    numeratorDec = -result.scale;
                }
                if (denominator.hasFraction()) {
                    denominatorDec = -denominator.scale;
                }
                // Both parts shift by the larger decimal count, so the ratio is kept and both
                // become integers: 1.5 over 0.25 shifts by 2 to 150 over 25.
                int showDecLen = numeratorDec > denominatorDec ? numeratorDec : denominatorDec;
                result = result.shift(showDecLen);
                denominator = denominator.shift(showDecLen);
                reVal.add(new Fraction(result.toPlainString() + "/" + denominator.toPlainString()));
            }
            multiPairs.add(reVal);
        }

        // Number of steps: the longest list of forms.
        int tmpNum = maxSize(multiPairs);
        // Same lockstep stepping as in expandSums: a leaf with fewer forms holds its final form
        // while the others continue.
        for (int i = 0; i < tmpNum; i++) {
            for (int j = 0; j < topNodes.size(); j++) {
                ArrayList<PrefixedText> fullAnswer = multiPairs.get(j);
                ExpressionTree aNode = topNodes.get(j);

                if (i < fullAnswer.size())
                    aNode.setToken(fullAnswer.get(i));
                if (i < fullAnswer.size() - 1)
                    aNode.token.mode = 2;   // intermediate form
                else {
                    aNode.token.mode = 1;   // final form
                }
            }
            // Append this node's tokens to current result tokens.
            nextTK.add(toTokens());
        }
        return nextTK;
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  Tree-to-tokens serialisation + paren repair
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Serialises this tree to a flat token list with two passes:
     * <ol>
     *   <li><b>Tree pass</b> — operands with lower precedence than their operator,
     *       right operands of equal precedence under a subtraction, and negative
     *       right operands are put in parentheses.</li>
     *   <li><b>Post-pass</b> — a {@code +}/{@code -} that follows another
     *       {@code +}/{@code -} is wrapped in parentheses together with its
     *       operand, as is a negative number that follows {@code +}.</li>
     * </ol>
     */
    public final ArrayList<PrefixedText> toTokens() {
        // Stage of parentheses repair
        int size;
        ArrayList<PrefixedText> ret_value_1 = new ArrayList<PrefixedText>();
        if (left == null && right == null) {
            // Leaf: a copy of the token only
            if (token instanceof Fraction) {
                PrefixedText num = new Fraction((Fraction) token);
                ret_value_1.add(num);
            } else if (token instanceof OpenParen) {
                OpenParen pt = new OpenParen();
                ret_value_1.add(pt);
            } else if (token instanceof MixedFractionText) {
                MixedFractionText frac = new MixedFractionText((MixedFractionText) token);
                ret_value_1.add(frac);
            } else if (token instanceof Operator) {
                Operator op = new Operator((Operator) token);
                ret_value_1.add(op);
            } else if (token instanceof CloseParenthesis) {
                CloseParenthesis pt = new CloseParenthesis();
                ret_value_1.add(pt);
            } else {
                PrefixedText ft = new PrefixedText(token);
                ret_value_1.add(ft);
            }
            return ret_value_1;
        } else if (left != null && right != null && token instanceof Operator) {
            // Binary operator: serialise both subtrees.
            ArrayList<PrefixedText> leftList = left.toTokens();
            ArrayList<PrefixedText> rightList = right.toTokens();
            Operator op = new Operator((Operator) token);

            // A left operand with lower precedence gets parentheses.
            if (left.token instanceof Operator) {
                OpenParen leftPt = new OpenParen();
                CloseParenthesis rightPt = new CloseParenthesis();

                // Equal precedence on the left needs no parentheses because the tree is
                // left-associative: (8-3)-2 prints as 8-3-2.
                if (((Operator) left.token).getPrecedence() < op.getPrecedence()) {
                    ret_value_1.add(leftPt);
                    ret_value_1.addAll(leftList);
                    ret_value_1.add(rightPt);
                } else {
                    ret_value_1.addAll(leftList);
                }
            } else {
                // A negative left number stays bare, as in -3×5.
                ret_value_1.addAll(leftList);
            }
            // Adding op;
            ret_value_1.add(op);
            // A right operand with lower precedence, or equal precedence under a
            // subtraction, gets parentheses; so does a negative number.
            if (right.token instanceof Operator) {
                OpenParen leftPt = new OpenParen();
                CloseParenthesis rightPt = new CloseParenthesis();
                Operator partRight = (Operator) right.token;

                // Under subtraction or division an equal-precedence right operand keeps its
                // parentheses, so 8-(3-2) is not printed as 8-3-2, nor 8÷(2×3) as 8÷2×3.
                if (partRight.getPrecedence() < op.getPrecedence()
                        || (partRight.getPrecedence() == op.getPrecedence()
                                && (op.type == OpType.SUBTRACTION || op.type == OpType.DIVISION))) {
                    ret_value_1.add(leftPt);
                    ret_value_1.addAll(rightList);
                    ret_value_1.add(rightPt);
                } else {
                    ret_value_1.addAll(rightList);
                }
            } else {
                if (right.token instanceof MixedFractionText) {
                    MixedFractionText frac = new MixedFractionText((MixedFractionText) right.token);
                    // Add Parentheses
                    if (frac.isNegative()) {
                        OpenParen leftPt = new OpenParen();
                        CloseParenthesis rightPt = new CloseParenthesis();
                        ret_value_1.add(leftPt);
                        ret_value_1.add(frac);
                        ret_value_1.add(rightPt);
                    } else
                        ret_value_1.add(frac);
                } else if (right.token instanceof Fraction) {
                    Fraction frac = new Fraction((Fraction) right.token);
                    // A negative right number is bracketed, giving 5×(-3) instead of 5×-3.
                    if (frac.isNegative()) {
                        OpenParen leftPt = new OpenParen();
                        CloseParenthesis rightPt = new CloseParenthesis();
                        ret_value_1.add(leftPt);
                        ret_value_1.add(frac);
                        ret_value_1.add(rightPt);
                    } else
                        ret_value_1.add(frac);
                } else {
                    ret_value_1.addAll(rightList);
                }
            }
        } else if (left == null) { // Unary operator: same rules for the right operand
            if (right != null && token instanceof Operator) {
                ArrayList<PrefixedText> rightList = right.toTokens();
                Operator op = new Operator((Operator) token);

                ret_value_1.add(op);
                if (right.token instanceof Operator) {
                    OpenParen leftPt = new OpenParen();
                    CloseParenthesis rightPt = new CloseParenthesis();
                    Operator partRight = (Operator) right.token;
                    if (partRight.getPrecedence() < op.getPrecedence()
                            || (partRight.getPrecedence() == op.getPrecedence() && op.type == OpType.SUBTRACTION)) {
                        ret_value_1.add(leftPt);
                        ret_value_1.addAll(rightList);
                        ret_value_1.add(rightPt);
                    } else {
                        ret_value_1.addAll(rightList);
                    }
                } else {
                    if (right.token instanceof MixedFractionText) {
                        MixedFractionText frac = new MixedFractionText((MixedFractionText) right.token);
                        // Add Parentheses
                        if (frac.isNegative()) {
                            OpenParen leftPt = new OpenParen();
                            CloseParenthesis rightPt = new CloseParenthesis();
                            ret_value_1.add(leftPt);
                            ret_value_1.add(frac);
                            ret_value_1.add(rightPt);
                        } else
                            ret_value_1.add(frac);
                    } else if (right.token instanceof Fraction) {
                        Fraction frac = new Fraction((Fraction) right.token);
                        if (frac.isNegative()) {
                            OpenParen leftPt = new OpenParen();
                            CloseParenthesis rightPt = new CloseParenthesis();
                            ret_value_1.add(leftPt);
                            ret_value_1.add(frac);
                            ret_value_1.add(rightPt);
                        } else
                            ret_value_1.add(frac);
                    } else {
                        ret_value_1.addAll(rightList);
                    }
                }
            }
        }

        // Stage of adding parentheses
        // The bound stays at the original size while parentheses are inserted.
        size = ret_value_1.size();
        PrefixedText leftPt, rightPt;
        for (int i = 1; i < size; i++) {
            PrefixedText token = ret_value_1.get(i);
            PrefixedText tokenBack = ret_value_1.get(i - 1);
            // The mode is read before any insertion, so the new parentheses get the mode of the
            // token they enclose.
            int mode = token.mode;
            // A sign right after another sign is wrapped with its operand: the tokens 3, +, -, 2
            // become 3, +, (, -, 2, ).
            if (token instanceof Operator && tokenBack instanceof Operator) {
                if (((Operator) token).type == OpType.ADDITION || ((Operator) token).type == OpType.SUBTRACTION) {
                    if (((Operator) tokenBack).type == OpType.ADDITION || ((Operator) tokenBack).type == OpType.SUBTRACTION) {
                        if (i + 1 < size) {
                            leftPt = new OpenParen();
                            rightPt = new CloseParenthesis();
                            // After this insert the sign sits at i+1, so the next iteration sees
                            // '(' before it and does not wrap it a second time.
                            ret_value_1.add(i, leftPt);

                            // Skip the operand after the sign and close the parenthesis behind it.
                            int numParenthese = 0;
                            // j starts at the operand, past the new '(' at i and the sign now at
                            // i+1. Counting parentheses skips a bracketed operand whole; a plain
                            // number ends the walk after one token.
                            int j = i + 2;
                            while (j < size + 1) {
                                PrefixedText ptTmp = ret_value_1.get(j);

                                if (ptTmp instanceof OpenParen) {
                                    numParenthese++;
                                }
                                if (ptTmp instanceof CloseParenthesis) {
                                    numParenthese--;
                                }
                                j++;
                                if (numParenthese == 0) {
                                    break;
                                }
                            }
                            ret_value_1.add(j, rightPt);
                            // Restore the token mode
                            leftPt.mode = mode;
                            rightPt.mode = mode;
                        }
                    }
                }
            } else if (token instanceof Fraction && tokenBack instanceof Operator && ((Fraction) token).isNegative()) {
                Operator op = (Operator) tokenBack;
                // '+', '-' and '×' trigger this wrapping; after '÷' a negative number is already
                // bracketed.
                if (op.type == OpType.ADDITION || op.type == OpType.SUBTRACTION
                        || op.type == OpType.MULTIPLICATION) {
                    leftPt = new OpenParen();
                    rightPt = new CloseParenthesis();
                    ret_value_1.add(i, leftPt);
                    // The number was moved to i+1 by the insert at i, so i+2 is just behind it: 3,
                    // +, -2, ×, 4 becomes 3, +, (, -2, ), ×, 4.
                    ret_value_1.add(i + 2, rightPt);
                    leftPt.mode = mode;
                    rightPt.mode = mode;
                }
            } else if (token instanceof MixedFractionText && tokenBack instanceof Operator
                    && ((MixedFractionText) token).isNegative()) {
                Operator op = (Operator) tokenBack;
                if (op.type == OpType.ADDITION || op.type == OpType.SUBTRACTION
                        || op.type == OpType.MULTIPLICATION) {
                    leftPt = new OpenParen();
                    rightPt = new CloseParenthesis();
                    ret_value_1.add(i, leftPt);
                    ret_value_1.add(i + 2, rightPt);
                    leftPt.mode = mode;
                    rightPt.mode = mode;
                }
            }
        }

        return ret_value_1;
    }

    /** Debug dump — returns the {@link ArrayList} toString of {@link #toTokens()}. */
    @Override
    public final String toString() {
        return toTokens().toString();
    }
}
