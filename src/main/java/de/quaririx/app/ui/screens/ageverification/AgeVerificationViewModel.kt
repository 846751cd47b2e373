/*
 * Runs an age check over eID in three steps: the backend creates a verification, the eID client
 * runs the card scan, and the backend is then polled until it reports a final status. Every step
 * writes one shared AgeVerificationUiState through a single StateFlow. The phase field in that
 * state also blocks a second start while a flow is running. startVerification owns the start
 * coroutine and poll owns the polling coroutine, and cancel stops both before it resets the state.
 * refreshCurrent reads the stored status and NFC support, and it does not change the phase of a
 * session that is running.
 */
package de.quaririx.app.ui.screens.ageverification

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.R
import de.quaririx.app.ageverification.EidClient
import de.quaririx.app.ageverification.EidStartResult
import de.quaririx.app.data.remote.CreateAgeVerificationRequest
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class AgeVerificationViewModel @Inject constructor(
    private val api: StreamApiService,
    @ApplicationContext private val context: Context,
    private val eidClient: EidClient,
) : ViewModel() {

    /**
     * Each update copies the current value, so fields that are not named keep their previous
     * contents.
     */
    private val _uiState = MutableStateFlow(AgeVerificationUiState())
    val uiState: StateFlow<AgeVerificationUiState> = _uiState.asStateFlow()

    /**
     * Kept so that cancel, onCleared and a later poll can stop the running coroutines.
     */
    private var pollJob: Job? = null
    private var startJob: Job? = null

    // ── Öffentliche API ───────────────────────────────────────────────────────

    /** Status + NFC neu lesen */
    fun refreshCurrent() {
        viewModelScope.launch {
            // A failing NFC check counts as unavailable. It runs before the request so that every
            // branch below can store the result.
            val nfcAvailable = try { eidClient.isNfcAvailable(context) } catch (_: Exception) { false }
            try {
                val response = api.getMyAgeVerification()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // phaseForStatus keeps a running phase. For example, AGE_18_VERIFIED while
                    // Idle becomes Success.
                    _uiState.value = _uiState.value.copy(
                        status      = body.status ?: "UNVERIFIED",
                        ageLevel    = body.ageLevel,
                        nfcAvailable = nfcAvailable,
                        phase       = phaseForStatus(body.status, _uiState.value.phase),
                    )
                } else {
                    // On an error response only NFC support is updated, and the old status and
                    // phase stay.
                    _uiState.value = _uiState.value.copy(nfcAvailable = nfcAvailable)
                }
            } catch (_: Exception) {
                _uiState.value = _uiState.value.copy(nfcAvailable = nfcAvailable)
            }
            Log.d(TAG, "refreshCurrent → status=${_uiState.value.status} phase=${_uiState.value.phase}")
        }
    }

    /** Neuen eID-Flow starten: Backend → eID-Client → Polling */
    fun startVerification() {
        // Doppelstart bei laufendem Prozess verhindern
        val phase = _uiState.value.phase
        // Returns without effect while a flow is running, so a second tap cannot open a second
        // backend session.
        if (phase == AgeVerificationPhase.Starting ||
            phase == AgeVerificationPhase.AwaitingScan ||
            phase == AgeVerificationPhase.Polling
        ) return

        // Stops a poll left over from an earlier run, for example one that ended in Expired,
        // before the state is reset.
        pollJob?.cancel()
        _uiState.value = _uiState.value.copy(isLoading = true, error = null, phase = AgeVerificationPhase.Starting)

        startJob = viewModelScope.launch {
            try {
                // The requested level is always 18.
                val response = api.createAgeVerification(CreateAgeVerificationRequest(requestedAgeLevel = 18))
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    fail(AppTexte.s(R.string.agever_start_failed))
                    return@launch
                }
                _uiState.value = _uiState.value.copy(
                    status          = body.status ?: "PENDING",
                    verificationId  = body.verificationId,
                    phase           = AgeVerificationPhase.AwaitingScan,
                )
                Log.d(TAG, "startVerification → phase=AwaitingScan status=${body.status}")

                // On Cancelled, cancel() sends the backend cancel with the verificationId that was
                // just stored and resets to Idle. On Started, the polling runs in its own job.
                when (val result = eidClient.startAuthentication(body.tcTokenUrl, body.nonce)) {
                    is EidStartResult.Started   -> poll(body.verificationId)
                    is EidStartResult.Cancelled -> cancel()
                    is EidStartResult.Failed    -> fail(AppTexte.s(R.string.agever_scan_failed, result.reason))
                }
            } catch (_: Exception) {
                // catch Exception also catches the CancellationException from cancel(). The
                // isActive check keeps a cancelled start from overwriting the Idle state with
                // Failed.
                if (isActive) fail(AppTexte.s(R.string.agever_generic_error))
            }
        }
    }

    /** Laufende Verifizierung abbrechen */
    fun cancel() {
        // Stops the start coroutine even when cancel() is called from inside it. The reset below
        // runs in a new coroutine, so it still happens.
        startJob?.cancel()
        pollJob?.cancel()
        // Read before the launch, because the reset below sets verificationId to null.
        val id = _uiState.value.verificationId
        viewModelScope.launch {
            // Backend errors are ignored, and the local reset to Idle happens either way.
            try { if (id != null) api.cancelAgeVerification(id) } catch (_: Exception) {}
            _uiState.value = _uiState.value.copy(
                status          = "UNVERIFIED",
                isLoading       = false,
                error           = null,
                verificationId  = null,
                phase           = AgeVerificationPhase.Idle,
            )
            Log.d(TAG, "cancel → phase=Idle")
        }
    }

    override fun onCleared() { pollJob?.cancel(); super.onCleared() }

    // ── Private ───────────────────────────────────────────────────────────────

    /** Server-Status → Phase auf Ergebnis mappen (kein Konflikt mit aktiver Session) */
    private fun phaseForStatus(serverStatus: String?, current: AgeVerificationPhase): AgeVerificationPhase {
        // Returns an active phase unchanged. Otherwise AGE_16_VERIFIED or AGE_18_VERIFIED gives
        // Success, and any other value, null included, gives Idle.
        if (current == AgeVerificationPhase.Starting ||
            current == AgeVerificationPhase.AwaitingScan ||
            current == AgeVerificationPhase.Polling
        ) return current
        return when (serverStatus) {
            "AGE_16_VERIFIED", "AGE_18_VERIFIED" -> AgeVerificationPhase.Success
            else -> AgeVerificationPhase.Idle
        }
    }

    private fun fail(message: String) {
        // Clears the loading flag so that the screen leaves its progress state and shows the
        // message.
        _uiState.value = _uiState.value.copy(isLoading = false, error = message, phase = AgeVerificationPhase.Failed)
        Log.d(TAG, "fail → phase=Failed")
    }

    private fun poll(verificationId: String) {
        // Vorheriger Poll-Job abbrechen — verhindert parallele Polls bei erneutem Aufruf
        pollJob?.cancel()
        _uiState.value = _uiState.value.copy(isLoading = true, error = null, phase = AgeVerificationPhase.Polling)
        pollJob = viewModelScope.launch {
            // With a 180-second deadline and a 3-second pause, there are at most about 60
            // requests, fewer when requests are slow.
            val deadline = System.currentTimeMillis() + 180_000L
            while (isActive && System.currentTimeMillis() < deadline) {
                try {
                    val response = api.getAgeVerification(verificationId)
                    val body = response.body()
                    // A null body or an exception only leads to the pause and the next try, so
                    // errors in transit do not end the poll.
                    if (body != null) {
                        val status = body.status ?: "PENDING"
                        // Status and ageLevel are written on every round, so PENDING values also
                        // show up.
                        _uiState.value = _uiState.value.copy(status = status, ageLevel = body.ageLevel)
                        Log.d(TAG, "poll → status=$status")
                        // Statuses not listed, such as PENDING, fall through to the pause.
                        when (status) {
                            "AGE_16_VERIFIED", "AGE_18_VERIFIED" -> {
                                _uiState.value = _uiState.value.copy(isLoading = false, phase = AgeVerificationPhase.Success)
                                return@launch
                            }
                            "REVOKED", "FAILED" -> {
                                _uiState.value = _uiState.value.copy(
                                    isLoading = false,
                                    error = AppTexte.s(R.string.agever_not_successful),
                                    phase = AgeVerificationPhase.Failed,
                                )
                                return@launch
                            }
                            "EXPIRED" -> {
                                _uiState.value = _uiState.value.copy(isLoading = false, phase = AgeVerificationPhase.Expired)
                                return@launch
                            }
                        }
                    }
                } catch (_: Exception) { }
                delay(3_000L)
            }
            // isActive ist false wenn cancel() den Job manuell abgebrochen hat —
            // in diesem Fall übernimmt cancel() selbst die State-Bereinigung.
            if (isActive) {
                // On timeout the phase is Expired with a timeout message. A server EXPIRED status
                // also gives Expired, but without an error message.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = AppTexte.s(R.string.agever_timeout),
                    phase = AgeVerificationPhase.Expired,
                )
                Log.d(TAG, "poll → timeout")
            }
        }
    }

    companion object { private const val TAG = "AgeVerification" }
}
