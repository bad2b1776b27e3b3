/*
 * A drawable that strokes a rounded-rectangle outline inside its bounds, using a vertical gradient
 * that fades from the highlight color at the top to transparent at a set fraction of the height.
 * Drawing is clipped at that fade line, so the lower part of the outline is never painted. inflate
 * reads the color, stroke width, corner radius and fade fraction, then calls onBoundsChange, which
 * caches the stroke rectangle, radius, fade line and shader that draw uses. setCornerRadius reruns
 * that step whenever the radius changes.
 */
package com.dordevo.odometer.speedometer.speed.views

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import org.xmlpull.v1.XmlPullParser
import com.dordevo.odometer.speedometer.speed.R
import kotlin.math.max
import kotlin.math.min

@Keep
internal class TopEdgeHighlightDrawable : Drawable() {

	@ColorInt
	private var highlightColor: Int = 0x26FFFFFF
	private var cornerRadius = 0f
	/**
	 * Fraction of the height where the fade reaches transparent and clipping ends; inflate clamps
	 * it to 0 to 1.
	 */
	private var fadeEndFraction = 0.75f

	private val paint =
		Paint(Paint.ANTI_ALIAS_FLAG).apply {
			style = Paint.Style.STROKE
		}
	/**
	 * Filled in by onBoundsChange and only read by draw.
	 */
	private val strokeBounds = RectF()
	private var strokeRadius = 0f
	private var fadeEndY = 0f

	override fun inflate(
		resources: Resources,
		parser: XmlPullParser,
		attrs: AttributeSet,
		theme: Resources.Theme?,
	) {
		super.inflate(resources, parser, attrs, theme)
		// Without a theme, attributes are read from resources alone.
		val typedArray = theme?.obtainStyledAttributes(
				attrs,
				R.styleable.TopEdgeHighlightDrawable,
				0,
				0,
			) ?: resources.obtainAttributes(attrs, R.styleable.TopEdgeHighlightDrawable)
		try {
			highlightColor =
				typedArray.getColor(
					R.styleable.TopEdgeHighlightDrawable_topEdgeColor,
					highlightColor,
				)
			// The default density value is one dp expressed in pixels.
			paint.strokeWidth =
				typedArray.getDimension(
					R.styleable.TopEdgeHighlightDrawable_topEdgeStrokeWidth,
					resources.displayMetrics.density,
				)
			cornerRadius =
				typedArray.getDimension(
					R.styleable.TopEdgeHighlightDrawable_topEdgeCornerRadius,
					0f,
				)
			fadeEndFraction =
				typedArray
					.getFloat(R.styleable.TopEdgeHighlightDrawable_topEdgeFadeEnd, fadeEndFraction)
					.coerceIn(0f, 1f)
		} finally {
			typedArray.recycle()
		}
		// Rebuilds the cached shape and shader with the inflated values, since the bounds may
		// already be set.
		onBoundsChange(bounds)
	}

	override fun draw(canvas: Canvas) {
		if (strokeBounds.isEmpty || paint.strokeWidth <= 0f) {
			return
		}
		val left = bounds.left.toFloat()
		val top = bounds.top.toFloat()
		val right = bounds.right.toFloat()
		val bottom = fadeEndY
		val save = canvas.save()
		// With bounds from 0 to 100 and a fade fraction of 0.75, the clip ends at 75, so the
		// bottom 25 px of the outline are not drawn.
		canvas.clipRect(left, top, right, bottom)
		try {
			canvas.drawRoundRect(strokeBounds, strokeRadius, strokeRadius, paint)
		} finally {
			canvas.restoreToCount(save)
		}
	}

	override fun setAlpha(alpha: Int) {
		paint.alpha = alpha
		invalidateSelf()
	}

	override fun setColorFilter(colorFilter: ColorFilter?) {
		paint.colorFilter = colorFilter
		invalidateSelf()
	}

	@Suppress("OVERRIDE_DEPRECATION")
	override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

	override fun onBoundsChange(bounds: Rect) {
		strokeBounds.set(bounds)
		// Empty bounds or a zero fade leave strokeBounds empty, which makes draw return early.
		if (bounds.isEmpty || fadeEndFraction == 0f) {
			strokeBounds.setEmpty()
			return
		}
		// Insetting by half the stroke keeps the whole stroke inside the bounds.
		val inset = paint.strokeWidth / 2f
		strokeBounds.inset(inset, inset)
		// With a radius of 20 on a 100 by 30 box, the cap is 15; a 2 px stroke insets 1, giving a
		// stroke radius of 14.
		val maxCorner = min(cornerRadius, min(bounds.width() / 2f, bounds.height() / 2f))
		strokeRadius = (maxCorner - inset).coerceAtLeast(0f)
		fadeEndY = bounds.top + fadeEndFraction * bounds.height()
		paint.shader =
			LinearGradient(
				0f,
				bounds.top.toFloat(),
				0f,
				fadeEndY,
				highlightColor,
				highlightColor and 0x00ffffff,
				Shader.TileMode.CLAMP,
			)
	}

	override fun getAlpha(): Int = paint.alpha

	/**
	 * Negative radii become 0, and an unchanged radius returns without rebuilding the shader.
	 */
	fun setCornerRadius(radius: Float) {
		val resolved = max(0f, radius)
		if (this.cornerRadius == resolved) return
		this.cornerRadius = resolved
		onBoundsChange(bounds)
		invalidateSelf()
	}

}
