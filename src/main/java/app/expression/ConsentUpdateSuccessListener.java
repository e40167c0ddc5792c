package app.expression;

import fraction.calculator.school.fractions.ActivityCalculator;

/**
 * The app's own listener. Kind 6: the consent information was updated; the consent form is shown
 * if one is required, and its answer goes to ConsentFormListener, which starts the ads when
 * consent allows it.
 */
public final class ConsentUpdateSuccessListener implements G1.Z_2.SuccessListener {

    public final Object owner;
    public final int kind;

    public ConsentUpdateSuccessListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void updated() {
        switch (kind) {
            case 6:
                ActivityCalculator calculator = (ActivityCalculator) owner;
                calculator.consentInformation.b.a(calculator, new ConsentFormListener(calculator)::formDismissed);
                break;
        }
    }
}
