/*
 * Click handler that opens the map picker at a starting coordinate, using the route screen's
 * result launcher. It keeps the locating flag set while the launch is made.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dordevo.odometer.speedometer.speed.activity.RouteActivity;
import com.dordevo.odometer.speedometer.speed.activity.RouteMapPickerActivity;

import app.places.RouteLocation;

public final class RouteMapPickerOpener implements View.OnClickListener {
    public final RouteActivity activity;

    public RouteMapPickerOpener(RouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        double latitude;
        double longitude;
        activity.locating = true;
        // The point for the field being edited comes first, then the start point, then the
        // destination. For example, when editing the destination with only a start point set, the
        // picker opens at the start point.
        RouteLocation routeLocation = activity.editingDestination ? activity.destinationPoint : activity.startPoint;
        if (routeLocation == null && (routeLocation = activity.startPoint) == null) {
            routeLocation = activity.destinationPoint;
        }
        // The current-location extras are used only when both are present; a single one is
        // ignored.
        boolean hasCurrentLocation = activity.getIntent().hasExtra("extra_current_lat") && activity.getIntent().hasExtra("extra_current_lng");
        if (routeLocation != null) {
            latitude = routeLocation.latitude;
        } else {
            // With no point and no usable extras, the picker opens at latitude 0.0 and longitude
            // 0.0.
            latitude = hasCurrentLocation ? activity.getIntent().getDoubleExtra("extra_current_lat", 0.0d) : 0.0d;
        }
        if (routeLocation != null) {
            longitude = routeLocation.longitude;
        } else {
            longitude = hasCurrentLocation ? activity.getIntent().getDoubleExtra("extra_current_lng", 0.0d) : 0.0d;
        }
        Intent intent = new Intent(activity, RouteMapPickerActivity.class);
        intent.putExtra("extra_initial_lat", latitude);
        intent.putExtra("extra_initial_lng", longitude);
        activity.mapPickerLauncher.launch(intent);
        // launch does not wait for the picker's result, so locating is cleared straight after the
        // launch and the focus layout is redrawn.
        activity.locating = false;
        activity.updateFocusLayout();
    }
}
