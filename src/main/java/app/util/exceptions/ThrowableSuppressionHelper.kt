package app.util.exceptions

open class ThrowableSuppressionHelper {

    /**
     * Attempts to call `addSuppressed` on [cause] with [exception]. Does nothing when the
     * method isn't available.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * Attempts to call `getSuppressed` on [exception]. Returns an empty list when the
     * method isn't available or gives no result.
     */
    open fun getSuppressed(exception: Throwable): List<Throwable> {
        // getSuppressed takes no arguments, hence the empty argument array. A null result gives an
        // empty list.
        return SuppressedMethods.getSuppressedMethod?.invoke(exception, *arrayOf<Any>())?.let {
            (it as Array<Throwable>).asList()
        } ?: emptyList()
    }

    /**
     * Holds the suppression methods of [Throwable], looked up by reflection.
     * @property addSuppressedMethod The [Throwable.addSuppressed] method.
     * @property getSuppressedMethod The [Throwable.getSuppressed] method.
     */
    object SuppressedMethods {
        /**
         * This is looked up once, when the object is first used. It is null if this runtime's
         * Throwable lacks the method, and then addSuppressed does nothing.
         */
        val addSuppressedMethod = Throwable::class.java.methods.firstOrNull { method ->
            method.name == "addSuppressed" && method.parameterTypes.singleOrNull() == Throwable::class.java
        }

        val getSuppressedMethod = Throwable::class.java.methods.firstOrNull { method ->
            method.name == "getSuppressed"
        }
    }
}
