package app.handlers

import com.dordevo.odometer.speedometer.speed.activity.RouteActivity
import kotlinx.coroutines.delay

/**
 * delay is cancellable, so if the calling job is cancelled during the wait, findPredictions never
 * runs.
 */
internal suspend fun RouteActivity.queryChangedCoroutine(query: String) {
    val b = this
    // Debounce typing before querying predictions
    delay(300L)
    val repo = b.searchService
    val predictions = repo.findPredictions(query)
    // 8 is View.GONE and 0 is View.VISIBLE, so the list is hidden when there are no predictions.
    b.binding.searchProgress.visibility = 8
    val adapter = b.suggestionsAdapter
    adapter.predictions = predictions
    adapter.notifyDataSetChanged()
    b.binding.suggestionsRecyclerView.visibility = if (predictions.isNotEmpty()) 0 else 8
}
