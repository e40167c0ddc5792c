package app.expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * A number stored as a list of digits in a given base, with a scale and a sign.
 */
public final class Numeral implements Comparable {
    
  public static final HashMap<Character, Short> charToDigit = new HashMap<Character, Short>();
  static {
    short p = 0;
    for (char c = '0'; c <= '9'; p++, c++) {
      charToDigit.put(c, p);
    }
    for (char c = 'A'; c <= 'Z'; p++, c++) {
      charToDigit.put(c, p);
    }
  }
  
  public static final HashMap<Short,Character> digitToChar =
      new HashMap<Short,Character>();
  static {
    short p = 0;
    for (char c = '0'; c <= '9'; p++, c++) {
      digitToChar.put(p, c);
    }
    for (char c = 'A'; c <= 'Z'; p++, c++) {
      digitToChar.put(p, c);
    }
  }
  
  public static final ArrayList<Character> digitChars = 
      new ArrayList<Character>();
  static {
    for (char c = '0'; c <= '9'; c++) {
      digitChars.add(c);
    }
    for (char c = 'A'; c <= 'Z'; c++) {
      digitChars.add(c);
    }
    new ArrayList<Object>(15);
  }
  
  public static ArrayList<Short> parseDigits(String text) {
    ArrayList<Short> digits = new ArrayList<Short>();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      digits.add(charToDigit.get(c));
    }
    return digits;
  }
  
  //the scale tells how many digits to shift the comma to the right
  //[1, 2, 3] with scale 0 is 123, with scale -1 it is 12.3
  public final ArrayList<Short> digits;
  
  public final int scale;
  
  public final int base;
  
  //< 0 means negative, > 0 means positive, 0 means zero
  public final int sign;
  
  //1 finite, 2 NaN, 3 positive infinity, 4 negative infinity
  public final int kind;
  
  public final int digitCount() {
    if (digits != null) {
      return digits.size();
    } else {
      return 0;
    }
  }
  
  public final boolean hasFraction() {
    if (OperatorTable.ordinal(kind) == 0) {
      return (scale < 0);
    } else return false;
  }
  
  public final boolean isZero() {
    if (kind == 1) {
      return ((digits.size() == 1) && (digits.get(0) == 0));
    } else return false;
  }
  
  //the digit at position p, where position 0 is the ones place
  public final int digitAt(int p) {
    int index = (digitCount() + scale) - p - 1;
    if (index < 0) {
    	return 0;
    } else if (p < scale) {
      return 0;
    } else return digits.get(index);
  }
  
  public final boolean isInteger() {
    if (OperatorTable.ordinal(kind)== 0) {
      return (scale >= 0);
    } else return false;
  }
  
  public final boolean isFinite() {
    return kind == 1;
  }
  
  @Override
  public final int compareTo(Object o) {
    return compare((Numeral) o);
  }
  
  public final int compare(Numeral z) {
    if (z != null) {
      if ((!isFinite()) || (!z.isFinite())) {
        int kindz = z.kind;
        if (kind == 4) {
          if (kindz == 4) {
            return 0;
          } else return -1;
        } else if (kind == 3) {
          if (kindz == 3) {
            return 0;
          } else return 1;
        }
        else if (kind == 2) {
          if (kindz == 2) {
            return 0;
          } else return -1;
        } else if (kindz == 3) {
          return -1;
        } else return 1;
      }
      
      if (sign > z.sign) {
        return 1; //this number is larger
      } else if (sign < z.sign) {
        return -1; //this number is smaller
      } else {
        //If signs are positive, then return that it is larger
        int tmpSign = sign > 0 ? 1 : -1;
        if ((digitCount() + scale) > (z.digitCount() + z.scale)) {
          return tmpSign;
        } else if ((digitCount() + scale) < (z.digitCount() + z.scale)) {
          return -tmpSign;
        } else {
          ArrayList<Short> d1 = this.digits, d2 = z.digits;
          int arrShortestLength = 
              d1.size() <= d2.size() ? 
              d1.size() : d2.size();
          
          for (int i = 0; i < arrShortestLength; i++) {
            if (d1.get(i) > d2.get(i)) {
              return tmpSign;
            } else if (d1.get(i) < d2.get(i)) {
              return -tmpSign;
            }
          }
          
          //now just return the array that is longer first
          if (d1.size() < d2.size()) {
            return -tmpSign;
          } else if (d1.size() > d2.size()) {
            return tmpSign;
          } else return 0;
        }
      }
    } else {
      throw new NullPointerException("In MyNumber: compares with Null");
    }
  }
  
  public Numeral(Numeral z) {
    if (z != null) {
      sign = z.sign;
      base = z.base;
      scale = z.scale;
      digits = new ArrayList<Short>(z.digits);
      kind = z.kind;
    } else {
      sign = 0;
      base = 10;
      scale = 0;
      digits = new ArrayList<Short>();
      digits.add((short)0);
      kind = 1;
    }
  }
  
  public Numeral(int kind) {
    digits = null;
    int tmpSign = 0;
    scale = 0;
    this.base = 0;
    if (kind == 3) {
      tmpSign = 1;
    } else if (kind == 4) {
      tmpSign = -1;
    }
    this.sign = tmpSign;
    this.kind = kind;
    
  }
  
  public Numeral(String dezString) {
    this(dezString, 10);
  }
  
  
  public Numeral(final String userInputCaseSensitive, int base) {
    //The normal kind of number is finite
    int kind = 1;
    ArrayList<Short> digits = new ArrayList<Short>(0);
    int sign;
    int scale;
    String userInput = userInputCaseSensitive.equals("") ? "0" : userInputCaseSensitive;
    userInput = userInput.replaceAll(",", ".");
    userInput = userInput != null ? userInput.replaceAll("\\s+","") : null;
    if (userInput != null && base > 1) {
      ArrayList<Character> parseDigits = 
          new ArrayList<Character>(digitChars.subList(0, base));
      //only one sign char
      int signCharCount = 0;
      if (userInput.charAt(0) == '+' || userInput.charAt(0) == '-') {
        //set it to 1 because the cycle starts at 1
          signCharCount = 1;
      } else signCharCount = 0;
      //is this number valid
      boolean isValid = true;
      //only one period
      boolean hasPoint = false;
      for (int i = signCharCount; i < userInput.length(); i++) {
        if (!parseDigits.contains(userInput.charAt(i))) {
          //if there is a period and no period has come until than
          if (userInput.charAt(i) == '.' && !hasPoint) {
            hasPoint = true;
          } else {
            isValid = false;
            break;
          }
        }
      }
      
      if (isValid) {
        //negative or positive
        int tmpSign = userInput.charAt(0) == '-' ? -1 : 1;
        //Remove signChars from the beginning of the string
        if (userInput.charAt(0) == '+' || userInput.charAt(0) == '-') {
          userInput = userInput.substring(1);
        } 
        //if the string has more than one char, remove superfluous zeros
        if (userInput.length() > 1) {
          //remove superfluous leading zeros
          //before:    00000012322454567.999999
          //after:             12322454567.999999
          int beginIndex = 0, endIndex = userInput.length() - 1;
          for (int i = 0; i < userInput.length(); i++) {
            if (userInput.charAt(i) != '0') {
              break;
            }
            beginIndex++;
          }
          
          //keep one zero in front of the point
          if (beginIndex < userInput.length() && userInput.charAt(beginIndex) == '.') {
            if (beginIndex > 0) {
              beginIndex = beginIndex - 1;
            }
          }
          
          //remove superfluous trailing zeros
          //before:    12322454567.99999900000
          //after      12322454567.999999
          //only a number with a point has trailing zeros to remove
          if (userInput.contains(".")) {
            for (int i = userInput.length() - 1; i >= 0; i--) {
              if (userInput.charAt(i) == '0') {
                endIndex--;
              } else break;
            }
          }
          
          //a point followed by removed zeros keeps one zero after it
          if (endIndex > 0 && userInput.charAt(endIndex) == '.' && endIndex < userInput.length() - 1) {
            endIndex++;
          }
          //endIndex becomes exclusive
          endIndex++;
          
          //nothing left means the number is zero
          if (endIndex > beginIndex) {
            userInput = userInput.substring(beginIndex, endIndex);
          } else userInput = "0";
        }
        //split at the point
        String[] stringSplit = userInput.split("\\.");
        if (stringSplit.length > 0) {
          if (stringSplit.length > 1) {
            if (stringSplit[1].equals("0") || stringSplit[1].equals("")) {
              stringSplit[1] = "";
            }
            if (stringSplit[0].equals("0") || stringSplit[0].equals("")) {
              stringSplit[0] = "0";
            }
            //concatenate them
            digits = parseDigits(stringSplit[0].concat(stringSplit[1]));
            //set the scale
            scale = -stringSplit[1].length();
          } else {
            digits = parseDigits(stringSplit[0]);
            scale = 0;
          }
        } else {
          digits.add((short)0);
          scale = 0;
        }
        
        //a single zero digit means the number is zero
        if (digits.size() == 1 && digits.get(0) == 0) {
          sign = 0;
        } else {
          //remove leading zeros
          while (digits.size() > 0 && digits.get(0) == 0) {
            digits.remove(0);
          }
          while (digits.size() > 32) {
            digits.remove(digits.size() - 1);
            scale++;
          }
          while (digits.size() > 0) {
            int lastElement = digits.size() - 1;
            if (digits.get(lastElement) == 0) {
              digits.remove(lastElement);
              scale++;
            } else break;   
          }
          sign = tmpSign;
        }
      } else {
        //invalid input
        sign = 1;
        base = 10;
        scale = 0;
        digits = new ArrayList<Short>();
        digits.add((short)0);
        throw new NumberFormatException();
      }
    } else {
      //null input or invalid base
      sign = 1;
      base = 10;
      scale = 0;
      digits = new ArrayList<Short>();
      digits.add((short)0);
      throw new NumberFormatException();
    }
    
    this.kind = kind;
    this.digits = digits;
    this.base = base;
    this.scale = scale;
    this.sign = sign;
  }
  
  public Numeral(ArrayList<Short> newDigits, int newExponent, int inputBase, int inputSign, int kind) {
    //Input digits MUST have:
    //-no leading or trailing zeros
    //-must be of lower base than the base of this number. 
    //-must not have negative digits <0
    this.digits = newDigits;
    this.scale = newExponent;
    this.base = inputBase;
    this.sign = inputSign;
    this.kind = kind;
  }
  
  @Override
  public String toString() {
    String output = "0";
    int justTheNumbers = digitCount();
    switch (OperatorTable.ordinal(kind)) {
      case 0:
        StringBuilder outputBuilder = new StringBuilder();
        outputBuilder.append("(");
        
        if(sign == -1) {
          outputBuilder.append("-");
        }
        //digits is null for numbers created from a kind only
        if (digits != null) {
          for (Short digit : digits) {
            outputBuilder.append(digitToChar.get(digit));
          }
        }
        
        if (scale > 0) {
          outputBuilder.append(new String(new char[scale]).replace('\u0000', '0'));
        } else {
          if (scale < 0 && -scale < justTheNumbers) {
            outputBuilder.insert(justTheNumbers + scale + (sign == -1 ? 2 : 1), ".");
          } else if (scale < 0) {
            outputBuilder.insert(sign == -1 ? 2 : 1, new String(new char[-scale - justTheNumbers]).replace('\u0000', '0'));
            outputBuilder.insert(sign == -1 ? 2 : 1, "0.");
          }
        }
        
        output = outputBuilder.append(")").append("_(").append(this.base).append(")").toString();
        break;
      case 1:
        output = "NaN";
        break;
      case 2:
        output = "+Inf";
        break;
      case 3:
        output = "-INF";
        break;
    }
    return output;
  }
  
  
  public final String toPlainString() {
    String output = "0";
    int justTheNumbers = digitCount();
    switch (OperatorTable.ordinal(kind)) {
      case 0:
        StringBuilder outputBuilder = new StringBuilder();
        
        if(sign == -1) {
          outputBuilder.append("-");
        }
        //digits is null for numbers created from a kind only
        if (digits != null) {
          for (Short digit : digits) {
            outputBuilder.append(digitToChar.get(digit));
          }
        }
        
        if (scale > 0) {
          outputBuilder.append(new String(new char[scale]).replace('\u0000', '0'));
        } else {
          if (scale < 0 && -scale < justTheNumbers) {
            outputBuilder.insert(justTheNumbers + scale + (sign == -1 ? 1 : 0), ".");
          } else if (scale < 0) {
            outputBuilder.insert(sign == -1 ? 1 : 0, new String(new char[-scale - justTheNumbers]).replace('\u0000', '0'));
            outputBuilder.insert(sign == -1 ? 1 : 0, "0.");
          }
        }
        
        output = outputBuilder.toString();
        break;
      case 1:
        output = "NaN";
        break;
      case 2:
        output = "+Inf";
        break;
      case 3:
        output = "-INF";
        break;
    }
    return output;
  }
  
  public final Numeral negate() {
    int kind = this.kind;
    Numeral value;
    switch (OperatorTable.ordinal(kind)) {
      case 0:
        value = new Numeral(digits, scale, base, -sign, this.kind);
        break;
      case 1:
        value = new Numeral(2);
        break;
      case 2:
        value = new Numeral(4);
        break;
      case 3:
        value = new Numeral(3);
        break;
      default:
        value = new Numeral("0");
        break;
    }
    return value;
  }
  
  
  /**
   * Adds z to this number.
   */
  public final Numeral add(Numeral z) {
    if (z == null) {
      return new Numeral(this);
    }
    int zKind = z.kind;
    //NaN and infinities
    if (kind != 1 || zKind != 1) {
      if (kind == 2 || zKind == 2) {
        return new Numeral(2);
      }
      if (kind == 3) {
        if (zKind == 1 || zKind == 3) {
          return new Numeral(3);
        }
        if (zKind == 4) {
          return new Numeral(2);
        }
      } else if (kind == 4) {
        if (zKind == 1 || zKind == 4) {
          return new Numeral(4);
        }
        if (zKind == 3) {
          return new Numeral(2);
        }
      }
      if (zKind == 3) {
        if (kind == 1) {
          return new Numeral(3);
        }
      } else if (zKind == 4 && kind == 1) {
        return new Numeral(4);
      }
    }
    
    //numbers of different bases are not added
    if (z.base != this.base) {
      return new Numeral("0", this.base);
    } else if (this.isZero()) {
      return new Numeral(z);
    } else if (z.isZero()) {
      return new Numeral(this);
    }
    
    if (this.sign == z.sign) {
      int thisIsLarger = this.abs().compare(z.abs());
      
      Numeral larger = thisIsLarger >= 0 ? this : z;
      Numeral smaller = thisIsLarger < 0 ? this : z;
      
      //highest digit is where the addition ends
      int highestDigit = larger.scale + (larger.digitCount() - 1);
      
      //lowest digit is where the addition starts
      int lowestDigit;
      if (smaller.scale < larger.scale) {
        lowestDigit = smaller.scale;
      } else lowestDigit = larger.scale;
      ArrayList<Short> newArrayList = new ArrayList<Short>();
      //carry decides whether we add an additional digit to the left side
      int carry = 0;
      
      for (int currentDigit = lowestDigit; currentDigit <= highestDigit; currentDigit++) {
        int nDigit = smaller.digitAt(currentDigit);
        int mDigit = larger.digitAt(currentDigit);

        int sum = mDigit + nDigit + carry;
        if (sum >= this.base) {
          sum = sum - this.base;
          carry = 1;
        } else {
          carry = 0;
        }
        newArrayList.add((short)sum);
      }
      if (carry > 0) {
        newArrayList.add((short)1);
      }

      //drop the lowest digits beyond 32 digits
      int overflow = 0;
      while (newArrayList.size() > 32) {
        newArrayList.remove(0);
        overflow++;
      }

      //Remove zeros at the beginning
      int needsDeleted = 0;
      while (newArrayList.get(0) == 0) {
        newArrayList.remove(0);
        needsDeleted ++;
      }
      Collections.reverse(newArrayList);
      int newScale = lowestDigit + needsDeleted + overflow;
      
      return new Numeral(newArrayList, newScale, this.base, this.sign, 1);
    } else if (this.sign == 1) {
      return subtract(z);
    } else {
      return z.subtract(this);
    }
  }

  
  public final Numeral subtract(Numeral z) {

    //store the larger one in larger and the other in smaller
    int thisIsLarger = this.compare(z.abs());

    Numeral larger = thisIsLarger >= 0 ? this : z;
    Numeral smaller = thisIsLarger < 0 ? this : z;

    if (thisIsLarger == 0) {
      return new Numeral("0", this.base);
    } else {
      //highest digit is where the subtraction ends
      int highestDigit = larger.scale + (larger.digitCount() - 1);
      
      int lowestDigit;
      if (smaller.scale < larger.scale) {
        lowestDigit = smaller.scale;
      } else lowestDigit = larger.scale;
      
      ArrayList<Short> newArrayList = new ArrayList<Short>();
      
      //at most 32 digits below the highest digit are used
      if (lowestDigit < highestDigit - 32) {
        lowestDigit = highestDigit - 32;
      }
     
      //carry decides whether we take one from the next digit
      int carry = 0;

      int currentDigit = lowestDigit;
      while (currentDigit <= highestDigit){
        
        int nDigit = smaller.digitAt(currentDigit);
        int mDigit = larger.digitAt(currentDigit);

        int diff = mDigit - nDigit - carry;
        if (diff < 0) {
          carry = 1;
          diff = this.base + diff;
        } else {
          carry = 0;
        }
        //every digit MUST be below base
        newArrayList.add((short)diff);
        currentDigit ++;
      }



      //remove all trailing zeros
      while ((newArrayList.size() - 1) > 0) {
        int lastDigit = newArrayList.size() - 1;
        if (newArrayList.get(lastDigit) == 0) {
          newArrayList.remove(lastDigit);
        } else break;
      }

      //how much zeros we have removed from the beginning
      int needsDeleted = 0;
      while (newArrayList.size() > 1) {
        if (newArrayList.get(0) == 0) {
          newArrayList.remove(0);
          needsDeleted ++;
        } else break;
      }
      Collections.reverse(newArrayList);
      
      
      int newSign = 0;
      if (thisIsLarger != 0) {
        if (this == larger) {
          newSign = 1;
        } else newSign = -1;
      }
      int newScale = lowestDigit + needsDeleted;
      return new Numeral(newArrayList, newScale, this.base, newSign, 1);
      
      
    }
  }

  public final Numeral shift(int i) {
    if (!this.isFinite()) {
      return this;
    } else if (this.isZero()) {
      return this;
    }
    int newScale = scale;

    if (i < 0) {
    	int removeZeros = -i;
    	
    	Numeral newNumeral;
    	
    	//if it's not finite or zero itself
    	if (!this.isFinite() || this.isZero()) {
    		newNumeral = this;
    	} else if (removeZeros < 0 ) {
    		newNumeral = this.shift(-removeZeros);
    	} else {
    		newNumeral = new Numeral(this.digits, 
    				this.scale - removeZeros,
    				this.base,
    				this.sign,
    				1);
    		
    		
    		
    	}
    	return newNumeral;
    	
		} else {
			return new Numeral(digits, newScale + i, this.base, this.sign, 1);
		}
    
  }


  public final Numeral abs() {

    Numeral value;
    int subKind = OperatorTable.ordinal(kind);
    switch (subKind) {
      //Finite
      case 0:
        value = new Numeral(digits, scale, this.base, 1, 1);
        break;
      case 1:
        value = new Numeral(2);
        break;
      case 2:
        value = new Numeral(3);
        break;
      case 3:
        value = new Numeral(3);
        break;
      default:
        value = new Numeral("0");
    }
    return value;
  }




  public final Numeral multiplyByDigit(short rightCharacter) {
    
    if (rightCharacter == 0) {
      return new Numeral("0", base);
    } else {
      //store here
      ArrayList<Short> newArrayList = new ArrayList<Short>();
      //the digits where we finished multiplying
      int pos = this.digits.size() - 1;
      //carry follows the lowest digit
      int carry = 0;

      for (; pos >= 0; pos--){

        int sum = digits.get(pos) * rightCharacter
        + carry;

        if (sum < this.base) {
          newArrayList.add((short)sum);
          carry = 0;
        } else {
          newArrayList.add((short)(sum % this.base));
          carry = sum / this.base;
        }
        
      }
      if (carry > 0) {
        newArrayList.add((short)carry);
      }

      //remove all superfluous zeros 
      while (((newArrayList.size() - 1) > 0) && (newArrayList.get(newArrayList.size() - 1) == 0)) {
        newArrayList.remove(newArrayList.size() - 1);
      }

      //remove zeros at the lowest digits
      int needsDeleted = 0;
      while (newArrayList.size() > 1) {
        if ((newArrayList.size()) > 0 && (newArrayList.get(0) == 0)) {
          newArrayList.remove(0);
          needsDeleted ++;
        } else break;   
      }

      //keep at most 32 digits
      while (newArrayList.size() > 32) {
        newArrayList.remove(0);
        needsDeleted++;
      }
        
      //reverse the internal representation
      Collections.reverse(newArrayList);
      int newScale = scale + needsDeleted;
      return new Numeral(newArrayList, newScale, this.base, this.sign, 1);
    }
  }

  public final Numeral multiply(Numeral z) {
    
    if (!this.isFinite() || !z.isFinite()) {
      //zero times NaN or infinity is NaN
      if (isZero()) {
        return new Numeral(2);
      } else if (z.isZero()) {
        return new Numeral(2);
      }
      int kindZ = z.kind;
      if (kind == 2 || kindZ == 2) {
        return new Numeral(2);
      }
      int thisSign = this.sign;
      int signZ = z.sign;
      if (kind == 3 || kind == 4) {
        if (signZ * thisSign > 0) {
          return new Numeral(3);
        } else if (signZ * thisSign < 0) {
          return new Numeral(4);
        }
        if (z.isZero()) {
          return new Numeral(2);
        }
      }
      if (kindZ == 3 || kindZ == 4) {
        if (signZ * thisSign > 0) {
          return new Numeral(3);
        } else if (signZ * thisSign < 0) {
          return new Numeral(4);
        }
        if (isZero()) {
          return new Numeral(2);
        }
      }
    }

    //the number with more digits is multiplied by the digits of the other one
    boolean thisHasMoreDigits = this.digitCount() >= z.digitCount();
    Numeral larger = thisHasMoreDigits ? this : z;
    Numeral other = thisHasMoreDigits ? z : this;

    Numeral value = new Numeral("0", this.base);
    //sum the multiplications of every digit, shifted to its place
    int thisIndex = other.digitCount() - 1;
    for (Short currentZDigit : other.digits) {
      Numeral product = larger.multiplyByDigit(currentZDigit);
      Numeral shifted = product.shift((thisIndex--));
      value = value.add(shifted);
    }
    value = value.shift((other.scale));
    if (other.sign < 0) {
      value = value.negate();
    }
    return value;
  }

  public final Numeral divide(Numeral z) {
    int zSign = z.sign;
    int thisSign = this.sign;
    //NaN and infinities
    if (!this.isFinite() || !z.isFinite()) {
      int kindZ = z.kind;
      if (kind == 2 || kindZ == 2) {
        return new Numeral(2);
      }
      if (kind == 3 || kind == 4) {
        if (kindZ != 1) {
          return new Numeral(2);
        }
        if (z.isZero()) {
          return new Numeral(2);
        }
        if (thisSign * zSign > 0) {
          return new Numeral(3);
        }
        return new Numeral(4);
      }
      //a finite number divided by infinity is zero
      if (kindZ == 3 || kindZ == 4) {
        return new Numeral("0", this.base);
      }
      if (z.isZero()) {
        return new Numeral(2);
      }
    }
    //z must not be 0
    if (z.isZero()) {
      return new Numeral(2); 
    }
    //if this number is zero
    if (this.isZero()) {
      return new Numeral("0", this.base);
    }
	      
    Numeral n = this.abs();
    //the divisor without its scale, the scale is taken into account at the end
    Numeral m = z.shift(-(z.scale)).abs();
    //digits stores the result
    ArrayList<Short> digits = new ArrayList<Short>();
	      
    Numeral dividend = new Numeral("0", n.base);
    int i = 0;
    Numeral zero = new Numeral("0",n.base);
    //the multiple of m that is subtracted from the dividend
    Numeral result = null;
    int exponent = 0;
    boolean firstTime = true;
    boolean started = false;
    boolean morethanone;
	      
    while (true) {
	        
      morethanone = false;
	        
      //loop over the digits of n
      while ((i < n.digitCount()) && dividend.compare(m) < 0) {
        dividend = dividend.shift(1);
        dividend = dividend.add(new Numeral(digitToChar.get(n.digits.get(i++)).toString(), n.base));
	          
        if (morethanone && !firstTime) {
          digits.add((short) 0);
        }
        morethanone = true;
      }
      short result2 = 0;
      int cmp = 0;
      short currentDivisor = 0;
      Numeral lastLeft = result;
      result = zero;
      //find the largest digit whose multiple of m fits into the dividend
      while (currentDivisor < n.base){
        Numeral x = m.multiplyByDigit((currentDivisor));
        cmp = x.compare(dividend);
        if (cmp == 0) {
          result = x;
          lastLeft = result;
          result2 = currentDivisor;
          break;
        } else if (cmp > 0) {
          //the multiple before this one is the one that fits
          result2 = (short)(currentDivisor - 1);
          lastLeft = result;
          result = x;
          break;
        } else {
          currentDivisor++;
          lastLeft = result;
          result = x;
        }
      }
	        
      if (cmp < 0) {
        result2 = (short)(n.base - 1);
      } else {
        result = lastLeft;
      }
	         
      if (!started) {
        if (result2 != 0) {
          started = true;
        } else if (!firstTime) {
          exponent --;
        }
      }
      if (started){
        digits.add(result2);
      }
      dividend = dividend.add(result.negate());
	        	      
      if (i >= n.digitCount()) {
        //all digits of n are used, continue after the point
        if (!dividend.isZero()) {
	        
          while (digits.size() <= 32) {

            morethanone = false;

            while (dividend.compare(m) < 0) {
              exponent--;
              dividend = dividend.shift(1);
              if (morethanone && started) {
                digits.add((short) 0);
              }
              morethanone = true;
            }

            currentDivisor = 0;
            cmp = 0;
            lastLeft = zero;
            //find the largest digit whose multiple of m fits into the dividend
            while (currentDivisor < n.base){
              Numeral x = m.multiply(new Numeral(digitToChar.get(currentDivisor).toString(), n.base));
              cmp = x.compare(dividend);
              if (cmp == 0) {
                lastLeft = x;
                result2 = currentDivisor;
                result = lastLeft;
                break;
              } else if (cmp > 0) {
                //the multiple before this one is the one that fits
                result2 = (short)(currentDivisor - 1);
                result = lastLeft;
                lastLeft = x;
                break;
              } else {
                currentDivisor++;
                result = lastLeft;
                lastLeft = x;
              }
            }

            if (cmp < 0) {
              result2 = (short)(n.base - 1);
              result = lastLeft;
            }

            if (!started) {
              if (result2 != 0) {
                started = true;
              } else  {
                exponent --;
              }
            }
            if (started) {
              digits.add(result2);
            }
            dividend = dividend.add(result.negate());
            if (dividend.compare(zero) == 0) {
              break;
            }
          } 
        }
        exponent += n.scale - z.scale;
        while (digits.size() > 1) {

          int lastElement = digits.size() - 1;
          if (digits.get(lastElement) == 0) {
            exponent ++;
            digits.remove(lastElement);
          } else break;   
        }
        int newSign = thisSign == zSign ? 1 : -1;
          
        return new Numeral(digits, exponent, this.base, newSign, 1);
      }
	    
      firstTime = false;
    }
  }
}
