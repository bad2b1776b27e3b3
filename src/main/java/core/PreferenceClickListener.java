/*
 * Opens whatever a settings row points to, chosen by the index fixed at construction: the premium
 * screen, the privacy policy or the terms. Each is shown from the fragment's host activity.
 */
package core;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.zipoapps.premiumhelper.PremiumHelper;

import app.premium.PremiumGate;

/** The settings rows that open something: 0 support (the premium offer), 1 privacy policy, 2 terms. */
public class PreferenceClickListener implements Preference.OnPreferenceClickListener {

    private final PreferenceFragmentCompat fragment;
    private final int which;

    public PreferenceClickListener(PreferenceFragmentCompat fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (which) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment is not attached;
                // "settings" is passed as the source of the premium screen.
                PremiumGate.INSTANCE.launchPremiumScreen(fragment.requireActivity(), "settings");
                break;
            case 1:
                PremiumHelper.getInstance().showPrivacyPolicy(fragment.requireActivity());
                break;
            // Any index other than 0 or 1 lands here, so it opens the terms, not only index 2.
            default:
                PremiumHelper.getInstance().showTermsAndConditions(fragment.requireActivity());
                break;
        }
        // Returning true marks the click as handled for every row.
        return true;
    }
}
