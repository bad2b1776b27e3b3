/*
 * Converts each paid event of one loaded rewarded ad into an AdRevenueInfo and hands it to the
 * provider's revenue tracker, tagged with the ad unit and the mediation adapter that served it.
 */
package admob

import ads.AdRevenueInfo
import ads.AdType
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import tracking.Tracking

/** The helper class to handle [OnPaidEventListener] for [RewardedAd]. */
class PaidEventListener(
    private val adUnitId: String,
    private val rewardedAd: RewardedAd,
    private val provider: AdMobRewardedProvider
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        provider.revenueTracker.track(
            AdRevenueInfo(
                Tracking.AdPlatform.ADMOB,
                adValue.currencyCode,
                adValue.valueMicros / 1_000_000.0,
                adUnitId,
                AdType.REWARDED,
                rewardedAd.responseInfo.mediationAdapterClassName
            )
        )
    }
}
