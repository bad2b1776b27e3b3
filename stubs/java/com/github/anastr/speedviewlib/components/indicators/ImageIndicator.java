// Stand-in for the gauge library com.github.anastr:speedviewlib (not served by the Maven registry here): an indicator
// drawn as an image standing upright at the centre, turned towards the current speed.
package com.github.anastr.speedviewlib.components.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class ImageIndicator extends Indicator {

    private final Drawable image;

    public ImageIndicator(Context context, Drawable image) {
        super(context);
        this.image = image;
    }

    @Override
    public void draw(Canvas canvas, float cx, float cy, float length, float degree) {
        int half = (int) length;
        image.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
        canvas.save();
        // The image points up (270 degrees) at rest.
        canvas.rotate(degree - 270f, cx, cy);
        image.draw(canvas);
        canvas.restore();
    }
}
