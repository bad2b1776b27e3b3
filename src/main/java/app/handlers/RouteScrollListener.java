/*
 * Scroll handler that passes scrollY > 0 to the route screen's setSuggestionsVisible. It passes
 * false only when the view is at the top, where scrollY is 0.
 */
package app.handlers;

import android.view.View;

import com.dordevo.odometer.speedometer.speed.activity.RouteActivity;

public final class RouteScrollListener implements View.OnScrollChangeListener {
    public final RouteActivity activity;

    public RouteScrollListener(RouteActivity routeActivity) {
        this.activity = routeActivity;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        this.activity.setSuggestionsVisible(scrollY > 0);
    }
}
