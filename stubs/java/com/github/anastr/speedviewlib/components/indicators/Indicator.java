// Stand-in for the gauge library com.github.anastr:speedviewlib (not served by the Maven registry here): the gauge's
// indicator, drawn as a needle from the centre towards the current speed, in its colour.
package com.github.anastr.speedviewlib.components.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Indicator {

    protected final Context context;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Indicator(Context context) {
        this.context = context;
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /** Draws the indicator pointing at degree (clockwise from the x axis), length long from the centre. */
    public void draw(Canvas canvas, float cx, float cy, float length, float degree) {
        double angle = Math.toRadians(degree);
        paint.setStrokeWidth(length / 20f);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(angle) * length, cy + (float) Math.sin(angle) * length, paint);
    }
}
