/*
 * Shows an opening parenthesis as a single hidden text view. Each constructor passes its arguments
 * to the matching MyView constructor and fixes the text to "(".
 */
package fraction.calculator.school.fractions;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MyLeftParenthesisView extends MyView {
    /**
     * Sits to the right of previewsHorizontalView, vertically aligned with previewsView.
     */
    public MyLeftParenthesisView(Context myC, ConstraintLayout myL, int color, float textSize, View previewsView, int marginY, View previewsHorizontalView, int marginX)  {
        super(myC, myL, "(", color, textSize, previewsView, marginY, previewsHorizontalView, marginX);
    }

    /**
     * Starts a new line below previewsView.
     */
    public MyLeftParenthesisView(Context myC, ConstraintLayout myL, int color, float textSize, View previewsView)  {
        super(myC, myL, "(", color, textSize, previewsView);
    }

    public MyLeftParenthesisView(Context myC, ConstraintLayout myL, int color, float textSize)  {
        super(myC, myL, "(", color, textSize);
    }

    public MyLeftParenthesisView(Context myC, LinearLayout myL, int color, float textSize)  {
        super(myC, myL, "(", color, textSize);
    }

}
