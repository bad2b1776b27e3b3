/*
 * Request payload contract; getContent hands back the body as an untyped value.
 */
package app.network2

interface RequestBody {
    fun getContent(): Any
}
