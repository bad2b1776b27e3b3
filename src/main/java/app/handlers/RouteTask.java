package app.handlers;

import com.dordevo.odometer.speedometer.speed.activity.RouteActivity;

import yads.lh3;

/**
 * The type picks the action: 0 refreshes the route clear buttons, and any other value passes the
 * target to lh3.a.
 */
public final class RouteTask implements Runnable {
    public final int type;
    public final Object target;

    public RouteTask(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                RouteActivity routeActivity = (RouteActivity) this.target;
                int marker = RouteActivity.MARKER;
                routeActivity.updateClearButtons();
                break;
            default:
                lh3.a((lh3) this.target);
                break;
        }
    }
}
