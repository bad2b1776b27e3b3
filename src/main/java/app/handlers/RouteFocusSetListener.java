/*
 * On focus gain this handler sets the route screen's editingDestination to true and refreshes the
 * focus layout at once. On focus loss it defers the refresh.
 */
package app.handlers;

import android.view.View;

import com.dordevo.odometer.speedometer.speed.activity.RouteActivity;

public final class RouteFocusSetListener implements View.OnFocusChangeListener {
    public final RouteActivity activity;

    public RouteFocusSetListener(RouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.editingDestination = true;
            activity.updateFocusLayout();
        } else {
            // Posting runs the refresh on a later pass of the main thread's queue, after the
            // current focus change has finished.
            activity.getBinding().root.post(activity::updateFocusLayout);
        }
    }
}
