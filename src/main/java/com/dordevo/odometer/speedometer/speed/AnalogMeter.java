/*
 * Runs an analog speedometer screen that turns fused location fixes into a needle speed, trip
 * distance, average and top speed, and a looping over-limit alarm. onCreate binds the views,
 * applies the colour theme and units from the default preferences, starts a TimerThread and builds
 * the LocationCallback. onResume checks the device location settings against the request and
 * passes the outcome to the settings listeners, and onStop removes the callback and silences the
 * alarm. The inherited isRunning, distance, elapsedSeconds, topSpeed and location fields are
 * shared by the callback, the start/stop toggle and closeMeter. The flipped state is sent to the
 * settings screen in the isFlipped extra, and onCreate reads that extra name when this screen is
 * created.
 */
package com.dordevo.odometer.speedometer.speed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.preference.PreferenceManager;

import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import core.BaseSpeedActivity;
import core.FullScreenClickListener;
import core.OpenSettingsClickListener;
import core.PermissionCallback;
import core.SettingsFailureListener;
import core.SettingsSuccessListener;
import core.TimerThread;
import permissions.PermissionRequester;
import session.SessionTracker;
import util.ViewUtils;

public class AnalogMeter extends BaseSpeedActivity {

    public static final int defaultValue = 0;
    public LinearLayout meterLayout;

    public ImageView flipButton;
    public ImageView dayNightIcon;
    public ImageView settingsIcon;

    public PointerSpeedometer speedometer;
    public TextView distanceText;
    public TextView speedLimitText;
    public TextView averageSpeedText;
    public TextView startStopText;

    public TextView titleText;
    public TextView labelText;
    public TextView topSpeedText;

    public LinearLayout statusLayout;

    public SharedPreferences preferences;
    public PermissionRequester permissionHelper;
    public MediaPlayer alarmPlayer;
    public String units;

    /**
     * Records whether meterLayout is currently mirrored; FlipScreenTOHUD is the only code here
     * that changes it.
     */
    public Boolean isFlipped = false;

    /**
     * Each call inverts the state, so scaleY goes from 1 to -1 and back, and two calls restore the
     * normal orientation.
     */
    public void FlipScreenTOHUD(View view) {
        if (!isFlipped) {
            meterLayout.setScaleY(-1f);
            isFlipped = true;
        } else {
            meterLayout.setScaleY(1f);
            isFlipped = false;
        }
    }

    /**
     * The positive button alone hands control to FullScreenClickListener; the negative button has
     * no listener and only dismisses the dialog.
     */
    public void getFullScreenMode(View view) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.full_screen))
                .setMessage(getString(R.string.full_screen_dialog))
                .setPositiveButton(getString(R.string.yes_end), new FullScreenClickListener(this))
                .setNegativeButton(getString(R.string.no), null)
                .setIcon(R.drawable.exit_info)
                .show();
    }

    /**
     * The extras tell the settings screen that it was opened from the analog meter and whether the
     * meter is mirrored.
     */
    public void goOnSettings(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("analog", true);
        intent.putExtra("isFlipped", isFlipped);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.warning_3));
        builder.setMessage(getString(R.string.warning_2));
        builder.setPositiveButton(getString(R.string.yes_end),
                new OpenSettingsClickListener(this, intent));

        builder.setNegativeButton(getString(R.string.no), null);

        // While a trip runs, the user must confirm through the dialog before leaving; when
        // tracking is stopped, settings open at once and this screen finishes right after.
        if (isRunning) {
            builder.show();
        } else {
            startActivity(intent);
            closeMeter();
        }
    }

    /**
     * Elapsed seconds are handed to SessionTracker.endSession only while a trip is running.
     */
    public final void closeMeter() {
        if (isRunning) {
            SessionTracker.endSession(elapsedSeconds);
        }
        finish();
    }

    /**
     * speedometerColor tints the needle, text, indicator, views tagged tv_theme and the three
     * icons; dividerColor fills views tagged myView; markColor colours the tick marks;
     * backgroundCircleColor fills both the dial and the whole layout.
     */
    public final void applyTheme(int speedometerColor, int dividerColor, int markColor, int backgroundCircleColor) {
        speedometer.setBackgroundCircleColor(backgroundCircleColor);
        speedometer.setSpeedometerColor(speedometerColor);
        speedometer.setMarkColor(markColor);
        speedometer.setPointerColor(speedometerColor);
        speedometer.setTextColor(speedometerColor);
        speedometer.setCenterCircleColor(speedometerColor);
        speedometer.setSpeedTextColor(speedometerColor);
        speedometer.setUnitTextColor(speedometerColor);
        speedometer.getIndicator().setColor(speedometerColor);

        for (View view : ViewUtils.findViewsByTag(meterLayout, "myView")) {
            view.setBackgroundColor(dividerColor);
        }

        for (View view : ViewUtils.findViewsByTag(meterLayout, "tv_theme")) {
            TextView textView = (TextView) view;
            textView.setTextColor(speedometerColor);
        }

        flipButton.setColorFilter(speedometerColor, PorterDuff.Mode.SRC_IN);
        dayNightIcon.setColorFilter(speedometerColor, PorterDuff.Mode.SRC_IN);
        settingsIcon.setColorFilter(speedometerColor, PorterDuff.Mode.SRC_IN);

        meterLayout.setBackgroundColor(backgroundCircleColor);
    }

    /**
     * Does nothing when no player exists; otherwise it stops, resets and releases the player and
     * clears the field, so the next over-limit fix creates a fresh one.
     */
    public final void stopAlarm() {
        if (alarmPlayer != null) {
            if (alarmPlayer.isPlaying()) {
                alarmPlayer.stop();
            }
            alarmPlayer.reset();
            alarmPlayer.release();
            alarmPlayer = null;
        }
    }

    @Override
    public final void onBackPressed() {
        // closeMeter ends the session only if a trip is running, then finishes the activity.
        SessionTracker.onBack(this);
        closeMeter();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analog_meter);

        // Asks for fine and coarse location; the request is only made further down, when
        // hasPermissions reports them missing.
        permissionHelper = new PermissionRequester(
                this,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },
                new PermissionCallback(this)
        );

        meterLayout = findViewById(R.id.myFragment);
        // This package-named preference file is replaced by the default preferences further down,
        // so all later reads use the default file.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        flipButton = findViewById(R.id.flipScreen);
        // Because the field starts false, a true extra makes one call to FlipScreenTOHUD and the
        // screen opens mirrored.
        boolean isFlipped = getIntent().getBooleanExtra("isFlipped", false);
        if (isFlipped) {
            FlipScreenTOHUD(flipButton);
        }

        dayNightIcon = findViewById(R.id.dayNight);
        settingsIcon = findViewById(R.id.settings);

        speedometer = findViewById(R.id.speedometer_normal);
        distanceText = findViewById(R.id.textViewDistance);
        speedLimitText = findViewById(R.id.textViewSpeedLimit);
        averageSpeedText = findViewById(R.id.textViewAverageSpeed);

        titleText = findViewById(R.id.title);
        labelText = findViewById(R.id.l);
        topSpeedText = findViewById(R.id.textViewTopSpeed);

        statusLayout = findViewById(R.id.horizontalLayoutStartStop);
        // The green tint and isRunning set to true mean tracking is already on when the screen
        // opens, without a tap on start.
        Drawable statusBackground = statusLayout.getBackground();
        statusBackground.setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
        isRunning = true;

        startStopText = findViewById(R.id.textViewStartStop);
        startStopText.setText(R.string.stop_tracking);

        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        alarmEnabled = preferences.getBoolean("alarm", true);

        // An unmatched theme value applies no colours, so the layout keeps the colours it was
        // inflated with.
        switch (preferences.getString("theme", "0")) {
            case "0": {
                applyTheme(getResources().getColor(R.color.dark_ss_icon), getResources().getColor(R.color.dark_ss_background2), getResources().getColor(R.color.dark_ss_background2), getResources().getColor(R.color.dark_ss_background));
                break;
            }
            case "1": {
                applyTheme(getResources().getColor(R.color.night_ss_icon), getResources().getColor(R.color.night_ss_icon), getResources().getColor(R.color.night_ss_stroke), getResources().getColor(R.color.night_ss_background2));
                break;
            }
            case "2": {
                applyTheme(getResources().getColor(R.color.oil_ss_icon), getResources().getColor(R.color.oil_ss_background2), getResources().getColor(R.color.oil_ss_background2), getResources().getColor(R.color.oil_ss_background));
                break;
            }
            case "3": {
                applyTheme(getResources().getColor(R.color.blue_ss_icon), getResources().getColor(R.color.blue_ss_background2), getResources().getColor(R.color.blue_ss_background2), getResources().getColor(R.color.blue_ss_background));
                break;
            }
            case "4": {
                applyTheme(getResources().getColor(R.color.purple_ss_icon), getResources().getColor(R.color.purple_ss_background), getResources().getColor(R.color.purple_ss_background), getResources().getColor(R.color.purple_ss_background2));
                break;
            }
            case "5": {
                applyTheme(getResources().getColor(android.R.color.white), getResources().getColor(R.color.green_ss_background2), getResources().getColor(R.color.green_ss_background2), getResources().getColor(R.color.green_ss_background));
                break;
            }
        }

        this.units = preferences.getString("units", "0");

        // Any units value other than "0" switches the dial label to miles per hour; "0" keeps the
        // default unit.
        if (!this.units.equals("0")) {
            speedometer.setUnit(getString(R.string.mph));
        }

        preferences.getString("units", "0");

        // Falls back to 150 when the key is absent; a stored value that is not an integer string
        // makes parseInt throw here.
        speedLimit = Integer.parseInt((Objects.requireNonNull(preferences.getString("maxSpeed", "150"))));
        alarmEnabled = preferences.getBoolean("alarm", true);

        if (!permissionHelper.hasPermissions()) {
            permissionHelper.request();
        }
        new TimerThread(this).start();

        locationRequest = createLocationRequest();

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // Each fix first checks isRunning, so once tracking is stopped the needle, distance and
        // top speed stay frozen.
        locationCallback = new LocationCallback() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public final void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                if (!isRunning) {
                    return;
                }

                Location location = locationResult.getLastLocation();
                // Fixes less accurate than 15 m are ignored and silence the alarm
                if (!location.hasAccuracy() || location.getAccuracy() > 15) {
                    stopAlarm();
                    return;
                }

                // The first accepted fix becomes both the origin and the current location.
                if (startLocation == null) {
                    startLocation = locationResult.getLastLocation();
                    currentLocation = startLocation;
                }

                // previousLocation is taken before currentLocation is replaced, so on the first
                // fix both are the same point and 0 m is added.
                Location previousLocation = currentLocation;
                currentLocation = locationResult.getLastLocation();
                // This is the length of the path driven: each fix adds the straight line from the
                // previous one.
                distance += previousLocation.distanceTo(currentLocation);

                try {
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    // The "#.##" pattern drops trailing zeros, so a limit of 150 shows as "150".
                    speedLimitText.setText(decimalFormat.format(speedLimit));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (units.equals("0")) {
                    // Metric branch: the needle, top speed, average and distance are all in km/h
                    // and km.
                    float latestSpeed = calculateSpeed(location, true);

                    if (topSpeed < latestSpeed) {
                        topSpeed = latestSpeed;
                    }

                    speedometer.setSpeedAt(latestSpeed);

                    try {
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        topSpeedText.setText(String.format(getString(R.string.double_value_unit), decimalFormat.format(topSpeed), getString(R.string.km_h)));
                        // distance is kept in metres, so dividing by 1000 gives kilometres; for
                        // example, 2500 m shows as "2.5" km.
                        averageSpeedText.setText(String.format(getString(R.string.double_value_unit), decimalFormat.format(perHour(distance / 1000)), getString(R.string.km_h)));
                        distanceText.setText(String.format(getString(R.string.double_value_unit), decimalFormat.format(distance / 1000), getString(R.string.km)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The limit is read again from preferences on every fix rather than taken from
                    // speedLimit.
                    float maxSpeedLimit = Integer.parseInt(preferences.getString("maxSpeed", "150"));

                    // getSpeed is in m/s and 3.6 converts it to km/h; for example, 25 m/s is 90
                    // km/h, which starts the alarm when the limit is 80 and the alarm is enabled.
                    if (maxSpeedLimit <= (location.getSpeed() * 3.6) && alarmEnabled) {
                        // Only one looping player is created; later over-limit fixes leave it
                        // playing until a fix below the limit calls stopAlarm.
                        if (alarmPlayer == null) {
                            alarmPlayer = MediaPlayer.create(AnalogMeter.this, R.raw.car_alarm);
                            alarmPlayer.setLooping(true);
                            alarmPlayer.start();
                        }
                    } else {
                        stopAlarm();
                    }
                } else {
                    float latestSpeedMph = calculateSpeed(location, false);
                    float maxSpeedLimitMph = Integer.parseInt(preferences.getString("maxSpeed", "150"));

                    // 2.237 converts m/s to mph; for example, 25 m/s is about 55.9 mph, which
                    // sounds the alarm against a limit of 50.
                    if (maxSpeedLimitMph <= (location.getSpeed() * 2.237F) && alarmEnabled) {
                        if (alarmPlayer == null) {
                            alarmPlayer = MediaPlayer.create(AnalogMeter.this, R.raw.car_alarm);
                            alarmPlayer.setLooping(true);
                            alarmPlayer.start();
                        }
                    } else {
                        stopAlarm();
                    }

                    if (topSpeed < latestSpeedMph) {
                        topSpeed = latestSpeedMph;
                    }

                    speedometer.setSpeedAt(latestSpeedMph);

                    try {
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        topSpeedText.setText(String.format(getString(R.string.double_value_unit), decimalFormat.format(topSpeed), getString(R.string.mph)));
                        // 1609 metres make one mile; for example, 3218 m shows as "2" mi.
                        averageSpeedText.setText(String.format(getString(R.string.double_value_unit), decimalFormat.format(perHour(distance / 1609f)), getString(R.string.mph)));
                        distanceText.setText(String.format(getString(R.string.double_value_unit), decimalFormat.format(distance / 1609f), getString(R.string.mi)));
                        speedometer.setUnit(getString(R.string.mph));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    public final void onResume() {
        super.onResume();

        // If locationRequest is null the list stays empty, and the settings check is still made
        // with no requests.
        final ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        if (locationRequest != null) {
            locationRequests.add(locationRequest);
        }

        LocationServices.getSettingsClient(this).checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).build())
                .addOnSuccessListener(this, new SettingsSuccessListener(this))
                .addOnFailureListener(new SettingsFailureListener(this));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Updates are removed and the alarm stopped whenever the screen stops, so nothing keeps
        // tracking or sounding in the background.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        stopAlarm();
    }

    /**
     * Toggles tracking. Starting again clears the origin, distance, time and top speed. Stopping
     * keeps them on screen and passes the elapsed seconds to SessionTracker.endSession.
     */
    public void startSpeedMeter(View view) {
        if (!isRunning) {
            isRunning = true;
            statusLayout.getBackground().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
            startStopText.setText(getString(R.string.stop_tracking));

            // Clearing startLocation makes the next accepted fix the new origin, so the old
            // position adds no jump to the fresh distance.
            startLocation = null;
            currentLocation = null;
            distance = 0;
            elapsedSeconds = 0;
            topSpeed = 0;
        } else {
            isRunning = false;
            statusLayout.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            startStopText.setText(getString(R.string.start_tracking));

            SessionTracker.endSession(elapsedSeconds);
        }
    }

}
