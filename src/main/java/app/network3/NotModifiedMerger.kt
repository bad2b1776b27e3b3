package app.network3

import java.net.HttpURLConnection
import java.util.LinkedHashMap
import app.network2.b_2
import app.network2.q_2
import app.network2.t_2

class NotModifiedMerger : b_2 {
    override fun b(response: t_2): b_2.a_2 {
        return b_2.a_2(response)
    }

    override fun a(
        cached: t_2?,
        network: t_2
    ): b_2.b_3 {
        // Only a 304 with a cached response is merged. Any other status, or a missing cache entry,
        // returns the network response unchanged.
        if (network.a != HttpURLConnection.HTTP_NOT_MODIFIED || cached == null) {
            return b_2.b_3(network)
        }

        // Start from the cached headers, under lowercase keys as the network ones.
        val combinedHeaders = LinkedHashMap<String, List<String>>()
        for (entry in cached.d.a) combinedHeaders[entry.key.lowercase()] = entry.value.toMutableList()

        // Merge network headers in, overriding cached ones.
        for (entry in network.d.a) combinedHeaders[entry.key.lowercase()] =
            entry.value.toMutableList()

        // Build the combined response, using the network status values and no body.
        val combinedResponse = t_2(
            network.a,
            network.b,
            network.c,
            q_2(combinedHeaders.toMap()),
            null,
            network.f
        )
        return b_2.b_3(combinedResponse)
    }
}
