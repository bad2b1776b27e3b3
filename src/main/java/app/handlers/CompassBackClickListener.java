/*
 * Click handler that sends a click straight to the compass activity's back-press dispatcher, so
 * the click goes through the same back handling as a system back press.
 */
package app.handlers;

import android.view.View;

import com.dordevo.odometer.speedometer.speed.activity.CompassActivity;

public final class CompassBackClickListener implements View.OnClickListener {
    public final CompassActivity activity;

    public CompassBackClickListener(CompassActivity compassActivity) {
        this.activity = compassActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
