/*
 * Turns a tapped autocomplete prediction into the chosen place. It fetches the place by id, stores
 * it, hides the suggestions, renews the session token and moves focus on.
 */
package app.handlers

import com.dordevo.odometer.speedometer.speed.activity.RouteActivity
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken

internal suspend fun RouteActivity.predictionClickedCoroutine(prediction: AutocompletePrediction) {
    val placeId = prediction.placeId
    // A null fetch result ends here and leaves the suggestions and the session token unchanged.
    val result = searchService.fetchPlace(placeId) ?: return
    setPlace(result)
    clearSuggestions()
    setSuggestionsVisible(false)
    // A new session starts after a place has been picked
    searchService.sessionToken = AutocompleteSessionToken.newInstance()
    updateSearchButton()
    focusNextEmptyField()
}
