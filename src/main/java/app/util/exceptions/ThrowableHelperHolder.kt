package app.util.exceptions

/**
 * Shares one suppression helper, created when this object is first accessed.
 */
object ThrowableHelperHolder {

    val implementation = ThrowableSuppressionHelper()
}
