/*
 * Holds a text and an integer mode, 1 by default; toString puts whatever AdHelpers.colorName
 * returns for the mode in front of the text.
 */
package app.expression;

import ads.AdHelpers;

public class PrefixedText {
  public String text = "";
  public int mode = 1;
  
  public PrefixedText() {
    
  }
  
  public String getText() {
    return text;
  }
  
  @Override
  public String toString() {
    return AdHelpers.colorName(mode) + text;
  }
  
  /**
   * Takes both fields from toCopy, which must not be null.
   */
  public PrefixedText(PrefixedText toCopy) {
    this.text = toCopy.text;
    this.mode = toCopy.mode;
  }
  
  public PrefixedText(String replace) {
    this.text = replace;
    this.mode = 1;
  }
}
