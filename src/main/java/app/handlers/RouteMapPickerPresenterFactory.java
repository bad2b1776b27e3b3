/*
 * Function0 that builds a new AddressResolver for the map picker activity on every call to invoke.
 * Any reuse of the result is left to the caller.
 */
package app.handlers;

import com.dordevo.odometer.speedometer.speed.activity.RouteMapPickerActivity;

import kotlin.jvm.functions.Function0;
import app.places.AddressResolver;

public final class RouteMapPickerPresenterFactory implements Function0<AddressResolver> {
    public final RouteMapPickerActivity activity;

    public RouteMapPickerPresenterFactory(RouteMapPickerActivity routeMapPickerActivity) {
        this.activity = routeMapPickerActivity;
    }

    @Override
    public final AddressResolver invoke() {
        return new AddressResolver(this.activity);
    }
}
