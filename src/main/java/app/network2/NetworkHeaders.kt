/*
 * Immutable header map, plus a builder that copies it into mutable lists for editing; lookups and
 * setters use lowercased keys.
 */
package app.network2

data class NetworkHeaders(val data: Map<String, List<String>>) {
    /**
     * When several Content-Type values exist the last one wins; null when the key is absent.
     */
    val contentType get() = data["Content-Type".lowercase()]?.lastOrNull()

    class HeadersBuilder() {
        val map = mutableMapOf<String, MutableList<String>>()
        constructor(headers: NetworkHeaders) : this() {
            for ((key, values) in headers.data) {
                map[key] = values.toMutableList()
            }
        }

        fun setCacheControl(value: String) {
            map["Cache-Control".lowercase()] = mutableListOf(value)
        }
    }

    companion object {
        val EMPTY = NetworkHeaders(HeadersBuilder().map.toMap())
    }
}
