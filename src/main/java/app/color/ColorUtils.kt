package app.color

object ColorUtils {
    /** The colour [fraction] of the way from [from] to [to]. */
    fun blend(fraction: Float, from: Int, to: Int): Int = androidx.core.graphics.ColorUtils.blendARGB(from, to, fraction)
}
