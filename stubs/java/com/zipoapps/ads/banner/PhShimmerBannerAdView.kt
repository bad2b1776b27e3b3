// Stand-in for the closed ads library's banner view (com.zipoapps ads): a plain, empty FrameLayout, as no
// ads are served here.
package com.zipoapps.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PhShimmerBannerAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
