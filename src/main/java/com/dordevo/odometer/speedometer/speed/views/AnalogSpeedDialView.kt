package com.dordevo.odometer.speedometer.speed.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Speed dial: a 270° arc from 0 to [maxSpeed] with ticks every 20, and a needle at the current speed.
 */
class AnalogSpeedDialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var maxSpeed = 240f

    /** The speed the needle points at, kept within 0..[maxSpeed]. */
    var speed = 0f
        private set

    private val density = resources.displayMetrics.density
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6 * density
        color = 0xFF8A9BB0.toInt()
    }
    private val needlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 4 * density
        strokeCap = Paint.Cap.ROUND
        color = 0xFFE53935.toInt()
    }
    private val oval = RectF()

    fun setSpeedAt(speed: Float) {
        this.speed = speed.coerceIn(0f, maxSpeed)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(cx, cy) - arcPaint.strokeWidth
        if (radius <= 0f) return
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        canvas.drawArc(oval, START_ANGLE, SWEEP, false, arcPaint)
        var tick = 0f
        while (tick <= maxSpeed) {
            val angle = Math.toRadians((START_ANGLE + SWEEP * tick / maxSpeed).toDouble())
            val inner = radius * 0.85f
            canvas.drawLine(
                cx + inner * cos(angle).toFloat(), cy + inner * sin(angle).toFloat(),
                cx + radius * cos(angle).toFloat(), cy + radius * sin(angle).toFloat(), arcPaint
            )
            tick += 20f
        }
        val needle = Math.toRadians((START_ANGLE + SWEEP * speed / maxSpeed).toDouble())
        canvas.drawLine(cx, cy, cx + radius * 0.8f * cos(needle).toFloat(), cy + radius * 0.8f * sin(needle).toFloat(), needlePaint)
    }

    private companion object {
        const val START_ANGLE = 135f
        const val SWEEP = 270f
    }
}
