// Stand-in for the closed library's banner ad view: there are no ads here, so it is an empty frame
// that keeps its place in the layout (screens anchor their snackbars above it).
package com.zipoapps.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PhShimmerBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
