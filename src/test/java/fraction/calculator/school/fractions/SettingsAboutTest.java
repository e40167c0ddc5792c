/*
 * Drives the calculator under Robolectric through its options menu to the Settings and About
 * screens, then checks what lands in the default shared preferences and how the calculator and
 * those screens read afterwards. open() fires a menu item, checks which screen the started intent
 * targets, stops the calculator and builds that screen from the same intent. choose() builds on
 * open() to set both spinners, go back and restart the calculator, so the calculator must already
 * be set up when either helper runs. The About test writes the language before setup so the
 * calculator starts in it.
 */
package fraction.calculator.school.fractions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import app.expression.MixedFractionText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

/** Issue 7: the Settings and About screens, opened from the calculator's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    /**
     * Each test calls setup() on this controller itself, so a test can write preferences before
     * the calculator is created.
     */
    private final ActivityController<ActivityCalculator> calculator = Robolectric.buildActivity(ActivityCalculator.class);

    /** Opens the screen of the menu item as the calculator does; the calculator goes to the background. */
    private <T extends Activity> T open(int menuId, Class<T> screen) {
        ActivityCalculator activity = calculator.get();
        activity.onOptionsItemSelected(new RoboMenuItem(menuId));
        // getNextStartedActivity removes the intent it returns, so a second open() sees only the
        // intent of its own menu item.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Pausing and stopping here keeps the lifecycle in a legal order for the
        // restart().resume() that choose() calls later.
        calculator.pause().stop();
        // Building from the started intent hands its extras to the screen; setup() takes it
        // through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Chooses the spinners' items, goes back and brings the calculator to the front again. */
    private void choose(int languagePosition, int methodPosition) {
        ActivitySettings settings = open(R.id.action_options, ActivitySettings.class);
        ((Spinner) settings.findViewById(R.id.language_listPreference)).setSelection(languagePosition);
        ((Spinner) settings.findViewById(R.id.decimals_listPreference)).setSelection(methodPosition);
        settings.onBackPressed();
        // The calculator comes back only after the settings screen has gone back, as it would for
        // a user.
        calculator.restart().resume();
        // Idling runs work posted to the main looper, so relabelling done after resume is visible
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences preferences() {
        Context context = RuntimeEnvironment.getApplication();
        // The package name plus "_preferences" in private mode is the file Android's default
        // shared preferences use.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenLanguageIsSavedAndLabelsTheCalculatorAndTheSettings() {
        calculator.setup();
        assertEquals("Fractions", text(calculator.get(), R.id.nameTextView));

        // Method position 0 keeps the fraction form unchanged, so only the language differs.
        choose(1, 0); // "Deutsche"

        assertEquals("Deutsche", preferences().getString("Language", null));
        assertEquals("Brüche", text(calculator.get(), R.id.nameTextView));
        assertEquals("Bruchrechner", calculator.get().getTitle().toString());

        ActivitySettings settings = open(R.id.action_options, ActivitySettings.class);
        assertEquals("Einstellungen", settings.getTitle().toString());
        assertEquals("Sprache", text(settings, R.id.language_text));
        assertEquals("Bruchform", text(settings, R.id.method_text));
        Spinner method = settings.findViewById(R.id.decimals_listPreference);
        // The method spinner's items are relabelled too; position 1 is the mixed-number entry.
        assertEquals("Gemischte Zahl", method.getItemAtPosition(1));
    }

    @Test
    public void mixedNumberMethodIsSavedAndShapesTheResult() {
        calculator.setup();

        // Language position 0 keeps the default labels, so only the fraction form changes.
        choose(0, 1); // "Auto", "Mixed number"

        assertEquals("Mixed number", preferences().getString("showFractionMethod", null));
        ActivityCalculator activity = calculator.get();
        // The keys are clicked in this order; 7/4 splits into 1 whole and 3 quarters, since 7 = 1
        // × 4 + 3.
        for (int key : new int[] {R.id.squareButton6_2, R.id.squareButton3_3, R.id.button_equals}) {
            activity.findViewById(key).performClick(); // 7/4 =
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A single node means equals replaced the whole expression with its result.
        ArrayList<?> nodes = ActivityCalculator.readNodes(activity.expressionLayout);
        assertEquals(1, nodes.size());
        MixedFractionText result = (MixedFractionText) nodes.get(0);
        assertEquals("1 3/4", result.whole + " " + result.numerator + "/" + result.denominator);
    }

    @Test
    public void aboutShowsItsTextsInTheChosenLanguageAndOpensTheStore() {
        // commit() writes synchronously, so the French choice is stored before the calculator is
        // created.
        preferences().edit().putString("Language", "Français").commit();
        calculator.setup();
        ActivityAbout about = open(R.id.action_info, ActivityAbout.class);

        int[] views = {R.id.font_text, R.id.font_title, R.id.about_row3_text, R.id.display_title, R.id.memory_title, R.id.help_title};
        int[] french = {R.string.about_font_text_fr, R.string.about_font_title_fr, R.string.about_row3_text_fr,
                R.string.about_display_title_fr, R.string.about_memory_title_fr, R.string.about_help_title_fr};
        // views and french are parallel arrays: index i pairs a view with its expected string, so
        // an entry added to one needs its match in the other.
        for (int i = 0; i < views.length; i++) {
            assertEquals(about.getString(french[i]), text(about, views[i]));
        }

        // Each click is followed by reading its intent, because every read consumes the oldest
        // started intent.
        about.findViewById(R.id.market_button).performClick();
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=fraction.calculator.school.fractions", market.getDataString());

        about.findViewById(R.id.store_button).performClick();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=fraction.calculator.school.fractions", store.getDataString());
    }
}
