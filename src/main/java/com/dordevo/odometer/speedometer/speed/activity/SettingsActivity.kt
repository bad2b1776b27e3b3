package com.dordevo.odometer.speedometer.speed.activity

import Ca.AdManager
import D9.ThemeOwner
import Dd.ActivityBindingProvider
import Dd.SettingsPremiumClickHandler
import Dd.SettingsRestoreClickHandler
import Ja.SettingsSpeedUnitClickHandler
import L.PreferencesProvider
import L.SettingsIconClickHandler
import U.SwitchableCallback
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.materialswitch.MaterialSwitch
import com.zipoapps.premiumhelper.PremiumHelper
import g4.SettingsRowClickHandler
import g5.UnitUtils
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

/**
 * Settings screen. Rows that can change elsewhere (premium state, theme, units) are refreshed in
 * onResume, not only in onCreate.
 */
class SettingsActivity : AppCompatActivity(), ThemeOwner {

    val binding by lazy(ActivityBindingProvider(this, 2))
    val preferenceHolder by lazy(PreferencesProvider(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(this)
        // Both the status bar and the navigation bar are transparent with the dark style, so
        // content draws behind them.
        enableEdgeToEdge(
            SystemBarStyle.dark(android.graphics.Color.TRANSPARENT),
            SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)
        // The window background comes from a theme attribute so the areas behind the transparent
        // bars match the current theme.
        window.setBackgroundDrawable(
            ColorDrawable(ThemeHelper.resolveThemeAttribute(this, 2130969815))
        )

        AdManager.setUp(this, binding.toolbarBinding)

        UnitUtils.setClickListener(SettingsManageSubscriptionClickHandler(this), binding.row7)

        UnitUtils.setClickListener(SettingsPremiumClickHandler(this, 1), binding.premiumCard.root)

        binding.label1.text = preferenceHolder.getMaxSpeed()
        UnitUtils.setClickListener(SettingsSpeedUnitClickHandler(this, 1), binding.row2)

        updateLabel()
        UnitUtils.setClickListener(SettingsThemesClickHandler(this), binding.row9)

        // The tint is applied before the state is set so the first frame already uses the theme
        // colours.
        applySwitchTint(binding.toggleSwitch)
        // With no saved preference, the alarm reads as on.
        binding.toggleSwitch.isChecked = preferenceHolder.prefs.getBoolean("alarm", true)
        UnitUtils.setClickListener(SettingsToggleClickHandler(this), binding.row3)
        // The listener is attached after isChecked is set, so loading the saved value does not
        // fire SettingsAlarmSwitchListener.
        binding.toggleSwitch.setOnCheckedChangeListener(SettingsAlarmSwitchListener(this))

        UnitUtils.setClickListener(SettingsRestoreClickHandler(this, 2), binding.row4)

        UnitUtils.setClickListener(SettingsRowClickHandler(this, 1), binding.row5)
        UnitUtils.setClickListener(SettingsActionDispatcher(this), binding.row8)
        UnitUtils.setClickListener(SettingsExtraRowClickHandler(this), binding.row6)
        UnitUtils.setClickListener(ExitClickListener(this, 0), binding.row10)
        UnitUtils.setClickListener(MainScreenClickListener(this), binding.row11)
        UnitUtils.setClickListener(SwitchableCallback(this, 1), binding.row12)

        binding.label5.text = PremiumHelper.getInstance().f.c(this)

        UnitUtils.setClickListener(SettingsIconClickHandler(this, 3), binding.iconImage)
    }

    /**
     * Runs on every return to this screen, because purchases or theme changes made elsewhere must
     * show here. The premium card is hidden for premium users.
     */
    override fun onResume() {
        super.onResume()
        val isPremium = PremiumGate.hasPremium()

        binding.premiumCard.root.visibility =
            if (isPremium) View.GONE else View.VISIBLE
        binding.label2.text =
            if (isPremium) getString(2132017707) else getString(2132017653)

        binding.row6.visibility =
            if (!PremiumHelper.getInstance().q.d()) View.GONE else View.VISIBLE

        binding.label4.text =
            getString(ThemeHelper.getSelectedTheme(this).displayName)

        updateLabel()
        // Re-tinted because the colours are resolved from theme attributes and the theme may have
        // changed while away.
        applySwitchTint(binding.toggleSwitch)
    }

    fun updateLabel() {
        binding.label3.text =
            if (UnitUtils.isImperial(preferenceHolder.getUnits()))
                getString(2132017531)
            else
                getString(2132017376)
    }

    /**
     * ColorStateList picks the first state set that matches. The empty set matches everything, so
     * it must stay last as the unchecked fallback. The track decoration is transparent when
     * checked and uses the unchecked thumb colour otherwise.
     */
    fun applySwitchTint(ms: MaterialSwitch) {
        val checked = intArrayOf(android.R.attr.state_checked)
        val unchecked = intArrayOf()
        val thumbUnchecked = ThemeHelper.resolveThemeAttribute(this, 2130969820)
        val trackChecked = ThemeHelper.resolveThemeAttribute(this, 2130969758)
        val thumbChecked = ThemeHelper.resolveThemeAttribute(this, 2130969759)
        val trackUnchecked = ThemeHelper.resolveThemeAttribute(this, 2130968933)
        ms.thumbTintList = ColorStateList(arrayOf(checked, unchecked), intArrayOf(thumbChecked, thumbUnchecked))
        ms.trackTintList = ColorStateList(arrayOf(checked, unchecked), intArrayOf(trackChecked, trackUnchecked))
        ms.trackDecorationTintList = ColorStateList(arrayOf(checked, unchecked), intArrayOf(android.graphics.Color.TRANSPARENT, thumbUnchecked))
    }
}
