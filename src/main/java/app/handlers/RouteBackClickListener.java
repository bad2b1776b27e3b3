/*
 * Click handler that passes a click to the route activity's back-press dispatcher, so it behaves
 * like a system back press.
 */
package app.handlers;

import android.view.View;

import com.dordevo.odometer.speedometer.speed.activity.RouteActivity;

public final class RouteBackClickListener implements View.OnClickListener {
    public final RouteActivity activity;

    public RouteBackClickListener(RouteActivity routeActivity) {
        this.activity = routeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
