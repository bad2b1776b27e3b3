/*
 * Click handler that asks the map picker activity to request the last location, passing true; the
 * click does nothing else.
 */
package app.handlers;

import android.view.View;

import com.dordevo.odometer.speedometer.speed.activity.RouteMapPickerActivity;

public final class RouteMapPickerToggleListener implements View.OnClickListener {
    public final RouteMapPickerActivity activity;

    public RouteMapPickerToggleListener(RouteMapPickerActivity routeMapPickerActivity) {
        this.activity = routeMapPickerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.requestLastLocation(true);
    }
}
