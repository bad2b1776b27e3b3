/*
 * Runs a debounced search: after a short pause it fetches predictions for the query, shows them in
 * the suggestions list and hides the progress indicator.
 */
package app.handlers

import android.view.View
import com.dordevo.odometer.speedometer.speed.activity.RouteActivity
import kotlinx.coroutines.delay

internal suspend fun RouteActivity.queryChangedCoroutine(query: String) {
    // Debounce typing before querying predictions
    delay(300L)
    // delay is cancellable, so a job cancelled during the wait never reaches this request.
    val predictions = searchService.findPredictions(query)
    binding.searchProgress.visibility = View.GONE
    val adapter = suggestionsAdapter
    adapter.predictions = predictions
    adapter.notifyDataSetChanged()
    binding.suggestionsRecyclerView.visibility = if (predictions.isNotEmpty()) View.VISIBLE else View.GONE
}
