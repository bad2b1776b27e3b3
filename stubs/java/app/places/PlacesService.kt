// Stand-in for the Google Places web service, which cannot be reached from here (and whose client,
// Places.createClient, needs Java 21 on this host): a PlacesClient that answers the app's two calls,
// autocomplete and place details, from Android's Geocoder. A release build makes the client with
// Places.initializeWithNewPlacesApiEnabled(context, apiKey) and Places.createClient(context) instead.
package app.places

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

object PlacesService {
    fun createClient(context: Context): PlacesClient =
        Proxy.newProxyInstance(
            PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java), GeocoderClient(Geocoder(context.applicationContext))
        ) as PlacesClient

    /** Answers the client's calls from its geocoder. */
    private class GeocoderClient(private val geocoder: Geocoder) : InvocationHandler {
        // The addresses of the predictions handed out, by place id, for the details call.
        private val found = HashMap<String, Address>()

        /**
         * Only autocomplete and place details are answered here; any other PlacesClient call
         * throws UnsupportedOperationException, unlike the Places SDK client. Of the autocomplete
         * request only the query is used.
         */
        override fun invoke(proxy: Any, method: Method, args: Array<Any>): Any =
            when (method.name) {
                "findAutocompletePredictions" ->
                    search(geocoder, (args[0] as FindAutocompletePredictionsRequest).query.orEmpty()).onSuccessTask { addresses ->
                        val predictions = addresses.orEmpty().filter { it.hasLatitude() && it.hasLongitude() }.map { address ->
                            val id = "geocoder:${address.latitude},${address.longitude}"
                            found[id] = address
                            AutocompletePrediction.builder(id)
                                .setPrimaryText(title(address))
                                .setSecondaryText(listOfNotNull(address.locality, address.countryName).joinToString(", "))
                                .setFullText(line(address) ?: title(address))
                                .build()
                        }
                        Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions))
                    }
                "fetchPlace" -> {
                    val id = (args[0] as FetchPlaceRequest).placeId
                    val address = found[id]
                    // A place id is known only if an earlier autocomplete on this client returned
                    // it, and any other id fails with IOException. The Places service, by
                    // contrast, resolves any valid place id.
                    if (address == null) {
                        Tasks.forException(IOException("Unknown place $id"))
                    } else {
                        val place = Place.builder()
                            .setId(id)
                            .setDisplayName(title(address))
                            .setFormattedAddress(line(address))
                            .setLocation(LatLng(address.latitude, address.longitude))
                            .build()
                        Tasks.forResult(FetchPlaceResponse.newInstance(place))
                    }
                }
                else -> throw UnsupportedOperationException(method.name)
            }
    }

    private val executor = Executors.newSingleThreadExecutor()

    private fun search(geocoder: Geocoder, query: String): Task<List<Address>> {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            return Tasks.call(executor) { geocoder.getFromLocationName(query, 5).orEmpty() }
        }
        val source = TaskCompletionSource<List<Address>>()
        geocoder.getFromLocationName(query, 5, object : Geocoder.GeocodeListener {
            override fun onGeocode(addresses: MutableList<Address>) {
                source.trySetResult(addresses)
            }

            override fun onError(errorMessage: String?) {
                source.trySetException(IOException(errorMessage))
            }
        })
        return source.task
    }

    private fun line(address: Address): String? = if (address.maxAddressLineIndex >= 0) address.getAddressLine(0) else null

    private fun title(address: Address): String = address.featureName ?: line(address) ?: address.locality.orEmpty()
}
