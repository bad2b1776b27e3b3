/*
 * Receives the outcome of one rewarded load and settles the coroutine that AdMobRewardedProvider
 * suspended for it. On success it attaches revenue tracking, stores the ad and resumes the job. On
 * failure it clears the stored ad and reports the error.
 */
package admob

import ads.AdFailure
import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import loading.AdLoadListener

class RewardedLoadCallback(
    private val continuation: CancellableContinuation<Unit>,
    private val provider: AdMobRewardedProvider,
    private val callback: AdLoadListener,
    private val activity: Activity,
    private val adUnitId: String
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        // If the job was cancelled first, a loaded ad is reported as a failure and dropped, and
        // the continuation is left alone.
        if (!continuation.isActive) {
            se.a_2.a.l(provider.logTag + " onAdLoaded. Job not active. Return")
            callback.onLoadFailed(
                activity,
                AdFailure.LoadError("Loading scope isn't active", null)
            )
            provider.setLoadedAd(null)
            return
        }
        se.a_2.a.a(provider.logTag + " AdMob rewardedAd loaded. AdUnitId=${ad.adUnitId}")
        // The paid listener is attached before the ad is stored, so revenue from any later show
        // gets tracked.
        ad.onPaidEventListener = PaidEventListener(adUnitId, ad, provider)
        provider.setLoadedAd(ad)
        callback.onLoaded()
        // Resuming last ends the launched job only after the ad is stored and the listener has
        // been told.
        continuation.resume(Unit)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        if (!continuation.isActive) {
            se.a_2.a.a(provider.logTag + " onAdFailedToLoad. Job not active. Return")
            callback.onLoadFailed(
                activity,
                AdFailure.LoadError("Loading scope isn't active", null)
            )
            provider.setLoadedAd(null)
            return
        }
        se.a_2.a.b(
            provider.logTag + " AdMob rewardedAd loading failed." +
                " Error - ${error.message}"
        )
        // The stored ad is cleared before the listener hears of the failure.
        provider.setLoadedAd(null)
        callback.onLoadFailed(
            activity,
            AdFailure.LoadError(error.message, null)
        )
        continuation.resume(Unit)
    }
}
