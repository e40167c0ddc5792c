package app.expression;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import fraction.calculator.school.fractions.ActivityCalculator;

/**
 * This listener ignores the clicked button and only uses the action chosen at construction.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Switch for how to handle action
     * 0-exits the app
     * any other value-opens the store page of the app, then exits the app
     */
    public final int action;
    /**
     * a reference to the ui activity
     */
    public final ActivityCalculator calculator;

    /**
     * Creates a new button onClick listener object
     * @param calculator uiactivity
     * @param action method of listener
     */
    public DialogActionListener(ActivityCalculator calculator, int action) {
        this.action = action;
        this.calculator = calculator;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is never read. Every button with this listener behaves the same.
        switch (action) {
            case 0: {
                calculator.finish();
                break;
            }

            default: {
                Uri googlePlay = Uri.parse("market://details?id=" + calculator.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, googlePlay);
                // If no app can open the link, the exception is swallowed so finish() below still
                // runs.
                try {
                    calculator.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    //no app can open the store link
                }
                calculator.finish();
                break;
            }
        }
    }

}
