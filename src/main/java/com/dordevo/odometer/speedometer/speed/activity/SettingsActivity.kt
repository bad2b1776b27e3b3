/*
 * Builds the settings screen. onCreate applies the theme and transparent dark system bars, binds
 * each row to its own handler object through UnitUtils.setClickAction, and fills the initial
 * values from SpeedPreferences. onResume refreshes what can change while the screen is hidden:
 * premium state, the privacy-options row, the theme name, the unit label and the switch colours.
 * updateLabel and applySwitchTint run from both lifecycle methods.
 */
package com.dordevo.odometer.speedometer.speed.activity

import ads.AdManager
import contract.ThemeOwner
import app.handlers.SettingsPremiumClickHandler
import app.handlers.SettingsRestoreClickHandler
import app.handlers.SettingsSpeedUnitClickHandler
import app.premium.SpeedPreferences
import app.handlers.SettingsIconClickHandler
import app.handlers.SettingsSupportClickHandler
import android.content.res.ColorStateList
import com.dordevo.odometer.speedometer.speed.R
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.materialswitch.MaterialSwitch
import com.zipoapps.premiumhelper.PremiumHelper
import app.handlers.SettingsRowClickHandler
import app.ui.binding.SettingsBinding
import app.util.UnitUtils
import app.handlers.ExitClickListener
import app.handlers.MainScreenClickListener
import app.handlers.SettingsActionDispatcher
import app.handlers.SettingsAlarmSwitchListener
import app.handlers.SettingsExtraRowClickHandler
import app.handlers.SettingsManageSubscriptionClickHandler
import app.handlers.SettingsThemesClickHandler
import app.handlers.SettingsToggleClickHandler
import app.theme.ThemeHelper
import app.premium.PremiumGate

class SettingsActivity : AppCompatActivity(), ThemeOwner {

    val binding by lazy { SettingsBinding.inflate(layoutInflater) }
    /**
     * Created on first use; its prefs supply the "alarm" flag below.
     */
    val preferenceHolder by lazy { SpeedPreferences(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(this)
        enableEdgeToEdge(
            SystemBarStyle.dark(android.graphics.Color.TRANSPARENT),
            SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)
        // The colour is resolved after applyTheme, so the window background follows the selected
        // theme.
        window.setBackgroundDrawable(
            ColorDrawable(ThemeHelper.resolveThemeAttribute(this, 2130969815))
        )

        AdManager.setUp(this, binding.toolbarBinding)

        UnitUtils.setClickAction(SettingsManageSubscriptionClickHandler(this), binding.row7)

        UnitUtils.setClickAction(SettingsPremiumClickHandler(this), binding.rowItem.root)

        // Shows the stored maximum-speed string as it is, without formatting.
        binding.label1.text = preferenceHolder.getMaxSpeed()
        UnitUtils.setClickAction(SettingsSpeedUnitClickHandler(this), binding.row2)

        updateLabel()
        UnitUtils.setClickAction(SettingsThemesClickHandler(this), binding.row9)

        // The tint is set first. isChecked is restored before the listener is attached, so
        // restoring the saved value does not fire SettingsAlarmSwitchListener. A missing "alarm"
        // key reads as true.
        applySwitchTint(binding.toggleSwitch)
        binding.toggleSwitch.isChecked = preferenceHolder.prefs.getBoolean("alarm", true)
        // Taps on the whole row go to a separate handler from the switch's own change listener.
        UnitUtils.setClickAction(SettingsToggleClickHandler(this), binding.row3)
        binding.toggleSwitch.setOnCheckedChangeListener(SettingsAlarmSwitchListener(this))

        UnitUtils.setClickAction(SettingsRestoreClickHandler(this), binding.row4)

        UnitUtils.setClickAction(SettingsRowClickHandler(this), binding.row5)
        UnitUtils.setClickAction(SettingsActionDispatcher(this), binding.row8)
        UnitUtils.setClickAction(SettingsExtraRowClickHandler(this), binding.row6)
        UnitUtils.setClickAction(ExitClickListener(this), binding.row10)
        UnitUtils.setClickAction(MainScreenClickListener(this), binding.row11)
        UnitUtils.setClickAction(SettingsSupportClickHandler(this), binding.row12)

        binding.label5.text = PremiumHelper.getInstance().getAppVersionText(this)

        UnitUtils.setClickAction(SettingsIconClickHandler(this), binding.iconImage)
    }

    override fun onResume() {
        super.onResume()
        // Premium users lose the premium row, and label2 picks one of two strings from the same
        // flag.
        val isPremium = PremiumGate.isPremium()

        binding.rowItem.root.visibility =
            if (isPremium) View.GONE else View.VISIBLE
        binding.label2.text =
            if (isPremium) getString(2132017707) else getString(2132017653)

        // row6 is shown only when the consent helper reports that privacy options are required.
        binding.row6.visibility =
            if (!PremiumHelper.getInstance().adsConsent.isPrivacyOptionsRequired()) View.GONE else View.VISIBLE

        binding.label4.text =
            getString(ThemeHelper.getSelectedTheme(this).displayName)

        // These are re-run so that unit or theme changes made elsewhere show on return.
        updateLabel()
        applySwitchTint(binding.toggleSwitch)
    }

    /**
     * Uses the same two unit strings as the landscape speed screen, chosen by UnitUtils.isImperial
     * on the stored units.
     */
    fun updateLabel() {
        binding.label3.text =
            if (UnitUtils.isImperial(preferenceHolder.getUnits()))
                getString(2132017531)
            else
                getString(2132017376)
    }

    /**
     * Each list pairs the checked state with an empty state set. Lists are matched in order and
     * the empty set matches anything, so the unchecked colour is the fallback. A checked switch
     * gets thumbChecked; any other state gets thumbUnchecked.
     */
    fun applySwitchTint(materialSwitch: MaterialSwitch) {
        val checked = intArrayOf(android.R.attr.state_checked)
        val unchecked = intArrayOf()
        val thumbUnchecked = ThemeHelper.resolveThemeAttribute(this, 2130969820)
        val trackChecked = ThemeHelper.resolveThemeAttribute(this, 2130969758)
        val thumbChecked = ThemeHelper.resolveThemeAttribute(this, 2130969759)
        val trackUnchecked = ThemeHelper.resolveThemeAttribute(this, 2130968933)
        materialSwitch.thumbTintList = ColorStateList(arrayOf(checked, unchecked), intArrayOf(thumbChecked, thumbUnchecked))
        materialSwitch.trackTintList = ColorStateList(arrayOf(checked, unchecked), intArrayOf(trackChecked, trackUnchecked))
        // The track decoration is transparent when checked and takes the unchecked thumb colour
        // otherwise.
        materialSwitch.trackDecorationTintList = ColorStateList(arrayOf(checked, unchecked), intArrayOf(android.graphics.Color.TRANSPARENT, thumbUnchecked))
    }
}
