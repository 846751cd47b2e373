/*
 * Drives LaufendeUebertragungen's interceptor through a client whose second interceptor answers
 * every call itself with 200, so nothing goes over the network. While a request is still inside
 * the chain, that answer also tries to reserve an account switch and records whether it got one.
 * Bodies over 256 KiB count as large. A reservation refuses any further large upload, and it
 * refuses multipart bodies whatever their size.
 */
package de.quaririx.app.konten

import java.io.IOException
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** No account switch during a large upload, and no large upload once a switch is reserved. */
class LaufendeUebertragungenTest {

    /**
     * Starts true, so the first assertion only passes if the reservation really failed during the
     * upload.
     */
    private var waehrendUpload = true

    private val client = OkHttpClient.Builder()
        .addInterceptor(LaufendeUebertragungen.interceptor)
        .addInterceptor { chain ->
            waehrendUpload = LaufendeUebertragungen.wechselReservieren()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("".toResponseBody()).build()
        }.build()

    private fun senden(bytes: Int) = client.newCall(
        Request.Builder().url("https://app-backend.example/api/upload/media").post(ByteArray(bytes).toRequestBody()).build()).execute()

    @Test
    fun uploadsAndSwitchesExcludeEachOther() {
        // One byte over 256 KiB is large: reserving a switch fails while it runs, and afterwards
        // aktiv is false again.
        senden(256 * 1024 + 1).close()
        assertFalse(waehrendUpload)
        assertFalse(LaufendeUebertragungen.aktiv)
        // The reservation is shared state, so it is released in finally even when an assertion
        // fails.
        assertTrue(LaufendeUebertragungen.wechselReservieren())
        try {
            // Exactly 256 KiB still passes during a reservation, while one byte more fails with an
            // IOException.
            senden(256 * 1024).close()
            assertTrue(runCatching { senden(256 * 1024 + 1) }.exceptionOrNull() is IOException)
            // This multipart body is tiny and is still refused.
            val teil = MultipartBody.Builder().addFormDataPart("a", "b").build()
            val multipart = Request.Builder().url("https://app-backend.example/api/dm/upload").post(teil).build()
            assertTrue(runCatching { client.newCall(multipart).execute() }.exceptionOrNull() is IOException)
        } finally {
            LaufendeUebertragungen.wechselFreigeben()
        }
    }
}
