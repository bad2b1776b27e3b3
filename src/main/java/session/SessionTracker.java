/*
 * A static bridge from the older meters to the usage counter and to the premium library's
 * back-press ad. The private constructor keeps it from being instantiated.
 */
package session;

import android.app.Activity;

import com.dordevo.odometer.speedometer.speed.session.SpeedEvents;
import com.zipoapps.premiumhelper.PremiumHelper;

/** What the older meters tell the premium library about trips and leaving. */
public final class SessionTracker {

    private SessionTracker() {
    }

    /** A trip of seconds ended: it counts as usage time, as the current app's trips do (no happy moment shows on these screens). */
    public static void endSession(int seconds) {
        // Usage time is added before takeHappyMoment runs.
        SpeedEvents.addUsageTime(seconds);
        SpeedEvents.takeHappyMoment();
    }

    /** A meter is left by back. */
    public static void onBack(Activity activity) {
        PremiumHelper.getInstance().showInterstitialAdOnBack(activity);
    }
}
