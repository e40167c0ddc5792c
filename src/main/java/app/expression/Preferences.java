/*
 * Loads the calculator's user settings from the app's private shared-preferences file when
 * constructed and writes them back through savePreferences. Construction also reads six text sizes
 * from dimension resources into static fields, so every instance and any other code sees the sizes
 * from the most recently constructed one. Load and save use the same file name and keys, which
 * must stay in step for values to round-trip.
 */
package app.expression;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.appcompat.app.AppCompatActivity;

import fraction.calculator.school.fractions.R;

public final class Preferences extends AppCompatActivity {
    public int clickCount;
    public String fractionMethod;
    public boolean hasAds;
    public String language;
    public int rateShownClickCount;
    public final Context context;

    public static int bigTextSize;
    public static int mediumTextSize;
    public static int smallTextSize;

    public static int detailsBigTextSize;
    public static int detailsMediumTextSize;
    public static int detailsSmallTextSize;

    public Preferences(Context context) {
        this.context = context;

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

        // If no preferences object is returned, the same defaults as the getters' fallbacks are
        // used: simple fraction display, automatic language, zero click counts and ads on.
        if (prefs != null) {
            fractionMethod = prefs.getString("showFractionMethod", "Simple Fraction");
            language = prefs.getString("Language", "Auto");
            clickCount = prefs.getInt("numberOfClicks", 0);
            rateShownClickCount = prefs.getInt("numberOfClicksWhereRateHasShown", 0);
            hasAds = prefs.getBoolean("hasAds", true);

        } else {
            fractionMethod = "Simple Fraction";
            language = "Auto";
            clickCount = 0;
            rateShownClickCount = 0;
            hasAds = true;
        }
        // getDimension returns pixels as a float; the cast truncates, so 14.7 becomes 14.
        bigTextSize = (int) context.getResources().getDimension(R.dimen.screen_text_size);
        mediumTextSize = (int) context.getResources().getDimension(R.dimen.screen_parenthesis_text_size);
        smallTextSize = (int) context.getResources().getDimension(R.dimen.screen_fraction_size);

        detailsBigTextSize = (int) context.getResources().getDimension(R.dimen.details_text_size);
        detailsMediumTextSize = (int) context.getResources().getDimension(R.dimen.details_parenthesis_text_size);
        detailsSmallTextSize = (int) context.getResources().getDimension(R.dimen.details_fraction_size);
    }

    // Maps a language's display name to its locale code, defaulting to English
    public static String languageCode(String language) {
        // Matching is exact and case-sensitive; any unlisted name, including the default "Auto",
        // falls through to English.
        if (language.equals("\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac")) {
            return "el";
        } else if (language.equals("English")) {
            return "en";
        } else if (language.equals("Deutsche")) {
            return "de";
        } else if (language.equals("Fran\u00e7ais")) {
            return "fr";
        } else if (language.equals("Italiano")) {
            return "it";
        } else if (language.equals("Espa\u00f1ol")) {
            return "es";
        } else if (language.equals("Portugu\u00eas")) {
            return "pt";
        } else if (language.equals("\u0440\u0443\u0441\u0441\u043a\u0438\u0439")) {
            return "ru";
        } else {
            return "en";
        }
    }

    public final void savePreferences() {
        SharedPreferences preferences =
                context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("Language", language);
        editor.putString("showFractionMethod", fractionMethod);
        editor.putInt("numberOfClicks", clickCount);
        editor.putInt("numberOfClicksWhereRateHasShown", rateShownClickCount);

        // Every save also records that the initial screen should no longer be shown, a key this
        // class never reads back.
        editor.putBoolean("showInitialScreen", false);
        editor.putBoolean("hasAds", hasAds);

        // apply writes the edits asynchronously without reporting failure.
        editor.apply();
    }
}
