// Stand-in for the gauge library com.github.anastr:speedviewlib (not served by the Maven registry here): only the
// members this app calls. A gauge view that really draws: its dial, the speed arc, marks, the indicator at the
// current speed, the centre circle, the speed and the unit. Range 0 to 100, the library's default.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.anastr.speedviewlib.components.indicators.Indicator;

import java.util.Locale;

public class PointerSpeedometer extends View {

    private static final float START_DEGREE = 135f;
    private static final float SWEEP_DEGREE = 270f;
    private static final float MAX_SPEED = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float speed;
    private String unit = "Km/h";
    private Indicator indicator;
    private int backgroundCircleColor = Color.WHITE;
    private int speedometerColor = 0xFFEEEEEE;
    private int markColor = Color.WHITE;
    private int pointerColor = Color.WHITE;
    private int textColor = Color.BLACK;
    private int centerCircleColor = Color.WHITE;
    private int speedTextColor = Color.BLACK;
    private int unitTextColor = Color.BLACK;

    public PointerSpeedometer(Context context, AttributeSet attrs) {
        // Only View's own attributes are applied here. Gauge attributes set in a layout, such as
        // unit or colours, are not read, unlike speedviewlib, whose constructor applies them.
        super(context, attrs);
        indicator = new Indicator(context);
    }

    /** Moves the indicator to the speed at once, kept inside the gauge's range. */
    public void setSpeedAt(float speed) {
        this.speed = Math.max(0f, Math.min(MAX_SPEED, speed));
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void setBackgroundCircleColor(int color) {
        backgroundCircleColor = color;
        invalidate();
    }

    public void setSpeedometerColor(int color) {
        speedometerColor = color;
        invalidate();
    }

    public void setMarkColor(int color) {
        markColor = color;
        invalidate();
    }

    public void setPointerColor(int color) {
        pointerColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setCenterCircleColor(int color) {
        centerCircleColor = color;
        invalidate();
    }

    public void setSpeedTextColor(int color) {
        speedTextColor = color;
        invalidate();
    }

    public void setUnitTextColor(int color) {
        unitTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (radius <= 0) {
            return;
        }
        float stroke = radius / 10f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundCircleColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        arcRect.set(cx - radius + stroke, cy - radius + stroke, cx + radius - stroke, cy + radius - stroke);
        paint.setColor(speedometerColor);
        canvas.drawArc(arcRect, START_DEGREE, SWEEP_DEGREE, false, paint);
        float degree = START_DEGREE + SWEEP_DEGREE * speed / MAX_SPEED;
        paint.setColor(pointerColor);
        canvas.drawArc(arcRect, START_DEGREE, degree - START_DEGREE, false, paint);

        // A mark every tenth of the range, the number under every other one.
        paint.setStrokeWidth(stroke / 4f);
        paint.setTextSize(radius / 8f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= 10; i++) {
            double angle = Math.toRadians(START_DEGREE + SWEEP_DEGREE * i / 10f);
            float outer = radius - stroke * 2;
            float inner = outer - stroke;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(markColor);
            canvas.drawLine(cx + (float) Math.cos(angle) * inner, cy + (float) Math.sin(angle) * inner,
                    cx + (float) Math.cos(angle) * outer, cy + (float) Math.sin(angle) * outer, paint);
            if (i % 2 == 0) {
                float label = inner - stroke;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(textColor);
                canvas.drawText(String.valueOf((int) (MAX_SPEED * i / 10)),
                        cx + (float) Math.cos(angle) * label, cy + (float) Math.sin(angle) * label, paint);
            }
        }

        indicator.draw(canvas, cx, cy, radius - stroke * 2, degree);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(centerCircleColor);
        canvas.drawCircle(cx, cy, stroke, paint);

        paint.setColor(speedTextColor);
        paint.setTextSize(radius / 4f);
        canvas.drawText(String.format(Locale.getDefault(), "%.1f", speed), cx, cy + radius * 0.55f, paint);
        paint.setColor(unitTextColor);
        paint.setTextSize(radius / 8f);
        canvas.drawText(unit, cx, cy + radius * 0.75f, paint);
    }
}
