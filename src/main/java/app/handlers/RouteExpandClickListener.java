/*
 * Click handler that calls the route screen's clearField with true. It differs from the collapse
 * handler only in that argument.
 */
package app.handlers;

import android.view.View;

import com.dordevo.odometer.speedometer.speed.activity.RouteActivity;

public final class RouteExpandClickListener implements View.OnClickListener {
    public final RouteActivity activity;

    public RouteExpandClickListener(RouteActivity routeActivity) {
        this.activity = routeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.clearField(true);
    }
}
