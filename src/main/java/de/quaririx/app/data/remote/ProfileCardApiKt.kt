/*
 * Helpers for profile card network calls: finding where a profile link redirects without following
 * it, and pulling a readable message out of a failed Retrofit response. The link resolver runs its
 * blocking OkHttp call on the IO dispatcher and returns every failure inside the Result instead of
 * throwing.
 */
package de.quaririx.app.data.remote

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Response
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject
import java.util.Locale

suspend fun resolveProfileLinkTarget(client: OkHttpClient, openUrl: String): Result<String> = withContext(Dispatchers.IO) {
    runCatching {
        val parsed = openUrl.trim().toHttpUrlOrNull()
            ?: throw IllegalArgumentException(AppTexte.s(R.string.profcardapi_link_cannot_open))
        // Only https URLs whose lowercased host is in QUARIRIX_HOSTS are requested; anything else
        // fails before a network call.
        if (!parsed.isHttps || parsed.host.lowercase(Locale.ROOT) !in QUARIRIX_HOSTS) {
            throw IllegalArgumentException(AppTexte.s(R.string.profcardapi_link_cannot_open))
        }
        // Redirects are turned off on a derived client so the 3xx response and its Location header
        // can be read directly.
        client.newBuilder()
            .followRedirects(false)
            .followSslRedirects(false)
            .build()
            .newCall(Request.Builder().url(parsed).get().build())
            .execute()
            .use { response ->
                if (response.code !in 300..399) {
                    // At most 300 bytes are peeked. The body becomes the message only if it is not
                    // blank and does not start with "<" or "{"; otherwise the message uses the
                    // status code, such as 404.
                    val body = runCatching { response.peekBody(300).string().trim() }.getOrNull()
                    throw IllegalStateException(
                        body?.takeIf { it.isNotBlank() && !it.startsWith("<") && !it.startsWith("{") }
                            ?: AppTexte.s(R.string.profcardapi_link_unavailable, response.code)
                    )
                }
                val location = response.header("Location")
                // Location is resolved against the request URL, so "/p/x" becomes an absolute
                // https URL. A missing or non-https target fails.
                location?.let(parsed::resolve)?.let { target ->
                    if (target.isHttps) target.toString()
                    else throw IllegalArgumentException(AppTexte.s(R.string.profcardapi_link_cannot_open))
                } ?: throw IllegalArgumentException(AppTexte.s(R.string.profcardapi_link_cannot_open))
            }
    }
}

/**
 * Returns the JSON "error" field unless it is blank or the text "null". A missing body, invalid
 * JSON or an absent field all give fallback.
 */
fun Response<*>.serverError(fallback: String): String =
    runCatching { errorBody()?.string() }.getOrNull().orEmpty().let { raw ->
        runCatching { JSONObject(raw).optString("error").takeIf { it.isNotBlank() && it != "null" } }.getOrNull() ?: fallback
    }

private val QUARIRIX_HOSTS = setOf("linkhub.example", "www.linkhub.example")
