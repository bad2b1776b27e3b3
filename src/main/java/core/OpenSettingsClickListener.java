/*
 * Handles a dialog's confirming button over a running meter: it starts the given intent first and
 * then calls leave() on the meter, so the next screen is already launched when the meter goes.
 */
package core;

import android.content.DialogInterface;
import android.content.Intent;

/** Confirms leaving a running meter for its settings: they open and the meter closes. */
public class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    private final BaseSpeedActivity activity;
    private final Intent intent;

    public OpenSettingsClickListener(BaseSpeedActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(intent);
        activity.leave();
    }
}
