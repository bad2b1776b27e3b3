/*
 * Hosts the preference screen and, on back, decides which screen to reopen from the extras it was
 * started with. SettingsFragment inflates the preferences, attaches click and input listeners, and
 * refreshes the support entry from premium status on each resume. The activity copies the extras
 * into fields in onCreate, and onBackPressed checks them in a fixed order: analog first, then
 * from_main, then isMap, otherwise the main screen, passing isFlipped on.
 */
package com.dordevo.odometer.speedometer.speed;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.premium.PremiumGate;
import core.NumberInputListener;
import core.PreferenceClickListener;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Filled from intent extras in onCreate; each defaults to false when the extra is absent.
     */
    public Boolean isAnalog = false;
    public Boolean isMap = false;
    public Boolean fromMain = false;
    public Boolean isFlipped = false;

    public static  class SettingsFragment extends PreferenceFragmentCompat   {
        public static final int ZERO = 0;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_main, rootKey);

            // Not null-checked, unlike the other preferences, so the "maxSpeed" key must exist in
            // the preference XML.
            EditTextPreference maxSpeed = findPreference("maxSpeed");
            maxSpeed.setOnBindEditTextListener(new NumberInputListener());


            Preference privacyPolicyPref = findPreference("privacy");
            if (privacyPolicyPref != null) {
                privacyPolicyPref.setWidgetLayoutResource(R.layout.ic_arrow_preference);
                // Each clickable entry gets a PreferenceClickListener with its own integer
                // argument.
                privacyPolicyPref.setOnPreferenceClickListener(new PreferenceClickListener(this, 1));
            }

            Preference termsPref = findPreference("terms");
            if (termsPref != null) {
                termsPref.setWidgetLayoutResource(R.layout.ic_arrow_preference);
                termsPref.setOnPreferenceClickListener(new PreferenceClickListener(this, 2));
            }

            Preference support = findPreference("support");
            if (support != null) {
                support.setOnPreferenceClickListener(new PreferenceClickListener(this, 0));
            }

        }

        @Override
        public void onResume() {
            super.onResume();
            // Read on every resume, so the support entry reflects a subscription made while the
            // screen was away.
            boolean hasPremium = PremiumGate.INSTANCE.isPremium();
            Preference support = findPreference("support");
            if (support != null) {
                support.setTitle(hasPremium ? R.string.have_subscription : R.string.subscribe);
                // Premium users get resource 0 in place of the crown arrow.
                support.setWidgetLayoutResource(hasPremium ? ZERO : R.layout.ic_arrow_crown);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // The fragment is replaced into pref_content on every onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.pref_content, new SettingsFragment()).commit();
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        isAnalog = intent.getBooleanExtra("analog", false);
        fromMain = intent.getBooleanExtra("from_main", false);
        isFlipped = intent.getBooleanExtra("isFlipped", false);
        isMap = intent.getBooleanExtra("isMap", false);
    }

    @Override
    public final void onBackPressed() {
        // Analog takes priority over every other extra; the meter is restarted with the saved flip
        // state.
        if(isAnalog){
            Intent intent = new Intent(this, AnalogMeter.class);
            intent.putExtra("isFlipped", isFlipped);
            startActivity(intent);
            finish();
        }
        else {
            // From the main screen the activity just finishes, returning to whatever is
            // underneath.
            if (fromMain) {
                finish();
            } else {
                // MapActivity closed itself before opening settings, so a new instance is started
                // with the flip state.
                if(isMap){
                    Intent intent = new Intent(this, MapActivity.class);
                    intent.putExtra("isFlipped", isFlipped);
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("isFlipped", isFlipped);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }
}
