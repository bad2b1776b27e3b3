/*
 * Click handler that calls the route screen's clearField with false. It differs from the expand
 * handler only in that argument.
 */
package app.handlers;

import android.view.View;

import com.dordevo.odometer.speedometer.speed.activity.RouteActivity;

public final class RouteCollapseClickListener implements View.OnClickListener {
    public final RouteActivity activity;

    public RouteCollapseClickListener(RouteActivity routeActivity) {
        this.activity = routeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.clearField(false);
    }
}
