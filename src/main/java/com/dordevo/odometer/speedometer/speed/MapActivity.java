/*
 * Shows a live speedometer over a Google map, with speed, top speed, average speed and distance,
 * plus a looping alarm when speed reaches the configured limit. onCreate finds the views, applies
 * a colour theme, reads units and limit from shared preferences, requests location permission or
 * the map, starts a TimerThread and builds the location callback. onResume checks device location
 * settings and hands the outcome to the settings listeners. Each accepted location fix then
 * updates the camera, accumulated distance, the HUD texts and the alarm, but only while isRunning
 * is true. onStop removes the callback and silences the alarm.
 */
package com.dordevo.odometer.speedometer.speed;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;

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

import session.SessionTracker;

import permissions.PermissionRequester;

import util.ViewUtils;

/**
 * The trip counters (distance, topSpeed, elapsedSeconds, startLocation, currentLocation),
 * isRunning and the location client and request live in BaseSpeedActivity; this class writes them
 * from the callback and from the start button.
 */
public class MapActivity extends BaseSpeedActivity implements OnMapReadyCallback {
    public SharedPreferences prefs;
    public ImageView flipIconTop;
    public ImageView flipIconMiddle;
    public ImageView flipIconBottom;
    public TextView headerText;
    public TextView speedText;
    public TextView unitsText;
    public TextView distanceText;
    public TextView footerText;
    public TextView topSpeedText;
    public TextView averageSpeedText;
    public TextView maxSpeedText;
    public LinearLayout hudLayout;
    public GoogleMap map;
    /**
     * Mirror state of hudLayout; forwarded to SettingsActivity and read back from the "isFlipped"
     * extra so the mirror survives the round trip.
     */
    public Boolean isFlipped = false;
    /**
     * Non-null only while an alarm is sounding; stopAlarm releases it and sets it back to null so
     * the next overspeed creates a fresh player.
     */
    public MediaPlayer alarmPlayer;
    /**
     * "0" selects km/h and km; any other stored value selects mph and miles.
     */
    public String units;
    public LinearLayout startButton;
    public TextView startLabel;
    public PermissionRequester permissionHelper;
    public static final int ZERO = 0;

    @Override
    public final void onBackPressed() {
        // Records the back press before closeActivity, which may also end the running session.
        SessionTracker.onBack(this);
        closeActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // Both fine and coarse location are requested together; PermissionCallback reports the
        // result back to this activity.
        permissionHelper = new PermissionRequester(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, new PermissionCallback(this));

        // hudLayout must be found before the flip below, because FlipScreenTOHUD scales hudLayout
        // and would fail on a null view.
        hudLayout = findViewById(R.id.hud_layout);
        flipIconTop = findViewById(R.id.flip_icon_top);
        if(getIntent().getBooleanExtra("isFlipped", false)){
            FlipScreenTOHUD(flipIconTop);

        }
        flipIconMiddle = findViewById(R.id.flip_icon_middle);
        flipIconBottom = findViewById(R.id.flip_icon_bottom);
        speedText = findViewById(R.id.speed_text);
        unitsText = findViewById(R.id.units_text);
        distanceText = findViewById(R.id.distance_text);
        maxSpeedText = findViewById(R.id.max_speed_text);
        averageSpeedText = findViewById(R.id.average_speed_text);
        headerText = findViewById(R.id.hud_header);
        footerText = findViewById(R.id.footer_text);
        topSpeedText = findViewById(R.id.top_speed_text);

        startButton = findViewById(R.id.start_button);

        // The button starts green with isRunning already true, so fixes count from the first
        // accepted location without a tap.
        startButton.getBackground().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
        isRunning = true;

        startLabel = findViewById(R.id.start_label);
        startLabel.setText(R.string.start);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        alarmEnabled = prefs.getBoolean("alarm", true);

        // apply theme
        String theme = prefs.getString("theme", "0");

        // Throws NullPointerException only if the stored theme is null; absent keys fall back to
        // "0".
        Objects.requireNonNull(theme);
        // applyTheme needs flipIconTop, flipIconMiddle and flipIconBottom, all found above. A
        // value outside "0" to "5" matches no case, and the layout's own colours stay.
        switch (theme) {
            case "0":
                applyTheme(
                        getResources().getColor(R.color.green),
                        getResources().getColor(R.color.black_transparent),
                        getResources().getColor(R.color.black_transparent),
                        getResources().getColor(R.color.black)
                );
                break;
            case "1":
                applyTheme(
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.red2),
                        getResources().getColor(R.color.ocean)
                );
                break;
            case "2":
                applyTheme(
                        getResources().getColor(R.color.yellow),
                        getResources().getColor(R.color.green_dark_transparent),
                        getResources().getColor(R.color.green_dark_transparent),
                        getResources().getColor(R.color.green_dark)
                );
                break;
            case "3":
                applyTheme(
                        getResources().getColor(R.color.green_light),
                        getResources().getColor(R.color.green_transparent),
                        getResources().getColor(R.color.green_transparent),
                        getResources().getColor(R.color.transparent)
                );
                break;
            case "4":
                applyTheme(
                        getResources().getColor(R.color.green_dark1),
                        getResources().getColor(R.color.grey_transparent),
                        getResources().getColor(R.color.grey_transparent),
                        getResources().getColor(R.color.grey_dark)
                );
                break;
            case "5":
                applyTheme(
                        getResources().getColor(android.R.color.white),
                        getResources().getColor(R.color.grey_transparent2),
                        getResources().getColor(R.color.grey_transparent2),
                        getResources().getColor(R.color.grey_dark2)
                );
                break;
        }


        units = prefs.getString("units", "0");
        if(!units.equals("0")){
            unitsText.setText(getString(R.string.mph));
        }
        else {
            unitsText.setText(getString(R.string.km_hr));
        }


        prefs.getString("units", "0");
        String maxSpeedString = prefs.getString("maxSpeed", "150");
        // Throws NumberFormatException if the stored limit is not an integer string, which ends
        // onCreate.
        speedLimit = Integer.parseInt(maxSpeedString);

        alarmEnabled = prefs.getBoolean("alarm", true);

        // Check for location permissions
        boolean hasLocationPermission = permissionHelper.hasPermissions();
        boolean isGooglePlayServicesAvailable = true;

        // Without permission the map is not requested here; onLocationPermissionGranted requests
        // it after the user grants.
        if (!hasLocationPermission) {
            permissionHelper.request();
        } else {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int playServiceResult = googleApiAvailability.isGooglePlayServicesAvailable(this);

            // Only SUCCESS leads to getMapAsync; any other result shows either the Play services
            // error dialog or a toast.
            if (playServiceResult == ConnectionResult.SUCCESS) {
                isGooglePlayServicesAvailable = true;
            } else {
                isGooglePlayServicesAvailable = false;

                // errors the user can resolve through the Play services dialog
                if (playServiceResult == ConnectionResult.SERVICE_MISSING || playServiceResult == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                        || playServiceResult == ConnectionResult.SERVICE_DISABLED || playServiceResult == ConnectionResult.SERVICE_INVALID) {
                    Dialog dialogue = googleApiAvailability.getErrorDialog(this, playServiceResult, 232, null);
                    // getErrorDialog can return null, so the dialog is shown only when one exists.
                    if(dialogue != null){
                        dialogue.show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.no_play_services), Toast.LENGTH_SHORT).show();
                }
            }

            if (isGooglePlayServicesAvailable) {
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                // request the map; it is delivered to onMapReady once ready
                mapFragment.getMapAsync(this);
            } else {
                Toast.makeText(this, getString(R.string.map_not_ready), Toast.LENGTH_SHORT).show();
            }
        }

        // Started on every onCreate; it is given this activity and runs independently of the
        // location callback.
        TimerThread counterThread = new TimerThread(this);
        counterThread.start();


        // locationRequest is built before onResume, which adds it to the location settings check.
        locationRequest = createLocationRequest();

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // Runs for each location batch; every exception inside is caught and printed so one bad
        // fix does not stop later updates.
        locationCallback = new LocationCallback() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onLocationResult(LocationResult locationResult) {
                try {
                    super.onLocationResult(locationResult);
                    if (isRunning) {
                        Location location = locationResult.getLastLocation();
                        // A fix with no accuracy or an accuracy radius above 15 metres is dropped
                        // entirely: no distance, speed, text or alarm change.
                        if (location.hasAccuracy() && location.getAccuracy() <= 15) {
                            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                            // map stays null until onMapReady runs; until then the fix still
                            // counts, only the camera stays.
                            if (map != null) {
                                // center map on user location
                                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                            }

                            // Without permission the fix is ignored after moving the camera, and
                            // setMyLocationEnabled is never reached.
                            if (!permissionHelper.hasPermissions()) {
                                return;
                            }


                            if (map != null) {
                                map.setMyLocationEnabled(true);
                            }


                            // On the first accepted fix currentLocation is set to the same
                            // location, so the distance step below adds 0 metres.
                            if (startLocation == null) {
                                startLocation = locationResult.getLastLocation();
                                currentLocation = startLocation;
                            }

                            // Distance is measured from the last accepted fix, so dropped
                            // inaccurate fixes leave no gap counted.
                            Location previousLocation = currentLocation;
                            currentLocation = locationResult.getLastLocation();
                            // Metres along the path travelled: each fix adds the straight line
                            // from the previous one.
                            distance += previousLocation.distanceTo(currentLocation);

                            try {
                                // Shows the limit read in onCreate; later changes to the
                                // preference appear only after the activity is recreated.
                                maxSpeedText.setText((new DecimalFormat("#.##")).format(speedLimit));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Metric branch: calculateSpeed is called with true here and false in
                            // the imperial branch.
                            if(units.equals("0")){
                                float speed = calculateSpeed(location, true);
                                // topSpeed only rises; it returns to 0 only when startSpeedMeter
                                // restarts the trip.
                                if(topSpeed < speed){
                                    topSpeed = speed;
                                }
                                try {

                                    speedText.setText((new DecimalFormat("#.##")).format(speed));
                                    topSpeedText.setText(String.format(getString(R.string.double_value_unit), (new DecimalFormat("#.##")).format(topSpeed) , getString(R.string.km_hr)));
                                    // Kilometres divided by hours. For example, 5000 m over 600 s
                                    // gives 5 / 0.1667 = 30 km/h. Before the first second it
                                    // shows 0.
                                    averageSpeedText.setText(String.format(getString(R.string.double_value_unit), (new DecimalFormat("#.##")).format(perHour(distance/1000)) , getString(R.string.km_hr)));
                                    distanceText.setText(String.format(getString(R.string.double_value_unit), (new DecimalFormat("#.##")).format(distance/1000) , getString(R.string.km)));
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The limit is re-read from preferences on every fix, unlike
                                // speedLimit above.
                                String maxSpeed = prefs.getString("maxSpeed", "150");
                                Objects.requireNonNull(maxSpeed);
                                // Compares against the raw fix speed in metres per second times
                                // 3.6. For example, a limit of 150 and 42 m/s gives 151.2 km/h, so
                                // the alarm starts.
                                if (Integer.parseInt(maxSpeed) <= location.getSpeed() * 3.6 && alarmEnabled) {

                                    // Creating a player only when none exists keeps one looping
                                    // alarm across consecutive overspeed fixes instead of stacking
                                    // players.
                                    if (alarmPlayer == null) {
                                        alarmPlayer = MediaPlayer.create(MapActivity.this, R.raw.alarm);
                                        alarmPlayer.setLooping(true);
                                        alarmPlayer.start();
                                    }

                                }
                                else {

                                    // Any fix below the limit, or with the alarm turned off, stops
                                    // and releases the player.
                                    stopAlarm();

                                }
                            }
                            else {
                                float speed = calculateSpeed(location, false);
                                String maxSpeed = prefs.getString("maxSpeed", "150");
                                Objects.requireNonNull(maxSpeed);
                                // Imperial check converts metres per second to mph with 2.237. For
                                // example, 30 m/s is about 67.1 mph, which reaches a limit of 65.
                                if (Integer.parseInt(maxSpeed) <= location.getSpeed() * 2.237F && alarmEnabled) {

                                    if (alarmPlayer == null) {
                                        alarmPlayer = MediaPlayer.create(MapActivity.this, R.raw.alarm);
                                        alarmPlayer.setLooping(true);
                                        alarmPlayer.start();
                                    }

                                }
                                else {

                                    stopAlarm();

                                }
                                // In this branch the alarm is checked before the texts and top
                                // speed are updated, the reverse of the metric branch.
                                if(topSpeed < speed){
                                    topSpeed = speed;
                                }
                                try {
                                    speedText.setText((new DecimalFormat("#.##")).format(speed));
                                    topSpeedText.setText(String.format(getString(R.string.double_value_unit), (new DecimalFormat("#.##")).format(topSpeed) , getString(R.string.mph)));
                                    // Distance in miles divided by hours; for example, 3218 metres
                                    // after 1800 seconds is 2 miles over 0.5 h, or 4 mph.
                                    averageSpeedText.setText(String.format(getString(R.string.double_value_unit), (new DecimalFormat("#.##")).format(perHour(distance/1609f)) , getString(R.string.mph)));
                                    // Metres divided by 1609 give miles, so 3218 metres shows as
                                    // 2.
                                    distanceText.setText(String.format(getString(R.string.double_value_unit), (new DecimalFormat("#.##")).format(distance/1609f) , getString(R.string.miles)));
                                    unitsText.setText(getString(R.string.mph));
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                    else{

                        // While stopped, every incoming batch silences any alarm still playing.
                        stopAlarm();

                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    @Override
    public final void onResume() {
        super.onResume();


        // The list stays empty if no request was built, and the settings check then runs with no
        // requests.
        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        if (locationRequest != null) {
            locationRequests.add(locationRequest);
        }

        SettingsClient locationSettingsClient = LocationServices.getSettingsClient(this);

        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).build();

        // The success listener is bound to this activity, so the Task drops it when the activity
        // stops; the failure listener is not bound.
        Task task = locationSettingsClient.checkLocationSettings(locationSettingsRequest);
        task.addOnSuccessListener(this, new SettingsSuccessListener(this));
        task.addOnFailureListener(new SettingsFailureListener(this));

    }



    @Override
    public final void onMapReady(GoogleMap googleMap) {
            // Stored for the location callback, which checks for null until this runs.
            map = googleMap;
    }

    /** onCreate requests the map only with the permission already held: after a first grant, here. */
    @Override
    public void onLocationPermissionGranted() {
        super.onLocationPermissionGranted();
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }


    @Override
    public final void onStop(){
        super.onStop();
        // Updates are removed on every stop, and stopAlarm follows so the alarm does not keep
        // playing in the background.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }

        stopAlarm();

    }


    public void getFullScreenMode(View v) {
        // The positive button hands control to FullScreenClickListener; the negative button has no
        // listener and only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.full_screen_mode))
                .setMessage(getString(R.string.full_screen_mode_msg))
                .setPositiveButton(getString(R.string.ok), new FullScreenClickListener(this))
                .setNegativeButton(getString(R.string.no_thanks), null)
                .setIcon(R.drawable.ic_smartphone)
                .show();
    }

    public void startSpeedMeter(View v) {
        // Toggles the trip: starting clears both locations and every counter so the next accepted
        // fix begins a fresh distance from 0.
        if (!isRunning) {

            isRunning = true;
            startButton.getBackground().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
            startLabel.setText(getString(R.string.start));
            startLocation = null;
            currentLocation = null;
            distance = 0;
            elapsedSeconds = 0;
            topSpeed = 0;

        } else {


            // Stopping freezes the counters without clearing them, so the last values stay on
            // screen until the next start.
            isRunning = false;
            startButton.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            startLabel.setText(getString(R.string.stop));

            // The session is ended with the elapsed seconds at the moment of stopping.
            SessionTracker.endSession(elapsedSeconds);

        }
    }

    public void goOnSettings(View v) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.setting_title))
                .setMessage(getString(R.string.go_to_settings))
                .setPositiveButton(getString(R.string.ok), new OpenSettingsClickListener(this, new Intent(this, SettingsActivity.class).putExtra("isFlipped", isFlipped).putExtra("isMap", true)))
                .setNegativeButton(getString(R.string.no_thanks), null);

        // While running the user must confirm before leaving; when stopped, settings open at once.
        if (isRunning) {
            alertDialog.show();

        } else {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra("isFlipped", isFlipped);
            intent.putExtra("isMap", true);
            startActivity(intent);
            // closeActivity ends a session only if one is running, then finishes, so the map is
            // recreated on return with fresh preferences.
            closeActivity();
        }
    }

    public void FlipScreenTOHUD(View v) {

        // A Y scale of -1 mirrors the HUD top to bottom; calling again restores scale 1.
        if (!isFlipped) {
            hudLayout.setScaleY(-1);
            isFlipped = true;

        } else {

            hudLayout.setScaleY(1);
            isFlipped = false;
        }
    }

    public final void closeActivity() {
        // Ends the session only while running; startSpeedMeter already ended it when the trip was
        // stopped.
        if (isRunning) {
            SessionTracker.endSession(elapsedSeconds);
        }
        finish();
    }

    public final void applyTheme(int textColor, int viewBackgroundColor, int iconColor, int hudLayoutBackgroundColor) {
        // Views tagged "myView" get the background colour and views tagged "tv_theme" the text
        // colour; every "tv_theme" view must be a TextView or the cast throws.
        for (View v : ViewUtils.findViewsByTag(hudLayout, "myView")) {
            v.setBackgroundColor(viewBackgroundColor);
        }

        for (View tv : ViewUtils.findViewsByTag(hudLayout, "tv_theme")) {
            ((TextView) tv).setTextColor(textColor);
        }

        // The three flip icons are tinted with the text colour, not with the icon colour argument.
        flipIconTop.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        flipIconMiddle.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        flipIconBottom.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

        hudLayout.setBackgroundColor(hudLayoutBackgroundColor);
    }
    public final void stopAlarm() {
        // Safe to call repeatedly: with no player it does nothing, and stop is skipped when the
        // player is already idle.
        if (alarmPlayer != null) {
            if (alarmPlayer.isPlaying()) {
                alarmPlayer.stop();
            }

            // Reset and release free the player's resources; setting null lets the next overspeed
            // create a new one.
            alarmPlayer.reset();
            alarmPlayer.release();
            alarmPlayer = null;
        }
    }
}
