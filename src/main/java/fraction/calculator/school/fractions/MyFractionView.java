/*
 * Draws a mixed number as a horizontal row in a LinearLayout: a whole-number text view followed by
 * a vertical stack of numerator, dividing line and denominator. Every part starts invisible, and
 * setVisible and setInVisible show or hide all of them together. The append and delete methods
 * edit the numerator or denominator text in place, and removeFromContext detaches the stacked
 * parts. The color arguments are color resource ids, resolved through ContextCompat.
 */
package fraction.calculator.school.fractions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Built with the no-argument MyView constructor, so it owns several views instead of the one
 * inherited text view.
 */
public class MyFractionView extends MyView {
    LinearLayout myWrapperLayout;
    LinearLayout myFractionLayout;
    TextView numberTextView;
    TextView nominatorTextView;
    TextView denominatorTextView;
    View hLine;

    /**
     * The color resource id applies to all three texts and the line. numberTextSize sizes the
     * whole part apart from textSize, which sizes the numerator and denominator. The finished row
     * is added to myL only after all its children are built.
     */
    public MyFractionView(Context myC, LinearLayout myL, String numberStr, String nominatorStr, String denominatorStr, int color, float textSize, float numberTextSize)  {
        this.myContext = myC;
        myWrapperLayout = new LinearLayout(myContext);
        LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        myLayoutParams.setMargins(0, 0, 0, 0);
        // Weight 1 lets this row share spare width with its siblings in the parent layout.
        myLayoutParams.weight = 1.0f;
        myLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        myWrapperLayout.setLayoutParams(myLayoutParams);
        myWrapperLayout.setOrientation(LinearLayout.HORIZONTAL);

        numberTextView = new TextView(myContext);
        numberTextView.setId(View.generateViewId());
        LinearLayout.LayoutParams numberTextViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        numberTextViewLayoutParams.gravity = Gravity.CENTER;
        numberTextView.setLayoutParams(numberTextViewLayoutParams);
        numberTextView.setTextColor(ContextCompat.getColor(myContext, color));
        numberTextView.setTextSize(numberTextSize);
        numberTextView.setText(numberStr);
        // Hidden until setVisible, like every other part of this view.
        numberTextView.setVisibility(View.INVISIBLE);
        myWrapperLayout.addView(numberTextView);

        myFractionLayout = new LinearLayout(myContext);
        myLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        myLayoutParams.setMargins(0, 0, 0, 0);
        myLayoutParams.weight = 1.0f;
        myLayoutParams.gravity = Gravity.CENTER;
        myFractionLayout.setLayoutParams(myLayoutParams);
        myFractionLayout.setOrientation(LinearLayout.VERTICAL);
        // This view has no single text view, so base members that use it, such as getView, see
        // null here.
        myTextView = null;

        nominatorTextView = new TextView(myContext);
        nominatorTextView.setId(View.generateViewId());
        LinearLayout.LayoutParams nominatorTextViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nominatorTextViewLayoutParams.gravity = Gravity.CENTER;
        nominatorTextView.setLayoutParams(nominatorTextViewLayoutParams);
        nominatorTextView.setTextColor(ContextCompat.getColor(myContext, color));
        nominatorTextView.setTextSize(textSize);
        nominatorTextView.setText(nominatorStr);
        nominatorTextView.setVisibility(View.INVISIBLE);
        myFractionLayout.addView(nominatorTextView);

        hLine = new View(myContext);
        // Matching the parent width makes the 5-pixel line as wide as the vertical layout, which
        // wraps the wider of numerator and denominator.
        hLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
        hLine.setBackgroundColor(ContextCompat.getColor(myContext, color));
        hLine.setVisibility(View.INVISIBLE);
        myFractionLayout.addView(hLine);

        denominatorTextView = new TextView(myContext);
        denominatorTextView.setId(View.generateViewId());
        LinearLayout.LayoutParams denominatorTextViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        denominatorTextViewLayoutParams.gravity = Gravity.CENTER;
        denominatorTextView.setLayoutParams(denominatorTextViewLayoutParams);
        denominatorTextView.setTextColor(ContextCompat.getColor(myContext, color));
        denominatorTextView.setTextSize(textSize);
        denominatorTextView.setText(denominatorStr);
        denominatorTextView.setVisibility(View.INVISIBLE);
        myFractionLayout.addView(denominatorTextView);

        myWrapperLayout.addView(myFractionLayout);
        myL.addView(myWrapperLayout);
    }

    @Override
    public void setVisible() {
        numberTextView.setVisibility(View.VISIBLE);
        nominatorTextView.setVisibility(View.VISIBLE);
        denominatorTextView.setVisibility(View.VISIBLE);
        hLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void setInVisible() {
        numberTextView.setVisibility(View.INVISIBLE);
        nominatorTextView.setVisibility(View.INVISIBLE);
        denominatorTextView.setVisibility(View.INVISIBLE);
        hLine.setVisibility(View.INVISIBLE);
    }

    /**
     * Appends to the current numerator text; for example "1" followed by "2" gives "12".
     */
    public void addStringToNominator(String newStr) {
        String oldString = nominatorTextView.getText().toString();
        String newString = oldString + newStr;
        nominatorTextView.setText(newString);
    }

    public void addStringToDenominator(String newStr) {
        String oldString = denominatorTextView.getText().toString();
        String newString = oldString + newStr;
        denominatorTextView.setText(newString);
    }

    /**
     * Empty text is left as it is; otherwise the last character is removed.
     */
    public void deleteLastCharacterFromNominator() {
        String str = nominatorTextView.getText().toString();
        if(str.length() > 0) {
            str = str.substring(0, str.length() - 1);
            nominatorTextView.setText(str);
        }
    }

    /**
     * Mirrors deleteLastCharacterFromNominator for the denominator text.
     */
    public void deleteLastCharacterFromDenominator() {
        String str = denominatorTextView.getText().toString();
        if(str.length() > 0) {
            str = str.substring(0, str.length() - 1);
            denominatorTextView.setText(str);
        }
    }

    /**
     * Only the numerator, line, denominator and fraction layout are detached; the wrapper and the
     * whole-number view stay in their parents. Each part must still have a parent, because a
     * second call gets null from getParent and fails on removeView.
     */
    public void removeFromContext() {
        ViewGroup viewGroup = (ViewGroup)nominatorTextView.getParent();
        viewGroup.removeView(nominatorTextView);
        viewGroup = (ViewGroup)denominatorTextView.getParent();
        viewGroup.removeView(denominatorTextView);
        viewGroup = (ViewGroup)hLine.getParent();
        viewGroup.removeView(hLine);
        viewGroup = (ViewGroup)myFractionLayout.getParent();
        viewGroup.removeView(myFractionLayout);
    }
}
