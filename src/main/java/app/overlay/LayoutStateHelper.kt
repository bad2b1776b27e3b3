/*
 * Sizes and positions the views of a speedometer panel binding for two modes, speed dial shown or
 * hidden, by rewriting their layout params, paddings, translations and text sizes. With immediate
 * set, applyLayout asks measureContent for a 299:207 content box inside the root and scales every
 * design size from that box's height. Otherwise it fits a 320:252 box to the root's current size
 * instead. Both paths need the root to already have a nonzero size. When it has none,
 * measureContent or applyLayout posts a runnable to the root and leaves the other views as they
 * are. sizeIcon is the shared last step that turns a computed size and margin into the divider's
 * layout params.
 */
package app.overlay

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.ui.binding.SpeedometerPanelBinding

/**
 * Holds no fields: every method works only on the views of the binding passed in, so, as with any
 * Android view work, calls belong on the thread that owns those views.
 */
object LayoutStateHelper {

    /**
     * Chooses an arrangement from immediate, showSpeed and keyboardVisible. The speed dial's
     * visibility is set first on every call, even when a later branch stops because the root has
     * no size yet. Each change ends in setLayoutParams, which requests a new layout, so the new
     * sizes take effect on the next layout pass rather than at once.
     */
    @JvmStatic
    fun applyLayout(
        binding: SpeedometerPanelBinding,
        showSpeed: Boolean,
        immediate: Boolean,
        keyboardVisible: Boolean
    ) {
        // Views are read from the binding on each call. The casts further down require infoRow,
        // statusText and speedDial to carry FrameLayout params, and overlayFrame to carry
        // LinearLayout params.
        val infoRow: LinearLayout = binding.infoRow
        val overlayFrame: View = binding.overlayFrame
        val statusText: AppCompatTextView = binding.statusText
        val footerRow: View = binding.footerRow
        val unitText: AppCompatTextView = binding.unitText
        val rootFrame: FrameLayout = binding.rootView
        val speedDial: View = binding.speedDial
        
        speedDial.setVisibility(if (showSpeed) View.VISIBLE else View.GONE)
        // Density turns the dp-based design numbers below into pixels; at density 2, for example,
        // the 64 dp minimum becomes 128 px.
        val density: Float = rootFrame.getResources().getDisplayMetrics().density
        
        if (immediate) {
            if (showSpeed) {
                // With the keyboard up, the box is inset by 12 dp per edge, e.g. 24 px at density
                // 2, so width and height each lose 48 px before the 299:207 fit. A null result
                // means the root had no size, and this branch then changes nothing else.
                var measurements = measureContent(binding, keyboardVisible, if (keyboardVisible) (density * 12.0f).toInt() else 0)
                if (measurements != null) {
                    var viewWidth = (measurements.first as Number).toInt()
                    var contentHeight = (measurements.second as Number).toInt()
                    // sizeFactor is 1.0 when the content box is exactly 207 dp tall, and the
                    // design sizes below are multiplied by it. Example: density 2 and
                    // contentHeight 276 give 276 / 414 ≈ 0.667, so extraHeight is 0.667 × 19.714 ×
                    // 2 ≈ 26.3, truncated to 26 px.
                    var sizeFactor = contentHeight.toFloat() / (density * 207.0f)
                    var extraHeight = (sizeFactor * 19.714f * density).toInt()
                    // With clipping off on the root and on infoRow, the translated infoRow and the
                    // footer pulled up by a negative margin can still draw past their parents'
                    // bounds.
                    rootFrame.setClipChildren(false)
                    rootFrame.setClipToPadding(false)
                    rootFrame.setMinimumHeight(0)
                    rootFrame.setPadding(0, 0, 0, 0)
                    if (keyboardVisible) {
                        // Precondition: with the keyboard visible the root's parent must be a
                        // ConstraintLayout, otherwise this cast throws.
                        var rootLp = rootFrame.getLayoutParams() as ConstraintLayout.LayoutParams
                        rootLp.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        rootLp.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        rootFrame.setLayoutParams(rootLp)
                    } else {
                        // Precondition: without the keyboard the parent must be a LinearLayout. A
                        // width of 0 with weight 1 fills the leftover space.
                        var rootLp = rootFrame.getLayoutParams() as LinearLayout.LayoutParams
                        rootLp.width = 0
                        rootLp.height = ViewGroup.LayoutParams.MATCH_PARENT
                        rootLp.weight = 1.0f
                        rootFrame.setLayoutParams(rootLp)
                    }
                    infoRow.setClipChildren(false)
                    infoRow.setClipToPadding(false)
                    infoRow.setGravity(Gravity.CENTER)
                    // infoRow moves down only with the keyboard up, by half of extraHeight, e.g.
                    // 13 px for the 26 px example. Otherwise any earlier translation is cleared to
                    // 0.
                    infoRow.setTranslationY(if (keyboardVisible) (extraHeight.toFloat()) / 2.0f else 0.0f)
                    infoRow.setPadding(0, 0, 0, 0)
                    // infoRow takes exactly the measured box and is centred. overlayFrame spans
                    // the full width at the same height, and speedDial fills its own FrameLayout
                    // parent.
                    var infoLp = infoRow.getLayoutParams() as FrameLayout.LayoutParams
                    infoLp.width = viewWidth
                    infoLp.height = contentHeight
                    infoLp.gravity = Gravity.CENTER
                    infoRow.setLayoutParams(infoLp)
                    var overlayLp = overlayFrame.getLayoutParams() as LinearLayout.LayoutParams
                    overlayLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    overlayLp.height = contentHeight
                    overlayLp.weight = 0.0f
                    overlayLp.gravity = Gravity.CENTER_HORIZONTAL
                    overlayFrame.setLayoutParams(overlayLp)
                    var speedLp = speedDial.getLayoutParams() as FrameLayout.LayoutParams
                    speedLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    speedLp.height = ViewGroup.LayoutParams.MATCH_PARENT
                    speedLp.gravity = Gravity.CENTER
                    speedDial.setLayoutParams(speedLp)
                    // Auto-sizing is switched off so the explicit sizes below are used as given.
                    // The text appearance comes before setTextSize because an appearance can carry
                    // its own text size, which the next call then overrides.
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(statusText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                    statusText.setTextAppearance(2132083007)
                    // With sizeFactor 0.667, the status text becomes about 65.7 sp on lines of
                    // about 74 sp, and the unit text about 7.7 sp on lines of about 11 sp.
                    var statusLineHeight = 110.893f * sizeFactor
                    statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 98.57f * sizeFactor)
                    TextViewCompat.setLineHeight(statusText, TypedValue.COMPLEX_UNIT_SP, statusLineHeight)
                    unitText.setTextAppearance(2132083028)
                    unitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeFactor * 11.5f)
                    TextViewCompat.setLineHeight(unitText, TypedValue.COMPLEX_UNIT_SP, sizeFactor * 16.429f)
                    // Both values are truncated to whole pixels and floored at 1 px, so a tiny box
                    // never yields a zero divider size or margin. Example: 0.667 × 6.571 × 2 ≈ 8.8
                    // gives 8 px, and 0.667 × 4.929 × 2 ≈ 6.6 gives 6 px.
                    var iconSize = (sizeFactor * 6.571f * density).toInt()
                    var iconMargin = (sizeFactor * 4.929f * density).toInt()
                    if (iconSize < 1) iconSize = 1
                    if (iconMargin < 1) iconMargin = 1
                    sizeIcon(binding, iconSize, iconMargin)
                    // The footer is measured after the text and divider sizes above are set, with
                    // the box width as an upper bound and no height limit. Its natural height
                    // feeds the shift below, and a zero result is raised to 1 px.
                    footerRow.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    var footerHeight = footerRow.getMeasuredHeight()
                    if (footerHeight < 1) footerHeight = 1
                    // The footer's top margin becomes minus extraHeight plus the footer height,
                    // pulling it up by that many pixels inside its parent; e.g. 26 + 43 gives −69.
                    var shift = extraHeight + footerHeight
                    var footerLp = footerRow.getLayoutParams() as ViewGroup.MarginLayoutParams
                    footerLp.topMargin = -shift
                    footerRow.setLayoutParams(footerLp)
                    // The line height is an sp value converted with the font scale to give a fixed
                    // pixel height for the text box, with a minimum of 1 px.
                    var textHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, statusLineHeight, rootFrame.getResources().getDisplayMetrics()).toInt()
                    if (textHeightPx < 1) textHeightPx = 1
                    // buffer is 8 dp scaled by sizeFactor, e.g. 8 × 0.667 × 2 ≈ 10.7, truncated to
                    // 10 px.
                    var buffer = (8.0f * sizeFactor * density).toInt()
                    // The status box is as wide as its text and exactly one status line tall, and
                    // it is anchored to the bottom centre of its parent. Any top margin left by an
                    // earlier pass is cleared.
                    var statusLp = statusText.getLayoutParams() as FrameLayout.LayoutParams
                    statusLp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    statusLp.height = textHeightPx
                    statusLp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    statusLp.topMargin = 0
                    // The status text sits above the pulled-up footer, less a small buffer, but
                    // never lower than the footer's own height. Example: shift 69, buffer 16 gives
                    // 53, and the floor of footerHeight applies only when the footer is taller than
                    // that.
                    var bottomMargin = shift - buffer
                    if (bottomMargin < footerHeight) bottomMargin = footerHeight
                    statusLp.bottomMargin = bottomMargin
                    statusText.setLayoutParams(statusLp)
                    statusText.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                }
            } else {
                // With the dial hidden, no inset is used. The keyboard then decides the root's
                // params, the direction of infoRow's offset, and whether extraHeight is taken by a
                // footer pull or by bottom padding.
                if (keyboardVisible) {
                    var measurements = measureContent(binding, true, 0)
                    if (measurements != null) {
                        var viewWidth = (measurements.first as Number).toInt()
                        var contentHeight = (measurements.second as Number).toInt()
                        var sizeFactor = contentHeight.toFloat() / (207.0f * density)
                        var extraHeight = (sizeFactor * 19.714f * density).toInt()
                        rootFrame.setClipChildren(false)
                        rootFrame.setClipToPadding(false)
                        rootFrame.setMinimumHeight(0)
                        rootFrame.setPadding(0, 0, 0, 0)
                        var rootLp = rootFrame.getLayoutParams() as ConstraintLayout.LayoutParams
                        rootLp.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        rootLp.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        rootFrame.setLayoutParams(rootLp)
                        infoRow.setClipChildren(false)
                        infoRow.setClipToPadding(false)
                        infoRow.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                        // Here infoRow moves up by 28 dp scaled by sizeFactor, e.g. 28 × 0.667 × 2
                        // ≈ 37 px, and its children gather at its bottom centre.
                        infoRow.setTranslationY((-28.0f * sizeFactor * density))
                        infoRow.setPadding(0, 0, 0, 0)
                        var infoLp = infoRow.getLayoutParams() as FrameLayout.LayoutParams
                        infoLp.width = viewWidth
                        infoLp.height = contentHeight
                        infoLp.gravity = Gravity.CENTER
                        infoRow.setLayoutParams(infoLp)
                        // The hidden-dial layout uses a different text appearance and a larger
                        // status size: 131.43 sp times sizeFactor, about 87.6 sp in the 0.667
                        // example, on lines of 147.857 sp times sizeFactor.
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(statusText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                        statusText.setTextAppearance(2132083074)
                        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeFactor * 131.43f)
                        TextViewCompat.setLineHeight(statusText, TypedValue.COMPLEX_UNIT_SP, sizeFactor * 147.857f)
                        unitText.setTextAppearance(2132083028)
                        unitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeFactor * 11.5f)
                        TextViewCompat.setLineHeight(unitText, TypedValue.COMPLEX_UNIT_SP, sizeFactor * 16.429f)
                        var iconSize = (sizeFactor * 6.571f * density).toInt()
                        var iconMargin = (sizeFactor * 4.929f * density).toInt()
                        if (iconSize < 1) iconSize = 1
                        if (iconMargin < 1) iconMargin = 1
                        sizeIcon(binding, iconSize, iconMargin)
                        footerRow.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        var footerHeight = footerRow.getMeasuredHeight()
                        if (footerHeight < 1) footerHeight = 1
                        // This is the same upward pull as the shown-dial branch: the footer's top
                        // margin is minus the footer height plus extraHeight.
                        var shift = footerHeight + extraHeight
                        var footerLp = footerRow.getLayoutParams() as ViewGroup.MarginLayoutParams
                        footerLp.topMargin = -shift
                        footerRow.setLayoutParams(footerLp)
                        // overlayFrame gets the height left after extraHeight and the footer, and
                        // never less than 64 dp. Example: 276 − 26 − 43 = 207 px is kept at
                        // density 2. A 150 px box would give 81, which is raised to the 128 px
                        // floor.
                        var remainingHeight = contentHeight - extraHeight - footerHeight
                        var minHeight = (64 * density).toInt()
                        if (remainingHeight < minHeight) remainingHeight = minHeight
                        var overlayLp = overlayFrame.getLayoutParams() as LinearLayout.LayoutParams
                        overlayLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                        overlayLp.height = remainingHeight
                        overlayLp.weight = 0.0f
                        overlayLp.gravity = Gravity.CENTER_HORIZONTAL
                        overlayFrame.setLayoutParams(overlayLp)
                        var speedLp = speedDial.getLayoutParams() as FrameLayout.LayoutParams
                        speedLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                        speedLp.height = ViewGroup.LayoutParams.MATCH_PARENT
                        speedLp.gravity = Gravity.CENTER
                        speedDial.setLayoutParams(speedLp)
                        // The status text fills its parent and bottom-aligns its text, so its
                        // position comes from gravity rather than margins. Both margins are reset
                        // to 0, clearing values a shown-dial pass may have left.
                        var statusLp = statusText.getLayoutParams() as FrameLayout.LayoutParams
                        statusLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                        statusLp.height = ViewGroup.LayoutParams.MATCH_PARENT
                        statusLp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        statusLp.topMargin = 0
                        statusLp.bottomMargin = 0
                        statusText.setLayoutParams(statusLp)
                        statusText.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                    }
                } else {
                    // Keyboard hidden and dial hidden: the root takes weight 1 in its LinearLayout
                    // parent. extraHeight becomes bottom padding of infoRow instead of a
                    // translation or a footer pull.
                    var measurements = measureContent(binding, false, 0)
                    if (measurements != null) {
                        var viewWidth = (measurements.first as Number).toInt()
                        var contentHeight = (measurements.second as Number).toInt()
                        var sizeFactor = contentHeight.toFloat() / (207.0f * density)
                        var extraHeight = (sizeFactor * 19.714f * density).toInt()
                        rootFrame.setClipChildren(false)
                        rootFrame.setClipToPadding(false)
                        rootFrame.setMinimumHeight(0)
                        rootFrame.setPadding(0, 0, 0, 0)
                        var rootLp = rootFrame.getLayoutParams() as LinearLayout.LayoutParams
                        rootLp.width = 0
                        rootLp.height = ViewGroup.LayoutParams.MATCH_PARENT
                        rootLp.weight = 1.0f
                        rootFrame.setLayoutParams(rootLp)
                        infoRow.setClipChildren(false)
                        infoRow.setClipToPadding(false)
                        infoRow.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                        infoRow.setTranslationY(0.0f)
                        // The bottom padding keeps infoRow's bottom-gravity children extraHeight
                        // pixels above its lower edge. The translation is cleared because this
                        // arrangement does not offset the row.
                        infoRow.setPadding(0, 0, 0, extraHeight)
                        var infoLp = infoRow.getLayoutParams() as FrameLayout.LayoutParams
                        infoLp.width = viewWidth
                        infoLp.height = contentHeight
                        infoLp.gravity = Gravity.CENTER
                        infoRow.setLayoutParams(infoLp)
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(statusText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                        statusText.setTextAppearance(2132083074)
                        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeFactor * 131.43f)
                        TextViewCompat.setLineHeight(statusText, TypedValue.COMPLEX_UNIT_SP, sizeFactor * 147.857f)
                        unitText.setTextAppearance(2132083028)
                        unitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeFactor * 11.5f)
                        TextViewCompat.setLineHeight(unitText, TypedValue.COMPLEX_UNIT_SP, sizeFactor * 16.429f)
                        var iconSize = (sizeFactor * 6.571f * density).toInt()
                        var iconMargin = (sizeFactor * 4.929f * density).toInt()
                        if (iconSize < 1) iconSize = 1
                        if (iconMargin < 1) iconMargin = 1
                        sizeIcon(binding, iconSize, iconMargin)
                        footerRow.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        var footerHeight = footerRow.getMeasuredHeight()
                        if (footerHeight < 1) footerHeight = 1
                        var footerLp = footerRow.getLayoutParams() as ViewGroup.MarginLayoutParams
                        // The footer is not pulled up in this arrangement, so any negative margin
                        // from an earlier pass is reset to 0.
                        footerLp.topMargin = 0
                        footerRow.setLayoutParams(footerLp)
                        // This follows the keyboard branch's rule: content height less extraHeight
                        // and footer height, with a 64 dp floor.
                        var remainingHeight = contentHeight - extraHeight - footerHeight
                        var minHeight = (64 * density).toInt()
                        if (remainingHeight < minHeight) remainingHeight = minHeight
                        var overlayLp = overlayFrame.getLayoutParams() as LinearLayout.LayoutParams
                        overlayLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                        overlayLp.height = remainingHeight
                        overlayLp.weight = 0.0f
                        overlayLp.gravity = Gravity.CENTER_HORIZONTAL
                        overlayFrame.setLayoutParams(overlayLp)
                        var speedLp = speedDial.getLayoutParams() as FrameLayout.LayoutParams
                        speedLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                        speedLp.height = ViewGroup.LayoutParams.MATCH_PARENT
                        speedLp.gravity = Gravity.CENTER
                        speedDial.setLayoutParams(speedLp)
                        var statusLp = statusText.getLayoutParams() as FrameLayout.LayoutParams
                        statusLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                        statusLp.height = ViewGroup.LayoutParams.MATCH_PARENT
                        statusLp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        statusLp.topMargin = 0
                        statusLp.bottomMargin = 0
                        statusText.setLayoutParams(statusLp)
                        statusText.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                    }
                }
            }
        } else {
            // Deferred path: it fits a 320:252 box to the root's current size instead of calling
            // measureContent, and keyboardVisible is not consulted. Root padding and minimum
            // height are cleared first. infoRow is reset to fill its parent, top-aligned, with no
            // padding or translation.
            rootFrame.setClipChildren(false)
            rootFrame.setClipToPadding(false)
            rootFrame.setMinimumHeight(0)
            rootFrame.setPadding(0, 0, 0, 0)
            infoRow.setGravity(Gravity.CENTER_HORIZONTAL)
            infoRow.setTranslationY(0.0f)
            infoRow.setPadding(0, 0, 0, 0)
            var infoLp = infoRow.getLayoutParams() as FrameLayout.LayoutParams
            infoLp.width = ViewGroup.LayoutParams.MATCH_PARENT
            infoLp.height = ViewGroup.LayoutParams.MATCH_PARENT
            infoLp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            infoRow.setLayoutParams(infoLp)
            unitText.setTextAppearance(2132083028)
            // Here the divider size comes from a dimension resource rather than a scale factor,
            // with a fixed end margin of 6 dp, e.g. 12 px at density 2.
            var iconWidth = rootFrame.getResources().getDimensionPixelSize(2131166348)
            var marginEnd = (6 * rootFrame.getResources().getDisplayMetrics().density).toInt()
            sizeIcon(binding, iconWidth, marginEnd)
            // The sizes come from the root's last layout. Before its first layout both are 0, and
            // the rest of the work is put off.
            var rootHeight = rootFrame.getHeight()
            var rootWidth = rootFrame.getWidth()
            if (rootHeight > 0 && rootWidth > 0) {
                if (showSpeed) {
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(statusText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                    statusText.setTextAppearance(2132083007)
                    if (rootWidth < 1) rootWidth = 1
                    if (rootHeight < 1) rootHeight = 1
                    // The box width is the root height times 320/252, capped at the root width.
                    // The height is then derived back from that width and capped at the root
                    // height. Example: a 500 × 504 root gives 640, capped to 500, then 500 × 252 /
                    // 320 = 393.75, truncated to 393.
                    var desiredWidth = (rootHeight * 320.0f / 252.0f).toInt()
                    if (desiredWidth > rootWidth) desiredWidth = rootWidth
                    if (desiredWidth < 1) desiredWidth = 1
                    var desiredHeight = (desiredWidth * 252.0f / 320.0f).toInt()
                    if (desiredHeight > rootHeight) desiredHeight = rootHeight
                    if (desiredHeight < 1) desiredHeight = 1
                    // speedFactor is 1.0 for a box 252 dp tall. speedHeight is the box height
                    // times 0.0952381, e.g. 393 × 0.0952381 ≈ 37.4 px.
                    var speedFactor = desiredHeight.toFloat() / (rootFrame.getResources().getDisplayMetrics().density * 252.0f)
                    var speedHeight = (desiredHeight.toFloat()) * 0.0952381f
                    // overlayFrame takes the fitted box exactly in this branch, while infoRow
                    // keeps filling the root.
                    var overlayLp = overlayFrame.getLayoutParams() as LinearLayout.LayoutParams
                    overlayLp.width = desiredWidth
                    overlayLp.height = desiredHeight
                    overlayLp.weight = 0.0f
                    overlayLp.gravity = Gravity.CENTER_HORIZONTAL
                    overlayFrame.setLayoutParams(overlayLp)
                    var footerLp = footerRow.getLayoutParams() as ViewGroup.MarginLayoutParams
                    footerRow.measure(View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    // The footer is measured with the box width as a ceiling. It is then pulled up
                    // by the truncated speedHeight plus its own measured height, e.g. −(37 + 40) =
                    // −77 px.
                    var negMargin = -(speedHeight.toInt() + footerRow.getMeasuredHeight())
                    footerLp.topMargin = negMargin
                    footerRow.setLayoutParams(footerLp)
                    // The status size is 120 sp scaled by speedFactor, but never below 56 sp. At
                    // density 2 a 393 px box gives 393 / 504 ≈ 0.78, so about 93.6 sp.
                    var textSize = speedFactor * 120.0f
                    if (textSize < 56.0f) textSize = 56.0f
                    statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                    var statusLp = statusText.getLayoutParams() as FrameLayout.LayoutParams
                    statusLp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    statusLp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    statusLp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    // The wrap-sized status text sits down from the top of its parent by
                    // 0.28968254 of the box height, e.g. 113 px for a 393 px box.
                    var topMargin = (desiredHeight.toFloat()) * 0.28968254f
                    statusLp.topMargin = topMargin.toInt()
                    statusLp.bottomMargin = 0
                    statusText.setLayoutParams(statusLp)
                    statusText.setGravity(Gravity.CENTER)
                } else {
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(statusText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                    statusText.setTextAppearance(2132083074)
                    if (rootWidth < 1) rootWidth = 1
                    if (rootHeight < 1) rootHeight = 1
                    var desiredWidth = (rootHeight * 320.0f / 252.0f).toInt()
                    if (desiredWidth > rootWidth) desiredWidth = rootWidth
                    if (desiredWidth < 1) desiredWidth = 1
                    var desiredHeight = (desiredWidth * 252.0f / 320.0f).toInt()
                    if (desiredHeight > rootHeight) desiredHeight = rootHeight
                    if (desiredHeight < 1) desiredHeight = 1
                    var speedScale = desiredHeight.toFloat() / (252.0f * density)
                    var speedHeight = (desiredHeight.toFloat()) * 0.0952381f
                    // With the dial hidden, infoRow shrinks to the fitted box, pinned to the top
                    // centre. It reserves speedHeight as bottom padding beneath its bottom-gravity
                    // children.
                    var infoLp = infoRow.getLayoutParams() as FrameLayout.LayoutParams
                    infoLp.width = desiredWidth
                    infoLp.height = desiredHeight
                    infoLp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    infoRow.setLayoutParams(infoLp)
                    infoRow.setPadding(0, 0, 0, speedHeight.toInt())
                    infoRow.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                    // The footer's top margin is reset to 0 before the footer is measured, so a
                    // pull left by a shown-dial pass does not remain.
                    var footerLp = footerRow.getLayoutParams() as ViewGroup.MarginLayoutParams
                    footerLp.topMargin = 0
                    footerRow.setLayoutParams(footerLp)
                    footerRow.measure(View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    // overlayFrame gets what is left of the box after speedHeight and the footer,
                    // floored at 64 dp. For 393 − 37 − 40 = 316 px, the floor does not apply.
                    var remainingHeight = desiredHeight - speedHeight.toInt() - footerRow.getMeasuredHeight()
                    var minHeight = (64 * rootFrame.getResources().getDisplayMetrics().density).toInt()
                    if (remainingHeight < minHeight) remainingHeight = minHeight
                    var overlayLp = overlayFrame.getLayoutParams() as LinearLayout.LayoutParams
                    overlayLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    overlayLp.height = remainingHeight
                    overlayLp.weight = 0.0f
                    overlayLp.gravity = Gravity.CENTER_HORIZONTAL
                    overlayFrame.setLayoutParams(overlayLp)
                    var statusLp = statusText.getLayoutParams() as FrameLayout.LayoutParams
                    statusLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    statusLp.height = ViewGroup.LayoutParams.MATCH_PARENT
                    statusLp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    statusLp.topMargin = 0
                    statusLp.bottomMargin = 0
                    statusText.setLayoutParams(statusLp)
                    statusText.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                    // The status size is 160 sp times speedScale with a 64 sp floor, and the line
                    // height is 1.125 times that size, e.g. 0.78 × 160 ≈ 124.8 sp on lines of
                    // 140.4 sp.
                    var textSize = speedScale * 160.0f
                    if (textSize < 64.0f) textSize = 64.0f
                    statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                    TextViewCompat.setLineHeight(statusText, TypedValue.COMPLEX_UNIT_SP, 1.125f * textSize)
                }
            } else {
                // Root has no size yet: retry once it has been laid out
                rootFrame.post(ToggleRunnable(binding, showSpeed))
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun applyLayout(binding: SpeedometerPanelBinding, showSpeed: Boolean, immediate: Boolean = false) {
        applyLayout(binding, showSpeed, immediate, false)
    }

    /**
     * Makes the divider a square of size by size with the given end margin. On the immediate path,
     * callers floor both values at 1 px first. The divider's params must be margin params, or the
     * cast throws.
     */
    @JvmStatic
    fun sizeIcon(binding: SpeedometerPanelBinding, size: Int, margin: Int) {
        var divider: View = binding.divider
        var divLp = divider.layoutParams as ViewGroup.MarginLayoutParams
        divLp.width = size
        divLp.height = size
        divLp.marginEnd = margin
        divider.setLayoutParams(divLp)
    }

    // Fits a 299:207 box into the root view minus the inset on each side;
    // returns null and posts a retry while the root has no size yet.
    @JvmStatic
    fun measureContent(binding: SpeedometerPanelBinding, keyboardVisible: Boolean, inset: Int): Pair<Int?, Int?>? {
        var rootFrame = binding.rootView
        var width = rootFrame.getWidth()
        var height = rootFrame.getHeight()
        
        // Each side loses the inset twice, once per edge, and is clamped to at least 1 px. The box
        // first takes the full available width. Example: a 400 × 300 root with inset 0 gives 400 ×
        // 276, because 400 × 207 / 299 ≈ 276.9 fits.
        if (width > 0 && height > 0) {
            var availableWidth = Math.max(width - inset * 2, 1)
            var availableHeight = Math.max(height - inset * 2, 1)
            
            var targetHeight = availableWidth * 207.0f / 299.0f
            var finalWidth = availableWidth
            var finalHeight = targetHeight.toInt()
            
            // Height-bound case: a 600 × 300 root first gives a height of 415, which exceeds 300.
            // The width then becomes 300 × 299 / 207 ≈ 433, the height 433 × 207 / 299 ≈ 299.8,
            // truncated to 299, and 433 × 299 is returned.
            if (finalHeight > availableHeight) {
                var adjustedWidth = (availableHeight * 299.0f / 207.0f).toInt()
                if (adjustedWidth <= availableWidth) finalWidth = adjustedWidth
                finalWidth = Math.max(finalWidth, 1)
                var adjustedHeight = finalWidth * 207.0f / 299.0f
                finalHeight = Math.max(adjustedHeight.toInt(), 1)
            }
            // Both members of the pair are non-null whenever a pair is returned, which the
            // callers' casts to Number depend on.
            return Pair(finalWidth, finalHeight)
        } else {
            // Before returning null, the root gets the same params applyLayout gives it for this
            // keyboard state. setLayoutParams also requests a layout of the root.
            if (keyboardVisible) {
                var rootLp = rootFrame.getLayoutParams() as ConstraintLayout.LayoutParams
                rootLp.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                rootLp.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                rootFrame.setLayoutParams(rootLp)
            } else {
                var rootLp = rootFrame.getLayoutParams() as LinearLayout.LayoutParams
                rootLp.width = 0
                rootLp.height = ViewGroup.LayoutParams.MATCH_PARENT
                rootLp.weight = 1.0f
                rootFrame.setLayoutParams(rootLp)
            }
            rootFrame.post(ImmediateToggleRunnable(binding, keyboardVisible))
            return null
        }
    }
}
