/*
 * Drives the metrics collapse animation: on each frame it copies the animated float into the
 * fragment's metricsFraction and then calls updateMetricsLayout.
 */
package app.home

import android.animation.ValueAnimator

class CollapseAnimatorListener(val fragment: LocationFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        fragment.metricsFraction = (animation.animatedValue as Float)
        fragment.updateMetricsLayout()
    }
}
