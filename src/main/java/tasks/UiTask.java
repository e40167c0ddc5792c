package tasks;

import android.view.ViewGroup;

import app.expression.DelayedUiThread;

import com.google.android.gms.ads.AdView;

import fraction.calculator.school.fractions.ActivityCalculator;
import fraction.calculator.school.fractions.R;

/**
 * The app's own task. Kind 9: ads were turned off by a purchase; the banner is shrunk so it takes
 * no space, as onCreate does when ads are off.
 */
public final class UiTask implements Runnable {

    public final Object owner;
    public final int kind;

    public UiTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9:
                ActivityCalculator calculator = ((DelayedUiThread) owner).calculator;
                AdView adview = calculator.findViewById(R.id.adView);
                adview.setMinimumHeight(1);
                ViewGroup.LayoutParams parameters = adview.getLayoutParams();
                parameters.height = 1;
                break;
        }
    }
}
