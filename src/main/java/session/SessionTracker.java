package session;

import android.app.Activity;

import com.zipoapps.premiumhelper.PremiumHelper;

/** What the older meters tell the premium library about trips and leaving. */
public final class SessionTracker {

    public static final String KEY_USAGE_TIME = "PREFERENCES_KEY_USAGE_TIME";
    /** Seconds of use after which the premium library may show a happy moment. */
    public static final long MIN_DRIVE_TIME_FOR_HAPPY_MOMENT = 120L;

    private SessionTracker() {
    }

    /** A trip of seconds ended: it adds to the usage time, which starts over once it reaches the happy-moment time. */
    public static void endSession(int seconds) {
        PremiumHelper.Preferences preferences = PremiumHelper.getInstance().getPreferences();
        long usageTime = preferences.getLong(KEY_USAGE_TIME, 0L) + seconds;
        preferences.putLong(KEY_USAGE_TIME, usageTime >= MIN_DRIVE_TIME_FOR_HAPPY_MOMENT ? 0L : usageTime);
    }

    /** A meter is left by back. */
    public static void onBack(Activity activity) {
        PremiumHelper.getInstance().showInterstitialAdOnBack(activity);
    }
}
