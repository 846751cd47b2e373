package de.quaririx.app.data.remote.interceptors

import androidx.core.os.LocaleListCompat
import java.util.Locale
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sendet den `Accept-Language`-Header mit bis zu drei bevorzugten Geräte-Sprachen
 * (z. B. `de-DE,de;q=0.9,en;q=0.8`), sofern die Anfrage ihn nicht schon setzt.
 */
class AcceptLanguageInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A caller-set Accept-Language always wins and is never merged with the device languages.
        if (request.header(HEADER) != null) return chain.proceed(request)

        val header = headerWert()
        // Without any usable device language, the request goes out unchanged rather than with an
        // empty header.
        if (header.isEmpty()) return chain.proceed(request)

        return chain.proceed(
            request.newBuilder()
                .header(HEADER, header)
                .build(),
        )
    }

    companion object {
        private const val HEADER = "Accept-Language"
        private const val MAX_SPRACHEN = 3

        /**
         * Aus den Geräte-Sprachen einen gewichteten `Accept-Language`-Wert
         * bauen, z. B. `de-DE,de;q=0.9,en;q=0.8`. Erste Sprache ohne q, danach
         * 0.9/0.8.
         */
        fun headerWert(): String {
            val sprachen = LocaleListCompat.getAdjustedDefault()
            // Duplicates and undetermined "und" tags are dropped before the limit of three. The
            // weights fall by 0.1 per position (index 1 gives 0.9, index 2 gives 0.8). Locale.ROOT
            // keeps the decimal point, so a German locale cannot produce "0,9".
            return (0 until sprachen.size())
                .mapNotNull { sprachen.get(it)?.toLanguageTag() }
                .filter { it.isNotBlank() && it != "und" }
                .distinct()
                .take(MAX_SPRACHEN)
                .mapIndexed { index, tag ->
                    if (index == 0) tag else "$tag;q=${"%.1f".format(Locale.ROOT, 1.0 - index * 0.1)}"
                }
                .joinToString(",")
        }
    }
}
