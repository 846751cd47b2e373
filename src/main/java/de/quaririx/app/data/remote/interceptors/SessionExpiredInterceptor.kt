package de.quaririx.app.data.remote.interceptors

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Erkennt 401-Responses, deren Body auf eine abgelaufene oder ungültige Session
 * hinweist, und emittiert ein Session-Expired-Event.
 */
@Singleton
class SessionExpiredInterceptor @Inject constructor() : Interceptor {
    /**
     * With a buffer of one, tryEmit never suspends. While one event is pending, further 401s are
     * dropped, so bursts collapse into one signal.
     */
    private val _sessionExpired = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val sessionExpired: SharedFlow<Unit> = _sessionExpired.asSharedFlow()

    // Endpoints, deren 401s nicht als Session-Ablauf gewertet werden.
    private val permissionEndpoints = listOf(
        "api/admin/",
        "api/billing/",
        "api/gaming",
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 401) {
            // Permission-Calls sind von der Erkennung ausgenommen — siehe permissionEndpoints.
            val url = chain.request().url.toString()
            // This is a substring match on the full URL including the query. "api/gaming" has no
            // trailing slash, so any path starting with it is exempt too.
            if (permissionEndpoints.any { url.contains(it) }) return response

            // Body zur Klassifizierung peeken (peekBody konsumiert den Stream nicht).
            val body = response.peekBody(400).string()
            val isSessionExpired =
                body.contains("session not found", ignoreCase = true) ||
                body.contains("missing or malformed", ignoreCase = true) ||
                body.contains("invalid token format", ignoreCase = true)
            if (isSessionExpired) {
                _sessionExpired.tryEmit(Unit)
            }
        }
        // The response is always passed through unchanged; this interceptor only signals.
        return response
    }
}
