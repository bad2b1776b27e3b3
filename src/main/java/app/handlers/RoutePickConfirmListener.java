/*
 * Confirm handler for the map picker. It hands the selected point back to the calling screen under
 * the extra_route_point key, logs an analytics event and closes the picker.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dordevo.odometer.speedometer.speed.activity.RouteMapPickerActivity;

import com.zipoapps.premiumhelper.PremiumHelper;

import java.util.Collections;

import app.places.RouteLocation;

public final class RoutePickConfirmListener implements View.OnClickListener {
    public final RouteMapPickerActivity activity;

    public RoutePickConfirmListener(RouteMapPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RouteLocation routeLocation = activity.getSelectedLocation();
        // With no point selected the click does nothing: the picker stays open and no result is
        // set.
        if (routeLocation == null) {
            return;
        }
        // The result is set before finish, so the caller receives RESULT_OK together with the
        // chosen point.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_route_point", routeLocation));
        // An analytics failure is printed and ignored, so the picker still finishes.
        try {
            PremiumHelper.getInstance().getAnalytics().logEvent("route_map_pick_confirmed", Collections.emptyMap());
        } catch (Throwable th) {
            th.printStackTrace();
        }
        activity.finish();
    }
}
