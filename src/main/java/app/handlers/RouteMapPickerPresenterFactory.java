package app.handlers;

import com.dordevo.odometer.speedometer.speed.activity.RouteMapPickerActivity;

import functions.Supplier;
import app.places.AddressResolver;

public final class RouteMapPickerPresenterFactory implements Supplier {
    public final RouteMapPickerActivity activity;

    public RouteMapPickerPresenterFactory(RouteMapPickerActivity routeMapPickerActivity) {
        this.activity = routeMapPickerActivity;
    }

    @Override
    public final Object invoke() {
        int marker = RouteMapPickerActivity.MARKER;
        // Each call builds a new AddressResolver bound to this picker activity. Nothing is cached.
        return new AddressResolver(this.activity);
    }
}
