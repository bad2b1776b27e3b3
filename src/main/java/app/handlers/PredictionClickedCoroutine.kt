package app.handlers

import com.dordevo.odometer.speedometer.speed.activity.RouteActivity
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken

internal suspend fun RouteActivity.predictionClickedCoroutine(prediction: AutocompletePrediction) {
    val b = this
    val repo = b.searchService
    val placeId = prediction.placeId
    // If the place lookup returns null, the search panel stays open and the session token is kept.
    val result = repo.fetchPlace(placeId) ?: return
    b.setPlace(result)
    b.clearSuggestions()
    b.setSuggestionsVisible(false)
    // A new session starts after a place has been picked
    b.searchService.sessionToken = AutocompleteSessionToken.newInstance()
    // Route state is updated last, after the selection and the new token are in place.
    b.updateSearchButton()
    b.focusNextEmptyField()
}
