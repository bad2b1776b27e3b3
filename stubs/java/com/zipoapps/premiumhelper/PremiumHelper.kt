// Stand-in for the closed premium, analytics and ads library (com.zipoapps premium helper): only the members
// that the app calls. Purchases answer unpaid unless a test sets them; analytics keeps the events it is given;
// ads, interstitials and happy moments do nothing.
package com.zipoapps.premiumhelper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

class PremiumHelper private constructor(val application: Application, config: PremiumHelperConfiguration) {

    val preferences = Preferences(application)
    val analytics = Analytics()
    val configuration = Configuration(config)
    val purchaseLauncher = PurchaseLauncher()

    /** Whether the "start like pro" offer may follow the intro: only for users who have not paid. */
    fun h(): Boolean = !preferences.hasActivePurchase()

    /** Stored settings of the library, in their own preferences file. */
    class Preferences(context: Context) {
        private val prefs = context.getSharedPreferences("premium_helper_data", Context.MODE_PRIVATE)

        fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

        fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

        /** The app's purchase state: there is no billing service here, so this is false unless a test set it. */
        fun hasActivePurchase(): Boolean = prefs.getBoolean(KEY_PURCHASED, false)

        /** For tests only: nothing in the app calls it. */
        fun setActivePurchaseForTest(active: Boolean) = prefs.edit().putBoolean(KEY_PURCHASED, active).commit()
    }

    /** Keeps each event it is given, with its parameters. */
    class Analytics {
        val events = mutableListOf<Pair<String, Map<String, Any?>>>()
        val eventLogger get() = this

        fun logEvent(name: String, params: Map<String, Any?> = emptyMap()) {
            events.add(name to params)
        }
    }

    /** Opens the premium offer; there is no billing service here, so the offer only says so. */
    class PurchaseLauncher {
        val intentFactory = this

        fun createIntent(context: Context, source: PurchaseScreenStartReference, extras: Bundle?): Intent? =
            Intent(context, PremiumOfferActivity::class.java).putExtra("source", source.name)

        /** Opens the offer from a screen of the app; source names that screen. */
        fun showPremiumOffering(activity: Activity, source: String) {
            activity.startActivity(Intent(activity, PremiumOfferActivity::class.java).putExtra("source", source))
        }
    }

    class Configuration(val appConfig: PremiumHelperConfiguration) {
        operator fun <T> get(param: ConfigParam<T>): T = param.default
    }

    companion object {
        private var instance: PremiumHelper? = null
        const val KEY_PURCHASED = "has_active_purchase"

        @JvmStatic
        fun initialize(application: Application, config: PremiumHelperConfiguration) {
            if (instance == null) instance = PremiumHelper(application, config)
        }

        @JvmStatic
        fun getInstance(): PremiumHelper =
            instance ?: throw IllegalStateException("PremiumHelper.initialize() was not called")
    }
}

/** What the app tells the library: the screens the splash opens. */
class PremiumHelperConfiguration(
    private val mainActivityClass: Class<out Activity>,
    val introActivityClass: Class<out Activity>? = null
) {
    fun getMainActivityClass(): Class<out Activity> = mainActivityClass
}

/** A remote-config value; with no remote config here each has its default. */
class ConfigParam<T>(val key: String, val default: T)

object ConfigParams {
    @JvmField
    val PH_SHOW_START_LIKE_PRO_AFTER_INTRO = ConfigParam("show_start_like_pro_after_intro", false)
}

enum class PurchaseScreenStartReference { START_LIKE_PRO }
