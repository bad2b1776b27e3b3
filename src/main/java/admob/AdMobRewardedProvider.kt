/*
 * Loads AdMob rewarded ads for the shared fullscreen provider by launching a job in the given
 * scope. The job sets the loading flag, tells the listener that loading started, then suspends
 * while RewardedAd.load runs. A RewardedLoadCallback that holds the continuation stores the ad or
 * null through setLoadedAd, notifies the listener and resumes the job. Cancelling the returned job
 * ends the wait, and a late callback then takes the not-active path.
 */
package admob

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import fullscreen.FullscreenAdProvider
import fullscreen.FullscreenShowListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import loading.AdLoadListener
import revenue.RevenueTracker
import showing.AdShowListener

class AdMobRewardedProvider(
    phScope: CoroutineScope,
    val revenueTracker: RevenueTracker
) : FullscreenAdProvider<RewardedAd>(phScope) {

    override fun loadFullscreenAdInternal(
        activity: Activity,
        adUnitId: String,
        listener: AdLoadListener
    ): Job {
        // The job runs on the main dispatcher, so the flag, the listener calls and RewardedAd.load
        // all start on the main thread.
        return phScope.launch(
            context = Dispatchers.Main
        ) {
            isLoading.set(true)
            listener.onLoadStarted()
            se.a_2.a.a(logTag + " AdMob start ad loading. AdUnitId=$adUnitId")
            // The job does not finish here: it stays suspended until the callback resumes this
            // continuation after a load or a failure.
            suspendCancellableCoroutine<Unit> {
                val request = AdRequest.Builder().build()
                RewardedAd.load(
                    activity,
                    adUnitId,
                    request,
                    RewardedLoadCallback(it, this@AdMobRewardedProvider, listener, activity, adUnitId)
                )
            }
        }
    }

    override fun showAd(activity: Activity, rewardedAd: RewardedAd, adParams: AdShowListener) {
        adParams as FullscreenShowListener
        throw NullPointerException()
    }
}
