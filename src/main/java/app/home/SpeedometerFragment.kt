/*
 * Shows the live speed screen: a gauge, distance, average and top-speed stats, and the play/pause,
 * start/stop and limit controls. All of these are read from the shared SpeedTrackingState and the
 * saved SpeedPreferences. The fragment attaches itself to its SpeedEvents session in onStart and
 * detaches in onStop. In between, onTick redraws the stats and onSpeedUpdate recolours the gauge
 * through StatusColorAnimator. Gauge sizing needs the root's measured height, so a gaugeHeight of
 * -1 marks the gauge as unsized, and onCreateView and onResume resize it whenever it is still -1.
 * Hiding or stopping resets the colours to the under-limit state. Showing or resuming redraws them
 * from the current speed against the saved limit.
 */
package app.home

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.actions.StartStopButtonAction
import app.clicks.LimitButtonClick
import app.clicks.ToolbarIconClick
import app.controls.PlayPauseClick
import app.location2.SpeedTrackingState
import app.model.DisplayMode
import app.model.TrackingStatus
import app.overlay.LayoutStateHelper
import app.premium.PremiumGate
import app.premium.SnackbarUtils
import app.premium.SpeedPreferences
import app.premium.StatusColorAnimator
import app.text.SpeedLimitParser
import app.theme.ThemeHelper
import app.ui.binding.FragmentSpeedometerBinding
import app.util.UnitUtils
import app.util.NightMode
import com.dordevo.odometer.speedometer.speed.R
import com.dordevo.odometer.speedometer.speed.session.SpeedEvents
import java.text.DecimalFormat

class SpeedometerFragment : Fragment(), SpeedEvents.SpeedListener {
    /**
     * Inflated on first access and kept for the fragment's lifetime, so every onCreateView returns
     * the same view tree.
     */
    val binding by lazy { FragmentSpeedometerBinding.inflate(layoutInflater) }
    /**
     * Built from requireContext, so it must not be touched before the fragment is attached.
     */
    val settings by lazy { SpeedPreferences(requireContext()) }
    val sessionService by lazy { SpeedEvents(requireContext()) }

    /**
     * Starts as DIGITAL and is replaced by the saved mode in onCreateView and onResume.
     * MirrorButtonListener passes it on to the mirror screen.
     */
    var displayMode: DisplayMode = DisplayMode.DIGITAL
    /**
     * The last height given to the gauge, in pixels. A value of -1 means the gauge is not sized
     * yet, which forces a resize on the next onCreateView or onResume.
     */
    var gaugeHeight = -1

    /**
     * Registered on speedRoot in onCreateView, so layout changes of the root reach
     * GaugeLayoutListener.
     */
    val layoutChangeListener = GaugeLayoutListener(this)

    /**
     * Skipped while the fragment is detached or hidden. Otherwise it writes the count into the
     * gauge's unit text, clamped so that a negative value such as -3 shows as 0.
     */
    override fun onOverSpeed(overSpeed: Int) {
        if (!isAdded || isHidden) return
        val context = requireContext()
        val count = overSpeed.coerceAtLeast(0)
        binding.gauge.unitText.text = context.getString(R.string.pdl_satellites_count, count)
    }

    /**
     * Resets gaugeHeight before resizing so the gauge is sized afresh for the new mode. The toggle
     * then shows the speedometer icon in analog mode and the change-design icon otherwise.
     */
    fun updateModeIcon() {
        gaugeHeight = -1
        resizeSpeedGauge()
        binding.toolbar.modeToggle.setImageResource(if (displayMode == DisplayMode.ANALOG) R.drawable.ds5_ic_mode_speedometer else R.drawable.ds5_ic_change_design)
    }

    /**
     * Hands StatusColorAnimator the root, the divider, the unit and status texts, an activity view
     * found by id and the window. It also passes the over-limit flag, the amount over the limit
     * and whether to animate.
     */
    fun drawGauges(overSpeed: Int, isOver: Boolean, animate: Boolean) {
        val context = requireContext()
        StatusColorAnimator.updateStatusColors(
            context,
            StatusColorAnimator.Targets(
                binding.speedRoot,
                binding.gauge.divider,
                binding.gauge.unitText,
                binding.gauge.statusText,
                requireActivity().findViewById<View>(2131427523),
                requireActivity().window
            ),
            isOver, overSpeed, animate
        )
    }

    /**
     * Ignored while detached or hidden, so a hidden fragment keeps the neutral colours set in
     * onHiddenChanged.
     */
    override fun onSpeedUpdate(overSpeed: Int, isOverLimit: Boolean, animate: Boolean) {
        if (!isAdded || isHidden) return
        drawGauges(overSpeed, isOverLimit, animate)
    }

    override fun onTick() {
        refreshStats()
    }

    // Sizes the gauge to the space left between the toolbar and the bottom panels, keeping its aspect ratio within the width
    fun resizeSpeedGauge() {
        val rootHeight = binding.speedRoot.height
        // Before the first layout the root height is 0. Returning here leaves gaugeHeight at -1
        // when called from updateModeIcon, so the gaugeHeight < 0 check in onResume sizes the
        // gauge again later.
        if (rootHeight <= 0) return
        val lp = binding.gauge.rootView.layoutParams as ViewGroup.MarginLayoutParams
        val statsLp = binding.stats.root.layoutParams as ViewGroup.MarginLayoutParams
        val controlsLp = binding.controls.root.layoutParams as ViewGroup.MarginLayoutParams
        // Before layout the panels measure 0, so their button-size dimensions stand in for the
        // real heights.
        val statsHeight = binding.stats.root.height.takeIf { it > 0 } ?: resources.getDimensionPixelSize(
            R.dimen.bottom_button_size
        )
        val controlsHeight =
            binding.controls.root.height.takeIf { it > 0 } ?: resources.getDimensionPixelSize(R.dimen.bottom_button_start_size)
        val extra = statsLp.topMargin + statsHeight + statsLp.bottomMargin + controlsLp.topMargin + controlsHeight + controlsLp.bottomMargin
        // The space left after the toolbar, the gauge margins and both panels, never below 1 px.
        val available = (rootHeight - binding.toolbar.root.height - lp.topMargin - lp.bottomMargin - extra).coerceAtLeast(1)

        // Capped at half the root. For example, a 2000 px root with 1350 px free gives a height of
        // 1000 px.
        var newHeight = minOf((rootHeight / 2).coerceAtLeast(1), available)

        val minD = resources.getDimensionPixelSize(R.dimen.gauge_diameter_min)
        val maxD = resources.getDimensionPixelSize(R.dimen.gauge_diameter_max)
        var gaugeWidth = binding.gauge.rootView.width.takeIf { it > 0 } ?: (binding.speedRoot.width - lp.leftMargin - lp.rightMargin)
        if (gaugeWidth < 1) gaugeWidth = 1

        // Fit by width instead when the height-based size is too wide
        if ((newHeight.toLong() * maxD / minD).toInt() > gaugeWidth) {
            // For example, with minD 200 and maxD 300, a 1000 px height would need 1500 px of
            // width. On a gauge 1080 px wide, the height becomes 1080 × 200 / 300 = 720. Doing the
            // math in Long keeps the products from overflowing Int.
            newHeight = (gaugeWidth.toLong() * minD / maxD).toInt().coerceAtLeast(1)
        }

        val gLp = binding.gauge.rootView.layoutParams as ConstraintLayout.LayoutParams
        // Only a changed height updates the params and requests a new layout. An unchanged height
        // instead reapplies the analog or digital layout through LayoutStateHelper.
        if (gLp.height != newHeight) {
            gaugeHeight = newHeight
            gLp.height = newHeight
            binding.gauge.rootView.layoutParams = gLp
            binding.gauge.rootView.requestLayout()
        } else {
            gaugeHeight = newHeight
            LayoutStateHelper.applyLayout(binding.gauge, displayMode == DisplayMode.ANALOG)
        }
    }

    /**
     * Fills the gauge, the stats and the limit label from SpeedTrackingState and the settings,
     * then syncs the control buttons. The saved unit setting chooses between mph and mi or km/h
     * and km.
     */
    fun refreshStats() {
        val isImperial = UnitUtils.isImperial(settings.getUnits())
        val unit = getString(if (isImperial) R.string.mph_unit_label else R.string.kmh_label_uc)
        // The pattern "#" prints whole numbers with HALF_EVEN rounding, so 42.5 shows as 42 and
        // 43.5 as 44.
        binding.gauge.statusText.text = DecimalFormat("#").format(SpeedTrackingState.currentSpeed)
        binding.gauge.speedDial.setSpeedAt(SpeedTrackingState.currentSpeed)
        // 1609.344 and 1000 are the metres in a mile and in a kilometre. For example, 1234 m shows
        // as 1.23 km and 500 m shows as 0.5.
        binding.stats.distanceValue.text = DecimalFormat("0.0#").format(SpeedTrackingState.distance / if (isImperial) 1609.344f else 1000f)
        binding.stats.distanceUnit.text = getString(if (isImperial) R.string.mi_ab else R.string.km_ab)
        val avgSpeed = if (SpeedTrackingState.sampleCount > 0) {
            val dist = SpeedTrackingState.distance / if (isImperial) 1609.344f else 1000f
            // sampleCount is treated as seconds: 5000 m over 1800 samples gives 5 km / 0.5 h = 10
            // km/h. With no samples the average is 0, so there is no division by zero.
            val hours = SpeedTrackingState.sampleCount / 3600f
            (dist / hours)
        } else 0f
        binding.stats.avgSpeedValue.text = DecimalFormat("#.##").format(avgSpeed)
        binding.stats.avgSpeedUnit.text = unit
        binding.stats.maxSpeedValue.text = DecimalFormat("#.##").format(SpeedTrackingState.maxSpeed)
        binding.stats.maxSpeedUnit.text = unit
        binding.controls.speedLimitValue.text = settings.getMaxSpeed()
        updateStatusButtons()
    }

    /**
     * Sets the controls from trackingState. IDLE shows play, a ready start button and the limit
     * value. RUNNING and PAUSED both show pause and stop, and swap the limit value for an icon: a
     * tinted loading icon with reset text while running, or an untinted start icon with ready text
     * while paused.
     */
    fun updateStatusButtons() {
        when (SpeedTrackingState.trackingState) {
            TrackingStatus.IDLE -> {
                binding.controls.playPauseIcon.setImageResource(R.drawable.ds4_avd_pause_to_play)
                binding.controls.playPauseText.text = getString(R.string.start)
                binding.controls.startStopButton.setBackgroundResource(if (NightMode.isNightMode(requireContext())) R.drawable.ds4_bg_red_square_corner_night else R.drawable.ds4_bg_red_square_corner_day)
                binding.controls.startStopIcon.setImageResource(R.drawable.ds4_ic_start)
                binding.controls.startStopText.text = getString(R.string.ready)
                binding.controls.speedLimitValue.visibility = View.VISIBLE
                binding.controls.limitIcon.visibility = View.GONE
                binding.controls.limitText.text = getString(R.string.setspeedlimit)
            }
            TrackingStatus.RUNNING -> {
                binding.controls.playPauseIcon.setImageResource(R.drawable.ds4_avd_play_to_pause)
                binding.controls.playPauseText.text = getString(R.string.pause)
                binding.controls.startStopButton.setBackgroundResource(R.drawable.ds4_bg_green_square_corner)
                binding.controls.startStopIcon.setImageResource(R.drawable.ds4_ic_stop)
                binding.controls.startStopText.text = getString(R.string.stop)
                binding.controls.speedLimitValue.visibility = View.GONE
                binding.controls.limitIcon.visibility = View.VISIBLE
                binding.controls.limitIcon.imageTintList = ColorStateList.valueOf(ThemeHelper.resolveThemeAttribute(requireContext(), R.attr.ds4_primary))
                binding.controls.limitIcon.setImageResource(R.drawable.ds4_ic_loading)
                binding.controls.limitText.text = getString(R.string.resetodometer)
            }
            TrackingStatus.PAUSED -> {
                binding.controls.playPauseIcon.setImageResource(R.drawable.ds4_avd_play_to_pause)
                binding.controls.playPauseText.text = getString(R.string.pause)
                binding.controls.startStopButton.setBackgroundResource(R.drawable.ds4_bg_green_square_corner)
                binding.controls.startStopIcon.setImageResource(R.drawable.ds4_ic_stop)
                binding.controls.startStopText.text = getString(R.string.stop)
                binding.controls.speedLimitValue.visibility = View.GONE
                binding.controls.limitIcon.visibility = View.VISIBLE
                // The same view is reused across states, so the primary tint set while running has
                // to be cleared here.
                binding.controls.limitIcon.imageTintList = null
                binding.controls.limitIcon.setImageResource(R.drawable.ds4_ic_start)
                binding.controls.limitText.text = getString(R.string.ready)
            }
        }
    }

    /**
     * Passes the same activity view, found by id, that the other snackbars on this screen use.
     */
    fun showSnackbar(message: String) {
        SnackbarUtils.showSnackbarDefaultIcon(binding.root, message, requireActivity().findViewById<View>(2131427523))
    }

    /**
     * Applies the saved display mode before wiring the clicks. On a fresh view the root has no
     * height yet, so the resize inside updateModeIcon returns early and gaugeHeight stays -1 for
     * onResume to retry.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newMode = DisplayMode.fromPref(settings.getSpeedDisplayMode())
        if (newMode != displayMode || gaugeHeight < 0) {
            displayMode = newMode
            updateModeIcon()
        }
        binding.speedRoot.addOnLayoutChangeListener(layoutChangeListener)
        UnitUtils.setClickAction(ToolbarIconClick(this, 1), binding.toolbar.toolbarIcon)
        UnitUtils.setClickAction(OpenMainScreenClick(this), binding.toolbar.premiumLabel)
        UnitUtils.setClickAction(SpeedModeToggleClick(this), binding.toolbar.modeToggle)
        UnitUtils.setClickAction(OpenLandscapeClick(this), binding.toolbar.landscapeButton)
        UnitUtils.setClickAction(MirrorButtonListener(this), binding.toolbar.mirrorButton)
        UnitUtils.setClickAction(PlayPauseClick(this, 3), binding.controls.playPauseButton)
        UnitUtils.setClickAction(StartStopButtonAction(this, 2), binding.controls.startStopButton)
        UnitUtils.setClickAction(LimitButtonClick(this, 1), binding.controls.limitButton)
        // Fills every label before the view is returned, so the first frame already shows current
        // values.
        refreshStats()
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Without a view there is nothing to recolour, so the call is ignored.
        if (view == null) return
        if (hidden) drawGauges(0, false, false) else {
            refreshStats()
            // The amount over the limit is speed minus the parsed limit, truncated and floored at
            // 0. For example, 72.6 against a limit of 60 gives 12, and 55 against 60 gives 0.
            drawGauges((SpeedTrackingState.currentSpeed - SpeedLimitParser.parse(settings.getMaxSpeed())).toInt().coerceAtLeast(0), SpeedTrackingState.speedLimitExceeded, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // The premium label is shown only to users who are not premium.
        binding.toolbar.premiumLabel.visibility = if (PremiumGate.isPremium()) View.GONE else View.VISIBLE
        val newMode = DisplayMode.fromPref(settings.getSpeedDisplayMode())
        if (newMode != displayMode || gaugeHeight < 0) {
            displayMode = newMode
            updateModeIcon()
        }
        refreshStats()
        // A hidden fragment keeps its neutral colours until onHiddenChanged shows it again.
        if (!isHidden) {
            drawGauges((SpeedTrackingState.currentSpeed - SpeedLimitParser.parse(settings.getMaxSpeed())).toInt().coerceAtLeast(0), SpeedTrackingState.speedLimitExceeded, false)
        }
    }

    /**
     * Attaching here and detaching in onStop confines the session's callbacks to the started
     * state.
     */
    override fun onStart() {
        super.onStart()
        sessionService.attach(this)
    }

    override fun onStop() {
        super.onStop()
        sessionService.detach()
        // The view may already be gone at this point, so the colour reset runs only while one
        // exists.
        if (view != null) drawGauges(0, false, false)
    }
}
