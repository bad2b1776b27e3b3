/*
 * Chooses a topics adapter from a version number and wraps it in TopicsApiImpl. On TIRAMISU and
 * later the number comes from n3.c_2: 11 or more picks y_2, 5 to 10 picks A_2, and exactly 4 picks
 * z_2, each built from the system TopicsManager. On S and S_V2 the number comes from n3.a_2: 11 or
 * more picks v_2 and 9 or 10 picks s_2, each invoked with the context. On any other SDK level the
 * number counts as 0.
 */
package app.topics

import A6.f_2
import H0.v_2
import Z6.r_2
import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import s3.A_2
import s3.b_2
import s3.s_2
import s3.y_2
import s3.z_2

abstract class TopicsManagerFactory {
    companion object {
        /**
         * @return an implementation for the available ad services version, or null if none is available
         */
        @JvmStatic
        fun createManager(context: Context): TopicsApiImpl? {
            // Branches are tried in order and the version is reread for each one. A TIRAMISU
            // version below 4, an S version below 9, or any other SDK matches nothing and gives
            // null.
            val api: f_2? = when {
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) n3.c_2.a.a() else 0) >= 11 -> {
                    y_2(context.getSystemService(TopicsManager::class.java))
                }

                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) n3.c_2.a.a() else 0) >= 5 -> {
                    A_2(context.getSystemService(TopicsManager::class.java))
                }

                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) n3.c_2.a.a() else 0) == 4 -> {
                    z_2(context.getSystemService(TopicsManager::class.java))
                }

                (if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2) n3.a_2.a.a() else 0) >= 11 -> {
                    // A NoClassDefFoundError, raised when the adservices classes are absent, is
                    // logged with the version and makes this branch yield null instead of
                    // propagating.
                    try {
                        v_2(context, 1).invoke(context) as f_2?
                    } catch (e: NoClassDefFoundError) {
                        Log.d(
                            TopicsManager::class.java.simpleName,
                            "Unable to find adservices code, check manifest for uses-library tag, versionS=${
                                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2) n3.a_2.a.a() else 0
                            }"
                        )
                        null
                    }
                }

                (if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2) n3.a_2.a.a() else 0) >= 9 -> {
                    try {
                        s_2(context).invoke(context) as f_2?
                    } catch (e: NoClassDefFoundError) {
                        Log.d(
                            TopicsManager::class.java.simpleName,
                            "Unable to find adservices code, check manifest for uses-library tag, versionS=${
                                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2) n3.a_2.a.a() else 0
                            }"
                        )
                        null
                    }
                }

                else -> null
            }
            // With no adapter the factory returns null, so callers must treat the topics API as
            // unavailable.
            return api?.let { TopicsApiImpl(it) }
        }
    }

    class TopicsApiImpl(private val api: f_2) : TopicsManagerFactory() {

        /**
         * Each call creates a new Dispatchers.Main scope and starts api.F0 at once. The resulting
         * Deferred is passed to o3.b_2.a, and its result is returned.
         */
        fun getTopics(request: b_2): r_2<s3.f_2> =
            o3.b_2.a(CoroutineScope(Dispatchers.Main).async {
                api.F0(request)
            })
    }
}
