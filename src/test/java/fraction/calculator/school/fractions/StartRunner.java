/*
 * Replays the words of the "clicks" system property on the calculator as one test, keeping a stack
 * of controllers so a screen opened from the menu sits on top and back returns to the screen
 * below. After each word the main looper is idled and started intents are drained: those for the
 * app's package become the new top screen, others are only printed. At the end it prints the top
 * screen, either the calculator's expression and decimal or every text on another screen, the
 * latest toast and any showing dialog. When "png" is set, it draws the window into that file.
 */
package fraction.calculator.school.fractions;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app as a user does and drives it: left out of the plain test run.
 * mvn test -Dtest=StartRunner -Dclicks="squareButton0 square_button_5 squareButton1 button_equals" -Dpng=/tmp/screen.png
 * Each word is an R.id name to click; a menu item opens its screen and the run goes on there;
 * "back" presses back and, when the screen finishes, goes on on the screen below; "rotate" recreates
 * the screen; "name=N" selects item N of a spinner; "dialog+" and "dialog-" press the open dialog's
 * positive and negative button; "close" presses the steps panel's Close button. Activity starts that
 * open none of the app's screens are printed as "Started: action data".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void run() throws Exception {
        // The calculator is set up and resumed as the bottom screen.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(ActivityCalculator.class).setup();
        Activity activity = controller.get();
        // Holds the controllers of screens under the current one, the nearest on top; each is
        // paused and then stopped.
        Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
        // Trimming first avoids a leading empty word; an unset property still yields one empty
        // word, which is skipped.
        for (String word : System.getProperty("clicks", "").trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (word.equals("back")) {
                activity.onBackPressed();
                // On the bottom screen back may finish the activity, but the run then stays on it,
                // since nothing lies below.
                if (activity.isFinishing() && !below.isEmpty()) {
                    controller.pause();
                    ActivityController<? extends Activity> top = controller;
                    // The screen below resumes before the top one is stopped and destroyed,
                    // matching Android's order when going back.
                    controller = below.pop().restart().start().resume();
                    activity = controller.get();
                    top.stop().destroy();
                }
            } else if (word.equals("rotate")) {
                // recreate() builds a new Activity instance, so the reference has to be taken
                // again.
                controller.recreate();
                activity = controller.get();
            } else if (word.startsWith("dialog")) {
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                // A word ending in "+" presses the positive button; any other word starting with
                // "dialog" presses the negative one.
                dialog.getButton(word.endsWith("+") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            } else if (word.equals("close")) {
                ((ActivityCalculator) activity).extraLayout.getChildAt(0).performClick();
            } else if (word.contains("=")) {
                // "name=N" splits into the spinner's id name and the item index; a second "=" and
                // what follows are ignored.
                String[] parts = word.split("=");
                Spinner spinner = activity.findViewById(id(activity, parts[0]));
                spinner.setSelection(Integer.parseInt(parts[1]));
            } else if (word.startsWith("action_")) {
                // Menu items have no view to click, so action_ words go through the options-menu
                // callback.
                activity.onOptionsItemSelected(new RoboMenuItem(id(activity, word)));
            } else {
                activity.findViewById(id(activity, word)).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The loop reads from the current activity, so intents started by a newly opened
            // screen are read in the same pass.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // An intent with no component, or one for another package, is printed rather than
                // started.
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName())) {
                    System.out.println("Started: " + next.getAction() + " " + next.getDataString());
                    continue;
                }
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                controller.pause();
                // The current screen is paused and pushed before the new one is built, and stopped
                // only once the new one is set up, as Android orders it.
                below.push(controller);
                controller = Robolectric.buildActivity(screen, next).setup();
                below.peek().stop();
                activity = controller.get();
            }
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        if (activity instanceof ActivityCalculator) {
            ActivityCalculator calculator = (ActivityCalculator) activity;
            System.out.println("Expression: " + describe(calculator.expressionLayout));
            System.out.println("Decimal: " + ((TextView) activity.findViewById(R.id.approximationTV)).getText());
        } else {
            printTexts(activity.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The latest dialog may already be dismissed, so it is printed only while showing.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText()
                    + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        }
        String png = System.getProperty("png");
        if (png != null) {
            View root = activity.getWindow().getDecorView();
            // The window's size follows the configured qualifiers: 411dp at xxhdpi's factor of 3
            // is 1233 px wide; native graphics mode makes draw() render real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png);
        }
    }

    private static int id(Activity activity, String name) {
        // getIdentifier returns 0 when no id resource has that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Writes a number term as whole[numerator/denominator]; operators and parentheses as they are. */
    static String describe(LinearLayout line) {
        // Child 0 of a term holds the whole part and child 1 a column with the numerator at 0 and
        // the denominator at 2; whole "1" over 3/4 gives "1[3/4]", and a "+" gives " + ".
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < line.getChildCount(); i++) {
            View child = line.getChildAt(i);
            if (child instanceof TextView) {
                text.append(' ').append(((TextView) child).getText()).append(' ');
            } else {
                ViewGroup term = (ViewGroup) child;
                ViewGroup column = (ViewGroup) term.getChildAt(1);
                text.append(((TextView) term.getChildAt(0)).getText()).append('[')
                        .append(((TextView) column.getChildAt(0)).getText()).append('/')
                        .append(((TextView) column.getChildAt(2)).getText()).append(']');
            }
        }
        return text.toString();
    }

    private static void printTexts(View view) {
        // Walks the tree depth first, printing each TextView that has text; empty ones are
        // skipped, as a TextView is not a ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
