/*
 * Lists the selectable color themes. Each one pairs a stored key with a name string, an optional
 * style overlay, a premium flag and a preview drawable. ThemeHelper matches saved keys against
 * these entries, and ThemeAdapter shows one card per entry in declaration order.
 */
package app.theme

import com.dordevo.odometer.speedometer.speed.R

enum class ColorTheme(
    val key: String,
    val displayName: Int,
    val overlay: Int?,
    val isPremium: Boolean,
    val previewRes: Int
) {
    /**
     * This is the only entry with isPremium false and no overlay. It is also the fallback
     * ThemeHelper uses for a missing or unknown key.
     */
    SAN_MARINO("san_marino", R.string.theme_name_san_marino, null, false, R.drawable.ic_theme_san_marino),
    WOODSMOKE("woodsmoke", R.string.theme_name_woodsmoke, R.style.ThemeOverlay_Deciphery_WoodSmoke, true, R.drawable.ic_theme_woodsmoke),
    VIOLET_EGGPLANT("violet_eggplant", R.string.theme_name_violet_eggplant, R.style.ThemeOverlay_Deciphery_VioletEggplant, true, R.drawable.ic_theme_violet_eggplant),
    GREEN_TREE("green_tree", R.string.theme_name_green_tree, R.style.ThemeOverlay_Deciphery_GreenTree, true, R.drawable.ic_theme_green_tree),
    KEY_LIME_PIE("key_lime_pie", R.string.theme_name_key_lime_pie, R.style.ThemeOverlay_Deciphery_KeyLimePie, true, R.drawable.ic_theme_key_lime_pie),
    CLAY_ASH("clay_ash", R.string.theme_name_clay_ash, R.style.ThemeOverlay_Deciphery_ClayAsh, true, R.drawable.ic_theme_clay_ash);

    companion object
}
