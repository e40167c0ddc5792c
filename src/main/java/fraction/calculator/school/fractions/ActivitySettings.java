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

/**
 * Settings screen for language and fraction method. The choices are written to Preferences when
 * leaving, tracked by settingsSaved.
 */
public class ActivitySettings extends AppCompatActivity {
    public Preferences prefs;

    /**
     * True once saveSettings has run; onBackPressed and onDestroy skip saving when it is set, so a
     * normal exit writes once.
     */
    public boolean settingsSaved = false;
    /**
     * Filled by setLocalizedLabels; onCreate builds the fraction-method spinner from these two, so
     * labelling must run first.
     */
    public String firstSpinnerOption;
    public String secondSpinnerOption;

    /**
     * Same matching as the About screen: the first substring match among el, es, fr, de, it, pt,
     * ru wins, and anything else takes the last branch. It also sets the title and both spinner
     * option labels.
     */
    public final void setLocalizedLabels(String language){
        TextView text;
        // Each helper call sets a localized text and yields the next view of the settings screen.
        if(language.contains("el")) {
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689650, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689714, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689625, text, R.id.method_text);
            text.setText(getResources().getString(2131689731));
            setTitle(getResources().getString(2131689722));
            secondSpinnerOption = getResources().getString(2131689666);
            firstSpinnerOption = getResources().getString(2131689739);
        }
        else if(language.contains("es")) {
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689648, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689712, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689623, text, R.id.method_text);
            text.setText(getResources().getString(2131689729));
            setTitle(getResources().getString(2131689720));
            secondSpinnerOption = getResources().getString(2131689664);
            firstSpinnerOption = getResources().getString(2131689737);
        }
        else if(language.contains("fr")) {
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689649, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689713, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689624, text, R.id.method_text);
            text.setText(getResources().getString(2131689730));
            setTitle(getResources().getString(2131689721));
            secondSpinnerOption = getResources().getString(2131689665);
            firstSpinnerOption = getResources().getString(2131689738);
        }
        else if(language.contains("de")){
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689646, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689710, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689621, text, R.id.method_text);
            text.setText(getResources().getString(2131689727));
            setTitle(getResources().getString(2131689718));
            secondSpinnerOption = getResources().getString(2131689662);
            firstSpinnerOption = getResources().getString(2131689735);
        }
        else if(language.contains("it")){
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689651, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689715, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689626, text, R.id.method_text);
            text.setText(getResources().getString(2131689732));
            setTitle(getResources().getString(2131689723));
            secondSpinnerOption = getResources().getString(2131689667);
            firstSpinnerOption = getResources().getString(2131689740);
        }
        else if(language.contains("pt")) {
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689652, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689716, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689627, text, R.id.method_text);
            text.setText(getResources().getString(2131689733));
            setTitle(getResources().getString(2131689725));
            secondSpinnerOption = getResources().getString(2131689668);
            firstSpinnerOption = getResources().getString(2131689741);
        }
        else if(language.contains("ru")) {
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689653, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689717, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689628, text, R.id.method_text);
            text.setText(getResources().getString(2131689734));
            setTitle(getResources().getString(2131689726));
            secondSpinnerOption = getResources().getString(2131689669);
            firstSpinnerOption = getResources().getString(2131689742);
        }
        else{
            text = findViewById(R.id.orderView);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689647, text, R.id.position_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689711, text, R.id.language_text);
            text = (TextView) AdHelpers.setupSettingsRow(this, 2131689622, text, R.id.method_text);
            text.setText(getResources().getString(2131689728));
            setTitle(getResources().getString(2131689719));
            secondSpinnerOption = getResources().getString(2131689663);
            firstSpinnerOption = getResources().getString(2131689736);
        }
    }

    public final void saveSettings(){
        Spinner spinnerLang = (Spinner) findViewById(R.id.language_listPreference);
        // Stores the shown label, e.g. "Español"; later reads treat "Auto" specially or map it
        // with Preferences.languageCode.
        prefs.language = spinnerLang.getItemAtPosition(spinnerLang.getSelectedItemPosition()).toString();

        Spinner spinnerDF = (Spinner) findViewById(R.id.decimals_listPreference);
        // The fraction method is stored as its localized label, so its text depends on the
        // language active when the screen was created.
        prefs.fractionMethod = spinnerDF.getItemAtPosition(spinnerDF.getSelectedItemPosition()).toString();
        prefs.savePreferences();
        // Set last, after the write, so later exit paths skip a second save.
        settingsSaved = true;
    }

    public void launchMarket(View v){
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onBackPressed()
    {
        // Saves before super.onBackPressed and finish; onDestroy then sees the flag and does not
        // save again.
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
        setContentView(2131427358);
        Log.d("Fractions: ", "After setting Activity Options");

        getIntent();

        Toolbar toolbar = findViewById(R.id.toolbar_settings);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = new Preferences(getApplicationContext());

        String lang = prefs.language;
        if (lang.equals("Auto")){
            lang = Locale.getDefault().getLanguage();
        }
        else{
            lang = Preferences.languageCode(prefs.language);
        }
        // Must precede the spinner setup below, which reads firstSpinnerOption and
        // secondSpinnerOption.
        setLocalizedLabels(lang);
        // Each new instance starts unsaved, so leaving it always writes the spinners once.
        settingsSaved = false;

        Log.d("Fractions: ", "Before Spinner");
        Spinner spinnerLang = (Spinner)findViewById(R.id.language_listPreference);
        // Order here is display order only; values are stored and matched by label text.
        String[] itemsLang = {"Auto", "Deutsche", "Ελληνικά", "English", "Español",
                "Français", "Italiano", "Português", "русский"};
        ArrayAdapter<String> adapterLang = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, itemsLang);
        spinnerLang.setAdapter(adapterLang);
        // getPosition returns -1 when the stored label is not in the list.
        spinnerLang.setSelection(adapterLang.getPosition(prefs.language));

        Spinner spinnerDF = (Spinner)findViewById(R.id.decimals_listPreference);
        // Position 0 is firstSpinnerOption. Matching by text below needs the stored method in the
        // current language.
        String[] itemsDF = {firstSpinnerOption, secondSpinnerOption};
        ArrayAdapter<String> adapterDF = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, itemsDF);
        spinnerDF.setAdapter(adapterDF);
        spinnerDF.setSelection(adapterDF.getPosition(prefs.fractionMethod));
    }

    @Override
    public final void onDestroy(){
        // Covers exits other than back, such as the system destroying the screen, when nothing has
        // been saved yet.
        if (!settingsSaved) {
            saveSettings();
        }
        settingsSaved = false;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Log.d("Fractions: ", "Back Button Taped.");
        // Saves on every menu item regardless of the flag and sets it, so the following destroy
        // does not save again.
        saveSettings();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Labels, title and option strings are refreshed on resume, but the fraction-method
        // adapter keeps the items it got in onCreate.
        prefs = new Preferences(getApplicationContext());
        String lang = prefs.language;
        if (lang.equals("Auto")){
            lang = Locale.getDefault().getLanguage();
        }
        else{
            lang = Preferences.languageCode(prefs.language);
        }
        setLocalizedLabels(lang);
        super.onResume();
    }

}
