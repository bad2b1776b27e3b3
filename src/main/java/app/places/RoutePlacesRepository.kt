/*
 * Wraps the Places client's callback tasks in suspend functions. Each call builds a request that
 * carries the current sessionToken, suspends in suspendCancellableCoroutine, and resumes from the
 * task's listeners. findPredictions passes errors up to the caller, while fetchPlace turns any
 * failure into null and maps a found place to a RouteLocation.
 */
package app.places

import android.content.Context
import app.tasks.SuccessListenerAdapter
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The route screen's place search: predictions while typing, then the picked place's details. Both
 * calls of one pick share sessionToken; the caller starts a new session after a pick.
 */
class RoutePlacesRepository(context: Context) {
    private val placesClient: PlacesClient = PlacesService.createClient(context)
    /**
     * It is public and mutable so the caller can swap in a fresh token; each request reads it when
     * it is built, not when it completes.
     */
    var sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()

    /**
     * Throws the service's error when the search fails.
     */
    suspend fun findPredictions(query: String): List<AutocompletePrediction> {
        val request = FindAutocompletePredictionsRequest.builder()
            .setQuery(query)
            .setSessionToken(sessionToken)
            .build()
        return suspendCancellableCoroutine { continuation ->
            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(SuccessListenerAdapter(ActionFunction(continuation, 0)))
                .addOnFailureListener(ContinuationFailureListener(continuation))
        }
    }

    /**
     * Null when the lookup fails or the place has no location.
     */
    suspend fun fetchPlace(placeId: String): RouteLocation? {
        val request = FetchPlaceRequest.builder(placeId, PLACE_FIELDS)
            .setSessionToken(sessionToken)
            .build()
        // The isActive checks mean a callback that arrives after the coroutine was cancelled does
        // nothing.
        val place = suspendCancellableCoroutine<Place?> { continuation ->
            placesClient.fetchPlace(request)
                .addOnSuccessListener { if (continuation.isActive) continuation.resume(it.place) }
                .addOnFailureListener { if (continuation.isActive) continuation.resume(null) }
        } ?: return null
        // A place without a location yields null rather than a point with no coordinates.
        val location = place.location ?: return null
        // The name falls back to the formatted address, then to the empty string; isRoute is
        // always false for a searched place.
        return RouteLocation(
            name = place.displayName ?: place.formattedAddress.orEmpty(),
            address = place.formattedAddress,
            latitude = location.latitude,
            longitude = location.longitude,
            isRoute = false,
        )
    }

    companion object {
        private val PLACE_FIELDS =
            listOf(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.FORMATTED_ADDRESS, Place.Field.LOCATION)
    }
}
