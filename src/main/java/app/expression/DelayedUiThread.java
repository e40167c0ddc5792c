package app.expression;

import android.app.Activity;

import fraction.calculator.school.fractions.ActivityCalculator;

import tasks.UiTask;

public final class DelayedUiThread extends Thread {
    /**
     * a reference to the ui activity
     */
    public final ActivityCalculator calculator;

    /**
     * Creates a new instance of the class.
     * @param calculator uiactivity instance
     * @param activity the activity passed along with the calculator
     */
    public DelayedUiThread(ActivityCalculator calculator,Activity activity) {
        this.calculator=calculator;
        this.activity=activity;
    }

    /**
     * reference back to original ui thread
     */
    public final Activity activity;

    @Override
    public final void run() {
        try {
            // The task is posted after a 300 ms pause.
            Thread.sleep(300);
            calculator.runOnUiThread(new UiTask(this, 9));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
