package app.home

import android.animation.ValueAnimator

class CollapseAnimatorListener(val fragment: LocationFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        // The animator is built with ofFloat, so the value is a Float; every frame relayouts the
        // metrics.
        fragment.metricsFraction = (it.animatedValue as Float)
        fragment.updateMetricsLayout()
    }
}
