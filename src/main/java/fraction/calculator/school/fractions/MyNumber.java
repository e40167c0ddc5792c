/*
 * Holds numbers in bases 2 to 36 as a sign, a list of digit values with the most significant
 * first, and an exponent, so the value is sign × digits × base^exponent; NaN and the two
 * infinities are markers held in type. The string constructor validates and normalizes input,
 * strips leading and trailing zero digits and caps the list at maxPrecision digits, while the
 * arithmetic builds results through a private constructor that takes digit lists already in that
 * form. Addition, single-digit multiplication and long division are the core, and powers, roots,
 * logarithm, exponential and the trigonometric series are built on them, each iterating until two
 * successive results agree after rounding. compareTo orders values by sign, top digit power and
 * then digits, and those stop tests depend on it. Pi per base and the Bernoulli and Pascal rows
 * are kept in static lists shared by all instances.
 */
package fraction.calculator.school.fractions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MyNumber implements Comparable<MyNumber> {
	
	//This is the maximum number of representative digits from the left of numbers
	public static int maxPrecision = 32;
	
	//Digit character to digit value
	private static final Map<Character, Short> MapC2I = new HashMap<Character, Short>();
	static {
		// Codes 48 to 57 are the characters '0' to '9' and take values 0 to 9; codes 65 to 90 are
		// 'A' to 'Z' and continue at 10 to 35, so 36 digits are mapped and lowercase letters are
		// absent.
		short i = 0;
		char j;
		for (j = 48; j <= 57 ; j++) {
			MapC2I.put(j, i);
			i++;
		}
		for (j = 65; j <= 90 ; j++) {
			MapC2I.put(j, i);
			i++;
		}
	}
	//Digit value to digit character
	 private static final Map<Short, Character> MapI2C;
	 static {
	        // Same two passes as the map above with keys and values swapped, built in a local map
	        // and then assigned, so MapI2C.get(11) is 'B'.
	        Map<Short, Character> aMap = new HashMap<Short, Character>();
	        short i = 0;
			char j;
			for (j = 48; j <= 57 ; j++) {
				aMap.put(i, j);
				i++;
			}
			for (j = 65; j <= 90 ; j++) {
				aMap.put(i, j);
				i++;
			}
			MapI2C = aMap;
	 }
	 /**
	  * The 36 digit characters in value order; isNotValidString takes its first base entries as
	  * the allowed set, so base 16 allows '0' to '9' and 'A' to 'F' and base 2 allows only '0' and
	  * '1'.
	  */
	 public static final ArrayList<Character> ValidDigits;
	 static {
		 ArrayList<Character> aList = new ArrayList<Character>();
		 for(Character i = '0'; i <= '9'; i++) {
			 aList.add(i);
		 }
		 
		 for(Character i = 'A'; i <= 'Z'; i++) {
			 aList.add(i);
		 }
		 
		 ValidDigits = aList;
	 }
	 
	 /**
	  * Only NORMAL values carry digits; the other three are made by MyNumber(NumberType) with null
	  * Digits and base 0, and methods such as add, multiply and div check type before reading
	  * digits, e.g. +Inf plus -Inf gives NaN.
	  */
	 public static enum NumberType {
		 NORMAL, NAN, PINF, NINF
	 }
	
	/**
	 * -1, 0 or +1. Parsed zero gets 0 and opposite keeps it 0; PINF gets +1, NINF -1 and NaN 0.
	 * abs gives +1 to every normal value, zero included.
	 */
	final private int sign;
	/**
	 * Parsing strips leading and trailing zero digits and stores zero as [0]; abs, opposite, the
	 * shifts and the private constructors hand the same list object on, so a list must not be
	 * changed once a number holds it.
	 */
	final private ArrayList<Short> Digits;
	/**
	 * 12.5 is [1,2,5] with exponent -1, and 1200 is [1,2] with exponent 2.
	 */
	final private int exponent;
	/**
	 * 2 to 36 for normal values, 0 for the markers.
	 */
	final private int base;
	final private NumberType type;
	
	public int getSign() {
		return sign;
	}
	
	//Use other letters such as 'A', 'B', 'C' etc. when base > 10
	public ArrayList<Short> getDigits() {
		// Returns the held list itself, so changing it changes this number and every value sharing
		// the list.
		return Digits;
	}
	
	//The value of the digits is multiplied by base^exponent
	//In base 2, all numbers will be dyadic numbers or integers
	public int getExponent() {
		return exponent;
	}
	
	//In bases larger than 10 we have to use capital letters for value representation
	public int getBase() {
		return base;
	}
	
	public NumberType getType() {
		return type;
	}
	
	//We exclude the dot or standard representation
	public int getSize() {
		// Markers have null Digits and report size 0.
		if (Digits != null)
			return Digits.size();
		return 0;
	}
	
	//Length of the plain written form, counting the dot and a leading "0" for fractions
	public int getFullStringSize() {
		// Worked numbers: [1,2,3] with exponent 2 is 12300, 5 characters; with exponent -5 the
		// digits end before the dot, giving 0.00123, 2 + 5 = 7; with exponent -1 it is 12.3, 3 + 1
		// = 4. The sign is not counted.
		if (Digits != null) {
			if (getExponent() >= 0) {
				return Digits.size() + getExponent();
			} 
			else if (getExponent() + Digits.size() <= 0) {
				return 2 + (-getExponent());
			}
			else if (getExponent() < 0) {
				return Digits.size() + 1;
			}
			else {
				return Digits.size();
			}
		}
		return 0;
	}
	
	//Get the floating point position
	//This has the unit of the base
	//123[.]456 is 3
	public int getFloatingPointPos() {
		// 0.005, stored as [5] with exponent -3, gives -2: the dot sits two places left of the
		// first digit.
		return getSize() + exponent;
	}
	
	public int getDigitWithPower(int power) {
		// pos is the list index holding base^power, since the first digit has power size +
		// exponent - 1. For 12.3 ([1,2,3], exponent -1), power 1 gives index 0 and digit 1, power
		// -1 gives index 2 and digit 3, and powers above 1 or below -1 fall outside the list and
		// read as 0.
		int pos = getSize() + getExponent() - power - 1;
		if (pos < 0)
			return 0;
		else if (power < exponent)
			return 0;
		else
			return getDigits().get(pos);
	}
	
	public MyNumber(String input) {
		// Decimal shortcut; it throws NumberFormatException on the same inputs as the two-argument
		// form.
		this(input, 10);
	}
	
	/**
	 * Parses an optional sign, digits and at most one dot or comma in the given base into
	 * normalized fields. Commas become dots before whitespace is removed, so "1 000,5" reads as
	 * 1000.5. Digits past maxPrecision are cut off, not rounded.
	 */
	public MyNumber(String input, int base) throws NumberFormatException {
		int sign;
		int exponent;
		// Starts empty; the valid paths replace or fill Digits, and the invalid path stores this
		// empty list before throwing.
		final ArrayList<Short> notProcessedDigits = new ArrayList<Short>(0);
		ArrayList<Short> Digits = notProcessedDigits;
		
		// Empty or all-whitespace input reads as 0.
		if (input.replaceAll("\\s+", "").equals(""))
			input = "0";
		
		//Normalize comma with dot
		if(input != null)  {
			input = input.replaceAll(",", ".");
		}
		
		//Remove any whitespaces
		if(input != null)  {
			input = input.replaceAll("\\s+", "");
		}
		
		// A base below 2, a character outside the first base digit characters, a sign anywhere but
		// first, or a second dot ends in the throwing branch.
		if(input != null && base > 1 && !isNotValidString(input, base)) {
			sign = input.charAt(0) == '-' ? -1 : +1;
			
			if(input.charAt(0) == '+' || input.charAt(0) == '-') {
				input = input.substring(1);
			}
			
			//Remove zeros from left/right of string if there are more digits
			if(input.length() > 1) {
				// Only strings of two or more characters are trimmed; "007.50" becomes "7.5",
				// while "0.5" keeps its leading zero.
				input = removeZeros(input);
			}
			
			//Separate integer and fractional part
			String[] pair = input.split("\\.");
			
			//Pass argument, choose case and assign exponent
			if (pair.length <= 0) {
				// Reached by input "." or a signed dot, which therefore parses as zero.
				Digits.add((short) 0); //No output -> 0
				exponent = 0;
			} else if (pair.length > 1) { //This applies in (.234, 2.3,) cases.
				// A fractional part of "0" is dropped, so "3.0" is stored as the integer 3 rather
				// than as [3,0] with exponent -1.
				if(pair[1].equals("0") || pair[1].equals("")) {
					pair[1] = "";
				}
				
				// An empty integer part, as in ".5", becomes "0"; the zero it adds is stripped as
				// a leading zero below.
				if(pair[0].equals("0") || pair[0].equals("")) {
					pair[0] = "0";
				}
				// Integer and fraction digits are joined and the fraction length becomes the
				// negative exponent: "12.34" gives [1,2,3,4] with exponent -2.
				Digits = getShorts(pair[0].concat(pair[1]));
				exponent = -pair[1].length();
			} else //Integer parse scenario
			{
				Digits = getShorts(pair[0]);
				exponent = 0;
			}
			
			//Now if value is 0, use no sign
			if(Digits.size() == 1 && Digits.get(0) == 0) {
				sign = 0; //remove sign
			}
			else {
				//Remove leading zeros
				while(Digits.size() > 0 && Digits.get(0) == 0) {
					Digits.remove(0);
				}
				
				//delete digits and increase exponents
				while(Digits.size() > maxPrecision) {
					int size =  Digits.size();
					Digits.remove(size - 1);
					exponent++;
				}
				
				//Remove trailing zeros
				while(Digits.size() > 0 && Digits.get(Digits.size() - 1) == 0) {
					int size =  Digits.size();
					Digits.remove(size - 1);
					exponent++;
				}
			}
		} else {
			// Every invalid input ends here; the fields get fixed defaults and the
			// NumberFormatException carries no message.
			this.Digits = notProcessedDigits;
			this.base = 10;
			this.exponent = 0;
			this.sign = +1;
			this.type = NumberType.NORMAL;
			throw new NumberFormatException();
		}
		
		this.sign = sign;
		this.base = base;
		this.exponent = exponent;
		this.Digits = Digits;
		this.type = NumberType.NORMAL;
	}
	
	
	/**
	 * Returns true for input to reject. Only the first character may be a sign; every other
	 * character must be one of the first base digit characters or the single dot. Base 2 accepts
	 * "-10.1" and rejects "12" and "1.0.1".
	 */
	private boolean isNotValidString(String strToVal, int base) {
		if (strToVal == null) {
			return true;
		}
		int i = 0;
		boolean dotExists = false;
		// Lowercase letters are never in this list, so "ff" is rejected even in base 16.
		ArrayList<Character> aList = new ArrayList<Character> (ValidDigits.subList(0, base));
		if (strToVal.charAt(i) == '+' || strToVal.charAt(i) == '-') {
			i++;
		}
		for (; i < strToVal.length(); i++) {
			if(!aList.contains(strToVal.charAt(i))) {
				
				//Contains ONLY 1 dot
				if (strToVal.charAt(i) == '.') { 
					// The first dot is stepped over; a second dot falls through to rejection.
					if (!dotExists) {
						dotExists = true;
						continue;
					}
				}
				return true;
			}
		}
		return false;
	}
	
	//Takes out the initial zeros and the tail zeros WITHOUT changing the number's
	//meaning
	private String removeZeros(String val) {
		int firstZeroPos = 0;
		int lastZeroPos =  val.length() - 1;
		
		//First front zeros
		while(firstZeroPos < val.length() && val.charAt(firstZeroPos) == '0')	{
		firstZeroPos++;
		} 
		
		// When the zero run ends at a dot after skipping something, one zero is kept: "00.5"
		// yields "0.5".
		if (firstZeroPos < val.length() && val.charAt(firstZeroPos) == '.' && firstZeroPos > 0) {
		firstZeroPos--; 
		}
		//end of first zeros ***
		
		
		//Tail zeros only matter after a dot
		if (val.contains(".")) {
			// Trailing zeros are trimmed only when a dot exists, since in "1200" they carry value.
			while(lastZeroPos >= 0 && val.charAt(lastZeroPos) == '0')	{
			lastZeroPos--;
			} 
		}
		// If the trim stopped on the dot with zeros after it, one zero is kept: "3.00" yields
		// "3.0", which the constructor then stores as the integer 3.
		if (lastZeroPos > 0 && val.charAt(lastZeroPos) == '.' && lastZeroPos < (val.length() - 1)) {
		lastZeroPos++; 
		}
				
		// When the front scan passed the whole string, as for "000", the range is empty and "0" is
		// returned.
		if (lastZeroPos + 1 > firstZeroPos) {
			String returnVal = val.substring(firstZeroPos, lastZeroPos + 1);
			return returnVal;
		}
		else
			return "0";
	}
	
	/**
	 * Maps each character through MapC2I; callers pass only validated digit characters with the
	 * dot already removed by split.
	 */
	private ArrayList<Short> getShorts(String val) {
		
		ArrayList<Short> Shorts = new ArrayList<Short>();
		for(int i = 0; i < val.length(); i++) {
			Character c = val.charAt(i);
			Shorts.add(MapC2I.get(c));
		}
		return Shorts;
	}
	
	
	//Copy
	public MyNumber(MyNumber in) {
		if (in != null) {
			sign = in.getSign();
			base = in.getBase();
			exponent = in.getExponent();
			Digits = new ArrayList<Short>(in.getDigits());
			this.type = in.type;
		} else {
			this.sign = 0;
			this.base = 10;
			this.exponent = 0;
			Digits = new ArrayList<Short>();
			Digits.add((short) 0);
			this.type = NumberType.NORMAL;
		}
	}
	
	/**
	 * Gives in's digits, exponent and base a chosen sign while sharing the digit list; toOtherBase
	 * uses it to put the minus back on a converted magnitude.
	 */
	private MyNumber(MyNumber in, int sign) {
		this.sign = sign;
		this.base = in.getBase();
		this.exponent = in.getExponent();
		this.Digits = in.getDigits();
		this.type = in.type;
	}
	
	
	//For internal use
	private MyNumber(ArrayList<Short> Digits, int exponent, int base, int sign, NumberType type) {
		this.Digits = Digits;
		this.exponent = exponent;
		this.base = base;
		this.sign = sign;
		this.type = type;
	}
	
	/**
	 * Builds a NaN or infinity marker with null Digits and base 0; PINF gets sign +1, NINF -1,
	 * anything else 0.
	 */
	public MyNumber(NumberType type) {
		this.Digits = null;
		this.exponent = 0;
		this.base = 0;
		if(type == NumberType.PINF) {
			this.sign = 1;
		} else if(type == NumberType.NINF) {
			this.sign = -1;
		} else {
			this.sign = 0;
		}
		this.type = type;
	}
	
	public boolean isZero() {
		// Zero is exactly the normal list [0]; the markers are never zero.
		if(type == NumberType.NORMAL && (Digits.size() == 1 && Digits.get(0) == 0))
			return true;
		else
			return false;
	}
	
	public boolean isOne() {
		// Compares with 1 parsed in this base, so only [1] with exponent 0 and a positive sign
		// matches.
		if (this.compareTo(new MyNumber("1", base)) == 0)
			return true;
		return false;
	}
	
	//returns false if it is 0 or negative
	public boolean isPositive() {
		// PINF also has sign +1 and counts as positive.
		if(sign == +1)
			return true;
		else
			return false;
	}
	
	//returns false if it is 0 or positive
	public boolean isNegative() {
		if(sign == -1)
			return true;
		else
			return false;
	}
	
	/**
	 * Works because trailing zeros are held in the exponent: 300 is [3] with exponent 2, while 2.5
	 * is [2,5] with exponent -1. Markers are neither integers nor non-integers.
	 */
	public boolean isInteger() {
		boolean ret;
		switch (type) {
		case NORMAL:
			ret = exponent >= 0 ? true : false;
			break;
		default:
			ret = false;
		}
		return ret;
	}
	
	public boolean isNotInteger() {
		boolean ret;
		switch (type) {
		case NORMAL:
			ret = exponent < 0 ? true : false;
			break;
		default:
			ret = false;
		}
		return ret;
	}
	
	public boolean isNormal() {
		if(type == NumberType.NORMAL)
			return true;
		else
			return false;
	}
	
	public boolean isNotNormal() {
		if(type != NumberType.NORMAL)
			return true;
		else
			return false;
	}
	
	@Override
	public String toString() {
		
		int size = getSize();
		String ret_val;
		
		switch (type) {
		case NORMAL:
			StringBuilder aux = new StringBuilder();
			
			//Print sign
			aux.append("(");
			if (sign == -1) {
				aux.append("-");
			}
			
			//Print digits
			if(Digits != null) {
				for(Short i: Digits) {
					Character c = MapI2C.get(i);
					aux.append(c);
				}
			}
			
			//Print exponent
			if(exponent > 0) {
				// new String(new char[n]) is n NUL characters, turned into n '0' characters; 1200
				// prints its two held-back zeros here.
				String append = new String(new char[exponent]).replace('\0', '0');
				aux.append(append);
			}
			else if(exponent < 0 && (-exponent) < size) {
				// The dot goes size + exponent digits in, moved past "(" and any "-": 12.3
				// ([1,2,3], exponent -1) gets its dot at index 3 of "(123".
				aux.insert(size + exponent + (sign == -1 ? 2 : 1), ".");
			}
			else if(exponent < 0) {
				// Values below one: for -0.05 ([5], exponent -2) one zero is inserted after "(-",
				// then "0." in front of it, giving "(-0.05".
				String append = new String(new char[(-exponent) - size]).replace('\0', '0');
				aux.insert(sign == -1 ? 2 : 1, append);
				aux.insert(sign == -1 ? 2 : 1, "0.");
			}
			
			aux.append(")").append("_(").append(base).append(")");
			ret_val = aux.toString();
			break;
		case NAN:
			ret_val = "NaN";
			break;
		case PINF:
			ret_val = "+Inf";
			break;
		case NINF:
			ret_val = "-INF";
			break;
		default:
			ret_val = "0";
		}
		
		return (ret_val);
	}
	
	/**
	 * Same layout as toString without the parentheses and base suffix, so each insert position is
	 * one smaller.
	 */
	public String toStringWithoutBase() {

		int size = getSize();
		String ret_val;
		
		switch (type) {
		case NORMAL:
			StringBuilder aux = new StringBuilder();
			
			//Print sign
			if (sign == -1) {
				aux.append("-");
			}
			
			//Print digits
			if(Digits != null) {
				for(Short i: Digits) {
					Character c = MapI2C.get(i);
					aux.append(c);
				}
			}
			
			//Print exponent
			if(exponent > 0) {
				String append = new String(new char[exponent]).replace('\0', '0');
				aux.append(append);
			}
			else if(exponent < 0 && (-exponent) < size) {
				aux.insert(size + exponent + (sign == -1 ? 1 : 0), ".");
			}
			else if(exponent < 0) {
				String append = new String(new char[(-exponent) - size]).replace('\0', '0');
				aux.insert(sign == -1 ? 1 : 0, append);
				aux.insert(sign == -1 ? 1 : 0, "0.");
			}
			
			ret_val = aux.toString();
			break;
		case NAN:
			ret_val = "NaN";
			break;
		case PINF:
			ret_val = "+Inf";
			break;
		case NINF:
			ret_val = "-INF";
			break;
		default:
			ret_val = "0";
		}
		
		return (ret_val);
	}
	
	/**
	 * Writes up to ten significant digits; values whose plain form takes ten or more characters
	 * get a power suffix, and shorter ones go through toString(10).
	 */
	public String toStringExp() {
		String ret_val;
		
		//Round number
		MyNumber rounded = this.round(10);
		
		switch (type) {
		case NORMAL:
			
			// The length test uses the unrounded value. 123456789012 has 12 characters; rounded to
			// ten digits it is [1,…,9] with exponent 3 once the kept zero is dropped, and it
			// prints "123456789 *10^3".
			if (this.getFullStringSize() >= 10) {
				StringBuilder aux = new StringBuilder();
				int resultExponent = 0;
			
				//Print digits
				if(rounded.Digits != null) {
					for(Short i: rounded.Digits) {
						Character c = MapI2C.get(i);
						aux.append(c);
					}
				}
				
				//Print exponent
				if (rounded.exponent < 0) {					
					// When all digits are fractional the output starts with "0." and the suffix
					// carries the rest: 0.000000001234 ([1,2,3,4], exponent -12) prints "0.1234
					// *10^-8".
					if (-rounded.exponent >= rounded.getSize()) {
						aux.insert(0, "0.");
						resultExponent = rounded.exponent + rounded.getSize();
					} else {
						// With the dot inside the digits, resultExponent stays 0 and no suffix is
						// written.
						aux.insert(rounded.getSize() + rounded.exponent, ".");
					}
				} else {
					// A non-negative exponent goes wholly into the suffix, so the digits print
					// without their held-back zeros.
					resultExponent = rounded.getExponent();
				}
				
				if (resultExponent != 0) {
					aux.append(" *").append(rounded.base).append("^").append(resultExponent);
				}
			   
				// The sign is taken from this and put in front of everything built above.
				if (sign == -1) {
					aux.insert(0, "-");
				}
				ret_val = aux.toString();
			} else {
				ret_val = rounded.toString(10);
			}
			break;
		case NAN:
			ret_val = "NaN";
			break;
		case PINF:
			ret_val = "+Inf";
			break;
		case NINF:
			ret_val = "-INF";
			break;
		default:
			ret_val = "0";
		}
		
		return (ret_val);
	}
	
	/**
	 * Plain written form without the base suffix after rounding to precision significant digits; a
	 * precision of 0 means no rounding.
	 */
	public String toString(int precision) {
		String ret_val;
		
		MyNumber rounded;
		
		switch (type) {
		case NORMAL:
			
			if(precision != 0) {
				rounded = this.round(precision);	
			}
			else {
				rounded = this;
			}
			
			StringBuilder aux = new StringBuilder();
			
			//Print digits
			if(rounded.Digits != null) {
				for(Short i: rounded.Digits) {
					Character c = MapI2C.get(i);
					aux.append(c);
				}
			
				//fill right
				if(rounded.isInteger() && rounded.getExponent() > 0 && !rounded.isZero()) {
					String append = new String(new char[rounded.getExponent()]).replace('\0', '0');
					aux.append(append);
				}
				else if(rounded.getFloatingPointPos() <= 0) {
					aux.insert(0, "0.");
					if (rounded.getFloatingPointPos() < 0) {
						String append = new String(new char[-rounded.getFloatingPointPos()]).replace('\0', '0');
						aux.insert(2, append);
					}
				}
				else if (rounded.getFloatingPointPos() < rounded.Digits.size()) {
					aux.insert(rounded.getFloatingPointPos(), ".");
				}
			
				if (rounded.isNegative()) {
					aux.insert(0, "-");
				}
			}
			
			ret_val = aux.toString();
			break;
		case NAN:
			ret_val = "NaN";
			break;
		case PINF:
			ret_val = "+Inf";
			break;
		case NINF:
			ret_val = "-INF";
			break;
		default:
			ret_val = "0";
		}
		
		return (ret_val);
	}
	
	/**
	 * The digit list is shared, not copied; zero also comes back with sign +1, and NINF maps to
	 * PINF.
	 */
	public MyNumber abs() {
		
		MyNumber ret_val;
		switch (type) {
		case NORMAL:
			ret_val = new MyNumber(getDigits(), exponent, base, 1, NumberType.NORMAL);
			break;
		case NAN:
			ret_val = new MyNumber(NumberType.NAN);
			break;
		case PINF:
			ret_val = new MyNumber(NumberType.PINF);
			break;
		case NINF:
			ret_val = new MyNumber(NumberType.PINF);
			break;
		default:
			ret_val = new MyNumber("0", 10);
		}
		
		return ret_val;
	}
	
	/**
	 * Shares the digit list and negates the sign, so zero's sign 0 stays 0; the infinities swap.
	 */
	public MyNumber opposite() {
		
		MyNumber ret_val;
		switch (type) {
		case NORMAL:
			ret_val = new MyNumber(this.Digits, getExponent(), getBase(), -getSign(), this.type);
			break;
		case NAN:
			ret_val = new MyNumber(NumberType.NAN);
			break;
		case PINF:
			ret_val = new MyNumber(NumberType.NINF);
			break;
		case NINF:
			ret_val = new MyNumber(NumberType.PINF);
			break;
		default:
			ret_val = new MyNumber("0", 10);
		}
		
		return ret_val;
	}

	/**
	 * Truncates toward zero by keeping the digits above power 0: 12.34 ([1,2,3,4], exponent -2)
	 * keeps [1,2]; 0.05 has no such digit and becomes [0] with this sign. Integers keep a copy of
	 * their digits and their exponent, and markers are returned unchanged.
	 */
	public MyNumber integerPart() {
		if(type == NumberType.NORMAL) {
			ArrayList<Short> digits = new ArrayList<Short>();
			int newExponent;
			
			if(this.getExponent() < 0) {
				if ((getSize() + getExponent()) > 0) {
					for(int i = 0; i < getSize() + getExponent(); i++) {
						digits.add(Digits.get(i));
					}
				}
				else {
					digits.add((short) 0);
				}
				newExponent = 0;
			}
			else {
				int i; 
				for(i = 0; i < getSize(); i++) {
					digits.add(Digits.get(i));
				}
				newExponent = getExponent();
			}
			return new MyNumber(digits, newExponent, base, sign, NumberType.NORMAL);
		} else {
			return this;
		}
	}
	
	public int getMostSignificantDigitPower() {
		// 12.3 gives 3 - 1 - 1 = 1, the power of its digit 1; the least significant power is just
		// the exponent, -1.
		return this.getSize() - 1 + this.getExponent();
	}
	
	public int getLeastSignificantDigitPower() {
		return this.getExponent();
	}
	
	//Count from most significant digit power
	public MyNumber getMostSignificantDigits(int number) {
		ArrayList<Short> digits;
		
		// The result keeps this exponent, so the kept digits take the old low positions: 12345
		// with number 2 yields [1,2] with exponent 0, which is 12. A number above the size is cut
		// to the size.
		if (number > getSize()) {
			number = getSize();
		}
		digits = new ArrayList<Short> (number);
		
		for(int i = 0; i < number; i++) {
			digits.add(getDigits().get(i));
		}

		return new MyNumber(digits, exponent, base, sign, type);
	}

	private void addDigitAtTheEnd(short digit) {
		if(this.isZero()) {
			Digits.remove(0);
		}
		Digits.add(digit);
	}
	
	/**
	 * Dispatches on type, base and sign: markers follow the table below, different bases give
	 * zero, a zero operand returns a copy of the other, and normal pairs go to the same-sign or
	 * the different-sign routine.
	 */
	public MyNumber add(MyNumber other) {
		
		// A null addend leaves this value, returned as a copy.
		if (other == null) {
			return new MyNumber(this);
		}
		
		// NaN beats everything, opposite infinities give NaN, and an infinity plus a normal value
		// or the same infinity keeps that infinity.
		if (type != NumberType.NORMAL || other.type != NumberType.NORMAL) {
			if (type == NumberType.NAN || other.type == NumberType.NAN) {
				return new MyNumber(NumberType.NAN);
			} else if (type == NumberType.PINF) {
				if (other.type == NumberType.NORMAL || other.type == NumberType.PINF) {
					return new MyNumber(NumberType.PINF);
				} else if (other.type == NumberType.NINF) {
					return new MyNumber(NumberType.NAN);
				}
			} else if (type == NumberType.NINF) {
				if (other.type == NumberType.NORMAL || other.type == NumberType.NINF) {
					return new MyNumber(NumberType.NINF);
				} else if (other.type == NumberType.PINF) {
					return new MyNumber(NumberType.NAN);
				}
			}
			if (other.type == NumberType.PINF) {
				if (type == NumberType.NORMAL) {
					return new MyNumber(NumberType.PINF);
				}
			} else if (other.type == NumberType.NINF) {
				if (type == NumberType.NORMAL) {
					return new MyNumber(NumberType.NINF);
				}
			}
		}
		
		//Error
		if(this.getBase() != other.getBase())
			return new MyNumber("0", base);
		
		//If one is zero, return the other
		if (this.isZero()) {
			return new MyNumber(other);
		} 
		//If other is zero, return this
		if (other.isZero()) {
			return new MyNumber(this);
		}
		
		if (this.getSign() == other.getSign()) { //equal signs
			return addNumberWithSameSign(other);
		} else {
			// The different-sign routine always runs on the positive operand with the negative one
			// as argument, so it computes a positive value minus a magnitude.
			if (this.isPositive()) { //positive + negative
				return addNumberWithDifferentSign(other);
			} else { //negative + positive
				return other.addNumberWithDifferentSign(this);
			}
		}
	}
	
	//Used for add
	private MyNumber addNumberWithSameSign(MyNumber other) {
		
		// Ordering by magnitude puts the higher top power in number1, since compareTo decides on
		// the top power first, so every digit of number2 falls inside the loop range.
		int comp = abs().compareTo(other.abs());
		
		MyNumber number1;
		MyNumber number2;
		
		if (comp >= 0) {
			number1 = this;
			number2 = other;
		} else {
			number1 = other;
			number2 = this;
		}
		
		int mspd = number1.getMostSignificantDigitPower();
		int lspd;
		lspd = Math.min(number2.getLeastSignificantDigitPower(), number1.getLeastSignificantDigitPower());

		ArrayList<Short> auxdigits = new ArrayList<Short> ();
		int carry = 0;

		// auxdigits collects the lowest power first and is reversed at the end. Base 10, 9.5 +
		// 0.7: power -1 gives 5 + 7 = 12, digit 2 carry 1; power 0 gives 9 + 1 = 10, digit 0 carry
		// 1; the final carry adds a 1, and [2,0,1] reversed with exponent -1 is 10.2.
		for(int i = lspd; i <= mspd ; i++) {
			int aux = carry + number2.getDigitWithPower(i) + number1.getDigitWithPower(i);
			if(aux >= base) {
				aux -= base;
				carry = 1;
			} else
				carry = 0;
			auxdigits.add((short) aux);
		}
		
		//If aux has higher power than mspd
		if(carry > 0) {
			auxdigits.add((short) 1);
		}
		
		int removedItemCounter = 0;
		int unfilledSize = 0;
		//Handle excess digits
		while(auxdigits.size() > maxPrecision) {
			auxdigits.remove(0);
			unfilledSize++;
		}
		
		//Remove the lowest zero digits
		while(auxdigits.get(0) == 0) {
			auxdigits.remove(0);
			removedItemCounter++;
		}
		
		
		Collections.reverse(auxdigits);
		// Exponent is the lowest power processed plus the low digits removed by both loops.
		MyNumber aux = new MyNumber(auxdigits, lspd + removedItemCounter + unfilledSize, base, sign, NumberType.NORMAL);
		return aux;
	}
	
	//Used for add
	private MyNumber addNumberWithDifferentSign(MyNumber other) {
		
		// this is positive, so comparing it with other.abs() compares magnitudes.
		int comp = compareTo(other.abs());
		
		MyNumber number1;
		MyNumber number2;
		
		if (comp >= 0) {
			number1 = this;
			number2 = other;
		} else {
			number1 = other;
			number2 = this;
		}
		
		if(comp == 0) {
			return new MyNumber("0", base);
		}
		
		int mspd = number1.getMostSignificantDigitPower();
		int lspd;
		lspd = Math.min(number2.getLeastSignificantDigitPower(), number1.getLeastSignificantDigitPower());

		ArrayList<Short> auxdigits = new ArrayList<Short> ();
		
		//Reduce maxPowerDifference to maxPrecision
		if((mspd - maxPrecision) > lspd) {
			lspd = mspd - maxPrecision;
		}
		
		int borrow = 0;

		// Base 10, 1 + (-0.25): power -2 gives 0 - 5, digit 5 borrow 1; power -1 gives 0 - 2 - 1,
		// digit 7 borrow 1; power 0 gives 1 - 0 - 1 = 0. [5,7,0] loses its top zero and reversed
		// with exponent -2 is 0.75.
		for(int i = lspd; i <= mspd ; i++) {
			int aux = number1.getDigitWithPower(i) - number2.getDigitWithPower(i) - borrow;
			if(aux < 0) {
				aux += base;
				borrow = 1;
			} else {
				borrow = 0;
			}
			auxdigits.add((short) aux);
		}
		
		int removedItemCounter = 0;
		
		//Remove the leading zeros (stored last)
		while(auxdigits.size() - 1 > 0) {
			if (auxdigits.get(auxdigits.size() - 1) == 0) {
				int size = auxdigits.size();
				auxdigits.remove(size - 1);
			} else {
				break;
			}
		}
		//Remove the lowest zero digits
		while(auxdigits.size() > 1) {
			if (auxdigits.get(0) == 0) {
				auxdigits.remove(0);
				removedItemCounter++;
			}
			else
				break;
		}
		
		Collections.reverse(auxdigits);
		int auxSign;
		if(comp == 0) {
			auxSign = 0;
		}
		else if(this == number1) {
			auxSign = 1;
		}
		else {
			auxSign = -1;
		}
		MyNumber aux = new MyNumber(auxdigits, lspd + removedItemCounter, base, auxSign, NumberType.NORMAL);
		return aux;
	}
	
	
	/**
	 * Subtraction is addition of the negated argument, so the marker and sign rules of add and
	 * opposite apply.
	 */
	public MyNumber subtr(MyNumber other) {
		return (this.add(other.opposite()));
	}
	
	//Multiplies by base^shift
	public MyNumber shiftLeft(int shift) {
		// Markers and zero come back unchanged; a negative shift is handed to shiftRight.
		if(!isNormal()) {
			return this;
		}
		ArrayList<Short> digits;
		int newExponent;
		
		if(this.isZero()) {
			return this;
		}
		
		if (shift < 0) {
			return (shiftRight(-shift));
		} else {
			// Only the exponent changes and the digit list is shared: 12.3 shifted by 2 is [1,2,3]
			// with exponent 1, i.e. 1230.
			digits = Digits;
			newExponent = exponent + shift;
		}
		
		return new MyNumber(digits, newExponent, base, sign, NumberType.NORMAL);
	}
	
	//Divides by base^shift
	public MyNumber shiftRight(int shift) {
		if(!isNormal()) {
			return this;
		}
		ArrayList<Short> digits;
		int newExponent;
		
		if(this.isZero()) {
			return this;
		}
		
		if (shift < 0) {
			return shiftLeft(-shift);
		} else {
			digits = Digits;
			// 12.3 shifted right by 2 is [1,2,3] with exponent -3, i.e. 0.123.
			newExponent = exponent - shift;
		}
		return new MyNumber(digits, newExponent, base, sign, NumberType.NORMAL);
	}
	
	
	/**
	 * Schoolbook product: the operand with more digits is multiplied by each digit of the other,
	 * each partial product shifted to its place and summed with add.
	 */
	public MyNumber multiply(MyNumber other) {
		
		if (other == null) {
			// A null factor gives zero in this base.
			return new MyNumber("0", base);
		}
		
		// A zero factor beats any marker, infinity included; otherwise NaN spreads, and an
		// infinity gets the sign of the product of the two signs.
		if (!isNormal() || !other.isNormal()) {
			if(isZero()) { //Takes precedence over infinities
				return new MyNumber("0", base);
			} 
			if(other.isZero()) { //Takes precedence over infinities
				return new MyNumber("0", other.base);
			}
			if (type == NumberType.NAN || other.type == NumberType.NAN) {
				return new MyNumber(NumberType.NAN);
			} else if (type == NumberType.PINF || type == NumberType.NINF) {
				if(getSign() * other.getSign() > 0) {
					return new MyNumber(NumberType.PINF);
				} else if(getSign() * other.getSign() < 0) {
					return new MyNumber(NumberType.NINF);
				} else { 
					if(other.isZero()) {
						return new MyNumber(NumberType.NAN);
					}
				}
			}
			if(other.type == NumberType.PINF || other.type == NumberType.NINF) {
				if(getSign() * other.getSign() > 0) {
					return new MyNumber(NumberType.PINF);
				} else if(getSign() * other.getSign() < 0) {
					return new MyNumber(NumberType.NINF);
				} else {
					if(isZero()) {
						return new MyNumber(NumberType.NAN);
					}
				}
			}
		}
		
		//Initialize, number with more digits shall be main number
		MyNumber number1;
		MyNumber number2;
		if(this.getSize() >= other.getSize()) {
			number1 = this;
			number2 = other;
		} else {
			number1 = other;
			number2 = this;
		}
		
		//initialize result as 0 with base
		MyNumber ret_val = new MyNumber("0", this.getBase());
		// Power of number2's first digit counted as if its exponent were 0; its real exponent is
		// applied once at the end.
		int exponent = number2.getSize() - 1;
		
		for (Short i: number2.getDigits()) {
			ret_val = ret_val.add(number1.multiplyWithOneDigit(i).shiftLeft(exponent));
			exponent--;
		}
		
		ret_val = ret_val.shiftLeft(number2.getExponent());
		// number1's sign travels through multiplyWithOneDigit, so only number2's sign is applied
		// here. 12 × -3 in base 10: the single partial product is 36 and this negation gives -36.
		if(number2.getSign() < 0) {
			ret_val = ret_val.opposite();
		}
		
		return ret_val;
	}
	
	
	//Exactly the same with the normal multiplication algorithm.
	//We do reversed multiplications
	private MyNumber multiplyWithOneDigit(short value) { 

		// A zero digit gives parsed zero, sign 0.
		if (value == 0) {
			return new MyNumber("0", this.base);
		} 
		
		ArrayList<Short> auxDigits = new ArrayList<Short>();
		
		int i;
		int aux;
		
		int carry = 0;
		
		// From the lowest digit up, each product plus carry splits into a digit and a carry: 45 ×
		// 6 gives 30, digit 0 carry 3, then 27, digit 7 carry 2, and the final carry adds 2, so
		// [0,7,2] lowest first.
		for(i = this.getDigits().size() - 1; i >= 0 ; i--) {
			aux = this.getDigits().get(i) * value + carry;
			
			if(aux >= base) {
				auxDigits.add((short) (aux % base)); //get one lower digit
				carry = aux / base;                    //get one digit higher
			} else {
				auxDigits.add((short) aux);         //save that
				carry = 0;                             //get nothing
			}
			
		}
		
		if(carry > 0) {
			auxDigits.add((short) carry);
		}
		
		int removedItemCounter = 0;
		
		//Remove the leading zeros (stored last)
		while(auxDigits.size() - 1 > 0) {
			if (auxDigits.get(auxDigits.size() - 1) == 0) {
				int size = auxDigits.size();
				auxDigits.remove(size - 1);
			} else {
				break;
			}
		}
		//Remove the lowest zero digits
		while(auxDigits.size() > 1 && auxDigits.get(0) == 0) {
			auxDigits.remove(0);
			removedItemCounter++;
		}
		
		// Past maxPrecision the lowest digits are dropped and counted as well, truncating the
		// product.
		while(auxDigits.size() > maxPrecision) {
			auxDigits.remove(0);
			removedItemCounter++;
		}
		Collections.reverse(auxDigits);
		
		// exponent here is this.exponent, since no local shadows it, and the sign is this sign.
		MyNumber aux2 = new MyNumber(auxDigits, exponent + removedItemCounter, this.base, this.sign, NumberType.NORMAL);
		
		return aux2;
	}
	
	//Integer division
	public MyNumber divi(MyNumber other) {
		
		// NaN spreads; an infinity over a nonzero normal value gives an infinity signed by the
		// product of signs, and over a marker gives NaN; a normal value over an infinity is zero.
		if (!isNormal() || !other.isNormal()) {
			if (type == NumberType.NAN || other.type == NumberType.NAN) {
				return new MyNumber(NumberType.NAN);
			} else if (type == NumberType.PINF || type == NumberType.NINF) {
				if (other.type == NumberType.NORMAL) {
					if (other.isZero()) {
						return new MyNumber(NumberType.NAN);
					} else {
						if(sign * other.sign > 0) {
							return new MyNumber(NumberType.PINF);
						} else {
							return new MyNumber(NumberType.NINF);
						}
					}
				} else {
					return new MyNumber(NumberType.NAN);
				}
			} else if (other.type == NumberType.PINF || other.type == NumberType.NINF) {
				return new MyNumber("0", base);
			} else if(other.isZero()) {
					return new MyNumber(NumberType.NAN);
			}
		}
		
		if(other.isZero()) {
			return new MyNumber(NumberType.NAN);
		}
		
		MyNumber dividend = this.abs();
		MyNumber divisor = other.abs();
		
		// A dividend smaller in magnitude than the divisor truncates to zero at once.
		if (dividend.compareTo(divisor) < 0) {
			return new MyNumber("0", base);
		}
		
		MyNumber zero = new MyNumber("0", base);
		MyNumber product = null;
		
		ArrayList<Short> digits = new ArrayList<Short>();
		
		int size = dividend.Digits.size();
		MyNumber aux = zero;
		int i = 0;
		
		// 157 divi 12: 1 and then 15 are brought down, writing one 0; the digit search gives 1 and
		// leaves 3; then 37 gives 3 and leaves 1. Quotient digits [0,1,3] become 13 once leading
		// zeros are stripped.
		do {
			//Bring down digits until the remainder reaches the divisor
			boolean isFirstzero = true;
			while (i < size && aux.compareTo(divisor) < 0) {
				Short sh = dividend.Digits.get(i);
				i++;
				// Each brought-down digit is parsed back from its character so the sum stays in
				// the dividend's base.
				aux = aux.shiftLeft(1).add(new MyNumber(MapI2C.get(sh).toString(), dividend.base));
				
				//Add zero in quotient digits
				if (!isFirstzero) {
					digits.add((short) 0);
				} else {
					isFirstzero = false;
				}
			}
			
			//Find the largest digit whose product with the divisor fits
			short digit = 0;
			short j = 0;
			MyNumber previous = product;
			product = zero;
			// Tries j = 0, 1, 2, … until divisor × j reaches the remainder; on an exact match j is
			// the digit, on overshoot j - 1 is, and product then still holds divisor × (j - 1)
			// from the round before.
			while (true) {
				if (j > dividend.base) {
					product = previous;
					break;
				}
				MyNumber candidate = divisor.multiply(new MyNumber(MapI2C.get(j).toString(), dividend.base));
				int comp = candidate.compareTo(aux);
				if (comp == 0) {
					product = candidate;
					digit = j;
					break;
				}
				if (comp > 0) {
					digit = (short) (j - 1); //one less digit
					break;
				}
				j++;
				previous = product;
				product = candidate;
			}
			digits.add(digit);
			aux = aux.subtr(product);
		} while (i < size);
		
		//Continue through the zeros given by the dividend's exponent
		int exponent1 = dividend.getExponent();
		int shifted = 0;
		// Works through the dividend's held-back zeros: 600 divi 7 is [6] with exponent 2; the
		// first pass writes 0 and keeps 6, then 60 gives 8 leaving 4, and 40 gives 5, so [0,8,5]
		// becomes 85.
		while (shifted < exponent1) {
			boolean firstShift = true;
			while (shifted < exponent1 && aux.compareTo(divisor) < 0) {
				shifted++;
				aux = aux.shiftLeft(1);
				if (!firstShift) {
					digits.add((short) 0);
				} else {
					firstShift = false;
				}
			}
			
			short digit = 0;
			short j = 0;
			MyNumber previous = product;
			product = zero;
			while (true) {
				if (j > dividend.base) {
					product = previous;
					break;
				}
				MyNumber candidate = divisor.multiply(new MyNumber(MapI2C.get(j).toString(), dividend.base));
				int comp = candidate.compareTo(aux);
				if (comp == 0) {
					product = candidate;
					digit = j;
					break;
				}
				if (comp > 0) {
					digit = (short) (j - 1); //one less digit
					break;
				}
				j++;
				previous = product;
				product = candidate;
			}
			digits.add(digit);
			aux = aux.subtr(product);
			if (digits.size() >= maxPrecision) {
				break;
			}
		}
		
		// Leading zeros written by the first rounds are dropped.
		while(digits.size() > 1 && digits.get(0) == 0) {
			digits.remove(0);
		}
		
		//Remove the trailing zeros
		int exponentAdd = 0;
		// Trailing zeros go to the exponent so the result keeps the normal form.
		while(digits.size() > 1 && digits.get(digits.size() - 1) == 0) {
			exponentAdd++;
			digits.remove(digits.size() - 1);
		}
		
		int retSign;
		
		if(this.sign == other.sign) {
			retSign = 1;
		} else {
			retSign = -1;
		}
		
		MyNumber rational = new MyNumber (digits, exponentAdd, base, retSign, NumberType.NORMAL);
		
		return (rational);
	}
	
	
	/**
	 * Computed as this - other × (this divi other), so the result has the dividend's sign: 7 mod 3
	 * is 1 and -7 mod 3 is -1. x mod 0 is NaN.
	 */
	public MyNumber mod(MyNumber other) {
		if(other.isZero()) {
			return new MyNumber(NumberType.NAN);
		}
		return (this.subtr(other.multiply(this.divi(other))));
	}
	
	/**
	 * Real quotient: the divisor is made an integer, the dividend's digit list is divided by it
	 * with long division, and fractional digits continue until the remainder is zero or
	 * maxPrecision + 1 digits exist. The exponent is rebuilt at the end from this exponent, the
	 * count of fractional steps and the divisor's exponent.
	 */
	public MyNumber div(MyNumber other) {
		
		// Same marker table as divi.
		if (!isNormal() || !other.isNormal()) {
			if (type == NumberType.NAN || other.type == NumberType.NAN) {
				return new MyNumber(NumberType.NAN);
			} else if (type == NumberType.PINF || type == NumberType.NINF) {
				if (other.type == NumberType.NORMAL) {
					if (other.isZero()) {
						return new MyNumber(NumberType.NAN);
					} else {
						if(sign * other.sign > 0) {
							return new MyNumber(NumberType.PINF);
						} else {
							return new MyNumber(NumberType.NINF);
						}
					}
				} else {
					return new MyNumber(NumberType.NAN);
				}
			} else if (other.type == NumberType.PINF || other.type == NumberType.NINF) {
				return new MyNumber("0", base);
			} else if(other.isZero()) {
					return new MyNumber(NumberType.NAN);
			}
		}
		
		if(other.isZero()) {
			return new MyNumber(NumberType.NAN);
		}
		
		// Zero over a nonzero value is zero before any digit work.
		if(isZero()) {
			return new MyNumber("0", base);
		}
		
		MyNumber dividend = this.abs();
		//Divisor as an integer, its exponent is added back at the end
		MyNumber divisor = other.shiftLeft(-other.getExponent()).abs();
		
		MyNumber zero = new MyNumber("0", base);
		MyNumber aux = zero;
		MyNumber aux2 = null;
		
		boolean firstRun = true;
		boolean started = false;
		int exponentAdd = 0;
		
		int size = dividend.Digits.size();

		ArrayList<Short> digits = new ArrayList<Short>();
		int i = 0;
		
		while (true) {
			//Part 1.
			//Calculate dividend reduced version
			boolean isFirstzero = true;
			// As in divi, except that after the first pass every further brought-down digit writes
			// a zero quotient digit; in the first pass these would only be leading zeros.
			while (i < size && aux.compareTo(divisor) < 0) {
				Short sh = dividend.Digits.get(i);
				i++;
				aux = aux.shiftLeft(1).add(new MyNumber(MapI2C.get(sh).toString(), dividend.base));

				if (!isFirstzero && !firstRun) {
					digits.add((short) 0);
				} else {
					isFirstzero = false;
				}
			}
			
			//Part 2
			//Calculate division of reduced version
			short j = 0;
			int comp = 0;
			aux2 = zero;
			// Finds the largest j below base with divisor × j not above the remainder; aux2 keeps
			// that product for the subtraction. If every j stays below, the digit is base - 1.
			while (true) {
				if (j >= dividend.base) {
					break;
				}
				MyNumber candidate = divisor.multiplyWithOneDigit(j);
				comp = candidate.compareTo(aux);
				if (comp == 0) {
					aux2 = candidate;
					break;
				}
				if (comp > 0) {
					j = (short) (j - 1); //one less digit
					break;
				}
				j++;
				aux2 = candidate;
			}
			if (comp < 0) {
				j = (short) (dividend.base - 1);
			}
			
			//Leading zeros of the quotient only move the exponent
			if (!started) {
				if (j != 0) {
					started = true;
				} else if (!firstRun) {
					exponentAdd++;
				}
			}
			if (started) {
				digits.add(j);
			}
			aux = aux.subtr(aux2);
			
			if (i >= size) {
				if (!aux.isZero()) {
					//Continue with fractional digits
					while (digits.size() <= maxPrecision) {
						boolean firstShift = true;
						while (aux.compareTo(divisor) < 0) {
							exponentAdd++;
							aux = aux.shiftLeft(1);
							if (!firstShift && started) {
								digits.add((short) 0);
							} else {
								firstShift = false;
							}
						}
						
						short k = 0;
						int comp2 = 0;
						aux2 = zero;
						while (true) {
							if (k >= dividend.base) {
								break;
							}
							MyNumber candidate = divisor.multiply(new MyNumber(MapI2C.get(k).toString(), dividend.base));
							comp2 = candidate.compareTo(aux);
							if (comp2 == 0) {
								aux2 = candidate;
								j = k;
								break;
							}
							if (comp2 > 0) {
								j = (short) (k - 1); // one less digit
								break;
							}
							k++;
							aux2 = candidate;
						}
						if (comp2 < 0) {
							j = (short) (dividend.base - 1);
						}
						
						if (!started) {
							if (j != 0) {
								started = true;
							} else {
								exponentAdd++;
							}
						}
						if (started) {
							digits.add(j);
						}
						aux = aux.subtr(aux2);
						if (aux.compareTo(zero) == 0) {
							break;
						}
					}
				}
				
				// 1 div 4 gives 0 - 2 - 0 = -2, i.e. 0.25. For 1 div 0.4 the divisor was shifted
				// to 4, the digits are the same, and subtracting its exponent -1 gives -1, i.e.
				// 2.5.
				int resultExponent = getExponent() - exponentAdd - other.getExponent();
				
				//Remove the trailing zeros
				while (digits.size() > 1 && digits.get(digits.size() - 1) == 0) {
					resultExponent++;
					digits.remove(digits.size() - 1);
				}
				
				int retSign;
				
				if(this.sign == other.sign) {
					retSign = 1;
				} else {
					retSign = -1;
				}
				
				MyNumber rational = new MyNumber (digits, resultExponent, base, retSign, NumberType.NORMAL);
				
				return (rational);
			}
			firstRun = false;
		}
	}
	
	public MyNumber sqr() {
		return this.multiply(this);
	}
	
	//Square and multiply over the binary digits of the exponent
	private MyNumber powiFast(MyNumber exponent) {
		MyNumber ret_val = new MyNumber("1", this.base);
		MyNumber exponentAux = exponent;
		
		// A negative exponent gives 1 divided by the positive power.
		if(exponentAux.isNegative()) {
			exponentAux = exponentAux.abs();
			return ret_val.div(this.powi(exponentAux));
		}
		else if(exponentAux.isZero()) {
			return ret_val; 
		}
		
		MyNumber aux = ret_val.add(ret_val);
		int exp = 0;
		
		exponentAux = exponentAux.toOtherBase(2);
		
		MyNumber bases[] = new MyNumber[128];
		bases[0] = this;
		
		// bases[k] holds this^(2^k); squaring goes on while 2^(k+1) is at most the exponent, and
		// the factors are picked by the bits of the exponent's base-2 form. Exponent 13 is 1101:
		// bases up to x^8 are built, and x × x^4 × x^8 is x^13.
		while(true) {
			if(aux.compareTo(exponent) <= 0) {
				bases[exp + 1] = bases[exp].sqr(); //x = x*x
				exp++;
				aux = aux.add(aux);
			}
			else {
				break;
			}
		}
		int i;
		for(i = 0; i <= exp; i++) {
			if(exponentAux.getDigitWithPower(i) == 1) {
				ret_val = ret_val.multiply(bases[i]);
			}
		}
		return ret_val;
	}
	
	/**
	 * Integer exponents only: a negative exponent gives 1 over the positive power and zero gives
	 * 1.
	 */
	public MyNumber powi(MyNumber exponent) {
		
		MyNumber aux = new MyNumber("1", this.base);
		
		MyNumber exponentAux = exponent;
		
		if(exponentAux.isNegative()) {
			exponentAux = exponentAux.abs();
			return aux.div(this.powi(exponentAux));
		}
		else if(exponentAux.isZero()) {
			return new MyNumber("1", this.base);
		}
		
		//Small Power Algorithm
		
		if(this.getSize() <= 12 && exponent.getSize() <= 2) {
		
		// Small case: at most 12 digits here and at most 2 stored exponent digits, one
		// multiplication per count from 1 up to the exponent. Stored digits exclude held-back
		// zeros, so 500, stored as [5] with exponent 2, takes this path.
		MyNumber counter = new MyNumber("1", this.base);
		MyNumber ret_val = new MyNumber("1", this.base);
		
		while(true) {
			if(counter.compareTo(exponent) <= 0) {
				ret_val = ret_val.multiply(this);
			}
			else {
				break;
			}
			counter = counter.add(aux);
		}
		return ret_val;
		
		}
		
		//Power may be large
		else {
			// Larger cases use square and multiply.
			return powiFast(exponent);
		}
		
	}
	
	/**
	 * Plain loop of multiplications; a negative int gives 1 divided by the positive power.
	 */
	public MyNumber powi(int exponent) {
		
		MyNumber aux = new MyNumber("1", this.base);
		
		int exponentAux = exponent;
		
		if(exponentAux < 0) {
			exponentAux = -exponentAux;
			return aux.div(this.powi(exponentAux));
		}
		else if(exponentAux == 0) {
			return new MyNumber("1", this.base);
		}
		
		MyNumber  ret_val = new MyNumber("1", this.base);
		
		for(int i = 1; i <= exponentAux; i++) {
			ret_val = ret_val.multiply(this);
		}
		return ret_val;
	}
	
	/**
	 * Digit-wise AND over powers 0 to maxPrecision - 2; with 0 and 1 digits it acts on the bits of
	 * the integer part. Digits at negative powers and the signs are not read, and the result
	 * always has sign +1.
	 */
	public MyNumber logicalAND(MyNumber other) {
		if(!this.isNormal() || !other.isNormal()) {
			return new MyNumber(NumberType.NAN);
		}
		
		ArrayList<Short> digits = new ArrayList<Short> ();
		
		// Collected from power 0 upward, so the list is reversed before trimming. Base 2, 1100 AND
		// 1010 gives [1] with exponent 3, i.e. 1000.
		for(int i = 0; i < maxPrecision - 1; i++) {
			digits.add((short) (this.getDigitWithPower(i) & other.getDigitWithPower(i)));
		}
		

		//Invert digits
		Collections.reverse(digits);
		
		//Remove the leading zeros
		while (digits.get(0) == 0 && digits.size() > 1) {
			// An all-zero result keeps a single 0 and is zero.
			digits.remove(0);
		}
		
		//Remove the trailing zeros
		int exponent = 0;
		while(digits.size() > 1 && digits.get(digits.size() - 1) == 0) {
			digits.remove(digits.size() - 1);
			exponent++;
		}
		
		
		return new MyNumber(digits, exponent, this.base, 1, NumberType.NORMAL);
	}
	
	/**
	 * Same scan as logicalAND with digit-wise OR; base 2, 1100 OR 1010 gives 1110, stored as
	 * [1,1,1] with exponent 1.
	 */
	public MyNumber logicalOR(MyNumber other) {
		if (!this.isNormal() || !other.isNormal()) {
			return new MyNumber(NumberType.NAN);
		}
		
		ArrayList<Short> digits = new ArrayList<Short> ();
		
		for(int i = 0; i < maxPrecision - 1; i++) {
			digits.add((short) (this.getDigitWithPower(i) | other.getDigitWithPower(i)));
		}
		
		//Invert digits
		Collections.reverse(digits);
		
		//Remove the leading zeros
		while (digits.get(0) == 0 && digits.size() > 1) {
			digits.remove(0);
		}
		
		//Remove the trailing zeros
		int exponent = 0;
		while(digits.size() > 1 && digits.get(digits.size() - 1) == 0) {
			digits.remove(digits.size() - 1);
			exponent++;
		}
		
		return new MyNumber(digits, exponent, this.base, 1, NumberType.NORMAL);
	}
	
	/**
	 * Same scan with XOR; base 2, 1100 XOR 1010 gives 110, stored as [1,1] with exponent 1.
	 */
	public MyNumber logicalXOR(MyNumber other) {
		if (!this.isNormal() || !other.isNormal()) {
			return new MyNumber(NumberType.NAN);
		}
		
		ArrayList<Short> digits = new ArrayList<Short> ();
		
		for(int i = 0; i < maxPrecision - 1; i++) {
			digits.add((short) (this.getDigitWithPower(i) ^ other.getDigitWithPower(i)));
		}
		
		//Invert digits
		Collections.reverse(digits);
		
		//Remove the leading zeros
		while (digits.get(0) == 0 && digits.size() > 1) {
			digits.remove(0);
		}
		
		//Remove the trailing zeros
		int exponent = 0;
		while(digits.size() > 1 && digits.get(digits.size() - 1) == 0) {
			digits.remove(digits.size() - 1);
			exponent++;
		}
		
		
		return new MyNumber(digits, exponent, this.base, 1, NumberType.NORMAL);
	}
	/**
	 * Flips each of the maxPrecision - 1 positions from power 0 up: a 1 becomes 0 and any other
	 * digit becomes 1. Positions above the top digit become ones, so with maxPrecision 32 the NOT
	 * of zero is thirty-one 1 digits.
	 */
	public MyNumber logicalNOT() {
		if (!this.isNormal()) {
			return new MyNumber(NumberType.NAN);
		}
		
		ArrayList<Short> digits = new ArrayList<Short> ();
		
		for(int i = 0; i < maxPrecision - 1; i++) {
			digits.add(this.getDigitWithPower(i) == 1 ? (short) 0 :(short)  1);
		}
		
		//Invert digits
		Collections.reverse(digits);
		
		//Remove the leading zeros
		while (digits.get(0) == 0 && digits.size() > 1) {
			digits.remove(0);
		}
		
		//Remove the trailing zeros
		int exponent = 0;
		while(digits.size() > 1 && digits.get(digits.size() - 1) == 0) {
			digits.remove(digits.size() - 1);
			exponent++;
		}
		
		
		return new MyNumber(digits, exponent, this.base, 1, NumberType.NORMAL);
	}
	
	//Keeps at most precision significant digits, rounding half up
	public MyNumber round(int precision) {
		
		if (type == NumberType.NAN) {
			return new MyNumber(NumberType.NAN);
		} else if (type == NumberType.PINF) {
			return new MyNumber(NumberType.PINF);
		} else if (type == NumberType.NINF) {
			return new MyNumber(NumberType.NINF);
		}
				
		ArrayList<Short> digits = new ArrayList<Short>();
		
		int exponentRed = 0;
		boolean halfUp = false;
		
		// With at least precision digits, the first precision digits are kept and the next one
		// decides rounding; base/2 is integer division, so base 10 rounds up from 5 and base 3
		// from 1. exponentRed counts the digits dropped.
		if(this.getSize() >= precision) {
			for(int i = 0; i < precision - 1; i++) {
				digits.add(Digits.get(i));
			}
			
			if(this.getSize() > precision) {
				//Check if half or greater to round up?
				if(Digits.get(precision) >= base/2) {
					halfUp = true;
				}
				
				digits.add(Digits.get(precision - 1));
			}
			else {
				digits.add(Digits.get(precision - 1));
			}
			exponentRed = this.getSize() - precision;
		}
		else {
			for(int i = 0; i < this.getSize(); i++) {
				digits.add(Digits.get(i));
			}
		}
		
		int removedItemCounter = 0;
		//Remove the trailing zeros
		for(int i = digits.size() - 1; i > 0 && digits.get(digits.size() - 1) == 0; i--) {
			digits.remove(digits.size() - 1);
			removedItemCounter++;
		}
		MyNumber ret_val = new MyNumber(digits, exponent + exponentRed + removedItemCounter, base, sign, NumberType.NORMAL);
		
		//Add unit to ret_val
		if(halfUp == true) {
			// One unit at the last kept place, base^(exponent + exponentRed): 0.1 in the 12.35
			// case, giving 12.4. Negative values subtract it, so their magnitude grows too.
			MyNumber aux = new MyNumber("1", this.base).shiftLeft(exponent + exponentRed);
			
			if(ret_val.isPositive())
				ret_val = ret_val.add(aux);
			else
				ret_val = ret_val.subtr(aux);
		}
		
		return ret_val;
	}
	
	/**
	 * Converts to newBase by summing each digit times a power of the old base, both written in
	 * newBase. A nonzero exponent is split off first and applied as a power, and negative powers
	 * go through div, so the result can be a truncated expansion.
	 */
	public MyNumber toOtherBase(int newBase) {
		if (type == NumberType.NAN) {
			return new MyNumber(NumberType.NAN);
		} else if (type == NumberType.PINF) {
			return new MyNumber(NumberType.PINF);
		} else if (type == NumberType.NINF) {
			return new MyNumber(NumberType.NINF);
		}
		
		if(newBase == base)
			return this;
		// Negative values convert their magnitude and get -1 back through the sign-setting
		// constructor.
		if(sign < 0)
			return new MyNumber(this.abs().toOtherBase(newBase), -1);
		
		MyNumber aux2;
		
		MyNumber digits = new MyNumber("0", newBase);
		
		int exponent = this.getExponent();
		
		//If exponent non zero, just convert,multiply and continue
		if(exponent != 0) {
			MyNumber powaux;

			int extraExponent;
			
			// A larger new base holds the old base as one digit: base 10 into base 16 is "A".
			if (newBase > base) {
				powaux = new MyNumber(MapI2C.get((short) base).toString(), newBase);
				extraExponent = 0;
			} else {
				//Write the old base in the new base by repeated division
				MyNumber powaux2 = new MyNumber("1", base).shiftLeft(1);
				MyNumber divmyNumber = new MyNumber(MapI2C.get((short) newBase).toString(), base);
				ArrayList<Short> digits6 = new ArrayList<Short>();
				// 10 in base 10 into base 2: remainders 0, 1, 0, 1 are pushed to the front, giving
				// [1,0,1,0], and the trailing zero then becomes exponent 1.
				while(powaux2.isZero() == false) {
					digits6.add(0, powaux2.mod(divmyNumber).Digits.get(0));
					powaux2 = powaux2.divi(divmyNumber);
				}
				
				//Remove trailing
				extraExponent = 0;
				while(digits6.get(digits6.size() - 1) == 0) {
					digits6.remove(digits6.size() - 1);
					extraExponent++;
				}
				
				powaux = new MyNumber(digits6, extraExponent, newBase, 1, NumberType.NORMAL);
			}
			
			//Initial exp
			MyNumber exppart = this.shiftRight(this.getExponent());
			
			// Base 10 0.25, [2,5] with exponent -2: 25 is converted, then multiplied by the old
			// base in new-base form raised to -2.
			return exppart.toOtherBase(newBase).multiply(powaux.powi(this.exponent));
		}

		int powaux = this.getMostSignificantDigitPower();
		
		// Exponent is 0 from here: each digit times old base^power, summed in newBase; base 2 101
		// into base 10 is 1×4 + 0×2 + 1×1 = 5. A digit is below the old base, so it is a single
		// digit in the larger new base.
		if (newBase > base) {
			
			MyNumber basePower = new MyNumber(MapI2C.get((short) base).toString(), newBase);
			
			for(Short i: this.getDigits()) {
				digits = digits.add(basePower.powi(powaux).multiplyWithOneDigit(i));
				powaux--;
			}
			
		}
		
		// A smaller new base needs each digit converted too: base 10 25 into base 2 is 10 × 1010 +
		// 101, i.e. 10100 + 101 = 11001.
		if(newBase < base) {
			
			MyNumber powaux2 = new MyNumber("1", base).shiftLeft(1);
			MyNumber divmyNumber = new MyNumber(MapI2C.get((short) newBase).toString(), base);
			ArrayList<Short> digits2 = new ArrayList<Short>();
			while(powaux2.isZero() == false) {
				digits2.add(0, powaux2.mod(divmyNumber).Digits.get(0));
				
				powaux2 = powaux2.divi(divmyNumber);
			}
			
			//Remove trailing
			int exponent2 = 0;
			while(digits2.get(digits2.size() - 1) == 0) {
				digits2.remove(digits2.size() - 1);
				exponent2++;
			}
			
			MyNumber basePower2 = new MyNumber(digits2, exponent2, newBase, 1, NumberType.NORMAL);
			
			int powaux3 = this.getMostSignificantDigitPower();
			
			for(Short i2: this.getDigits()) {
				//Convert digits to other base
				digits2 = new ArrayList<Short>();
				aux2 = new MyNumber(MapI2C.get(i2).toString(), base);
				while(aux2.isZero() == false) {
					digits2.add(0, aux2.mod(divmyNumber).Digits.get(0));
					
					aux2 = aux2.divi(divmyNumber);
				}
				
				
				// A zero digit gives no remainders and adds zero.
				if(digits2.size() > 0) {
					//Remove trailing
					exponent2 = 0;
					while (digits2.get(digits2.size() - 1) == 0) {
						digits2.remove(digits2.size() - 1);
						exponent2++;
					}
									
					digits = digits.add(new MyNumber(digits2, exponent2, newBase, 1, NumberType.NORMAL).multiply(basePower2.powi(powaux3)));
				} else {
					digits = digits.add(new MyNumber("0", newBase).multiply(basePower2.powi(powaux3)));
				}
				
				powaux3--;
			}
			
		}
		
		
		return digits;
	}
	
	/**
	 * n! for normal non-negative integers by multiplying 2, 3, … up to n; NaN for markers,
	 * fractions and negatives, and 0! is 1.
	 */
	public MyNumber factorial() {
		if (!isNormal()) {
			return new MyNumber(NumberType.NAN);
		}
		
		if (!isInteger()) {
			return new MyNumber(NumberType.NAN);
		}
		
		if(this.isZero()) {
			return new MyNumber("1", getBase());
		}
		
		if(this.isNegative()) {
			return new MyNumber(NumberType.NAN);
		}
		
		// More than five characters in plain form means 100000 or more in the value's base; in
		// base 2 that cut is 100000, i.e. 32.
		if(this.getFullStringSize() > 5) { //Large arguments are treated as infinite
			return new MyNumber(NumberType.PINF);
		}
		
		MyNumber one = new MyNumber("1", getBase());
		MyNumber two = one.add(one);
		
		MyNumber counter = two;
		MyNumber ret_val = one;
		
		while(true) {
			if(counter.compareTo(this) <= 0) {
				ret_val = ret_val.multiply(counter);
			}
			else {
				break;
			}
			counter = counter.add(one);
		}
		return ret_val;
	}

	//This is a taylor function which is slow
	public MyNumber exp() {
		// +Inf stays, -Inf gives 0, NaN stays NaN.
		if (!isNormal()) {
			if (type == NumberType.PINF) {
				return this;
			} else if (type == NumberType.NINF) {
				return new MyNumber("0", base);
			} else if (type == NumberType.NAN) {
				return new MyNumber(NumberType.NAN);
			}
		}
		
		int precision = maxPrecision;
		
		MyNumber nextLine;
		
		MyNumber term = new MyNumber("1", this.getBase());
		
		MyNumber ret_val = term;
		MyNumber increaseBoundBy = new MyNumber("1", this.getBase());
		
		MyNumber aux = new MyNumber("1", getBase());
		
		int n = 0;
		
		//Large arguments: exp(x) = exp(x / base^bound)^(base^bound)
		int IntegerPartLength = this.integerPart().getFullStringSize();
		// Positive values whose integer part has more than two digits are scaled down by
		// base^bound and the result raised to base^bound; 1234.5 in base 10 has a four-digit
		// integer part, so exp(12.345) is raised to the 100th power.
		if (this.isPositive() && IntegerPartLength > 2) {
			int bound = IntegerPartLength - 2;
			return (this.shiftRight(bound).exp().powi(aux.shiftLeft(bound)));
		} else {
			
		// Negative arguments use exp(x) = 1 / exp(|x|).
		if (this.isNegative()) {
			return aux.div(this.abs().exp());
		}
		
		while(true) {
			// Each term is the last times x divided by the step count, giving 1, x, x²/2, x³/6, …;
			// the sum ends when two partial sums agree at maxPrecision digits.
			term = term.multiply(this).div(increaseBoundBy);
			
			nextLine = ret_val.add(term);
			n = n + 1;
			
			increaseBoundBy = increaseBoundBy.add(aux);
			
			//Compare almost equals
			if(ret_val.round(precision).compareTo(nextLine.round(precision))==0) {
				break;
			}
			else {
				ret_val = nextLine;
			}
		}
		System.out.println(n);
		return nextLine;
		}
	}
	
	public MyNumber ln() {
		// +Inf stays, 0 gives -Inf, negative values and -Inf give NaN.
		if (!isNormal()) {
			if (type == NumberType.PINF) {
				return this;
			} else if (type == NumberType.NINF) {
				return new MyNumber(NumberType.NAN);
			} else if (type == NumberType.NAN) {
				return new MyNumber(NumberType.NAN);
			}
		}
		
		if(isZero()) {
			return new MyNumber(NumberType.NINF);
		}
		if(isNegative()) {
			return new MyNumber(NumberType.NAN);
		}

		int precision = maxPrecision - 1;
		
		MyNumber nextLine;
		
		MyNumber one = new MyNumber("1", this.getBase());
		MyNumber integerPart = this.integerPart();
		int IntegerPartLength = integerPart.getFullStringSize();
		
		// vphalf is one shifted left once, i.e. the base itself, written "10".
		MyNumber vphalf = one.shiftLeft(1);
		
		MyNumber ret_val = new MyNumber("0", base);
		MyNumber term; 
		
		// Integer parts above the base are scaled to one digit before the point: 12345 in base 10
		// becomes ln(1.2345) plus 4 × ln(10).
		if (integerPart.compareTo(vphalf) > 0) {
			//ln(x) = ln(x / base^bound) + bound * ln(base)
			int bound = IntegerPartLength - 1;
			
			ret_val = this.shiftRight(bound).ln();
			MyNumber vphalfLn = vphalf.ln();
			for(int i = 1; i <= bound; i++) {
				ret_val = ret_val.add(vphalfLn);
			}
			return ret_val;
		} else if (integerPart.compareTo(one) < 0) {
			ret_val = this.shiftLeft(-getExponent() - getSize() + 1).ln();
			MyNumber vphalfLn = vphalf.ln();
			for(int i = 1; i <= -getExponent() - getSize() + 1; i++) {
				ret_val = ret_val.subtr(vphalfLn);
			}
			return ret_val;
		}
		else {
			//ln(x) = 2 * sum((x-1)/(x+1))^(2k+1) / (2k+1)
			MyNumber newThis = one.add(one);
			MyNumber expn = this.subtr(one);
			MyNumber expd = this.add(one);
			
			MyNumber term2 = expn.div(expd).powi(2);
			term = expn.div(expd);
			MyNumber den = new MyNumber(one);
			
			nextLine = ret_val.add(term.div(den));

			//Compare almost equals
			while (ret_val.round(precision).compareTo(nextLine.round(precision)) != 0) {
				term = term.multiply(term2);
				den = den.add(newThis);
				MyNumber following = nextLine.add(term.div(den));
				ret_val = nextLine;
				nextLine = following;
			}

			return nextLine.multiply(newThis);
		}
	}
	
	//Madhava series: pi = 2 * sqrt(3) * sum((-1/3)^k / (2k + 1))
	public static MyNumber computePi(int baseCpi) {
		
		//Do not support higher bases
		if(baseCpi < 2 || baseCpi > 36)
			return null;
		
		//list Initialization
		if(piList.size() == 0){
			// Caches pi for bases 2..36 in slot base - 2, filled on first use; other bases return
			// null. A cached value keeps the maxPrecision of the call that made it, and later
			// changes to maxPrecision do not refresh it.
			for(int i = 0; i < 35; i++) {
				piList.add(null);
			}
		}
		
		//If you haven't computed pi, store it
		if (piList.get(baseCpi - 2) == null) {
			// ret_val is the partial sum, starting with the k = 0 term 1.
			int precision = maxPrecision - 1;
			
			MyNumber ret_val = new MyNumber("1", baseCpi);
			// ret_valc holds 2 and ret_vald holds 3, built by addition so they exist in baseCpi.
			MyNumber ret_valc = ret_val.add(ret_val);
			MyNumber ret_vald = ret_valc.add(ret_val);
			MyNumber term = new MyNumber(ret_val);
			MyNumber commonFactors = new MyNumber(ret_val);
			
			while (true) {
				// commonFactors steps 3, 5, 7, …, the denominator 2k + 1.
				commonFactors = commonFactors.add(ret_valc);
				
				// term becomes (-1/3)^k through one division by -3 per step.
				term = term.div(ret_vald.opposite());
				
				MyNumber nextLine = ret_val.add(term.div(commonFactors));
				
				
				// Once two partial sums agree at maxPrecision - 1 digits, the sum is multiplied by
				// 2 and sqrt(3) and cached.
				if (nextLine.round(precision).compareTo(ret_val.round(precision)) == 0) {
					MyNumber piResult = nextLine.multiply(ret_valc).multiply(ret_vald.sqrt());
					//Store pi into list for later...
					piList.set(baseCpi - 2, piResult);
					return piResult;
				}
				
				ret_val = nextLine;
			}
		}
		else
			return piList.get(baseCpi - 2);
	}
	
	public MyNumber degToRad() {
		// Markers come back as fresh markers of the same type. 180 is written in base 10 and
		// converted, so x × pi / 180 runs in this base.
		if(!isNormal())
			return new MyNumber(this.type);
		
		MyNumber pi = computePi(this.base);

		MyNumber ret_val = new MyNumber("180", 10).toOtherBase(this.base);
		return this.multiply(pi).div(ret_val);
	}
	
	public MyNumber radToDeg() {
		// x / pi × 180, built like degToRad.
		if(!isNormal())
			return new MyNumber(this.type);
		
		MyNumber pi = computePi(this.base);

		MyNumber ret_val = new MyNumber("180", 10).toOtherBase(this.base);
		return this.div(pi).multiply(ret_val);
	}
	
	//This is slow at big arguments
	public MyNumber sin() {
		if (!isNormal()) {
			return new MyNumber(NumberType.NAN);
		}
		
		int precision = maxPrecision - 1;
		int n = 1;
		
		MyNumber plusOne = new MyNumber("1", this.getBase());
		MyNumber pph = plusOne.add(plusOne);
		MyNumber ph = pph.add(plusOne);
		MyNumber vp = ph.add(ph);
		// vp ends as 7: 2 + 1 = 3, 3 + 3 = 6, 6 + 1 = 7.
		vp = vp.add(plusOne);
		
		MyNumber arg; 
		// Above 7 the argument loses whole turns: trunc(arg / 2pi) × 2pi is subtracted, which
		// keeps the sign, repeated while the magnitude is still above 7.
		if (abs().compareTo(vp) > 0) {
			MyNumber pi2 = computePi(this.getBase()).multiply(pph);
			//Reduce the argument modulo 2*pi
			arg = this;
			while (arg.abs().compareTo(vp) > 0) {
				arg = arg.subtr(arg.div(pi2).integerPart().multiply(pi2));
			}
		} else {
			arg = this;
		}
		
		MyNumber aux = plusOne;
		MyNumber ret_val = arg;
		MyNumber term = ret_val;
		
		// Each term is the last times x² / (den1 × aux): aux steps 1, 3, 5 and den1 2, 4, 6, so
		// the terms are x³/6, x⁵/120, …; n starts odd, so the first term is subtracted and signs
		// then alternate.
		while(true) {
			MyNumber den1 = aux.add(plusOne);
			aux = den1.add(plusOne);
			term = term.multiply(arg.powi(2)).div(den1.multiply(aux));

			MyNumber nextLine;
			if(n % 2 == 0) {
				nextLine = ret_val.add(term);
			}
			else {
				nextLine = ret_val.subtr(term);
			}
			n++;
			
			// Stops at agreement to maxPrecision - 1 digits.
			if(ret_val.round(precision).compareTo(nextLine.round(precision)) == 0) {
				return nextLine;
			}
			ret_val = nextLine;
		}
	}
	
	/**
	 * Sine in degrees: magnitudes above 360 lose whole turns and recurse; ±180 and ±360 give
	 * exactly 0, 90 and -270 give 1, 270 and -90 give -1, and anything else goes through radians.
	 */
	public MyNumber sinDeg() {
		if (!isNormal()) {
			return new MyNumber(NumberType.NAN);
		}
		
		MyNumber aux = new MyNumber("1", base);
		MyNumber ret_val = aux;

		MyNumber zero = new MyNumber("0", base);
		// The constants are written in base 10 and converted to this base.
		MyNumber threesixty = new MyNumber("360", 10).toOtherBase(base);
		MyNumber oneeighty = new MyNumber("180", 10).toOtherBase(base);
		MyNumber ninety = new MyNumber("90", 10).toOtherBase(base);
		MyNumber twohundredseventy = new MyNumber("270", 10).toOtherBase(base);
		
		if (abs().compareTo(threesixty) > 0) {
			return (subtr(div(threesixty).integerPart().multiply(threesixty))).sinDeg();
		} else {
			if(abs().compareTo(oneeighty) == 0 || abs().compareTo(threesixty) == 0) {
				ret_val = zero;
			} else if (compareTo(ninety) == 0 || this.opposite().compareTo(twohundredseventy) == 0) {
				ret_val = aux;
			} else if (compareTo(twohundredseventy) == 0 || this.opposite().compareTo(ninety) == 0) {
				ret_val = aux.opposite();
			} else {
				return this.degToRad().sin();
			}
		}
		return ret_val;
	}
	
	/**
	 * arcsin on [-1, 1]; NaN outside it and for markers.
	 */
	public MyNumber arcsin() {
		
		if (!isNormal()) {
			return new MyNumber(NumberType.NAN);
		}
		
		int precision = maxPrecision - 1;
		
		MyNumber one = new MyNumber("1", this.getBase());
		MyNumber two = one.add(one);
		if (this.compareTo(one) > 0) {
			return new MyNumber(NumberType.NAN);
		}
		if (this.compareTo(one.opposite()) < 0) {
			return new MyNumber(NumberType.NAN);
		}
		
		//Near +-1 use arcsin(x) = pi/2 - arcsin(sqrt(1 - x^2))
		if (this.round(1).abs().compareTo(one) == 0) {
			MyNumber pi = computePi(this.getBase());
			if(this.isPositive()) {
				return pi.div(two).subtr(one.subtr(this.sqr()).sqrt().arcsin());
			}
			else {
				return pi.div(two).subtr(one.subtr(this.sqr()).sqrt().arcsin()).opposite();
			}
		}
		
		MyNumber den1 = one.add(one);
		MyNumber den2 = one.add(one).add(one).add(one);
		
		MyNumber term2 = this.sqr();
		
		MyNumber ret_val = this;
		MyNumber term = ret_val;
		MyNumber den3 = one;
		MyNumber aux = den3;
		
		// term carries x^(2k+1) × (2k)! / (4^k (k!)²) and is divided by 2k + 1 when added: den3
		// and den1 step 1, 2 then 3, 4, …, and aux counts k, so the added terms are x, x³/6,
		// 3x⁵/40, …
		while(true) {
			term = term.multiply(den3).multiply(den1).div(den2.multiply(aux.sqr())).multiply(term2);
			
			//Iteration calculation
			den3 = den1.add(one);
			den1 = den3.add(one);
			aux = aux.add(one);
			
			MyNumber nextLine = ret_val.add(term.div(den3));
			
			//Compare
			if(ret_val.round(precision).compareTo(nextLine.round(precision)) ==0) {
				return nextLine;
			}
			ret_val = nextLine;
		}
	}
	/**
	 * Exact 0, 90 and -90 for inputs 0, 1 and -1; otherwise arcsin then radToDeg.
	 */
	public MyNumber arcsinDeg() {
		MyNumber one = new MyNumber("1", base);
		MyNumber zero = new MyNumber("0", base);
		MyNumber ninety = new MyNumber("90", 10).toOtherBase(this.base);
		
		if (compareTo(zero) == 0) {
			return zero;
		}
		if (compareTo(one) == 0) {
			return ninety;
		}
		if (compareTo(one.opposite()) == 0) {
			return ninety.opposite();
		}
		else {
			return this.arcsin().radToDeg();
		}
	}
	
	//Very slow for big arguments
	public MyNumber cos() {
		if (!isNormal()) {
			return new MyNumber(NumberType.NAN);
		}
		
		int precision = maxPrecision - 1;
		int n = 1;
		
		MyNumber plusOne = new MyNumber("1", this.getBase());
		MyNumber pph = plusOne.add(plusOne);
		MyNumber ph = pph.add(plusOne);
		MyNumber vp = ph.add(ph);
		// vp is 7 again, the reduction bound.
		vp = vp.add(plusOne);
		
		MyNumber arg;
		
		if (abs().compareTo(vp) > 0) {
			MyNumber pi2 = computePi(this.getBase()).multiply(pph);
			
			//Reduce the argument modulo 2*pi
			arg = this;
			while (arg.abs().compareTo(vp) > 0) {
				arg = arg.subtr(arg.div(pi2).integerPart().multiply(pi2));
			}
		} else {
			arg = this;
		}
		
		// Terms are the last times x² / den, with den 1×2, then 3×4, 5×6, …: 1, x²/2, x⁴/24, …;
		// the first is subtracted since n starts odd.
		MyNumber ret_val = plusOne;
		MyNumber term = ret_val;
		MyNumber den = pph;
		MyNumber aux = pph;
		
		while(true) {
			term = term.multiply(arg.powi(2)).div(den);

			MyNumber nextLine;
			if(n % 2 == 0) {
				nextLine = ret_val.add(term);
			}
			else {
				nextLine = ret_val.subtr(term);
			}
			
			MyNumber next = aux.add(plusOne);
			aux = next.add(plusOne);
			den = next.multiply(aux);
			n++;
			
			if(ret_val.round(precision).compareTo(nextLine.round(precision)) == 0) {
				return nextLine;
			}
			ret_val = nextLine;
		}
	}
	
	/**
	 * Cosine in degrees: ±90 and ±270 give 0, ±360 gives 1, ±180 gives -1, magnitudes above 360
	 * lose whole turns, and the rest go through radians.
	 */
	public MyNumber cosDeg() {
		if (!isNormal()) {
			return new MyNumber(NumberType.NAN);
		}
		
		MyNumber aux = new MyNumber("1", base);
		MyNumber ret_val = aux;
		
		MyNumber zero = new MyNumber("0", base);
		MyNumber threesixty = new MyNumber("360", 10).toOtherBase(base);
		MyNumber oneeighty = new MyNumber("180", 10).toOtherBase(base);
		MyNumber ninety = new MyNumber("90", 10).toOtherBase(base);
		MyNumber twohundredseventy = new MyNumber("270", 10).toOtherBase(base);
		
		//If greater than 360 intervalize
		if(abs().compareTo(threesixty) > 0) {
			return (subtr(div(threesixty).integerPart().multiply(threesixty))).cosDeg();
		}
		
		if (abs().compareTo(ninety) == 0 || abs().compareTo(twohundredseventy) == 0) {
			ret_val = zero;
		}
		else if (abs().compareTo(threesixty) == 0) {
			ret_val = aux;
		}
		else if (abs().compareTo(oneeighty) == 0) {
			ret_val = aux.opposite();
		}
		else {
			return this.degToRad().cos();
		}
		
		
		return ret_val;
	}
	
	/**
	 * arccos(x) = pi/2 - arcsin(x); outside [-1, 1] arcsin gives NaN and the subtraction keeps it.
	 */
	public MyNumber arccos() {
		MyNumber one = new MyNumber("1", this.base);
		MyNumber two = one.add(one);
		return computePi(this.getBase()).div(two).subtr(this.arcsin());
	}
	/**
	 * Exact 90, 0 and 180 for 0, 1 and -1; otherwise arccos then radToDeg.
	 */
	public MyNumber arccosDeg() {
		MyNumber one = new MyNumber("1", base);
		MyNumber zero = new MyNumber("0", base);
		MyNumber ninety = new MyNumber("90", 10).toOtherBase(this.base);
		MyNumber oneeighty = new MyNumber("180", 10).toOtherBase(this.base);
		
		if (compareTo(zero) == 0) {
			return ninety;
		}
		if (compareTo(one) == 0) {
			return zero;
		}
		if (compareTo(one.opposite()) == 0) {
			return oneeighty;
		}
		else {
			return this.arccos().radToDeg();
		}
	}
	

	/**
	 * sin / cos; where the cosine is zero, div returns NaN.
	 */
	public MyNumber tan() {
		MyNumber ret_val;

		ret_val = this.sin().div(this.cos());

		return ret_val;
	}
	/**
	 * With the exact degree values, 90 and 270 give a zero cosine and so NaN.
	 */
	public MyNumber tanDeg() {
		MyNumber ret_val;

		ret_val = this.sinDeg().div(this.cosDeg());

		return ret_val;
	}

	//Uses taylor may be slow
	public MyNumber arctanTaylor() {
		if (!isNormal()) {
			return new MyNumber(NumberType.NAN);
		}
		
		int precision = maxPrecision - 1;
		
		int n = 1;
		
		MyNumber term;
		MyNumber ret_val;
		
		MyNumber plusOne = new MyNumber("1", this.getBase());
		MyNumber pph = plusOne.add(plusOne);
		
		
		//If bigger than one then use pi/2 - arctan(1/x)
		if (abs().compareTo(plusOne) > 0) {
			MyNumber pi = computePi(this.getBase());
			
			if(this.isPositive()) {
				return pi.div(pph).subtr(plusOne.div(this).arctan());
			}
			else {
				return pi.opposite().div(pph).subtr(plusOne.div(this).arctan());
			}
			
		} else if (abs().compareTo(plusOne) == 0) {
			MyNumber quarterPi = computePi(this.getBase()).div(pph.add(pph));
			return this.isPositive() ? quarterPi : quarterPi.opposite();
		} else {

			MyNumber exp = pph.add(plusOne);

			ret_val = this;
			term = ret_val;

			MyNumber term2 = this.sqr();
			// Series x - x³/3 + x⁵/5 - …: term picks up x² each step, exp runs 3, 5, 7, …, and n
			// starting odd makes the first added term negative.
			while (true) {

				term = term.multiply(term2);

				MyNumber nextLine;
				if (n % 2 == 0) {
					nextLine = ret_val.add(term.div(exp));
				} else {
					nextLine = ret_val.subtr(term.div(exp));
				}

				exp = exp.add(pph);
				n = n + 1;

				if (ret_val.round(precision).compareTo(nextLine.round(precision)) == 0) {
					return nextLine;
				}
				ret_val = nextLine;
			}

		}
	}
	
	/**
	 * arctan(x) = arcsin(x / sqrt(1 + x²)); x = 1 gives arcsin(1/sqrt(2)), i.e. pi/4.
	 */
	public MyNumber arctan() {
		if (!isNormal()) {
			return new MyNumber(NumberType.NAN);
		}
		
		return (this.div(
				(new MyNumber("1", this.getBase()).add(this.sqr())).sqrt()
			  )
			    ).arcsin();
	}
	public MyNumber arctanDeg() {
		return (this.arctan()).radToDeg();
	}
	
	/**
	 * cos / sin; where the sine is zero, div returns NaN.
	 */
	public MyNumber cot() {
		MyNumber ret_val = this.cos().div(this.sin());
		
		return ret_val;
	}
	/**
	 * At 180 and 360 sinDeg is exactly zero, as is sin(0) through the series, so the result is
	 * NaN.
	 */
	public MyNumber cotDeg() {
		MyNumber ret_val = this.cosDeg().div(this.sinDeg());
		return ret_val;
	}
	
	/**
	 * arccot(x) = pi/2 - arctan(x).
	 */
	public MyNumber arccot() {
		MyNumber piDiv = computePi(this.getBase());
		MyNumber den = new MyNumber("1", this.base);
		den = den.add(den);
		return piDiv.div(den).subtr(arctan());
	}
	
	public MyNumber arccotDeg() {
		return arccot().radToDeg();
	}
	
	/**
	 * One slot per base 2 to 36 at index base - 2, filled by computePi.
	 */
	static ArrayList<MyNumber> piList = new ArrayList<MyNumber>(35);
	/**
	 * Shared by both Bernoulli builders: index d holds the d-th value of whichever kind was built,
	 * and combinationSequence holds Pascal row size - 1. Each initializer rebuilds both only when
	 * the list is null or its first entry is in another base.
	 */
	private static ArrayList<MyNumber> bernoulliSequence;
	private static ArrayList<MyNumber> combinationSequence;

	//Initialises bernoulli numbers at the lowest level
	private static void intializeBernoulliSequence(int base) {
		// B0 = 1 with Pascal row 0, [1].
		if (bernoulliSequence == null || bernoulliSequence.get(0).getBase() != base) {
			bernoulliSequence = new ArrayList<MyNumber>();
			bernoulliSequence.add(new MyNumber("1", base));
			
			combinationSequence = new ArrayList<MyNumber>();
			combinationSequence.add(new MyNumber("1", base));
		}
	}
	
	//Next row of Pascal's triangle
	private static void nextLevelCombinationSequence() {
		// [1,2,1] becomes [1,3,3,1]: inner entries are sums of neighbours and both ends are 1.
		int order = combinationSequence.size();
		MyNumber oneo = new MyNumber("1", combinationSequence.get(0).getBase());
		ArrayList<MyNumber> aux2 = new ArrayList<MyNumber>();
		aux2.add(oneo);
		for (int i = 1; i < order; i++) {
			aux2.add(combinationSequence.get(i)
					 	.add(combinationSequence.get(i - 1)));
		}
		aux2.add(oneo);
		
		combinationSequence = aux2;
	}
	
	//Extends the bernoulli sequence up to the given order
	private static void updateBernoulliSequence(Integer order) {
		Integer d = bernoulliSequence.size();
		Integer base = bernoulliSequence.get(0).getBase();
		MyNumber oneo = new MyNumber("1", base);
		MyNumber zeroo = new MyNumber("0", base);
		MyNumber n = new MyNumber(oneo);
		for(int i = 1; i < d; i++) {
			n = n.add(oneo);
		}
		
		while (d <= order) {
			
			nextLevelCombinationSequence();
			
			if (d % 2 == 1 && d > 1) {
				bernoulliSequence.add(zeroo);
			} else {
				MyNumber sum = zeroo;
				MyNumber ao = zeroo;
				for(int i = 0; i < d ; i++) {
					// n.subtr(ao).add(oneo) is d - i + 1, with ao counting i.
					sum = sum.add(combinationSequence.get(i).multiply(bernoulliSequence.get(i)).div(n.subtr(ao).add(oneo)));
					ao = ao.add(oneo);
				}
				bernoulliSequence.add(sum.opposite());
			}
			
			d = d + 1;
			n = n.add(oneo);
		}
	}
	
	/**
	 * Builds B0 to B_order in base and prints each with toString to standard output.
	 */
	public static void createBernoulliNumbers(int order, int base) {
		intializeBernoulliSequence(base);
		updateBernoulliSequence(order);
		for (int i = 0; i <= order; i++) {
			System.out.println(bernoulliSequence.get(i));
		}
	}
	
	private static void intializeBernoulliFractionsSequence(int base) {
		// Seeds the scaled values 1 and -1 with Pascal row 1, [1,1].
		if (bernoulliSequence == null || bernoulliSequence.get(0).getBase() != base) {
			bernoulliSequence = new ArrayList<MyNumber>();
			MyNumber oneoo = new MyNumber("1", base);
			bernoulliSequence.add(oneoo);
			bernoulliSequence.add(oneoo.opposite());
			combinationSequence = new ArrayList<MyNumber>();
			combinationSequence.add(oneoo);
			combinationSequence.add(oneoo);
		}
	}
	
	/**
	 * Same recurrence, but index d holds B_d × 2^d / d!: each term is C(d, i) × s_i / (d - i + 1)
	 * × i!/d! × 2^(d - i), with fact stepping through i! and power halving from 2^d. For d = 2:
	 * 2/3 - 1 = -1/3, so index 2 holds 1/3, which is (1/6) × 4 / 2.
	 */
	private static void updateBernoulliFractionsSequence(Integer order) {
		Integer d = bernoulliSequence.size();
		Integer base = bernoulliSequence.get(0).getBase();
		MyNumber oneo = new MyNumber("1", base);
		MyNumber zeroo = new MyNumber("0", base);
		MyNumber twoo = oneo.add(oneo);
		MyNumber n = zeroo;
		for(int i = 0; i < d; i++) {
			n = n.add(oneo);
		}
		// nFactorial and twoPower start at d! and 2^d and are advanced at the end of each round.
		MyNumber nFactorial = n.factorial();
		MyNumber twoPower = twoo.powi(d.intValue());
		
		while (d <= order) {
			
			nextLevelCombinationSequence();
			
			if (d % 2 == 1) {
				bernoulliSequence.add(zeroo);
			} else {
				MyNumber fact = oneo;
				MyNumber sum = zeroo;
				MyNumber ao = zeroo;
				MyNumber power = twoPower;
				for(int i = 0; i < d ; i++) {
					sum = sum.add(combinationSequence.get(i).multiply(bernoulliSequence.get(i))
							.div(n.subtr(ao).add(oneo)).multiply(fact.div(nFactorial)).multiply(power));
					ao = ao.add(oneo);
					fact = fact.multiply(ao);
					power = power.div(twoo);
				}
				bernoulliSequence.add(sum.opposite());
			}
			
			d = d + 1;
			n = n.add(oneo);
			nFactorial = nFactorial.multiply(n);
			twoPower = twoPower.multiply(twoo);
		}
	}
	
	/**
	 * Builds the scaled values up to order in base and prints each.
	 */
	public static void createBernoulliFractions(int order, int base) {
		intializeBernoulliFractionsSequence(base);
		updateBernoulliFractionsSequence(order);
		for (int i = 0; i <= order; i++) {
			System.out.println(bernoulliSequence.get(i));
		}
	}
	
	/**
	 * C(total, spent) as total × (total - 1) × … × (total - spent + 1) / spent!; C(5, 2)
	 * multiplies 4 × 5 = 20 and divides by 2, giving 10.
	 */
	public static MyNumber combination(MyNumber total, MyNumber spent) {
		int base = total.getBase();
		MyNumber oneo = new MyNumber("1", base);
		
		MyNumber aux1 = total.subtr(spent).add(oneo);
		MyNumber factorial = oneo;
		while (aux1.compareTo(total) <= 0 ) {
			factorial = factorial.multiply(aux1);
			aux1 = aux1.add(oneo);
		}
		
		return factorial.div(spent.factorial());
	}
	
	/**
	 * Tangent from Σ |s_2i| × (4^i - 1) × x^(2i - 1), where s_2i = B_2i × 2^(2i) / (2i)! is the
	 * scaled Bernoulli list; x itself is the i = 1 term, and for i = 2, |s_4| = 1/45 and 15/45 =
	 * 1/3 gives x³/3.
	 */
	public MyNumber tanTaylor() {
		if (!isNormal()) {
			return new MyNumber(NumberType.NAN);
		}
		
		MyNumber one = new MyNumber("1", this.getBase());
		MyNumber two = one.add(one);
		MyNumber three = two.add(one);
		MyNumber vp = three.add(three).add(one);
		
		MyNumber arg = this;
		// Above 7 in magnitude the argument loses whole turns of 2pi, as in sin.
		if (abs().compareTo(vp) > 0) {
			MyNumber pi2 = computePi(this.getBase()).multiply(two);
			
			while (arg.abs().compareTo(vp) > 0) {
				arg = arg.subtr(arg.div(pi2).integerPart().multiply(pi2));
			}
		}
		
		MyNumber four = two.add(two);
		MyNumber fhh = four;
		
		MyNumber x2n = arg.sqr();
		MyNumber xPower = arg;
		
		intializeBernoulliFractionsSequence(this.getBase());
		// Fills the list up to index 100; each step extends it to 2i if needed.
		updateBernoulliFractionsSequence(100);
		
		MyNumber bernoulli;

		int i = 2;
		MyNumber ret_val = arg;
		while(true) {
			updateBernoulliFractionsSequence(2 * i);
			if(i > 124) {
				System.out.println("Halt");
			}
			bernoulli = bernoulliSequence.get(2 * i).abs();
			fhh = fhh.multiply(four);
			xPower = xPower.multiply(x2n);
			MyNumber term = bernoulli.
							multiply(fhh.subtr(one)).
							multiply(xPower);
			MyNumber tempVal = ret_val.add(term);
		
			i++;
			if(i > 124) {
				System.out.println("Halt");
			}
			// Partial sums are compared at 50 significant digits; a value with fewer digits is
			// left whole by round, so the test then needs exact equality.
			if(ret_val.round(50).compareTo(tempVal.round(50)) == 0) {
				System.out.println(i);
				return tempVal;
			}
			ret_val = tempVal;
		}
	}


	public MyNumber sqrt() {
		// Square root by Newton's method; NaN for negatives, NaN and -Inf, and +Inf stays.
		if (!isNormal()) {
			if (type == NumberType.NAN) {
				return new MyNumber(NumberType.NAN);
			} else if (type == NumberType.PINF) {
				return new MyNumber(NumberType.PINF);
			} else if (type == NumberType.NINF) {
				return new MyNumber(NumberType.NAN);
			}
		}

		MyNumber newThis;
		
		if (this.isNegative()) {
			return new MyNumber(NumberType.NAN);
		}
		MyNumber one = new MyNumber("1", getBase());
		
		int exponent = this.getExponent();
		// Shifting by -exponent makes an integer, and exponent / 2 truncates toward zero, so an
		// odd exponent leaves half a power that is put back as sqrt(base): [5] with exponent 5
		// gives sqrt(5) × 10² × sqrt(10), which is sqrt(500000).
		if (Math.abs(exponent) > 2) { //Fractions are first turned into integers, then rooted
			MyNumber two = one.shiftLeft(1);
			if (exponent % 2 == 0) {
				return this.shiftRight(exponent).sqrt().shiftLeft(exponent / 2);
			} else if (exponent > 0) {
				return this.shiftRight(exponent).sqrt().shiftLeft(exponent / 2).multiply(two.sqrt());
			} else {
				return this.shiftRight(exponent).sqrt().shiftLeft(exponent / 2).div(two.sqrt());
			}
		}
		
		int precision = maxPrecision - 1;
		
		MyNumber nextLine;
		
		MyNumber plusOne = new MyNumber("1", this.getBase());
		MyNumber pph = plusOne.add(plusOne);

		MyNumber term = this.div(pph);

		if(this.isZero()) {
			return this;
		}
		
		//Newton iteration: x = x/2 + (a/2)/x
		newThis = this;
		while(true) {
			nextLine = newThis.div(pph).add(term.div(newThis));
				
			//Compare almost equals
			if(newThis.round(precision).compareTo(nextLine.round(precision)) ==0) {
				break;
			}
			else { 
				newThis = nextLine;
			}
		}
		
		return nextLine;
		
	}
	
	/**
	 * Cube root by Newton's method; negatives use cbrt(-x) = -cbrt(x), and each infinity keeps its
	 * sign.
	 */
	public MyNumber cbrt() {
		if (!isNormal()) {
			if (type == NumberType.NAN) {
				return new MyNumber(NumberType.NAN);
			} else if (type == NumberType.PINF) {
				return new MyNumber(NumberType.PINF);
			} else if (type == NumberType.NINF) {
				return new MyNumber(NumberType.NINF);
			}
		}

		MyNumber newThis;
		
		if (this.isNegative()) {
			return this.opposite().cbrt().opposite();
		}
		MyNumber one = new MyNumber("1", getBase());
		
		int exponent = this.getExponent(); 
		// Here two holds the base, so the leftover power base^(exponent % 3) is rooted separately:
		// exponent 4 in base 10 gives cbrt(D) × 10 × cbrt(10), i.e. cbrt(D × 10⁴), where D is the
		// shifted integer.
		if (Math.abs(exponent) > 2) { //Fractions are first turned into integers, then rooted
			MyNumber two = one.shiftLeft(1);
			if (exponent > 0) {
				return this.shiftRight(exponent).cbrt().shiftLeft(exponent / 3).multiply((two.powi(exponent % 3)).cbrt());
			} else {
				return this.shiftRight(exponent).cbrt().shiftLeft(exponent / 3).div((two.powi(-exponent % 3)).cbrt());
			}
		}
		
		int precision = maxPrecision - 1;
		
		MyNumber nextLine;
		
		MyNumber plusOne = new MyNumber("1", this.getBase());
		MyNumber pph = plusOne.add(plusOne);
		MyNumber aa = pph;
		
		if(this.isZero()) {
			return this;
		}
		
		// aux is a/3 and ml2 is 2/3, both computed once, since each step is 2x/3 + (a/3)/x².
		MyNumber aux = this.div(aa.add(plusOne));
		MyNumber ml2 =  pph.div(pph.add(plusOne));
		
		//Newton iteration: x = 2x/3 + (a/3)/x^2
		newThis = this;
		while(true) {
			MyNumber expaux1 = newThis.multiply(ml2);
			MyNumber thisExp2 = newThis.powi(2);
			MyNumber expaux2 = aux.div(thisExp2);
			MyNumber nextLineml = expaux1.add(expaux2);
			
			nextLine = nextLineml;
			
			//Compare almost equals
			if(newThis.round(precision).compareTo(nextLine.round(precision)) ==0) {
				break;
			}
			else {
				newThis = nextLine;
			}
		}
		
		return nextLine;
		
	}

	/**
	 * null throws. -Inf is below everything but itself, +Inf above, and NaN below everything but
	 * NaN, which compares equal; a normal value is ordered against them the same way.
	 */
	@Override
	public int compareTo(MyNumber other) {
		//If one of them is null
		if(other == null) {
			throw new NullPointerException("In MyNumber: compares with Null");
		}
		
		//If one of them is NaN of inf
		if (!isNormal() || !other.isNormal()) {
			if (type == NumberType.NINF) {
				if (other.type == NumberType.NINF) {
					return 0;
				} else {
					return -1;
				}
			} else if (type == NumberType.PINF) {
				if (other.type == NumberType.PINF) {
					return 0;
				} else {
					return 1;
				}
			} else if (type == NumberType.NAN) {
				if (other.type == NumberType.NAN) {
					return 0;
				} else {
					return -1;
				}
			} else if (other.type == NumberType.PINF) {
				return -1;
			} else {
				return 1;
			}
		}
		
		//Compare sign
		if(this.getSign() > other.getSign()) {
			return 1;
		}
		else if (this.getSign() < other.getSign()) {
			return -1;
		}
		else {
			// For negatives each magnitude result is flipped through signCoef.
			int signCoef = this.getSign() > 0 ? 1 : -1;
			// exponent + size is one past the top power, so a longer integer part wins without
			// reading digits: 99 gives 2, and 100, stored as [1] with exponent 2, gives 3.
			if (this.getExponent() + this.getSize() > other.getExponent() + other.getSize()) {
				return signCoef * 1;
			}
			else if (this.getExponent() + this.getSize() < other.getExponent() + other.getSize()) {
				return signCoef * -1;
			}
			else {
				//Find which is minimum
				ArrayList<Short> digits = this.getDigits().size() <= other.getDigits().size() ?
									    this.getDigits() : other.getDigits();
				
				int size = digits.size();

				// With the same top power, digits are compared left to right over the shorter
				// list. Trailing zeros are never stored, so a list that is a prefix of the other
				// has the smaller magnitude, which signCoef turns for negatives.
				for (int i = 0; i < size; i++) {
					if (this.Digits.get(i) > other.Digits.get(i)) {
						return signCoef * 1;
					} else if (this.Digits.get(i) < other.Digits.get(i)) {
						return signCoef * -1;
					}
				}
				
				if(getDigits().size() < other.getDigits().size()) {
					return signCoef * -1;
				} else if(getDigits().size() > other.getDigits().size()) {
					return signCoef * 1;
				}
				else {
					return 0;
				}
				 
			}
			
			
		}
	}
}
