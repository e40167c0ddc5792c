/*
 * Parses a calculator expression into a binary expression tree and evaluates it, recording each
 * intermediate expression as a token list for step-by-step display. Text is tokenized by
 * convertStringToArrayListOfNodeElements, checked by isValidArrayList, and split recursively by
 * the constructor at the loosest top-level operator. toArrayList flattens a tree back into tokens,
 * adding only the brackets the shape needs. The simplify and compute methods change nodes in
 * place: they find target nodes by a node, left, right search, swap in elements or subtrees,
 * colour changed nodes Red, snapshot the whole tree from the root and set colours back to Black.
 * Parent links let replaceNode and fixMinusSigns reach the slot holding a node, so they must be
 * kept in step with child links.
 */
package fraction.calculator.school.fractions;

import java.util.ArrayList;

/**
 * A node holds one token: number leaves have no children, binary operator nodes have both, and a
 * leading + or - sign has only a right child.
 */
public class TreeNode
{
	private NodeElement element;
	/**
	 * Null for leaves and for a leading sign.
	 */
	private TreeNode leftChild;
	private TreeNode rightChild;
	/**
	 * Null at the root; set by the constructor and by replaceNode so a node can find the slot that
	 * holds it.
	 */
	private TreeNode parent;
    
    
    /**
     * Builds the subtree for arr under parent; arr itself is not changed, since each part is
     * copied into a new list before recursing. Throws ArrayStoreException when arr fails
     * isValidArrayList or has a shape no branch below accepts, so callers treat it as the
     * parse-error signal.
     */
    public TreeNode(ArrayList<NodeElement> arr, TreeNode parent) throws ArrayStoreException
    {
    	// Validation runs again on every sublist, so each part of a split must itself be a
    	// well-formed expression.
    	if(isValidArrayList(arr) == false)
    		throw new ArrayStoreException();
    	// A single token must be a number; the leaf holds a new object built from it.
    	if(arr.size() == 1)
    	{
    		if(arr.get(0) instanceof StringFraction)
        	{
        		element = new StringFraction((StringFraction)arr.get(0));
        		leftChild = null;
        		rightChild = null;
        		this.parent = parent;
        	}
    		else if(arr.get(0) instanceof Fraction)
    		{
    			element = new Fraction((Fraction)arr.get(0));
        		leftChild = null;
        		rightChild = null;
        		this.parent = parent;
    		}
    		else
    			throw new ArrayStoreException();
    		return;
    	}
    	
    	int minOp = 10000; // should be bigger than any operator priority
    	int minIndex = -1;
    	// Bracket depth at position i; only operators at depth zero are split candidates.
    	int parenthesesOperator = 0;
    	
    	int size = arr.size();
    	// The last token is skipped because a valid list never ends in an operator.
    	for(int i = 0; i < size - 1; i++) //not including the last
    	{
    		if(arr.get(i) instanceof LeftParenthesis)
    			parenthesesOperator += 1;
    		else if(arr.get(i) instanceof RightParenthesis)
    			parenthesesOperator -= 1;
    		else if(arr.get(i) instanceof Operator)
    		{
    			Operator op = (Operator)arr.get(i);
    			// Using <= keeps the rightmost of equally loose operators, so the tree is
    			// left-associative: in 8 - 3 - 2 the second minus (index 3) becomes the root, with
    			// left 8 - 3 and right 2, giving 3 rather than 7.
    			if(op.getPriority() <= minOp && parenthesesOperator == 0)
    			{
    				minOp = op.getPriority();
    				minIndex = i;
    			}
    		}
    	}
    	
    	
    	// A top-level operator is sought before outer brackets are stripped, so (1) + (2), which
    	// starts with ( and ends with ), splits at the plus instead of being unwrapped.
    	if(minIndex != -1)
    	{
    		Operator opElement = (Operator)arr.get(minIndex);
    		element = new Operator(opElement); 
    		this.parent = parent;
    		// An operator at index 0 is a leading sign, as in -(1 + 2); the node gets only a right
    		// child.
    		if(minIndex == 0)
    			leftChild = null;
    		else
    		{
        		ArrayList<NodeElement> arrLeft = new ArrayList<NodeElement>(arr.subList(0, minIndex));
        		leftChild = new TreeNode(arrLeft, this);
    		}
    		ArrayList<NodeElement> arrRight = new ArrayList<NodeElement>(arr.subList(minIndex + 1, size));
    		rightChild = new TreeNode(arrRight, this);
    		return;
    	}
    	//if arr doesnt contain any top-level operators and arr looks like '(' ... ')'
    	else if(size > 2 && arr.get(0) instanceof LeftParenthesis && arr.get(size - 1) instanceof RightParenthesis)
    	{
    		ArrayList<NodeElement> newArr = new ArrayList<NodeElement>(arr.subList(1, size - 1));
    		// The inner list is parsed as a free-standing tree and this node takes over its root;
    		// the children's parent links are then moved from tmp to this so upward walks reach
    		// the right node.
    		TreeNode tmp = new TreeNode(newArr, null);
    		this.element = tmp.getElement();
    		leftChild = tmp.getLeftChild(); 
    		if(leftChild != null)
    			leftChild.parent = this;
    		rightChild = tmp.getRightChild();
    		if(rightChild != null)
    			rightChild.parent = this;
    		this.parent = parent;
    		return;
    	}
    	// Any other shape is rejected with the same exception as invalid input.
    	throw new ArrayStoreException();
    }    
    
    
    
    
    public NodeElement getElement()
    {
    	return element;
    }
    
    public TreeNode getLeftChild()
    {
    	return leftChild;
    }
    
    public TreeNode getRightChild()
    {
    	return rightChild;
    }
    
    public TreeNode getParent()
    {
    	return parent;
    }
    
    /**
     * Stores a new object made from el by the constructor matching its runtime type, never el
     * itself; the order of the instanceof tests decides which constructor is used when more than
     * one could match.
     */
    public void setElement(NodeElement el)
    {
    	if(el instanceof Fraction)
    		element = new Fraction((Fraction)el);
    	else if(el instanceof LeftParenthesis)
    		element = new LeftParenthesis();
    	else if(el instanceof StringFraction)
    		element = new StringFraction((StringFraction)el);
    	else if(el instanceof Operator)
    		element = new Operator((Operator)el);
    	else if(el instanceof RightParenthesis)
    		element = new RightParenthesis();
    	else
    		element = new NodeElement(el);
    }
    
    /**
     * Sets only the upward link; the new parent's child slots are left as they are.
     */
    public void setParent(TreeNode t)
    {
    	parent = t;
    }
    
    /**
     * Colours this node and its whole subtree, visiting node, left, right.
     */
    public void setColorToAll(Color c)
    {
    	this.element.setColor(c);
    	if(this.getLeftChild() != null)
    		this.getLeftChild().setColorToAll(c);
    	if(this.getRightChild() != null)
    		this.getRightChild().setColorToAll(c);
    }
    
    /**
     * Colours only this node's element, not its children.
     */
    public void setColor(Color c)
    {
    	this.element.setColor(c);
    }
    
    /**
     * Puts newNode at the position of unit in this tree. If unit is the root,
     * this node takes over newNode's element and children.
     */
    public void replaceNode(TreeNode unit, TreeNode newNode)
    {
    	if(unit == null)
    		return;
    	
    	TreeNode parent = unit.getParent();
    	if(parent == null) // if its root node
    	{
    		// The root cannot be relinked from outside, so this node is overwritten in place: the
    		// element is rebuilt through setElement while the child subtrees are taken over from
    		// newNode as they are.
    		this.setElement(newNode.getElement());
    		this.leftChild = newNode.leftChild;
    		this.rightChild = newNode.rightChild;
    		return;
    	}
    	
    	// The slot is found by identity, so unit must be the exact object stored in its parent.
    	if(parent.leftChild == unit)
    	{
    		parent.leftChild = newNode;
    	}
    	else
    	{
    		parent.rightChild = newNode;
    	}
    	newNode.setParent(parent);
    }
    
    /**
     * Same type dispatch as setElement, but returns the new object; toArrayList uses it so the
     * list it returns holds none of the tree's own element objects.
     */
    private static NodeElement copyElement(NodeElement el)
    {
    	if(el instanceof Fraction)
    		return new Fraction((Fraction)el);
    	else if(el instanceof LeftParenthesis)
    		return new LeftParenthesis();
    	else if(el instanceof StringFraction)
    		return new StringFraction((StringFraction)el);
    	else if(el instanceof Operator)
    		return new Operator((Operator)el);
    	else if(el instanceof RightParenthesis)
    		return new RightParenthesis();
    	else
    		return new NodeElement(el);
    }
    
    /**
     * Length of the longest inner list, or 0 for an empty outer list; this is the number of
     * snapshots the step-merging loops take.
     */
    private static int findMaxSizeOfArrayLists(ArrayList<ArrayList<NodeElement>> arr)
    {
    	int size = arr.size();
    	int max = 0;
    	for(int i = 0; i < size; i++)
    		if(arr.get(i).size() > max)
    			max = arr.get(i).size();
    	return max;
    }
    
    /**
     * Checks token adjacency and bracket balance in one pass. An empty list passes, though the
     * constructor still rejects it. Implicit multiplication is refused: 2 (3) fails because (
     * follows a number, and (2)(3) fails because ) is followed by (.
     */
    public static boolean isValidArrayList(ArrayList<NodeElement> arr)
    {   	
    	// Running depth; it must never go below zero and must end at zero.
    	int parenthesis = 0;
    	int size = arr.size();
    	for(int i = 0; i < size; i++)
    	{
    		NodeElement el = arr.get(i);
    		NodeElement prev = null;
    		NodeElement next = null;
    		if(i != 0)
    			prev = arr.get(i - 1);
    		if(i != size - 1)
    			next = arr.get(i + 1);
    		
    		//in case (
    		if(el instanceof LeftParenthesis)
    		{
    			parenthesis += 1;
    			
    			//neither stringfractions, fractions nor right parenthesis are allowed before (
    			if(prev != null)
    				if(prev instanceof Fraction || prev instanceof StringFraction || prev instanceof RightParenthesis)
    					return false;
    			if(next == null)
    				return false;
    			if(next instanceof RightParenthesis)
    				return false;
    			//allow (- and (+
    			if(next instanceof Operator)
    			{
    				Operator op = (Operator)next;
    				// A bracket may open with a sign, as in (-2), but not with a multiplication or
    				// division.
    				if(!(op.getType() == OperatorType.Subtraction) && !(op.getType() == OperatorType.Addition))
    					return false;
    			}     			
    		}
    		//in case some kind of simple
    		//if prev is simple | prev is )   ...then we can't have current simple
    		else if(el instanceof StringFraction || el instanceof Fraction)
    		{
    			if(prev != null)
    			{
    	    		if(prev instanceof StringFraction || prev instanceof Fraction)
        					return false;
    				if(prev instanceof RightParenthesis)
    					return false;
    			}
    			if(next != null)
    				if(next instanceof Fraction || next instanceof StringFraction)
    					return false;
    		}
    		// in case operator
    		else if(el instanceof Operator)
    		{
    			if(prev == null)
    			{
    				//a leading + or - is allowed
    				Operator op = (Operator)el;
    				if((op.getType() == OperatorType.Multiplication) || 
    						(op.getType() == OperatorType.Division))
    					return false;
    				
    			}
    			if(prev instanceof LeftParenthesis)
    			{
    				//can't start brackets with * or :
    				Operator op = (Operator)el;
    				if(!(op.getType() == OperatorType.Subtraction) && !(op.getType() == OperatorType.Addition))
    					return false;
    			}
    			// Two operators in a row are refused, so 3 - -2 fails and must be written 3 -
    			// (-2).
    			if(prev instanceof Operator)
    				return false;
    			if(next == null)
    				return false;
				if(next instanceof RightParenthesis)
					return false;
				if(next instanceof Operator)
					return false;
    		}
    		//in case )
    		else if(el instanceof RightParenthesis)
    		{
    			//a ) needs an open ( before it
    			parenthesis -= 1;
    			// A ) with no open ( drives depth below zero, as in 1) + (2.
    			if(parenthesis < 0)
    				return false;
    			
    			if(prev == null)
    				return false;
    			if(prev instanceof LeftParenthesis)
    				return false;
    			
    			//if previous was operator
				if(prev instanceof Operator)
				{
					return false;
				}
				
				//if curr ) is not last
				//so if next is ( | simple , exp is invalid
				if(next != null)
				{
					if(next instanceof LeftParenthesis)
					{
							return false;
					}
					else if( next instanceof StringFraction || next instanceof Fraction)
					{
						return false;
					}
				}
    		}
    	}
    	    	    	
    	if(parenthesis != 0)
    		return false;
    	
    	return true;
    }
    
    /**
     * Flattens each tree in order with toArrayList.
     */
    public static ArrayList<ArrayList<NodeElement>> convertTreesToArrayLists(ArrayList<TreeNode> arr)
    {
    	ArrayList<ArrayList<NodeElement>> result = new ArrayList<>();
    	int size = arr.size();
    	for(int i = 0; i < size; i++)
    		result.add(arr.get(i).toArrayList());
    	return result;
    }
    
    /**
     * Puts each tree of arrayOfNewUnits in turn where unit stands under root and snapshots root
     * after each, giving one token list per new unit. Each pass replaces the tree placed by the
     * pass before, so unit must advance to newUnit; an empty array returns an empty list and
     * leaves root unchanged.
     */
    public static ArrayList<ArrayList<NodeElement>> replaceStepByStep(TreeNode root, TreeNode unit, ArrayList<TreeNode> arrayOfNewUnits)
    {
    	ArrayList<ArrayList<NodeElement>> result = new ArrayList<ArrayList<NodeElement>>();
    	int size = arrayOfNewUnits.size();
    	
    	for(int i = 0; i < size; i++)
    	{
    		TreeNode newUnit = arrayOfNewUnits.get(i);
        	root.replaceNode(unit, newUnit);
        	unit = newUnit;
        	ArrayList<NodeElement> arr = root.toArrayList();
        	result.add(arr);
    	}
    	return result;
    }
    
    
    
    /**
     * For example, expression string will look like: "3. +5 1/2 -1 5/8  *( -6.75  -( -2 1/ 5 ))"
     * So method will separate elements. When it parses -6.75 it will pass only '-6.75' and not '-', '6', '.', '7', '5'.
     * If convert fails, method will just return array list and ignore wrong format
     */
    public static ArrayList<NodeElement> convertStringToArrayListOfNodeElements(String exp)
    {
    	int length = exp.length();
    	ArrayList<NodeElement> result = new ArrayList<>();
    	// Last character read that is not a space; after a number it holds that number's final
    	// character.
    	char prev = ' ';
    	for(int i = 0; i < length; i++)
    	{
    		char curr = exp.charAt(i);
    		//if curr is operator
    		if(curr == '*' || curr == '×' || curr == ':' || curr == '÷')
    			result.add(new Operator("" + curr));
    		//in this case, we are either in some fraction or operator argument
    		//a sign directly at the start or after '(' may belong to the number
    		else if(curr == '+' || curr == '-')
    		{
    			// next is the character right after the sign, with no space skipping: in ( - 2 the
    			// minus is emitted as an operator and the 2 stays positive.
    			char next = ' ';
    			if(i < length - 1)
    				next = exp.charAt(i + 1);
    			// prev is ' ' only at the start, since spaces do not set prev: in "3 -2" prev is
    			// '3' and the '-' is an operator. A sign at the start or after '(' that is
    			// directly followed by a digit or '.' is not emitted here; the number branch
    			// decides whether to attach it.
    			if(prev == ' ' || prev == '(')
    			{
    				if((next >= '0' && next <= '9') || next == '.')
    				{
    					//the sign is taken over by the following number
    				}
    				else
    					result.add(new Operator("" + curr));
    			}
    			else
    				result.add(new Operator("" + curr));
    		}
    		//if it is number
    		else if((curr >= '0' && curr <= '9') || curr == '.')
    		{
    			// collect all following digits and dots
    			int j = i + 1;
    			// Takes the longest run of digits and dots from i, so 6.75 becomes one token; its
    			// form is checked only by MyNumber below.
    			while(j < length)
    			{
    				char tmp = exp.charAt(j);
    				if((tmp >= '0' && tmp <= '9') || tmp == '.')
    					j += 1;
    				else
    					break;
    			}

                try
                {
                	char last = exp.charAt(j - 1);
    				String curr2 = exp.substring(i, j);
    				
    				// With no token yet, a '-' just before the number can only be the skipped
    				// leading sign: -5 yields a negative number, while +5 yields 5 since the plus
    				// is dropped.
    				if(result.size() == 0)
    				{
    					//if previous of this is '-'
    					if(i > 0)
    					{
    	    					char tmp = exp.charAt(i - 1);
    	    					if(tmp == '-')
    	        					curr2 = "-" + curr2;
    					}
    				}
    				else
    				{
    					// Otherwise the sign is attached only when the previous non-space
    					// character was '-' and the last token is (, the case the sign branch
    					// skipped: (-2 gives ( and -2, while in 3-2 the last token is the minus
    					// operator and 2 stays positive.
    					NodeElement lastOp = result.get(result.size() - 1);
    					//if previous of this is '-'
						if(prev == '-' && (lastOp instanceof LeftParenthesis))
							curr2 = "-" + curr2;
    				}
    				
                	MyNumber number = new MyNumber(curr2);

    				String strVersion = number.toStringWithoutBase();
    				result.add(new Fraction(strVersion));
    				// i moves to j - 1 so the loop increment lands just past the number; continue
    				// skips the prev update at the bottom because prev already holds the number's
    				// last character.
    				i = j - 1;
    				prev = last;
    				continue;
                }
				catch(java.lang.Exception exc)
				{
					// Characters after the failing number are never read.
					return result;
				}
    		}
    		
    		//if ( or )
    		else if(curr == '(')
    			result.add(new LeftParenthesis());
    		else if(curr == ')')
    			result.add(new RightParenthesis());
    		
    		// Characters not matched above add no token but still become prev; spaces do not.
    		if(curr != ' ')
    			prev = curr;
    	}

    	return result;
    }
    

	/**
	 * Flattens the subtree to infix tokens, adding brackets only where the tree shape needs them.
	 * Each level brackets its own operands, then a final pass wraps signed operands that would
	 * otherwise stand right after another sign or a plus.
	 */
	public ArrayList<NodeElement> toArrayList()
	{	
		ArrayList<NodeElement> arr = new ArrayList<>();		
		
		if(leftChild == null && rightChild == null)
		{
			arr.add(copyElement(element));
			return arr;
		}
		
		if(leftChild == null || rightChild == null)
		{
			if(leftChild == null)
			{
				// A one-child node is flattened only as a leading sign: the operator, then its
				// operand.
				if(rightChild != null && element instanceof Operator)
				{
					ArrayList<NodeElement> aRightSub = rightChild.toArrayList();
										
					arr.add(new Operator((Operator)element));
					if(rightChild.getElement() instanceof Operator)
					{
						LeftParenthesis leftBr = new LeftParenthesis();
						RightParenthesis rightBr = new RightParenthesis();
						// Under a leading sign, an operand of equal priority is bracketed only
						// after a minus: -(2 - 3) is 1 but -2 - 3 is -5, whereas +2 - 3 equals +(2
						// - 3).
						Operator top = (Operator)rightChild.getElement();
						Operator op = (Operator)this.getElement();
						
						
						//lower-priority operand needs brackets
						if(top.getPriority() < op.getPriority())
						{
							arr.add(leftBr);
							arr.addAll(aRightSub);
							arr.add(rightBr);
						}
						else if((top.getPriority() == op.getPriority()) && (op.getType() == OperatorType.Subtraction))
						{
							//operand of the same priority after a minus needs brackets
							arr.add(leftBr);
							arr.addAll(aRightSub);
							arr.add(rightBr);
						}
						else
							arr.addAll(aRightSub);
						
					}		
					else if(rightChild.getElement() instanceof StringFraction)
					{
						StringFraction stringFraction = new StringFraction((StringFraction)rightChild.getElement());
						// A negative operand is bracketed so the output reads -(-1/2) instead of
						// two signs in a row.
						if(stringFraction.hasNegativeSign())
						{
							LeftParenthesis leftBr = new LeftParenthesis();
							RightParenthesis rightBr = new RightParenthesis();
							
							arr.add(leftBr);
							arr.add(stringFraction);
							arr.add(rightBr);					
						}
						else
							arr.add(stringFraction);
					}
					else if(rightChild.getElement() instanceof Fraction)
					{
						Fraction fraction = new Fraction((Fraction)rightChild.getElement());
						if(fraction.isNegative())
						{
							LeftParenthesis leftBr = new LeftParenthesis();
							RightParenthesis rightBr = new RightParenthesis();
							
							arr.add(leftBr);
							arr.add(fraction);
							arr.add(rightBr);					
						}
						else
							arr.add(fraction);
					}
					else
					{
						arr.addAll(aRightSub);
					}
				}
			}
			
		}
		//if both children exist
		//and it has to be operator
		else if(leftChild != null && rightChild != null && element instanceof Operator)
		{
			ArrayList<NodeElement> aLeftSub = leftChild.toArrayList();
			ArrayList<NodeElement> aRightSub = rightChild.toArrayList();
			Operator op = new Operator((Operator)element);
			
			// Left operands are bracketed only when they bind looser; equal priority needs none
			// because the tree is left-associative, so (5 - 2) + 1 prints as 5 - 2 + 1.
			if(leftChild.getElement() instanceof Operator)
			{

				LeftParenthesis leftBr = new LeftParenthesis();
				RightParenthesis rightBr = new RightParenthesis();
				Operator top = (Operator)leftChild.getElement();
				
				
				//lower-priority operand needs brackets
				if(top.getPriority() < op.getPriority())
				{
					arr.add(leftBr);
					arr.addAll(aLeftSub);
					arr.add(rightBr);
				}
				else
					arr.addAll(aLeftSub);
				
			}			
			else
			{				
				arr.addAll(aLeftSub);
			}
			
			arr.add(op);
			
			// A right operand is bracketed when it binds looser than this operator, or binds
			// equally under a minus or a division: 5 - (2 + 1) must keep its brackets, since
			// 5 - 2 + 1 reads as (5 - 2) + 1, and so must 8 ÷ (2 × 3).
			if(rightChild.getElement() instanceof Operator)
			{
				LeftParenthesis leftBr = new LeftParenthesis();
				RightParenthesis rightBr = new RightParenthesis();
				Operator top = (Operator)rightChild.getElement();
				Operator bottom = (Operator)this.getElement();
				
				//lower-priority operand needs brackets
				if(top.getPriority() < bottom.getPriority())
				{
					arr.add(leftBr);
					arr.addAll(aRightSub);
					arr.add(rightBr);
				}
				else if((top.getPriority() == bottom.getPriority()) && (bottom.getType() == OperatorType.Subtraction || bottom.getType() == OperatorType.Division))
				{
					//operand of the same priority after a minus or a division needs brackets
					arr.add(leftBr);
					arr.addAll(aRightSub);
					arr.add(rightBr);
				}
				else
					arr.addAll(aRightSub);
				
			}
			else if(rightChild.getElement() instanceof StringFraction)
			{
				StringFraction stringFraction = new StringFraction((StringFraction)rightChild.getElement());
				// A negative right operand is bracketed, as in 3 × (-2); a negative left operand
				// is written without brackets.
				if(stringFraction.hasNegativeSign())
				{
					LeftParenthesis leftBr = new LeftParenthesis();
					RightParenthesis rightBr = new RightParenthesis();
					
					arr.add(leftBr);
					arr.add(stringFraction);
					arr.add(rightBr);					
				}
				else
					arr.add(stringFraction);
			}
			else if(rightChild.getElement() instanceof Fraction)
			{
				Fraction fraction = new Fraction((Fraction)rightChild.getElement());
				if(fraction.isNegative())
				{
					LeftParenthesis leftBr = new LeftParenthesis();
					RightParenthesis rightBr = new RightParenthesis();
					
					arr.add(leftBr);
					arr.add(fraction);
					arr.add(rightBr);					
				}
				else
					arr.add(fraction);
			}
			else
			{
				arr.addAll(aRightSub);
			}
		}
		
			
		// This pass adds brackets the per-node rules cannot see, because the two neighbouring
		// tokens come from different levels of the tree.
		int size = arr.size();
		for(int i = 1; i < size; i++)
		{
			NodeElement el = arr.get(i);
			NodeElement prev = arr.get(i - 1);
			// The new brackets take the colour of the token being wrapped, so a highlighted
			// operand keeps highlighted brackets.
			Color c = el.getColor();
			if(el instanceof Operator && prev instanceof Operator)
			{
				
				Operator op = (Operator)el;
				//if we have + or -
				if((op.getType() == OperatorType.Addition) || (op.getType() == OperatorType.Subtraction))
				{
					Operator prevOp = (Operator)prev;
					//if we have consecutive +,-
					if((prevOp.getType() == OperatorType.Addition) || (prevOp.getType() == OperatorType.Subtraction))
					{
						//wrap the signed operand that follows in brackets
						if(i+1 < size)
						{
							LeftParenthesis left = new LeftParenthesis();
							RightParenthesis right = new RightParenthesis();
							
							// Example: 3 + - 2, from a plus whose right child is a leading minus,
							// becomes 3 + ( - 2 ). The ( goes in at i before the second sign; the
							// scan starts at i + 2 on the operand's first token and stops once
							// depth is back to zero, just after a single number or after the )
							// closing a bracketed operand, and ) is inserted there.
							arr.add(i, left);
							int rank = 0;
							int j = i + 2;
							// arr has grown by one, so size + 1 is its length here.
							while(j < size + 1)
							{
								NodeElement curr = arr.get(j);
								if(curr instanceof LeftParenthesis)
									rank += 1;
								if(curr instanceof RightParenthesis)
									rank -= 1;
								j += 1;
								if(rank == 0)
									break;
							}
							arr.add(j, right);
							
							left.setColor(c);
							right.setColor(c);
							
						}
					}
				}

			}
			else if(el instanceof Fraction && prev instanceof Operator)
			{
				// A negative number after a plus gets brackets, as when a + (b + c) with b
				// negative is written a + b + c by the rules above and becomes a + (b) + c.
				if(((Operator)prev).getType() == OperatorType.Addition)
					if(((Fraction)el).isNegative() == true)
					{
						LeftParenthesis left = new LeftParenthesis();
						RightParenthesis right = new RightParenthesis();
						
						// The ) goes at i + 2 because inserting ( has moved the number to i + 1.
						arr.add(i, left);
						arr.add(i + 2, right);
						
						left.setColor(c);
						right.setColor(c);
					}
			}
			else if(el instanceof StringFraction && prev instanceof Operator)
			{
				if(((Operator)prev).getType() == OperatorType.Addition)
					if(((StringFraction)el).hasNegativeSign() == true)
					{
						LeftParenthesis left = new LeftParenthesis();
						RightParenthesis right = new RightParenthesis();
						
						arr.add(i, left);
						arr.add(i + 2, right);
						
						left.setColor(c);
						right.setColor(c);
					}
			}

		} 
        return arr;
	}
	
	/**
	 * Collects nodes holding a StringFraction by a node, left, right search; since such nodes are
	 * leaves, they come out in left-to-right reading order.
	 */
	public ArrayList<TreeNode> findStringFractions()
	{
		ArrayList<TreeNode> result = new ArrayList<>();
		
		if(this.element instanceof StringFraction)
			result.add(this);

		if(this.leftChild != null)
			result.addAll(this.leftChild.findStringFractions());
		if(this.rightChild != null)
			result.addAll(this.rightChild.findStringFractions());
		
		return result;
	}
	
	public ArrayList<TreeNode> findFractions()
	{
		ArrayList<TreeNode> result = new ArrayList<>();
		
		if(this.element instanceof Fraction)
			result.add(this);

		if(this.leftChild != null)
			result.addAll(this.leftChild.findFractions());
		if(this.rightChild != null)
			result.addAll(this.rightChild.findFractions());
		
		return result;
	}
	
	
	/**
	 * Same search and result as findStringFractions.
	 */
	public ArrayList<TreeNode> findSimpleFractions()
	{
		ArrayList<TreeNode> result = new ArrayList<>();
		
		if(this.element instanceof StringFraction)
			result.add(this);

		if(this.leftChild != null)
			result.addAll(this.leftChild.findSimpleFractions());
		if(this.rightChild != null)
			result.addAll(this.rightChild.findSimpleFractions());
		
		return result;
	}

	
	/**
	 * Converts every StringFraction in lockstep, giving one whole-expression snapshot per step up
	 * to the longest conversion. At snapshot i each node shows its own step i, or keeps its last
	 * step if its list is shorter; it is Red until it reaches its final step and Black from then
	 * on. Example: lists of lengths 3 and 1 give 3 snapshots, the second node Black in all and the
	 * first Red, Red, Black. The tree keeps the final elements.
	 */
	public ArrayList<ArrayList<NodeElement>> simplifyToFractions()
	{
		ArrayList<ArrayList<NodeElement>> allSteps = new ArrayList<>();
				
		ArrayList<TreeNode> EXfractions = findStringFractions();
		ArrayList<ArrayList<NodeElement>> EXsteps = new ArrayList<ArrayList<NodeElement>>();
		
		//convert all string fractions and save the steps in EXsteps
		int size = EXfractions.size();
		for(int i = 0; i < size; i++)
			EXsteps.add(((StringFraction)EXfractions.get(i).getElement()).toFractionSteps());
		
		int maxSize = findMaxSizeOfArrayLists(EXsteps);
		for(int i = 0; i < maxSize; i++)
		{			
			//get a step from every array and set it as a curr node element
			for(int j = 0; j < size; j++)
			{
				ArrayList<NodeElement> EXstep = EXsteps.get(j); 
				TreeNode EXnode = EXfractions.get(j);
				if(i < EXstep.size())
					EXnode.setElement(EXstep.get(i));
				if(i < EXstep.size() - 1)
					EXnode.setColor(Color.Red);
				else
					EXnode.setColor(Color.Black);
			}
			// The snapshot is taken from this, so the method must be called on the root to record
			// the whole expression.
			allSteps.add(this.toArrayList());
		}
		
		return allSteps;
	}
	
	/**
	 * True as soon as any StringFraction reports it needs conversion steps; false when there are
	 * none.
	 */
	public boolean needToShowToFractionSteps()
	{
		ArrayList<TreeNode> EXfractions = findStringFractions();
		int size = EXfractions.size();
		for(int i = 0; i < size; i++)
			if(((StringFraction)EXfractions.get(i).getElement()).needToShowToFractionSteps())
				return true;
		return false;
	}
	
	/**
	 * this method will simplify all fractions which can be simplified!!
	 */
	public ArrayList<ArrayList<NodeElement>> simplifyAllFractions()
	{
		ArrayList<ArrayList<NodeElement>> allSteps = new ArrayList<>();
				
		ArrayList<TreeNode> fractions = findFractions();
		ArrayList<ArrayList<NodeElement>> stepsList = new ArrayList<ArrayList<NodeElement>>();
		
		//simplify all fractions and save it in stepsList
		int size = fractions.size();
		for(int i = 0; i < size; i++)
			stepsList.add(((Fraction)fractions.get(i).getElement()).simplifyWithSteps());
		
		int maxSize = findMaxSizeOfArrayLists(stepsList);
		for(int i = 0; i < maxSize; i++)
		{			
			//get a step from every array and set it as a curr node element
			for(int j = 0; j < size; j++)
			{
				ArrayList<NodeElement> steps = stepsList.get(j); 
				TreeNode fractionNode = fractions.get(j);
				if(i < steps.size())
					fractionNode.setElement(steps.get(i));
				if(i < steps.size() - 1)
					fractionNode.setColor(Color.Red);
				else
					fractionNode.setColor(Color.Black);
			}
			allSteps.add(this.toArrayList());
		}
		
		return allSteps;
	}
	
	/**
	 * Same lockstep stepping, applied to every StringFraction node with its simplifyExpressions
	 * list.
	 */
	public ArrayList<ArrayList<NodeElement>> simplifyAllExpressions()
	{
		ArrayList<ArrayList<NodeElement>> allSteps = new ArrayList<>();
				
		ArrayList<TreeNode> EXfractions = findStringFractions();
		ArrayList<ArrayList<NodeElement>> EXsteps = new ArrayList<ArrayList<NodeElement>>();
		
		//simplify all expressions and save it in EXsteps
		int size = EXfractions.size();
		for(int i = 0; i < size; i++)
			EXsteps.add(((StringFraction)EXfractions.get(i).getElement()).simplifyExpressions());
		
		int maxSize = findMaxSizeOfArrayLists(EXsteps);
		for(int i = 0; i < maxSize; i++)
		{			
			//get a step from every array and set it as a curr node element
			for(int j = 0; j < size; j++)
			{
				ArrayList<NodeElement> EXstep = EXsteps.get(j); 
				TreeNode EXnode = EXfractions.get(j);
				if(i < EXstep.size())
					EXnode.setElement(EXstep.get(i));
				if(i < EXstep.size() - 1)
					EXnode.setColor(Color.Red);
				else
					EXnode.setColor(Color.Black);
			}
			allSteps.add(this.toArrayList());
		}
		
		return allSteps;
	}
	
	/**
	 * Returns the first ready operator in a node, left, right search: a binary operator whose two
	 * children hold Fractions, or a leading sign over a Fraction. Example: in 1 + 2 × 3 the root
	 * plus is not ready since its right child is an operator, the left leaf yields null, and the
	 * multiplication is returned. A Fraction leaf or any element that is neither Fraction nor
	 * Operator yields null, so null means nothing more can be computed.
	 */
	public TreeNode firstLeftmostComputableOperator()
	{
		if(this.element instanceof Fraction)
			return null;
		
		if(this.element instanceof Operator)
		{
			if(leftChild != null && rightChild != null)
				if(leftChild.getElement() instanceof Fraction && rightChild.getElement() instanceof Fraction)
					return this;
			if(leftChild != null)
			{
				TreeNode tmp = leftChild.firstLeftmostComputableOperator();
				if(tmp != null)
					return tmp;
			}
			if(rightChild != null)
			{
				TreeNode tmp = rightChild.firstLeftmostComputableOperator();
				if(tmp != null)
					return tmp;
			}
			if(leftChild == null && rightChild != null)
				if(rightChild.getElement() instanceof Fraction)
					return this;
			
		}
		return null;
	}
	
	/**
	 * Turns a negative right operand of + or - into its opposite and swaps the operator,
	 * e.g. a - (-b) becomes a + b. Returns the highlighted expression, or null if nothing changed.
	 */
	public ArrayList<NodeElement> fixMinusSigns()
	{
		// Only Fraction nodes are examined, each against the operator holding it as right child; a
		// leading sign counts too, so - (-2) becomes + 2.
		ArrayList<TreeNode> array = findFractions();
		int size = array.size();
		int cntr = 0;
		//go through all fractions in array
		for(int i = 0; i < size; i++)
		{
			TreeNode fractionNode = array.get(i);
			Fraction fraction = ((Fraction)fractionNode.getElement());
			//only fractions that are the right operand of an operator
			TreeNode parent = fractionNode.getParent();
			if(parent != null && parent.getElement() instanceof Operator && parent.getRightChild() == fractionNode)
			{
				Operator op = (Operator)parent.getElement();
				//only negative fractions after + or -
				if(fraction.isNegative())
					if(op.getType() == OperatorType.Subtraction)
					{
						fractionNode.setElement(fraction.opposite());
						parent.setElement(new Operator(OperatorType.Addition));
						fractionNode.setColor(Color.Red);
						parent.setColor(Color.Red);
						cntr += 1;
					}
					else if(op.getType() == OperatorType.Addition)
					{
						fractionNode.setElement(fraction.opposite());
						parent.setElement(new Operator(OperatorType.Subtraction));
						fractionNode.setColor(Color.Red);
						parent.setColor(Color.Red);
						cntr += 1;
					}
			}
		}
		// The snapshot is taken while the changes are still Red; the whole tree is then set to
		// Black, even when nothing changed.
		ArrayList<NodeElement> arr = this.toArrayList();
		this.setColorToAll(Color.Black);
		if(cntr > 0)
			return arr;
		else
			return null;
	}
	
	/**
	 * Evaluates the tree in place, collapsing one ready operator at a time into a leaf holding its
	 * value, and returns the last value computed. Example: 1 + 2 × 3 first turns the
	 * multiplication into 6, then the root into 7, after which the root is a Fraction and the
	 * search returns null.
	 */
	public Fraction computeUsingFractions()
	{
		// Returned unchanged when no operator is ready from the start: a lone fraction yields
		// itself, any other such tree yields zero.
		Fraction result = (element instanceof Fraction) ? (Fraction)element : new Fraction(0L);
		TreeNode unit = firstLeftmostComputableOperator();
		while(unit != null)
		{
			Operator op = ((Operator)unit.getElement());
			Fraction left = null;
			// left is null only for a leading sign; multiplication and division use left directly
			// and so need a binary node, which validation ensures since a leading operator can
			// only be + or -.
			if(unit.getLeftChild() != null)
				left = ((Fraction)unit.getLeftChild().getElement());
			Fraction right = ((Fraction)unit.getRightChild().getElement());
			switch(op.getType())
			{
				case Addition:
					if(left != null)
						result = left.add(right);
					else
						result = right;
					break;
				case Subtraction:
					//unary minus when there is no left operand
					if(left != null)
						result = left.subtract(right);
					else
						result = (right.opposite());
					break;
				case Multiplication:
					result = left.multiply(right);
					break;
				case Division:
					result = left.divide(right);
			}
			// The computed node becomes a leaf holding its value, so the next search moves on.
			unit.setElement(result);
			unit.leftChild = null;
			unit.rightChild = null;
			unit = firstLeftmostComputableOperator();
		}

		return result;
	}

	/**
	 * Same evaluation order as computeUsingFractions, but each operation is shown: its step trees
	 * are swapped in one by one through replaceStepByStep, every fraction in the expression is
	 * then simplified with its own steps, colours are set back to Black, and fixMinusSigns may add
	 * a step turning a - (-b) into a + b. The loop goes on while firstLeftmostComputableOperator
	 * finds a ready operator in what the last step tree left in place.
	 */
	public ArrayList<ArrayList<NodeElement>> computeUsingFractionsWithSteps()
	{
		ArrayList<ArrayList<NodeElement>> allSteps = new ArrayList<>();
		TreeNode unit = firstLeftmostComputableOperator();

		while(unit != null)
		{
			Operator op = ((Operator)unit.getElement());
			Fraction left = null;
			if(unit.getLeftChild() != null)
				left = ((Fraction)unit.getLeftChild().getElement());
			Fraction right = ((Fraction)unit.getRightChild().getElement());
			switch(op.getType())
			{
				case Addition:
					ArrayList<TreeNode> steps = null;
					if(left != null)
						steps = left.addWithSteps(right);
					else
					{
						// A leading plus has one step: a single leaf with the operand, Red so the
						// change is visible.
						ArrayList<NodeElement> tmp = new ArrayList<>(); 
						tmp.add(right);
						TreeNode tmpNode = new TreeNode(tmp, null);
						tmpNode.setColorToAll(Color.Red);
						steps = new ArrayList<>();
						steps.add(tmpNode);
					}
					allSteps.addAll(replaceStepByStep(this, unit, steps));
					allSteps.addAll(this.simplifyAllFractions());
					// Colours go back to Black after recording, so the next operation's snapshots
					// highlight only its own changes.
					this.setColorToAll(Color.Black);
					break;
				case Subtraction:
					ArrayList<TreeNode> steps1 = null;
					if(left != null)
						steps1 = left.subtractWithSteps(right);
					else
					{
						// A leading minus likewise gets one Red leaf holding the opposite value.
						ArrayList<NodeElement> tmp = new ArrayList<>(); 
						tmp.add(right.opposite());
						TreeNode tmpNode = new TreeNode(tmp, null);
						tmpNode.setColorToAll(Color.Red);
						steps1 = new ArrayList<>();
						steps1.add(tmpNode);
					}
					
					
					allSteps.addAll(replaceStepByStep(this, unit, steps1));
					allSteps.addAll(this.simplifyAllFractions());
					this.setColorToAll(Color.Black);
					break;
				case Multiplication:
					allSteps.addAll(replaceStepByStep(this, unit, left.multiplyWithSteps(right)));
					allSteps.addAll(this.simplifyAllFractions());
					this.setColorToAll(Color.Black);
					break;
				case Division:
					allSteps.addAll(replaceStepByStep(this, unit, left.divideWithSteps(right)));
					allSteps.addAll(this.simplifyAllFractions());
					this.setColorToAll(Color.Black);
					break;
			}
			ArrayList<NodeElement> arr = this.fixMinusSigns();
			if(arr != null)
				allSteps.add(arr);
			
			unit = firstLeftmostComputableOperator();
		}
		return allSteps;
	}
	
	/**
	 * Shorter form of computeUsingFractionsWithSteps: the first tree of each binary step list is
	 * dropped before replacing, results of a leading sign are not highlighted, and no
	 * fixMinusSigns step is added. Each binary step list must hold at least one tree, since
	 * remove(0) on an empty list throws IndexOutOfBoundsException.
	 */
	public ArrayList<ArrayList<NodeElement>> computeUsingFractionsWithStepsShortVersion()
	{
		ArrayList<ArrayList<NodeElement>> allSteps = new ArrayList<>();
		TreeNode unit = firstLeftmostComputableOperator();

		while(unit != null)
		{
			Operator op = ((Operator)unit.getElement());
			Fraction left = null;
			if(unit.getLeftChild() != null)
				left = ((Fraction)unit.getLeftChild().getElement());
			Fraction right = ((Fraction)unit.getRightChild().getElement());
			switch(op.getType())
			{
				case Addition:
					ArrayList<TreeNode> steps = null;
					if(left != null)
					{
						steps = left.addWithSteps(right);
						steps.remove(0);
					}
					else
					{
						ArrayList<NodeElement> tmp = new ArrayList<>(); 
						tmp.add(right);
						TreeNode tmpNode = new TreeNode(tmp, null);
						steps = new ArrayList<>();
						steps.add(tmpNode);
					}
					allSteps.addAll(replaceStepByStep(this, unit, steps));
					allSteps.addAll(this.simplifyAllFractions());
					this.setColorToAll(Color.Black);
					break;
				case Subtraction:
					ArrayList<TreeNode> steps1 = null;
					if(left != null)
					{
						steps1 = left.subtractWithSteps(right);
						steps1.remove(0);
					}
					else
					{
						ArrayList<NodeElement> tmp = new ArrayList<>(); 
						tmp.add(right.opposite());
						TreeNode tmpNode = new TreeNode(tmp, null);
						steps1 = new ArrayList<>();
						steps1.add(tmpNode);
					}
									
					allSteps.addAll(replaceStepByStep(this, unit, steps1));
					allSteps.addAll(this.simplifyAllFractions());
					this.setColorToAll(Color.Black);
					break;
				case Multiplication:
					ArrayList<TreeNode> steps2 = left.multiplyWithSteps(right);
					steps2.remove(0);
					allSteps.addAll(replaceStepByStep(this, unit, steps2));
					allSteps.addAll(this.simplifyAllFractions());
					this.setColorToAll(Color.Black);
					break;
				case Division:
					ArrayList<TreeNode> steps3 = left.divideWithSteps(right);
					steps3.remove(0);
					allSteps.addAll(replaceStepByStep(this, unit, steps3));
					allSteps.addAll(this.simplifyAllFractions());
					this.setColorToAll(Color.Black);
					break;
			}
			unit = firstLeftmostComputableOperator();
		}
		return allSteps;
	}

	@Override
	public String toString()
	{
		// Shows the flattened tokens in ArrayList's bracketed, comma-separated form.
		return toArrayList().toString();
	}
	
}
