/*
 * Wraps the platform MeasurementManager in suspend functions. Each call suspends, hands the
 * platform an outcome receiver bound to the continuation, and resumes when the platform reports a
 * result or an error. Callbacks run on whatever thread the platform uses, because Runnable::run is
 * the executor. sendRequest fans a request out into one registerSource call per URI.
 */
package measurement.impl

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.net.Uri
import android.view.InputEvent

import androidx.core.os.asOutcomeReceiver

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import measurement.IMeasurementManager

/**
 * The annotation silences lint's API-level checks, so callers must ensure the platform class
 * exists.
 */
@SuppressLint("NewApi", "ClassVerificationFailure")
open class MeasurementManagerImplCommon(
    private val mMeasurementManager: MeasurementManager
) : IMeasurementManager() {

    /**
     * Resumes with the status the platform delivers; an error reported through the receiver is
     * thrown from this call.
     */
    override suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { continuation ->
        mMeasurementManager.getMeasurementApiStatus(
            Runnable::run,
            continuation.asOutcomeReceiver()
        )
    }

    override suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?,
    ) {
        // The Any result is discarded, so the call only waits for completion.
        suspendCancellableCoroutine<Any> { continuation ->
            mMeasurementManager.registerSource(
                attributionSource,
                inputEvent,
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }
    }

    /**
     * Web requests are converted to platform request objects before the call.
     */
    open suspend fun registerWebSource(request: WebSourceRequest) {
        suspendCancellableCoroutine<Any> { continuation ->
            mMeasurementManager.registerWebSource(
                request.toAdServicesWebSourceRequest(),
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }
    }

    override suspend fun registerTrigger(trigger: Uri) {
        suspendCancellableCoroutine<Any> { continuation ->
            mMeasurementManager.registerTrigger(
                trigger,
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }
    }

    open suspend fun registerWebTrigger(request: WebTriggerRequest) {
        suspendCancellableCoroutine<Any> { continuation ->
            mMeasurementManager.registerWebTrigger(
                request.toAdServicesWebTriggerRequest(),
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }
    }

    open suspend fun deleteRegistrations(request: DeletionRequest) {
        suspendCancellableCoroutine<Any> { continuation ->
            mMeasurementManager.deleteRegistrations(
                request.toAdServicesDeletionRequest(),
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }
    }

    override suspend fun sendRequest(request: RegistrationRequest) {
        // Registers every source of the request in parallel and waits for all of them
        coroutineScope {
            // An empty URI list returns at once. One failed registration cancels the others and
            // rethrows out of coroutineScope.
            request.registrationUris.forEach { uri ->
                launch {
                    registerSource(uri, request.inputEvent)
                }
            }
        }
    }
}
