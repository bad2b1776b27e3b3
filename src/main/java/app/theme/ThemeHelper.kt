/*
 * Applies the user's saved color theme to activities and resolves theme attributes. applyTheme
 * records the activity in a weak set. It then reads the "colorTheme" preference through
 * getSelectedTheme and layers that theme's overlay over the activity theme.
 */
package app.theme

import android.app.Activity
import android.content.Context
import android.util.TypedValue

import androidx.appcompat.app.AppCompatActivity

import java.util.Collections
import java.util.WeakHashMap

import androidx.preference.PreferenceManager

object ThemeHelper {
  /**
   * Weak keys let finished activities be collected without explicit removal.
   */
  val activeActivities: MutableSet<Activity> = Collections.newSetFromMap(WeakHashMap<android.app.Activity, Boolean>())

  fun applyTheme(activity: AppCompatActivity) {
    activeActivities.add(activity)
    getSelectedTheme(activity).overlay?.let {
      activity.theme.applyStyle(it, true)
    }
  }

  fun getSelectedTheme(activity: AppCompatActivity): ColorTheme {
    val store = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
    val themeKey = store.getString("colorTheme", ColorTheme.SAN_MARINO.key) ?: ColorTheme.SAN_MARINO.key
    // A stored key that matches no entry falls back to SAN_MARINO.
    return ColorTheme.entries.find { it.key == themeKey } ?: ColorTheme.SAN_MARINO
  }

  fun resolveThemeAttribute(context: android.content.Context, attrResId: Int): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attrResId, typedValue, true)
    // Returns the raw data of the resolved value, such as a color int; an unresolved attribute
    // leaves it 0.
    return typedValue.data
  }
}
