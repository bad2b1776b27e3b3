// Stand-in for the closed premium, analytics and ads library (com.zipoapps premium helper): only the members
// that the app calls. Purchases answer unpaid unless a test sets them; analytics keeps the events it is given;
// ads, interstitials and happy moments do nothing.
package com.zipoapps.premiumhelper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

class PremiumHelper private constructor(val application: Application, config: PremiumHelperConfiguration) {

    val preferences = Preferences(application)
    val analytics = Analytics()
    val configuration = Configuration(config)
    val purchaseLauncher = PurchaseLauncher()

    /** Set when a happy moment (a rating or offer prompt) is due; nothing shows one here. */
    val happyMomentPending = java.util.concurrent.atomic.AtomicBoolean(false)

    /** The app tells the library of a moment the user is pleased (a parking spot saved), where it may prompt: marked only. */
    fun onHappyMoment(activity: Activity) = happyMomentPending.set(true)

    /** Set by the app before it opens or leaves a screen that should not be followed by an interstitial; no ads here. */
    var skipNextInterstitial = false

    /** Tells the library the next return to the app comes from a screen the app opened (no app-open ad): none here. */
    fun ignoreNextAppStart() {}

    /** Whether the "start like pro" offer may follow the intro: only for users who have not paid. */
    fun h(): Boolean = !preferences.hasActivePurchase()

    /** The interstitial a back press may show: there are no ads here. */
    fun showInterstitialAdOnBack(activity: Activity) {}

    /** The library's privacy policy and terms pages: there are none here, so it only says so. */
    fun showPrivacyPolicy(activity: Activity) = noDocument(activity)

    fun showTermsAndConditions(activity: Activity) = noDocument(activity)

    private fun noDocument(activity: Activity) =
        Toast.makeText(activity, "This document can't be shown in this build.", Toast.LENGTH_SHORT).show()

    /** Restores the user's purchases from the store: there is no store here, so none are found. */
    fun restorePurchases(activity: Activity) = purchaseState(activity)

    /** Opens the store page of the user's subscription: there is none here, so it only says so. */
    fun showSubscriptionManagement(activity: Activity) = purchaseState(activity)

    private fun purchaseState(activity: Activity) = Toast.makeText(
        activity, if (preferences.hasActivePurchase()) "Premium is active." else "No purchase was found.", Toast.LENGTH_SHORT
    ).show()

    /** The library's contact-support mail: there is no support address here, so it only says so. */
    fun contactSupport(activity: Activity) =
        Toast.makeText(activity, "Support can't be contacted from this build.", Toast.LENGTH_SHORT).show()

    /** The app's version as the library's settings show it. */
    fun getAppVersionText(context: Context): CharSequence =
        "Version " + context.packageManager.getPackageInfo(context.packageName, 0).versionName

    /** The ads consent form: with no ads here it is never required, so its settings row stays hidden. */
    val adsConsent = AdsConsent()

    class AdsConsent {
        fun isPrivacyOptionsRequired(): Boolean = false

        fun showPrivacyOptions(activity: Activity) {}
    }

    /** Stored settings of the library, in their own preferences file. */
    class Preferences(context: Context) {
        private val prefs = context.getSharedPreferences("premium_helper_data", Context.MODE_PRIVATE)

        fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

        fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

        fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

        fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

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

        /** Opens the premium offer, telling it which screen [source] asked. */
        fun showPremiumOffering(activity: Activity, source: String) {
            activity.startActivity(Intent(activity, PremiumOfferActivity::class.java).putExtra("source", source))
        }
    }

    class Configuration(val appConfig: PremiumHelperConfiguration) {
        operator fun <T> get(param: ConfigParam<T>): T = param.default

        /** A remote-config number; with no remote config here, the default. */
        fun getLong(key: String, default: Long): Long = default
    }

    companion object {
        private var instance: PremiumHelper? = null
        const val KEY_PURCHASED = "has_active_purchase"

        @JvmStatic
        fun initialize(application: Application, config: PremiumHelperConfiguration) {
            // Once per application object (tests start a new one each time).
            if (instance?.application !== application) instance = PremiumHelper(application, config)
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

/** Shows the library's happy-moment prompt (rating or offer): none here. */
@Suppress("UNUSED_PARAMETER")
suspend fun showHappyMoment(helper: PremiumHelper, activity: androidx.appcompat.app.AppCompatActivity) {
}
