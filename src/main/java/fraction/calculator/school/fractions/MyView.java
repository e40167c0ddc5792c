/*
 * Wraps one TextView that is created invisible, colored from a color resource id, sized and added
 * to a parent layout. The ConstraintLayout constructors place it by cloning the layout's
 * constraints, connecting the new view and applying the set back. The LinearLayout constructor
 * relies on insertion order instead. The other methods show or hide the view, edit its text and
 * detach it. Subclasses that hold several views use the empty constructor and fill the fields
 * themselves.
 */
package fraction.calculator.school.fractions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

public class MyView {
    /**
     * Used when creating views; setContext changes only this field, not a text view that already
     * exists.
     */
    protected Context myContext;
    protected TextView myTextView;

    /**
     * Leaves both fields null for subclasses that build their own views.
     */
    public MyView() {
    }

    /**
     * Ties the view's top and bottom to those of previewsView, which centres it vertically on that
     * view, and ties its left edge to the right of previewsHorizontalView. Both of those views
     * must already be in myL with ids.
     */
    public MyView(Context myC, ConstraintLayout myL, String str, int color, float textSize, View previewsView, int marginY, View previewsHorizontalView, int marginX)  {
        this.myContext = myC;
        myTextView = new TextView(myContext);
        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout.LayoutParams myLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        myTextView.setLayoutParams(myLayoutParams);
        // The view needs an id before the constraint set can refer to it.
        myTextView.setId(View.generateViewId());
        myTextView.setTextColor(ContextCompat.getColor(myContext, color));
        myTextView.setTextSize(textSize);
        myTextView.setText(str);
        myTextView.setVisibility(View.INVISIBLE);
        // Added before the constraints are applied, since applyTo acts on the layout's children.
        myL.addView(myTextView);
        constraintSet = new ConstraintSet();
        // Cloning copies the constraints of every existing child, so applying the set keeps them
        // instead of clearing them.
        constraintSet.clone(myL);
        constraintSet.connect(myTextView.getId(), ConstraintSet.TOP, previewsView.getId(), ConstraintSet.TOP, marginY);

        constraintSet.connect(myTextView.getId(), ConstraintSet.BOTTOM, previewsView.getId(), ConstraintSet.BOTTOM, marginY);

        constraintSet.connect(myTextView.getId(), ConstraintSet.LEFT, previewsHorizontalView.getId(),
                ConstraintSet.RIGHT, marginX);

        constraintSet.applyTo(myL);
    }

    public MyView(Context myC, ConstraintLayout myL, String str, int color, float textSize, View previewsView)  {
        this.myContext = myC;
        myTextView = new TextView(myContext);
        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout.LayoutParams myLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        myTextView.setLayoutParams(myLayoutParams);
        myTextView.setId(View.generateViewId());
        myTextView.setTextColor(ContextCompat.getColor(myContext, color));
        myTextView.setTextSize(textSize);
        myTextView.setText(str);
        myTextView.setVisibility(View.INVISIBLE);
        myL.addView(myTextView);
        constraintSet = new ConstraintSet();
        constraintSet.clone(myL);
        // Starts a new row: the top sits under previewsView's bottom and the left edge on the
        // parent's left.
        constraintSet.connect(myTextView.getId(), ConstraintSet.TOP, previewsView.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(myTextView.getId(), ConstraintSet.LEFT, myL.getId(), ConstraintSet.LEFT, 0);
        constraintSet.applyTo(myL);
    }

    public MyView(Context myC, ConstraintLayout myL, String str, int color, float textSize)  {
        this.myContext = myC;
        myTextView = new TextView(myContext);
        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout.LayoutParams myLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        myTextView.setLayoutParams(myLayoutParams);
        myTextView.setId(View.generateViewId());
        myTextView.setTextColor(ContextCompat.getColor(myContext, color));
        myTextView.setTextSize(textSize);
        myTextView.setText(str);
        myTextView.setVisibility(View.INVISIBLE);
        myL.addView(myTextView);
        constraintSet = new ConstraintSet();
        constraintSet.clone(myL);
        // Centres the view vertically in the parent and sets it 10 pixels from the left edge.
        constraintSet.connect(myTextView.getId(), ConstraintSet.TOP, myL.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(myTextView.getId(), ConstraintSet.BOTTOM, myL.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(myTextView.getId(), ConstraintSet.LEFT, myL.getId(), ConstraintSet.LEFT, 10);
        constraintSet.applyTo(myL);
    }

    /**
     * No constraints are needed here; the view lands after the layout's existing children and is
     * centred by gravity.
     */
    public MyView(Context myC, LinearLayout myL, String str, int color, float textSize)  {
        this.myContext = myC;
        myTextView = new TextView(myContext);
        LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        myLayoutParams.setMargins(0, 0, 0, 0);
        myLayoutParams.gravity = Gravity.CENTER;
        myTextView.setLayoutParams(myLayoutParams);
        myTextView.setId(View.generateViewId());
        myTextView.setTextColor(ContextCompat.getColor(myContext, color));
        myTextView.setTextSize(textSize);
        myTextView.setText(str);
        myTextView.setVisibility(View.INVISIBLE);
        myL.addView(myTextView);
    }

    public void setText(String newString) {
        myTextView.setText(newString);
    }

    public void setContext(Context myContext) {
        this.myContext = myContext;
    }

    public View getView() {
        return myTextView;
    }

    public void setVisible() {
        myTextView.setVisibility(View.VISIBLE);
    }

    public void setInVisible() {
        myTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Drops one trailing character, so "12" becomes "1"; empty text is left unchanged.
     */
    public void deleteLastCharacter() {
        String str = myTextView.getText().toString();
        if(str != null && str.length() > 0) {
            str = str.substring(0, str.length() - 1);
            myTextView.setText(str);
        }
    }

    /**
     * Toggles a leading minus: "-3" becomes "3" and "3" becomes "-3", while empty text stays
     * empty. Only the first character is checked, so "--3" becomes "-3".
     */
    public void changeSign() {
        String str = myTextView.getText().toString();
        if(str != null && str.length() > 0) {
            if(str.charAt(0) == '-') {
                str = str.substring(1, str.length());
            } else {
                str = '-' + str;
            }
            myTextView.setText(str);
        }
    }

    /**
     * The text view must still have a parent; after removal, getParent returns null.
     */
    public void removeFromContext() {
        ViewGroup viewGroup = (ViewGroup)myTextView.getParent();
        viewGroup.removeView(myTextView);
    }
}
