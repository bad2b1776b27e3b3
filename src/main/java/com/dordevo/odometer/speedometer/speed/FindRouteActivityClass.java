/*
 * Takes an origin and a destination typed by the user and opens a driving-directions URL for them
 * in whatever app handles the view intent.
 */
package com.dordevo.odometer.speedometer.speed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zipoapps.premiumhelper.PremiumHelper;

public class FindRouteActivityClass extends AppCompatActivity {

    public EditText originInput;
    public EditText destinationInput;

    public String origin;
    public String destination;

    /**
     * Checks the origin before the destination, so when both are empty only the origin field turns
     * red; gray marks a field as accepted.
     */
    public void goOnMap(View view) {
        origin = originInput.getText().toString();
        destination = destinationInput.getText().toString();

        if (origin.isEmpty()) {
            originInput.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            destinationInput.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        } else if (destination.isEmpty()) {
            originInput.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
            destinationInput.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        } else {
            originInput.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
            destinationInput.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

            // Runs only once both fields are filled, immediately before control passes to another
            // app.
            PremiumHelper.getInstance().ignoreNextAppStart();

            // Uri.encode escapes spaces and symbols in each place name, so an input such as "Main
            // St & 5th" cannot break the query parameters.
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&origin=" + Uri.encode(origin) + "&destination=" + Uri.encode(destination) + "&travelmode=driving"));
            startActivity(mapIntent);

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_route);

        originInput = findViewById(R.id.editTextOrigin);
        destinationInput = findViewById(R.id.editTextDestination);
    }
}
