/*
 * Lets the user pick the app language and the fraction display method, localizes its own labels
 * and writes the choices back to Preferences. onCreate loads the stored preferences, localizes the
 * labels, then fills two spinners: a fixed list of language names and the two localized method
 * labels produced by setLocalizedLabels. saveSettings copies the selected spinner texts into prefs
 * and persists them. The settingsSaved flag keeps back navigation and onDestroy from saving twice.
 * onResume reloads preferences and relabels the screen each time it returns to the front.
 */
package fraction.calculator.school.fractions;

import ads.AdHelpers;

import app.expression.Preferences;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class ActivitySettings extends AppCompatActivity {
    /**
     * Assigned in onCreate and again in every onResume; saveSettings writes into whichever
     * instance is current.
     */
    public Preferences prefs;

    /**
     * Set true by saveSettings and reset to false in onCreate and onDestroy; onBackPressed and
     * onDestroy save only while it is false.
     */
    public boolean settingsSaved = false;
    /**
     * Localized labels for the method spinner, filled by setLocalizedLabels; onCreate reads them
     * after that call, so they must be assigned before the adapter is built or the spinner gets
     * null entries.
     */
    public String firstSpinnerOption;
    public String secondSpinnerOption;

    /**
     * Chooses a branch by substring in the order el, es, fr, de, it, pt, ru, with English as the
     * fallback for any other code and for an empty string. Besides the four labels it sets the
     * window title and both method options. Example: "de" misses el, es and fr, then sets the
     * German title, labels and options.
     */
    public final void setLocalizedLabels(String language){
        TextView text;
        // Each helper call sets a localized text and yields the next view of the settings screen.
        if(language.contains("el")) {
            // The chain runs orderView, position_text, language_text, method_text; each call's
            // string id labels the view returned by the call before it.
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_order_text_el, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_position_text_el, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_language_label_el, text, R.id.method_text);
            // method_text closes the chain, so it is labelled directly.
            text.setText(getResources().getString(R.string.settings_method_label_el));
            setTitle(getResources().getString(R.string.settings_title_el));
            // Every branch sets both options, so the method spinner always receives two labels in
            // the current language.
            secondSpinnerOption = getResources().getString(R.string.method_mixed_number_el);
            firstSpinnerOption = getResources().getString(R.string.method_simple_fraction_el);
        }
        else if(language.contains("es")) {
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_order_text_es, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_position_text_es, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_language_label_es, text, R.id.method_text);
            text.setText(getResources().getString(R.string.settings_method_label_es));
            setTitle(getResources().getString(R.string.settings_title_es));
            secondSpinnerOption = getResources().getString(R.string.method_mixed_number_es);
            firstSpinnerOption = getResources().getString(R.string.method_simple_fraction_es);
        }
        else if(language.contains("fr")) {
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_order_text_fr, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_position_text_fr, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_language_label_fr, text, R.id.method_text);
            text.setText(getResources().getString(R.string.settings_method_label_fr));
            setTitle(getResources().getString(R.string.settings_title_fr));
            secondSpinnerOption = getResources().getString(R.string.method_mixed_number_fr);
            firstSpinnerOption = getResources().getString(R.string.method_simple_fraction_fr);
        }
        else if(language.contains("de")){
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_order_text_de, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_position_text_de, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_language_label_de, text, R.id.method_text);
            text.setText(getResources().getString(R.string.settings_method_label_de));
            setTitle(getResources().getString(R.string.settings_title_de));
            secondSpinnerOption = getResources().getString(R.string.method_mixed_number_de);
            firstSpinnerOption = getResources().getString(R.string.method_simple_fraction_de);
        }
        else if(language.contains("it")){
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_order_text_it, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_position_text_it, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_language_label_it, text, R.id.method_text);
            text.setText(getResources().getString(R.string.settings_method_label_it));
            setTitle(getResources().getString(R.string.settings_title_it));
            secondSpinnerOption = getResources().getString(R.string.method_mixed_number_it);
            firstSpinnerOption = getResources().getString(R.string.method_simple_fraction_it);
        }
        else if(language.contains("pt")) {
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_order_text_pt, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_position_text_pt, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_language_label_pt, text, R.id.method_text);
            text.setText(getResources().getString(R.string.settings_method_label_pt));
            setTitle(getResources().getString(R.string.settings_title_pt));
            secondSpinnerOption = getResources().getString(R.string.method_mixed_number_pt);
            firstSpinnerOption = getResources().getString(R.string.method_simple_fraction_pt);
        }
        else if(language.contains("ru")) {
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_order_text_ru, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_position_text_ru, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_language_label_ru, text, R.id.method_text);
            text.setText(getResources().getString(R.string.settings_method_label_ru));
            setTitle(getResources().getString(R.string.settings_title_ru));
            secondSpinnerOption = getResources().getString(R.string.method_mixed_number_ru);
            firstSpinnerOption = getResources().getString(R.string.method_simple_fraction_ru);
        }
        else{
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_order_text_en, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_position_text_en, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, R.string.settings_language_label_en, text, R.id.method_text);
            text.setText(getResources().getString(R.string.settings_method_label_en));
            setTitle(getResources().getString(R.string.settings_title_en));
            secondSpinnerOption = getResources().getString(R.string.method_mixed_number_en);
            firstSpinnerOption = getResources().getString(R.string.method_simple_fraction_en);
        }
    }

    /**
     * Stores the displayed text, not a position: language gets a name such as "Español", and
     * fractionMethod gets the localized method label. Both spinners must already have adapters, so
     * this depends on onCreate having built them.
     */
    public final void saveSettings(){
        Spinner spinnerLang = (Spinner) findViewById(R.id.language_listPreference);
        prefs.language = spinnerLang.getItemAtPosition(spinnerLang.getSelectedItemPosition()).toString();

        Spinner spinnerDF = (Spinner) findViewById(R.id.decimals_listPreference);
        prefs.fractionMethod = spinnerDF.getItemAtPosition(spinnerDF.getSelectedItemPosition()).toString();
        // Persisting comes before the flag is set, so if savePreferences throws the flag stays
        // false and a later exit tries again.
        prefs.savePreferences();
        settingsSaved = true;
    }

    /**
     * Same market link as the About screen; when no store app is present, only a toast appears.
     */
    public void launchMarket(View v){
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves before the superclass and finish() close the screen; the flag then stops onDestroy
     * from saving a second time.
     */
    @Override
    public final void onBackPressed()
    {
        if (!settingsSaved){
            saveSettings();
        }
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("Fractions: ", "Before setting Activity Options");
        // Must precede every findViewById below, including those inside setLocalizedLabels.
        setContentView(R.layout.activity_settings);
        Log.d("Fractions: ", "After setting Activity Options");

        getIntent();

        Toolbar toolbar = findViewById(R.id.toolbar_settings);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = new Preferences(getApplicationContext());

        // Same resolution as onResume: "Auto" maps to the device language code, and any other
        // value goes through Preferences.languageCode.
        String lang = prefs.language;
        if (lang.equals("Auto")){
            lang = Locale.getDefault().getLanguage();
        }
        else{
            lang = Preferences.languageCode(prefs.language);
        }
        // Must run before the method spinner is built, because it assigns the two option strings
        // used for adapterDF.
        setLocalizedLabels(lang);
        settingsSaved = false;

        Log.d("Fractions: ", "Before Spinner");
        Spinner spinnerLang = (Spinner)findViewById(R.id.language_listPreference);
        // Entries are the exact names saveSettings stores, which lets getPosition find the saved
        // language; "Auto" is index 0.
        String[] itemsLang = {"Auto", "Deutsche", "Ελληνικά", "English", "Español",
                "Français", "Italiano", "Português", "русский"};
        ArrayAdapter<String> adapterLang = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, itemsLang);
        spinnerLang.setAdapter(adapterLang);
        // ArrayAdapter.getPosition compares by equality, so the selection depends on
        // prefs.language matching one of these names exactly.
        spinnerLang.setSelection(adapterLang.getPosition(prefs.language));

        Spinner spinnerDF = (Spinner)findViewById(R.id.decimals_listPreference);
        // Simple fraction comes first and mixed number second; the stored fractionMethod must
        // equal one of these localized strings for getPosition to find it.
        String[] itemsDF = {firstSpinnerOption, secondSpinnerOption};
        ArrayAdapter<String> adapterDF = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, itemsDF);
        spinnerDF.setAdapter(adapterDF);
        spinnerDF.setSelection(adapterDF.getPosition(prefs.fractionMethod));
    }

    @Override
    public final void onDestroy(){
        // Covers exits that did not go through back or the toolbar, and saves only when no save
        // happened since the flag was last cleared.
        if (!settingsSaved) {
            saveSettings();
        }
        settingsSaved = false;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Log.d("Fractions: ", "Back Button Taped.");
        // Saves on any menu item, including the up arrow, and sets settingsSaved so the later
        // onDestroy does not save again.
        saveSettings();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // A fresh Preferences replaces the one from onCreate, so the next saveSettings writes into
        // this instance.
        prefs = new Preferences(getApplicationContext());
        String lang = prefs.language;
        if (lang.equals("Auto")){
            lang = Locale.getDefault().getLanguage();
        }
        else{
            lang = Preferences.languageCode(prefs.language);
        }
        // Relabels the text views and reassigns the two option fields, but the method spinner
        // keeps the adapter built in onCreate, so its entries are not refreshed here.
        setLocalizedLabels(lang);
        super.onResume();
    }

}
