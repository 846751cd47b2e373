/*
 * Guards multipart or over-256-KiB requests against an account switch: the interceptor counts them
 * through beginn and ende, and wechselReservieren succeeds only while that count is zero. Once a
 * switch is reserved, guarded requests fail with IOException until wechselFreigeben.
 */
package de.quaririx.app.konten

import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Zaehlt laufende grosse Uploads und verhindert, dass waehrenddessen ein
 * Kontowechsel reserviert wird. Ist ein Wechsel reserviert, werden solche
 * Uploads mit einer IOException abgelehnt.
 */
object LaufendeUebertragungen {

    private val lock = Any()
    private var zaehler = 0
    private var wechselReserviert = false

    val interceptor: Interceptor = Interceptor { chain ->
        if (!schuetzt(chain.request())) {
            return@Interceptor chain.proceed(chain.request())
        }

        // The count is raised before proceed and lowered in finally, so a failing request never
        // leaves it stuck above zero.
        if (!beginn()) throw IOException("Kontowechsel laeuft")
        try {
            chain.proceed(chain.request())
        } finally {
            ende()
        }
    }

    private fun schuetzt(request: Request): Boolean {
        // Multipart-Uploads und Bodies ueber 256 KiB werden geschuetzt.
        if (request.body is MultipartBody) return true

        // A body that throws or reports an unknown length (-1) counts as small and is not guarded.
        val length = runCatching { request.body?.contentLength() ?: 0L }.getOrDefault(0L)
        return length > 256L * 1024L
    }

    fun beginn(): Boolean = synchronized(lock) {
        if (wechselReserviert) false else {
            zaehler += 1
            true
        }
    }

    fun ende() = synchronized(lock) {
        // Clamped at zero, so an unpaired ende call cannot make the count negative.
        if (zaehler > 0) zaehler -= 1
    }

    val aktiv: Boolean
        get() = synchronized(lock) { zaehler > 0 }

    fun wechselReservieren(): Boolean = synchronized(lock) {
        if (zaehler > 0) false else {
            wechselReserviert = true
            true
        }
    }

    fun wechselFreigeben() = synchronized(lock) {
        wechselReserviert = false
    }
}
