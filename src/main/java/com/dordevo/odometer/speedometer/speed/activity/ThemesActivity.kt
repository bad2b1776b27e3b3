/*
 * Shows the app's color themes as swipeable cards in a ViewPager2 and lets the user apply, preview
 * or see the currently selected theme. The themes list, the pager positions and the adapter's
 * selected index share the same indexing, so a position is used directly as an index into the
 * list. onCreate wires the pager, the dots and the listeners, restores the saved theme's position
 * and builds the button. After that, updateApplyButton runs again whenever the pager settles or
 * the activity resumes. The static updatePagerLayout sizes the pager and cards from the measured
 * space, and is meant to run after layout when widths and heights are known.
 */
package com.dordevo.odometer.speedometer.speed.activity

import contract.ThemeOwner

import factory.ThemeBinderFactory

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.dordevo.odometer.speedometer.speed.R
import com.google.android.material.button.MaterialButton

import ads.AdManager
import app.handlers.LayoutChangeListener
import app.handlers.ThemeAppliedSnackbarRunnable
import app.handlers.ThemeClickListener
import app.handlers.ThemesBackClickListener
import app.handlers.ThemesClickListener
import app.handlers.ThemesPagerLayoutRunnable

import app.ui.binding.ThemesBinding
import app.theme.ColorTheme
import app.theme.ThemeAdapter
import app.theme.ThemeHelper
import app.premium.PremiumGate

class ThemesActivity : AppCompatActivity(), ThemeOwner {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Scales the theme cards so the pager fits between the theme name and the
         * dots/apply button, and pads the pager's list so the current card is centered.
         */
        @JvmStatic
        fun updatePagerLayout(activity: ThemesActivity) {
            // Does nothing while a page is being dragged or settling, so card sizes and padding
            // only change when no page is in motion.
            if (activity.binding.themePager.scrollState != ViewPager2.SCROLL_STATE_IDLE) {
                return
            }
            val cardWidth = activity.resources.getDimensionPixelSize(2131166402)
            val cardHeight = activity.resources.getDimensionPixelSize(2131166401)
            val previewWidth = activity.resources.getDimensionPixelSize(2131166411)
            val previewHeight = activity.resources.getDimensionPixelSize(2131166410)
            val cardInset = activity.resources.getDimensionPixelSize(2131166403)
            val cardSpacing = activity.resources.getDimensionPixelSize(2131166398)
            val verticalUnit = activity.resources.getDimensionPixelSize(2131166404)
            val top = activity.binding.themeNameText.bottom
            // A bottom bar with zero height has not been laid out or takes no space, so the root
            // view's height is used as the lower bound instead.
            val bottom = if (activity.binding.bottomBar.height > 0) {
                activity.binding.bottomBar.top
            } else {
                activity.binding.rootView.height
            }
            val buttonParams = activity.binding.applyButton.layoutParams as ViewGroup.MarginLayoutParams
            // Before the button is measured its height reads 0, so a dimension resource stands in.
            // The dots below do the same.
            val buttonHeight = activity.binding.applyButton.height.takeIf { it > 0 }
                ?: activity.resources.getDimensionPixelSize(2131166405)
            val dotsParams = activity.binding.dotsIndicator.layoutParams as ViewGroup.MarginLayoutParams
            val dotsHeight = (activity.binding.dotsIndicator.height.takeIf { it > 0 }
                ?: activity.resources.getDimensionPixelSize(2131166406)) + dotsParams.topMargin
            val verticalPadding = verticalUnit * 4
            // The space is what lies between the name text and the bottom, minus the dots and the
            // button with its margins. It is floored at 0, and the method returns early when no
            // space or no width is left.
            val available = (bottom - top -
                (dotsHeight + buttonParams.topMargin + buttonHeight + buttonParams.bottomMargin)).coerceAtLeast(0)
            val width = activity.binding.pagerContainer.width
            if (available <= 0 || width <= 0) {
                return
            }

            // Shrink the cards when there is less room than their full height, never enlarge them
            val scale = ((available - verticalPadding).coerceAtLeast(1) / cardHeight.toFloat()).coerceAtMost(1f)
            val scaledCardHeight = (cardHeight * scale).toInt().coerceAtLeast(1)
            val scaledCardWidth = (cardWidth * scale).toInt().coerceAtLeast(1)
            val scaledPreviewHeight = (previewHeight * scale).toInt().coerceAtLeast(1)
            val scaledPreviewWidth = (previewWidth * scale).toInt().coerceAtLeast(1)
            val scaledInset = (cardInset * scale).toInt().coerceAtLeast(0)

            val pagerHeight = verticalPadding + scaledCardHeight
            val pager = activity.binding.themePager
            // Layout params are reassigned only on a real change, because assigning them requests
            // a new layout pass that would run this method again.
            if (pager.layoutParams.width != width || pager.layoutParams.height != pagerHeight) {
                val pagerParams = pager.layoutParams
                pagerParams.width = width
                pagerParams.height = pagerHeight
                pager.layoutParams = pagerParams
            }

            val adapter = activity.adapter
            // The adapter is touched only when a size differs from what it already holds. It then
            // gets a notification for every item, carrying the "theme_card_size" payload instead
            // of a plain full change.
            if (scaledCardWidth > 0 && scaledCardHeight > 0 &&
                (scaledCardWidth != adapter.cardWidth ||
                    scaledCardHeight != adapter.cardHeight ||
                    scaledPreviewWidth != adapter.previewWidth ||
                    scaledPreviewHeight != adapter.previewHeight ||
                    scaledInset != adapter.padding)
            ) {
                adapter.cardWidth = scaledCardWidth
                adapter.cardHeight = scaledCardHeight
                adapter.previewWidth = scaledPreviewWidth
                adapter.previewHeight = scaledPreviewHeight
                adapter.padding = scaledInset
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "theme_card_size")
            }

            // The padding centers one card plus its spacing. Example: width 1080, card 800 and
            // spacing 40 give (1080 − 840) / 2 = 120 px per side.
            val sidePadding = ((width - (scaledCardWidth + cardSpacing)) / 2).coerceAtLeast(0)
            // Centering lives on the inner RecyclerView, so any padding on the pager itself is
            // cleared.
            if (pager.paddingLeft != 0 || pager.paddingRight != 0) {
                pager.setPadding(0, 0, 0, 0)
            }
            pager.clipChildren = false
            pager.clipToPadding = false
            // ViewPager2 holds its pages in a RecyclerView as its first child. If that child is
            // missing, the method stops before adjusting padding.
            val recyclerView = pager.getChildAt(0) as? RecyclerView ?: return
            if (recyclerView.paddingLeft != sidePadding || recyclerView.paddingRight != sidePadding) {
                // Changing the padding shifts the visible cards, so the current item is scrolled
                // back to offset 0 to keep it aligned.
                recyclerView.setPadding(sidePadding, 0, sidePadding, 0)
                (recyclerView.layoutManager as? LinearLayoutManager)
                    ?.scrollToPositionWithOffset(pager.currentItem, 0)
            }
            recyclerView.clipToPadding = false
            recyclerView.clipChildren = false
            // Children and padding are not clipped, so neighbouring cards stay visible in the side
            // padding.
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    /**
     * Created on first access, which in onCreate is setContentView. It is public because the
     * companion's updatePagerLayout reads it.
     */
    val binding: ThemesBinding by lazy(ThemeBinderFactory(this, 1))

    /**
     * Pager positions index this list directly, both in updateApplyButton and when the saved theme
     * is restored.
     */
    private val themes = ColorTheme.entries

    /**
     * The companion reads and writes this adapter's size fields, which it can do even though the
     * field is private.
     */
    private val adapter = ThemeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so whatever it sets is in place before
        // the layout is inflated.
        ThemeHelper.applyTheme(this)
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT), SystemBarStyle.dark(Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)

        window.setBackgroundDrawable(ColorDrawable(ThemeHelper.resolveThemeAttribute(this, R.attr.appBgColor)))

        AdManager.loadBanner(this, binding.adContainer, 2)

        binding.backButton.setOnClickListener(ThemesBackClickListener(this))

        binding.themePager.adapter = adapter
        binding.themePager.offscreenPageLimit = 1

        binding.rootView.addOnLayoutChangeListener(LayoutChangeListener(this))
        // A posted runnable runs after the pending layout pass, when view sizes are known. The
        // layout listener covers later size changes.
        binding.rootView.post(ThemesPagerLayoutRunnable(this))

        binding.dotsIndicator.attachTo(binding.themePager)

        // The button and dots refresh only once scrolling stops, while the adapter's selection
        // follows each newly selected page at once.
        binding.themePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    updateApplyButton(binding.themePager.currentItem)
                    binding.dotsIndicator.refreshDots()
                }
            }

            override fun onPageSelected(position: Int) {
                adapter.setSelectedIndex(position)
            }
        })

        // indexOf returns -1 when the stored theme is not in the list, which falls back to
        // position 0.
        val savedIndex = themes.indexOf(ThemeHelper.getSelectedTheme(this)).takeIf {
            it >= 0
        } ?: DEFAULT_INDEX
        // The jump is not animated, so the pager opens directly on the saved theme.
        binding.themePager.setCurrentItem(savedIndex, false)
        adapter.setSelectedIndex(savedIndex)
        updateApplyButton(savedIndex)

        if (intent.getBooleanExtra("show_applied_snackbar", false)) {
            // The flag is removed so a later read of the same intent, for example after the
            // activity is recreated, does not show the snackbar again.
            intent.removeExtra("show_applied_snackbar")
            binding.rootView.post(ThemeAppliedSnackbarRunnable(this))
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the selected theme and premium state, since either can differ when the user
        // comes back to this screen.
        updateApplyButton(binding.themePager.currentItem)
    }

    /**
     * Picks one of three button states for the theme at position. A theme that is already selected
     * gets an inert "selected" label. A premium theme without premium access gets a preview button
     * with a crown. Any other theme gets an apply button. A position outside the themes list
     * throws.
     */
    fun updateApplyButton(position: Int) {
        val theme = themes[position]
        binding.themeNameText.setText(theme.displayName)
        val btn = binding.applyButton
        val accentColor = ThemeHelper.resolveThemeAttribute(this, R.attr.colorAccent)
        val isSelected = theme == ThemeHelper.getSelectedTheme(this)

        // Only the two clickable states get a ripple foreground.
        btn.foreground = if (isSelected) null else getDrawable(R.drawable.bg_ripple_pill)

        if (isSelected) {
            btn.text = getString(R.string.selected)
            btn.setOnClickListener(null)
            btn.isClickable = false
            btn.icon = getDrawable(R.drawable.ic_check_circle_fill)
            btn.iconTint = ColorStateList.valueOf(accentColor)
            styleButton(btn, Color.TRANSPARENT, false)
            btn.rippleColor = ColorStateList.valueOf(Color.TRANSPARENT)
            btn.elevation = 0f
            // Removing the state list animator stops the pressed-state elevation change, so the
            // inert label stays flat.
            btn.stateListAnimator = null
            btn.setTextColor(accentColor)
            val params = btn.layoutParams as ConstraintLayout.LayoutParams
            params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            btn.layoutParams = params
        } else if (theme.isPremium && !PremiumGate.isPremium()) {
            val btnColor = ThemeHelper.resolveThemeAttribute(this, R.attr.btnIconDisabledBg)
            val btnTintColor = ThemeHelper.resolveThemeAttribute(this, R.attr.btnIconDisabledTint)
            btn.text = getString(R.string.preview)
            btn.isClickable = true
            btn.setOnClickListener(ThemesClickListener(this, 0))
            btn.icon = getDrawable(R.drawable.ic_crown)
            btn.iconTint = ColorStateList.valueOf(btnTintColor)
            styleButton(btn, btnColor, true)
            // An alpha of 51 out of 255 makes the ripple 20% white.
            btn.rippleColor = ColorStateList.valueOf(Color.argb(51, 255, 255, 255))
            btn.setTextColor(btnTintColor)
            btn.elevation = resources.getDimension(R.dimen.elevation_md)
            val params = btn.layoutParams as ConstraintLayout.LayoutParams
            params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            btn.layoutParams = params
        } else {
            btn.text = getString(R.string.apply)
            btn.isClickable = true
            btn.setOnClickListener(ThemeClickListener(this, theme))
            btn.icon = null
            // The tint is cleared so the accent pill drawable shows its own colors rather than a
            // tinted Material background.
            btn.backgroundTintList = null
            btn.strokeWidth = 0
            btn.background = getDrawable(R.drawable.bg_accent_pill)
            btn.rippleColor = ColorStateList.valueOf(Color.argb(51, 255, 255, 255))
            btn.elevation = resources.getDimension(R.dimen.elevation_md)
            btn.setTextColor(Color.WHITE)
            val params = btn.layoutParams as ConstraintLayout.LayoutParams
            params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            btn.layoutParams = params
        }
    }

    /**
     * Replaces the Material background with a plain pill in bgColor. The tint and the Material
     * stroke are cleared first so they do not recolor or outline the new drawable.
     */
    fun styleButton(btn: MaterialButton, bgColor: Int, withStroke: Boolean) {
        btn.backgroundTintList = null
        btn.strokeWidth = 0
        btn.background = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.RECTANGLE
            // A radius far beyond half the button's height rounds both ends fully, which gives a
            // pill at any realistic height.
            cornerRadius = 1000f
            setColor(bgColor)
            if (withStroke) {
                setStroke(
                    resources.getDimensionPixelSize(R.dimen.stroke_xs),
                    Color.argb(51, 255, 255, 255))
            }
        }
    }
}
