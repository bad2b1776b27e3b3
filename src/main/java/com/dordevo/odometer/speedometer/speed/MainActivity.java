/*
 * Runs a speedometer display that reads theme, units, alarm and speed-limit preferences when
 * created, colours the views, asks for location permissions, starts a timer thread and builds a
 * fused-location callback. While a trip is running, each fix with accuracy of 15 m or better adds
 * to the path distance, refreshes the speed, top speed, average and distance texts in km or miles,
 * and starts or stops a looping alarm when the reported speed reaches the maxSpeed preference.
 * onResume checks device location settings; onStop removes location updates and silences the
 * alarm. The start/stop toggle resets trip state on start and ends the session on stop, and
 * isRunning decides whether fixes count.
 */
package com.dordevo.odometer.speedometer.speed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import core.BaseSpeedActivity;
import core.OpenSettingsClickListener;
import core.PermissionCallback;
import core.SettingsSuccessListener;
import core.SettingsFailureListener;
import core.FullScreenClickListener;
import core.TimerThread;

import permissions.PermissionRequester;

public class MainActivity extends BaseSpeedActivity {
    /**
     * Default for the "theme" preference; stored as the string "0", which selects the red case in
     * onCreate.
     */
    public static final int THEME_DEFAULT = 0;

    public LinearLayout hudLayout;
    public PermissionRequester permissionHelper;
    /**
     * True while hudLayout is mirrored vertically; sent to SettingsActivity as the "isFlipped"
     * extra so the mirroring comes back when this activity is recreated with that extra.
     */
    public Boolean flipped = false;
    public ImageView flipIcon;
    public ImageView modeIcon;
    public ImageView alarmIcon;
    public TextView speedText;
    public TextView unitLabel;
    public TextView distanceText;
    public TextView maxSpeedText;
    public TextView topSpeedText;
    public TextView averageText;
    public TextView titleText;
    /**
     * Null whenever no alarm sounds; the callback creates a player only when this is null, so
     * repeated over-limit fixes do not start extra players, and releasePlayer sets it back to
     * null.
     */
    public MediaPlayer alarmPlayer;
    public TextView labelText;
    public SharedPreferences preferences;
    public LinearLayout speedPanel;
    public TextView toggleLabel;
    /**
     * "0" selects km/h and kilometres; any other stored value selects miles.
     */
    public String units;

    /**
     * Toggles scaleY between -1 and 1, so two calls restore the normal view; the view argument is
     * not read, which lets onCreate call it directly with flipIcon.
     */
    public void FlipScreenTOHUD(View view) {
        if (flipped == false) {
            hudLayout.setScaleY(-1);
            flipped = true;
        } else {
            hudLayout.setScaleY(1);
            flipped = false;
        }
    }

    /**
     * The yes button hands control to FullScreenClickListener; a null listener on no just
     * dismisses the dialog.
     */
    public void getFullScreenMode(View view) {
        new android.app.AlertDialog.Builder(this).setTitle(R.string.dialog_full_screen_title).setMessage(R.string.dialog_full_screen_description).setPositiveButton(getString(R.string.dialog_yes_action), new FullScreenClickListener(this)).setNegativeButton(R.string.dialog_no_action, null).setIcon(R.drawable.ic_fullscreen_exit_black_24dp).show();
    }

    public void goOnSettings(View view) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.setting_title);
        builder.setMessage(R.string.dialog_speed_settings_description);
        builder.setPositiveButton(R.string.dialog_yes_action, new OpenSettingsClickListener(this, new Intent(this, SettingsActivity.class).putExtra("isFlipped", flipped)));
        builder.setNegativeButton(getString(R.string.dialog_no_action), null);

        // A running trip is confirmed with the dialog first; a stopped one goes straight to
        // settings, and stopAndFinish then only finishes because no session is open.
        if (isRunning) {
            builder.show();
        } else {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra("isFlipped", flipped);
            startActivity(intent);
            stopAndFinish();
        }
    }

    /**
     * Ends the session with the elapsed seconds only while a trip runs, so a stopped trip is not
     * recorded twice, then always finishes the activity.
     */
    public final void stopAndFinish() {
        if (isRunning) {
            session.SessionTracker.endSession(elapsedSeconds);
        }
        finish();
    }

    /**
     * Callers pass resolved colour values from getColor, not resource ids.
     */
    public final void applyTheme(
            int mainColor,
            int myViewColor,
            int textShadowColor,
            int bgColor) {

        // Every view tagged "myView" inside hudLayout takes the secondary colour as its
        // background.
        ArrayList<View> viewArrayList_myView = util.ViewUtils.findViewsByTag(hudLayout, "myView");
        for (View v : viewArrayList_myView) {
            v.setBackgroundColor(myViewColor);
        }

        // Views tagged "tv_theme" are cast to TextView, so giving that tag to any other view type
        // throws ClassCastException here.
        ArrayList<View> viewArrayList_tv_theme = util.ViewUtils.findViewsByTag(hudLayout, "tv_theme");
        for (View v : viewArrayList_tv_theme) {
            ((TextView) v).setTextColor(mainColor);
        }

        flipIcon.setColorFilter(mainColor, PorterDuff.Mode.SRC_IN);
        modeIcon.setColorFilter(mainColor, PorterDuff.Mode.SRC_IN);
        alarmIcon.setColorFilter(mainColor, PorterDuff.Mode.SRC_IN);
        unitLabel.setTextColor(mainColor);
        // The speed digits get a larger shadow (radius and offsets 7) than the unit label (4),
        // both in the shadow colour.
        speedText.setShadowLayer(7, 7, 7, textShadowColor);
        unitLabel.setShadowLayer(4, 4, 4, textShadowColor);

        speedText.setTextColor(mainColor);
        hudLayout.setBackgroundColor(bgColor);
    }

    /**
     * Stops only if playing, then resets, releases and clears the field, so calling it with no
     * player or twice in a row does nothing more.
     */
    public final void releasePlayer() {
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
        super.onBackPressed();
        // Ends an open session after the default back handling.
        stopAndFinish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        hudLayout = (LinearLayout) findViewById(R.id.hudLayout);
        getSharedPreferences(getPackageName(), MODE_PRIVATE);

        flipIcon = (ImageView) findViewById(R.id.flip);

        // Restores the mirrored layout when SettingsActivity returned with "isFlipped" true.
        if (getIntent().getBooleanExtra("isFlipped", false)) {
            FlipScreenTOHUD(flipIcon);
        }

        this.modeIcon = (ImageView) findViewById(R.id.modePhone);
        this.alarmIcon = (ImageView) findViewById(R.id.alarmIcon);
        this.speedText = (TextView) findViewById(R.id.speedText);
        this.unitLabel = (TextView) findViewById(R.id.unitLabel);
        this.distanceText = (TextView) findViewById(R.id.distanceText);
        this.maxSpeedText = (TextView) findViewById(R.id.maxSpeedText);
        this.averageText = (TextView) findViewById(R.id.averageText);
        this.titleText = (TextView) findViewById(R.id.titleText);
        this.labelText = (TextView) findViewById(R.id.labelText);
        this.topSpeedText = (TextView) findViewById(R.id.topSpeedText);
        this.speedPanel = (LinearLayout) findViewById(R.id.speedPanel);
        // A green tint on the panel marks the running state; startSpeedMeter switches it to red
        // when stopped.
        this.speedPanel.getBackground().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
        // A trip counts as running from creation, so the first accepted fix is measured without
        // pressing start.
        isRunning = true;
        this.toggleLabel = (TextView) findViewById(R.id.toggleLabel);
        this.toggleLabel.setText(R.string.label_stop);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.alarmEnabled = preferences.getBoolean("alarm", true);

        // The theme is stored as a string; only "0" to "5" match a case, and any other value
        // leaves the layout colours as inflated.
        String theme = preferences.getString("theme", String.valueOf(THEME_DEFAULT));
        Objects.requireNonNull(theme);
        switch (theme) {
            case "0":
                applyTheme(
                        getResources().getColor(R.color.redPrimary),
                        getResources().getColor(R.color.redPrimaryDark),
                        getResources().getColor(R.color.redPrimaryDark),
                        getResources().getColor(R.color.redRun)
                );
                break;
            case "1":
                applyTheme(
                        getResources().getColor(R.color.bluePrimary),
                        getResources().getColor(R.color.bluePrimary),
                        getResources().getColor(R.color.bluePrimaryDark),
                        getResources().getColor(R.color.blueRun)
                );
                break;
            case "2":
                applyTheme(
                        getResources().getColor(R.color.yellowPrimary),
                        getResources().getColor(R.color.yellowPrimaryDark),
                        getResources().getColor(R.color.yellowPrimaryDark),
                        getResources().getColor(R.color.yellowRun)
                );
                break;
            case "3":
                applyTheme(
                        getResources().getColor(R.color.pinkPrimary),
                        getResources().getColor(R.color.pinkPrimaryDark),
                        getResources().getColor(R.color.pinkPrimaryDark),
                        getResources().getColor(R.color.pinkRun)
                );
                break;
            case "4":
                applyTheme(
                        getResources().getColor(R.color.greenPrimary),
                        getResources().getColor(R.color.greenPrimaryDark),
                        getResources().getColor(R.color.greenPrimaryDark),
                        getResources().getColor(R.color.greenRun)
                );
                break;
            case "5":
                applyTheme(
                        getResources().getColor(android.R.color.white),
                        getResources().getColor(R.color.whitePrimaryDark),
                        getResources().getColor(R.color.whitePrimaryDark),
                        getResources().getColor(R.color.whiteRun)
                );
                break;
        }

        // Sets the unit label once here; the callback picks its branch by comparing units to "0"
        // on each fix.
        this.units = preferences.getString("units", "0");
        if (!this.units.equals("0")) {
            this.unitLabel.setText(getString(R.string.miles));
        } else {
            this.unitLabel.setText(getString(R.string.km_h));
        }
        this.preferences.getString("units", "0");

        String preferenceString = this.preferences.getString("maxSpeed", "150");
        Objects.requireNonNull(preferenceString);
        // This limit is only shown in maxSpeedText. The alarm re-reads the preference on every
        // fix. A non-numeric value makes parseInt throw
        // here.
        speedLimit = Integer.parseInt(preferenceString);
        this.alarmEnabled = this.preferences.getBoolean("alarm", true);

        // Asks for fine and coarse location only when they are not already granted;
        // PermissionCallback receives the outcome.
        this.permissionHelper = new PermissionRequester(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback(this));
        if (!this.permissionHelper.hasPermissions()) {
            this.permissionHelper.request();
        }
        new TimerThread(this).start();

        // GPS location request
        this.locationRequest = createLocationRequest();
        this.locationClient = LocationServices.getFusedLocationProviderClient(this);
        this.locationCallback = new LocationCallback() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public final void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // While stopped, fixes are ignored entirely: no distance, no text update and no
                // alarm change.
                if (isRunning) {
                    Location location = locationResult.getLastLocation();
                    // Fixes lacking accuracy or worse than 15 m are dropped and stop any alarm,
                    // which keeps noisy points out of the distance.
                    if (location.hasAccuracy() && location.getAccuracy() <= 15) {
                        // The first accepted fix seeds both start and current location, so its
                        // distance increment is zero.
                        if (startLocation == null) {
                            startLocation = locationResult.getLastLocation();
                            currentLocation = startLocation;
                        }
                        Location previousLocation = currentLocation;
                        currentLocation = locationResult.getLastLocation();
                        // Distance is the length of the path driven in metres: each fix adds the
                        // straight line from the previous one.
                        distance += previousLocation.distanceTo(currentLocation);
                        try {
                            maxSpeedText.setText(new DecimalFormat("#.##").format(speedLimit));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        float speed;
                        // The metric branch returns after its alarm step, so the miles code below
                        // runs only when units is not "0".
                        if (units.equals("0")) {
                            speed = calculateSpeed(location, true);
                            // Top speed is the largest calculateSpeed result since the last start
                            // and is only ever raised.
                            if (topSpeed < speed) {
                                topSpeed = speed;

                            }
                            try {
                                speedText.setText(new DecimalFormat("#.##").format(speed));
                                topSpeedText.setText(String.format(getString(R.string.double_value_unit), new DecimalFormat("#.##").format(topSpeed), getString(R.string.km_h)));
                                // Average in km/h is km divided by hours: 5000 m over 600 s gives
                                // 5 / 0.1667 = 30. With elapsedSeconds still at 0 it shows 0.
                                averageText.setText(String.format(getString(R.string.double_value_unit), new DecimalFormat("#.##").format(perHour(distance / 1000.0F)), getString(R.string.km_h)));
                                distanceText.setText(String.format(getString(R.string.double_value_unit), new DecimalFormat("#.##").format(distance / 1000.0F), getString(R.string.km)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String preferenceString = preferences.getString("maxSpeed", "150");
                            Objects.requireNonNull(preferenceString);
                            // The alarm compares the raw location speed in m/s times 3.6 (km/h)
                            // with the preference: with maxSpeed 150, 41.7 m/s gives 150.1 and the
                            // alarm sounds; below it, or with the alarm disabled, the player is
                            // released.
                            if (!(Integer.parseInt(preferenceString) <= location.getSpeed() * 3.6d) || !alarmEnabled) {
                                releasePlayer();
                                return;
                            }
                            // A looping player is created only when none exists, so it keeps
                            // playing across consecutive over-limit fixes.
                            if (alarmPlayer == null) {
                                alarmPlayer = MediaPlayer.create(MainActivity.this, R.raw.car_alarm);
                                alarmPlayer.setLooping(true);
                                alarmPlayer.start();
                            }
                            return;
                        }
                        speed = calculateSpeed(location, false);
                        String maxSpeedPreference = preferences.getString("maxSpeed", "150");
                        Objects.requireNonNull(maxSpeedPreference);
                        // Miles use m/s times 2.237 for mph: with maxSpeed 65, 30 m/s gives 67.1,
                        // which sounds the alarm.
                        if (Integer.parseInt(maxSpeedPreference) <= location.getSpeed() * 2.237F && alarmEnabled) {
                            if (alarmPlayer == null) {
                                alarmPlayer = MediaPlayer.create(MainActivity.this, R.raw.car_alarm);
                                alarmPlayer.setLooping(true);
                                alarmPlayer.start();
                            }
                        } else {
                            releasePlayer();
                        }
                        if (topSpeed < speed) {
                            topSpeed = speed;

                        }
                        try {
                            speedText.setText(new DecimalFormat("#.##").format(speed));
                            topSpeedText.setText(String.format(getString(R.string.double_value_unit), new DecimalFormat("#.##").format(topSpeed), getString(R.string.miles)));
                            // Miles use 1609 m each, so 8045 m shows as 5.
                            float distanceMiles = distance / 1609.0F;
                            averageText.setText(String.format(getString(R.string.double_value_unit), new DecimalFormat("#.##").format(perHour(distanceMiles)), getString(R.string.miles)));
                            distanceText.setText(String.format(getString(R.string.double_value_unit), new DecimalFormat("#.##").format(distance / 1609.0F), getString(R.string.miles_string)));
                            // The unit label is set to miles again on each fix in this branch.
                            unitLabel.setText(R.string.miles);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        // A rejected fix also silences the alarm, so a lost accurate signal cannot
                        // leave it looping.
                        releasePlayer();
                    }
                }
            }
        };
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The settings check includes the location request only if one was built;
        // SettingsSuccessListener and SettingsFailureListener handle the result.
        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        if (this.locationRequest != null) {
            locationRequests.add(this.locationRequest);
        }
        Task task = LocationServices.getSettingsClient(this).checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).build());
        task.addOnSuccessListener(this, new SettingsSuccessListener(this));
        task.addOnFailureListener(new SettingsFailureListener(this));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Removing updates and releasing the player stops both fix handling and the alarm once the
        // activity is no longer visible.
        if (this.locationClient != null) {
            this.locationClient.removeLocationUpdates(this.locationCallback);
        }
        releasePlayer();
    }

    /**
     * Toggles the trip: starting tints green and resets state, stopping tints red and ends the
     * session.
     */
    public void startSpeedMeter(View view) {
        if (!isRunning) {
            isRunning = true;
            this.speedPanel.getBackground().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
            this.toggleLabel.setText(getString(R.string.label_stop));
            // Clearing both locations makes the next accepted fix reseed them, so the gap while
            // stopped is not added to the distance.
            startLocation = null;
            currentLocation = null;
            distance = 0.0f;
            elapsedSeconds = 0;
            topSpeed = 0.0f;
            return;
        }
        isRunning = false;
        this.speedPanel.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        this.toggleLabel.setText(getString(R.string.label_start));
        // Distance and top speed are not cleared on stop, so the last totals stay on screen until
        // the next start.
        session.SessionTracker.endSession(elapsedSeconds);
    }
}
