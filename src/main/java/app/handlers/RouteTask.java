/*
 * Runnable that holds a target and a type and, when run, performs the action for that type.
 */
package app.handlers;

import com.dordevo.odometer.speedometer.speed.activity.RouteActivity;

/**
 * The type picks the action: 0 refreshes the route clear buttons.
 */
public final class RouteTask implements Runnable {
    public final int type;
    public final Object target;

    public RouteTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any type other than 0 matches no case, so run does nothing; the target is cast only for
        // type 0.
        switch (this.type) {
            case 0:
                RouteActivity routeActivity = (RouteActivity) this.target;
                routeActivity.updateClearButtons();
                break;
        }
    }
}
