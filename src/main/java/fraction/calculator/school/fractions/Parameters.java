/*
 * Holds the calculator's user settings and its display text sizes. The constructor reads the
 * language, the fraction display mode and two click counters from the default shared preferences,
 * falling back to fixed defaults. It also overwrites the static text sizes from dimension
 * resources, so every instance shares the sizes set by the latest construction. The setters and
 * addClick change only the in-memory fields, and nothing reaches storage until writePreferences
 * runs, which also stores the singleton's showInitialScreen flag. The two conversion methods map
 * between displayed language names and two-letter codes.
 */
package fraction.calculator.school.fractions;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class Parameters extends AppCompatActivity {

    public String language;
    /**
     * Both counters are loaded and saved under preference keys spelled the same as the fields.
     */
    public int numberOfClicks, numberOfClicksWhereRateHasShown;
    public boolean appHasStarted; // there is no save to preferences!
    public String showFractionMethod;

    /**
     * The supplied context, not this activity, is used for both preference access and resource
     * lookups.
     */
    private Context myContext;

    /**
     * These initial values hold only until a Parameters instance is built, because the constructor
     * replaces all six from resources.
     */
    static public int myScreenTextSize = 42, myScreenParenthesisSize = 60, myScreenFractionSize = 28;
    static public int myDetailsTextSize = 32, myDetailsParenthesisSize = 44, myDetailsFractionSize = 22;

    public Parameters(Context context_) {
        myContext= context_;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(myContext);

        // A missing preferences object falls back to the same values as the getString and getInt
        // defaults, so both paths start with "Simple Fraction", "Auto" and zero counts.
        if (settings!=null) {
            showFractionMethod = settings.getString("showFractionMethod",  "Simple Fraction");
            language= settings.getString("Language", "Auto");
            numberOfClicks= settings.getInt("numberOfClicks", 0);
            numberOfClicksWhereRateHasShown= settings.getInt("numberOfClicksWhereRateHasShown", 0);
        } else {
            showFractionMethod = "Simple Fraction";
            language = "Auto";
            numberOfClicks = 0;
            numberOfClicksWhereRateHasShown = 0 ;
        }

        // getDimension returns a float pixel size for the current screen, and the cast drops the
        // fractional part, so 42.75 becomes 42.
        myScreenTextSize = (int)myContext.getResources().getDimension(R.dimen.screen_text_size);
        myScreenParenthesisSize = (int)myContext.getResources().getDimension(R.dimen.screen_parenthesis_text_size);
        myScreenFractionSize = (int) myContext.getResources().getDimension(R.dimen.screen_fraction_size);
        myDetailsTextSize = (int)myContext.getResources().getDimension(R.dimen.details_text_size);
        myDetailsParenthesisSize = (int)myContext.getResources().getDimension(R.dimen.details_parenthesis_text_size);
        myDetailsFractionSize = (int) myContext.getResources().getDimension(R.dimen.details_fraction_size);
    }

    public void updateParams(String _language, int _radix, String _showFractionMethod) {
        language = _language;
        showFractionMethod = _showFractionMethod;
    }

    public void  setNumberOfClicks( int numberOfClicks_ ) {
        numberOfClicks = numberOfClicks_ ;
    }

    public void  setNumberOfClicksWhereRateHasShown( int numberOfClicksWhereRateHasShown_ ) {
        numberOfClicksWhereRateHasShown = numberOfClicksWhereRateHasShown_ ;
    }

    public int getNumberOfClicks( ) { return numberOfClicks ; }
    public int getNumberOfClicksWhereRateHasShown( ) { return numberOfClicksWhereRateHasShown ; }
    /**
     * Only the in-memory count rises; writePreferences must run for it to persist.
     */
    public void addClick( ) {
        numberOfClicks++ ;
        Log.d ("SchoolCalc", "Clicks" + numberOfClicks  );
    }

    public void writePreferences() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(myContext);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("Language", language);
        editor.putString("showFractionMethod", showFractionMethod);
        editor.putInt("numberOfClicks", numberOfClicks);
        editor.putInt("numberOfClicksWhereRateHasShown", numberOfClicksWhereRateHasShown);
        // This flag is read from the singleton, not from this object, so it must be set there
        // before saving.
        editor.putBoolean("showInitialScreen",  ParametersSingleton.getInstance().showInitialScreen);

        // commit writes to storage synchronously on the calling thread.
        editor.commit();
    }

    public String convertLanguageToISO( String theLanguage ) {
        // A name not in the list, such as "Auto", gives "en"; a null argument throws because
        // equals is called on it.
        String theISO=  "en";
        if (theLanguage.equals("Ελληνικά")) theISO= "el";
        else if (theLanguage.equals("English")) theISO= "en";
        else if (theLanguage.equals("Deutsche")) theISO= "de";
        else if (theLanguage.equals("Français")) theISO= "fr";
        else if (theLanguage.equals("Italiano")) theISO= "it";
        else if (theLanguage.equals("Español")) theISO= "es";
        else if (theLanguage.equals("Português")) theISO= "pt";
        else if (theLanguage.equals("русский")) theISO= "ru";

        return theISO;
    }

    /**
     * Any code without a case here yields "English".
     */
    public String convertISOLanguageToLanguage( String theISO ) {
        // Each case mirrors one in convertLanguageToISO, so all eight names and codes convert back
        // and forth unchanged.
        String theLanguage =  "English";

        if (theISO.equals("el")) theLanguage = "Ελληνικά";
        else if (theISO.equals("en")) theLanguage = "English";
        else if (theISO.equals("de")) theLanguage = "Deutsche";
        else if (theISO.equals("es")) theLanguage =  "Español";
        else if (theISO.equals("fr")) theLanguage = "Français";
        else if (theISO.equals("it")) theLanguage = "Italiano";
        else if (theISO.equals("pt")) theLanguage = "Português";
        else if (theISO.equals("ru")) theLanguage = "русский";

        return theLanguage;
    }
}
