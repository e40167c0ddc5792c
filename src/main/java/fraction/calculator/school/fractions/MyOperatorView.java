/*
 * Shows an arithmetic operator as one text view whose text comes from OperatorType.toString, and
 * keeps the type in myOpType. The constructors match MyView's four placements and then adjust the
 * text view. The ConstraintLayout versions make it bold, and all but the first add 10-pixel side
 * margins. setOperator later changes only the shown symbol.
 */
package fraction.calculator.school.fractions;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MyOperatorView extends MyView {
    OperatorType myOpType;

    /**
     * A space on each side of the symbol widens it here; the margins stay as the constraint set
     * left them.
     */
    public MyOperatorView(Context myC, ConstraintLayout myL, OperatorType myOpType, int color, float textSize, View previewsView, int marginY, View previewsHorizontalView, int marginX)  {
        super(myC, myL, "", color, textSize, previewsView, marginY, previewsHorizontalView, marginX);
        this.myOpType = myOpType;
        String myString = " " + myOpType.toString() + " ";
        myTextView.setText(myString);
        Typeface typeface =  Typeface.DEFAULT_BOLD;
        myTextView.setTypeface(typeface);
    }

    /**
     * Placed below previewsView at the parent's left edge, as the base constructor does.
     */
    public MyOperatorView(Context myC, ConstraintLayout myL, OperatorType myOpType, int color, float textSize, View previewsView)  {
        super(myC, myL, "", color, textSize, previewsView);
        this.myOpType = myOpType;
        String myString = myOpType.toString();
        // The ConstraintLayout params set by super hold the applied constraints, so only their
        // margins are changed.
        ConstraintLayout.LayoutParams myLayoutParams = (ConstraintLayout.LayoutParams) myTextView.getLayoutParams();
        myLayoutParams.setMargins(10, 0, 10, 0);
        myTextView.setLayoutParams(myLayoutParams);
        myTextView.setText(myString);
        Typeface typeface =  Typeface.DEFAULT_BOLD;
        myTextView.setTypeface(typeface);
    }

    public MyOperatorView(Context myC, ConstraintLayout myL, OperatorType myOpType, int color, float textSize)  {
        super(myC, myL, "", color, textSize);
        this.myOpType = myOpType;
        String myString = myOpType.toString();
        // The ConstraintLayout params set by super hold the applied constraints, so only their
        // margins are changed.
        ConstraintLayout.LayoutParams myLayoutParams = (ConstraintLayout.LayoutParams) myTextView.getLayoutParams();
        myLayoutParams.setMargins(10, 0, 10, 0);
        myTextView.setLayoutParams(myLayoutParams);
        myTextView.setText(myString);
        Typeface typeface =  Typeface.DEFAULT_BOLD;
        myTextView.setTypeface(typeface);
    }

    /**
     * New params replace the base ones, so the CENTER gravity that MyView set is dropped and only
     * the 10-pixel side margins apply; the typeface stays the default.
     */
    public MyOperatorView(Context myC, LinearLayout myL, OperatorType myOpType, int color, float textSize)  {
        super(myC, myL, "", color, textSize);
        this.myOpType = myOpType;
        String myString = myOpType.toString();
        LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        myLayoutParams.setMargins(10, 0, 10, 0);
        myTextView.setLayoutParams(myLayoutParams);
        myTextView.setText(myString);
    }

    /**
     * Only the text changes; myOpType keeps the type given at construction, and no spaces are
     * added, unlike in the padded first constructor.
     */
    public void setOperator(OperatorType myOperatorType) {
        myTextView.setText(myOperatorType.toString());
    }


}
