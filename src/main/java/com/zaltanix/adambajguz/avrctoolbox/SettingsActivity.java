/*
 * Lets the user pick the app language from a three-entry spinner. A new choice is written to the
 * preference file and key that MainActivity reads at startup and is applied to this process's
 * locale and resources. MainActivity is then restarted so its screens are rebuilt in the chosen
 * language. The spinner positions 0, 1 and 2 must stay aligned with the codes "SYSTEM", "en" and
 * "pl" in both switches.
 */
package com.zaltanix.adambajguz.avrctoolbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Stores the last position handled, so the selection callback that fires once after the
     * listener is attached does not save the setting and restart.
     */
    int iCurrentSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ActionBar barmy = getSupportActionBar();
        // The Up arrow shown here is handled in onOptionsItemSelected through android.R.id.home.
        barmy.setDisplayHomeAsUpEnabled(true);
        barmy.setDisplayShowHomeEnabled(true);
        setTitle(R.string.actionSettings);

        Spinner myspin =  findViewById(R.id.langSpinner);

        // Any saved code other than the three listed matches no case, so the spinner stays at its
        // default position.
        switch (getSavedLangaugeSignature())
        {
            case "SYSTEM":  myspin.setSelection(0);     //System
                            break;

            case "en":      myspin.setSelection(1);     //English
                            break;

            case "pl":      myspin.setSelection(2);     //Polish
                            break;
        }

        // Taken after setSelection, so the restored position is counted as already handled.
        iCurrentSelection = myspin.getSelectedItemPosition();
        myspin.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if(iCurrentSelection != position) {
                            Spinner spinner = findViewById(R.id.langSpinner);
                            // Reads the same position that the callback received; each case passes
                            // the code that getSavedLangaugeSignature can later restore.
                            switch (spinner.getSelectedItemPosition()) {
                                case 0: updateStartupLanguage("SYSTEM");
                                    break;
                                case 1: updateStartupLanguage("en");
                                    break;
                                case 2: updateStartupLanguage("pl");
                                    break;
                            }
                        }

                        // Updated on every call, so choosing the same entry again does nothing.
                        iCurrentSelection = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // Closes the settings screen and returns to the previous one.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("ApplySharedPref")
    private void updateStartupLanguage(String langName)
    {
        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.language_preference_file), Context.MODE_PRIVATE).edit();
        editor.putString(getString(R.string.language_preference_key), langName);
        // commit writes synchronously, so the value is stored before the restarted MainActivity
        // reads it.
        editor.commit();

        Configuration config = new Configuration(getResources().getConfiguration());

        Locale locale;
        // "SYSTEM" takes the process default locale at this moment, while MainActivity resolves
        // "SYSTEM" from the system configuration when it starts again.
        if (langName.equals("SYSTEM"))
            locale = Locale.getDefault();
        else
            locale = new Locale(langName);

        Locale.setDefault(locale);
        config.setLocale(locale);
        getResources().updateConfiguration(config, null);


        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes activities stacked above an existing MainActivity, and finish() also
        // closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private String getSavedLangaugeSignature()
    {
       // Defaults to "SYSTEM" when nothing has been saved, the same default MainActivity uses.
       return getSharedPreferences(getString(R.string.language_preference_file), Context.MODE_PRIVATE)
                .getString(getString(R.string.language_preference_key), "SYSTEM");
    }
}
