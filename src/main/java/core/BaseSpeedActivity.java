package core;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.dordevo.odometer.speedometer.speed.session.SpeedEvents;

import session.SessionTracker;

/**
 * What the older meter screens (MainActivity, MapActivity, AnalogMeter) share: the trip figures that
 * their location callbacks fill in, the seconds counted by TimerThread, and the location updates.
 */
public abstract class BaseSpeedActivity extends AppCompatActivity {

    public boolean isRunning;
    public int elapsedSeconds;
    public Location startLocation;
    public Location currentLocation;
    /** Metres travelled from startLocation, summed fix by fix up to currentLocation. */
    public float distance;
    public float topSpeed;
    public int speedLimit;
    public boolean alarmEnabled;

    public LocationRequest locationRequest;
    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;

    /** The fix's speed in km/h when kmh is true, else in mph: the factors the alarm checks use too. */
    public float calculateSpeed(Location location, boolean kmh) {
        return location.getSpeed() * (kmh ? 3.6f : 2.237f);
    }

    /** An amount per hour of the trip so far, such as km/h from km; 0 before the first second. */
    public float perHour(float amount) {
        return elapsedSeconds == 0 ? 0 : amount / (elapsedSeconds / 3600f);
    }

    /** The same request as the current app's trips. */
    public static LocationRequest createLocationRequest() {
        return SpeedEvents.createTripLocationRequest();
    }

    /** Starts the updates into locationCallback once the location settings are fine and may be read. */
    public void requestLocationUpdates() {
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (granted && locationClient != null && locationRequest != null && locationCallback != null) {
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
    }

    /** Location was granted after the request: the updates may start. */
    public void onLocationPermissionGranted() {
        requestLocationUpdates();
    }

    /** Leaves the meter; a trip still running is reported first. */
    public void leave() {
        if (isRunning) {
            SessionTracker.endSession(elapsedSeconds);
        }
        finish();
    }
}
