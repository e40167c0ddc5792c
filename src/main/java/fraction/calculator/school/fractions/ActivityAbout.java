/*
 * Shows the About screen with labels in the user's chosen language and offers two ways to open the
 * app's store page. onCreate inflates the layout and installs the toolbar. onResume reads the
 * stored language each time the screen comes to the front, resolves "Auto" to the device locale
 * and passes the resulting code to setLocalizedAbout. That method picks one language branch and
 * walks a fixed chain of six text views, from font_text to help_title, through
 * AdHelpers.setupAboutRow. launchMarket and launchStore each fire an ACTION_VIEW intent and show a
 * toast when no app can open it.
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
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class ActivityAbout extends AppCompatActivity {
    /**
     * Assigned a new Preferences on every onResume and null until the first resume.
     */
    public Preferences prefs;

    /**
     * Matches by substring in a fixed order (el, es, fr, de, it, pt, ru) and uses the first hit;
     * any other code, such as "ja", falls through to English. A null language throws from
     * contains. Example: "pt" fails the first five tests and selects the Portuguese branch.
     */
    public final void setLocalizedAbout(String language){
        TextView text;
        // Each helper call sets a localized text and yields the next view of the About screen.
        if(language.contains("el")) {
            text = findViewById(R.id.font_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_text_el, text, R.id.font_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_title_el, text, R.id.about_row3_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_row3_text_el, text, R.id.display_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_display_title_el, text, R.id.memory_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_memory_title_el, text, R.id.help_title);
            // help_title ends the chain, so its text is set directly instead of through the
            // helper.
            text.setText(getResources().getString(R.string.about_help_title_el));
        }
        else if(language.contains("es")) {
            text = findViewById(R.id.font_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_text_es, text, R.id.font_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_title_es, text, R.id.about_row3_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_row3_text_es, text, R.id.display_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_display_title_es, text, R.id.memory_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_memory_title_es, text, R.id.help_title);
            text.setText(getResources().getString(R.string.about_help_title_es));
        }
        else if(language.contains("fr")) {
            text = findViewById(R.id.font_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_text_fr, text, R.id.font_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_title_fr, text, R.id.about_row3_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_row3_text_fr, text, R.id.display_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_display_title_fr, text, R.id.memory_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_memory_title_fr, text, R.id.help_title);
            text.setText(getResources().getString(R.string.about_help_title_fr));
        }
        else if(language.contains("de")){
            text = findViewById(R.id.font_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_text_de, text, R.id.font_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_title_de, text, R.id.about_row3_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_row3_text_de, text, R.id.display_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_display_title_de, text, R.id.memory_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_memory_title_de, text, R.id.help_title);
            text.setText(getResources().getString(R.string.about_help_title_de));
        }
        else if(language.contains("it")){
            text = findViewById(R.id.font_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_text_it, text, R.id.font_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_title_it, text, R.id.about_row3_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_row3_text_it, text, R.id.display_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_display_title_it, text, R.id.memory_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_memory_title_it, text, R.id.help_title);
            text.setText(getResources().getString(R.string.about_help_title_it));
        }
        else if(language.contains("pt")) {
            text = findViewById(R.id.font_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_text_pt, text, R.id.font_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_title_pt, text, R.id.about_row3_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_row3_text_pt, text, R.id.display_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_display_title_pt, text, R.id.memory_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_memory_title_pt, text, R.id.help_title);
            text.setText(getResources().getString(R.string.about_help_title_pt));
        }
        else if(language.contains("ru")) {
            text = findViewById(R.id.font_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_text_ru, text, R.id.font_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_title_ru, text, R.id.about_row3_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_row3_text_ru, text, R.id.display_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_display_title_ru, text, R.id.memory_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_memory_title_ru, text, R.id.help_title);
            text.setText(getResources().getString(R.string.about_help_title_ru));
        }
        else{
            text = findViewById(R.id.font_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_text_en, text, R.id.font_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_font_title_en, text, R.id.about_row3_text);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_row3_text_en, text, R.id.display_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_display_title_en, text, R.id.memory_title);
            text = (TextView) AdHelpers.setupAboutRow(this, R.string.about_memory_title_en, text, R.id.help_title);
            text.setText(getResources().getString(R.string.about_help_title_en));
        }
    }

    /**
     * Builds a market: URI from the running package name, so it follows whatever application id
     * the build uses; the View parameter gives it the shape of a layout onClick handler.
     */
    public void launchMarket(View v) {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike launchMarket, the web URL carries a fixed package id rather than getPackageName(), so
     * the two links point to different pages if the application id changes.
     */
    public void launchStore(View v) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=fraction.calculator.school.fractions");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call here or in setLocalizedAbout, or
        // those lookups return null.
        setContentView(R.layout.activity_about);

        getIntent();
        Toolbar toolbar = findViewById(R.id.toolbar_about);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because the toolbar was installed on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Keeps the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Log.w("Fractions: ", "About Activity Created");
    }

    /**
     * Handles every menu item, including the up arrow, by logging and deferring to the superclass;
     * nothing is consumed here.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Log.d("Fractions: ", "Back Button Taped.");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Rebuilt on each resume rather than once in onCreate, so the language read below reflects
        // what the settings screen last saved.
        prefs = new Preferences(getApplicationContext());
        String lang = prefs.language;
        // "Auto" means follow the device: Locale.getDefault().getLanguage() gives a code such as
        // "fr", which selects the French branch. A null stored language would throw here.
        if (lang.equals("Auto")){
            lang = Locale.getDefault().getLanguage();
        }
        else{
            // Stored values other than "Auto" go through Preferences.languageCode before the
            // substring tests in setLocalizedAbout.
            lang = Preferences.languageCode(prefs.language);
        }
        // Labels are applied before super.onResume(); since onResume always follows onCreate, the
        // views from setContentView already exist.
        setLocalizedAbout(lang);
        super.onResume();
    }
}
