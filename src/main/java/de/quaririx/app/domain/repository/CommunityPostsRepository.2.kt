package de.quaririx.app.domain.repository

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import dagger.hilt.android.qualifiers.ApplicationContext

import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.CpApiException
import de.quaririx.app.data.model.CpErrorTexts
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.data.model.cpArr
import de.quaririx.app.data.model.cpBool
import de.quaririx.app.data.model.cpObj
import de.quaririx.app.data.model.cpStr
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.data.remote.CommunityPostsApiService
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte

import java.io.IOException
import java.util.Collections
import java.util.HashSet

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink

import retrofit2.Response

@Singleton
class CommunityPostsRepository @Inject constructor(
    private val api: CommunityPostsApiService,
    private val communityApi: CommunityApiService,
    private val streamApi: StreamApiService,
    private val communityRepository: CommunityRepository,
    private val chatRepository: ChatRepository,
    private val tokenStore: TokenStore,
    @ApplicationContext private val context: Context
) {
    private val sessionViews: MutableSet<Long> = Collections.synchronizedSet(HashSet())
    private val sessionBoostImpressions: MutableSet<Long> = Collections.synchronizedSet(HashSet())

    /**
     * Jeder community‐authentifizierte Call geht über diesen Wrapper:
     *   • sicherstellen, dass ein gültiges Token vorliegt (Fehler dabei werden ignoriert),
     *   • Call ausführen,
     *   • bei HTTP 401 das Token verwerfen, ein frisches holen und einmal wiederholen.
     * Ein zweites 401 geht unverändert an den Caller.
     */
    private suspend fun <T> authed(call: suspend () -> Response<T>): Response<T> {
        // Token failures are swallowed, and the call still runs; if it then gets a 401, the retry
        // path below handles it.
        runCatching { communityRepository.ensureCommunityToken() }
        val first = call()
        if (first.code() != 401) return first
        // The error body is closed before the retry so the unread 401 response does not keep its
        // connection held.
        first.errorBody()?.close()
        // Drops the rejected token before requesting a fresh one for the single retry.
        tokenStore.setCommunityToken(null)
        runCatching { communityRepository.ensureCommunityToken() } // frisches Token holen
        // The retry result goes back as is, even a second 401.
        return call()
    }

    /** Größe der aufzulösenden URI (OpenableColumns), -1 wenn unbekannt — für den Content‐Length‐Header. */
    private fun fileSize(uri: Uri): Long = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
            // An empty cursor or a null SIZE column gives -1.
            if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else -1L
        } ?: -1L
    }.getOrDefault(-1L)

    /** JSON‐Object komfortabel bauen (null‐Werte werden übersprungen). String/Number/Boolean/JsonElement/List. */
    private fun json(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        pairs.forEach { (k, v) ->
            when (v) {
                // Null values leave the key out instead of writing JSON null.
                null -> Unit
                is String -> addProperty(k, v)
                is Number -> addProperty(k, v)
                is Boolean -> addProperty(k, v)
                is JsonElement -> add(k, v)
                is List<*> -> add(k, JsonArray().apply { v.forEach { add(it?.toString()) } })
                else -> addProperty(k, v.toString())
            }
        }
    }
    /**
     * IOException becomes code "network" with HTTP status 0; other exceptions pass through
     * unchanged.
     */
    private fun networkError(t: Throwable): Throwable = if (t is CpApiException) t
        else if (t is IOException) CpApiException("network", 0, CpErrorTexts.friendly(null, null, 0))
        else t

    /**
     * Führt einen authentifizierten Call aus und mappt eine Fehler‐Antwort auf [CpApiException]
     * (mit Code+freundlicher Meldung). Ein Array‐Body wird unter "items" verpackt.
     */
    private suspend fun <T> obj(call: suspend () -> Response<T>): JsonObject {
        val resp = try { authed(call) } catch (t: Exception) { throw networkError(t) }
        if (!resp.isSuccessful) throw parseError(resp)
        val body = resp.body() as JsonElement? ?: return JsonObject()
        return when {
            body.isJsonNull -> JsonObject()
            body.isJsonObject -> body.asJsonObject
            // A top-level array comes back as {"items": [...]}; other primitives give an empty
            // object.
            body.isJsonArray -> JsonObject().apply { add("items", body.asJsonArray) }
            else -> JsonObject()
        }
    }

    private fun parseError(resp: Response<*>): CpApiException {
        // An unreadable or non-JSON error body leaves root without fields, so only the HTTP status
        // shapes the message.
        val raw = runCatching { resp.errorBody()?.string() }.getOrNull()
        val root = raw?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }.cpObj()
        val code = root.cpStr("code")
        val refunded = root.cpBool("refunded") == true
        // Refunded errors get the refund note appended to the friendly text.
        val msg = CpErrorTexts.friendly(code, root.cpStr("error", "message"), resp.code()) +
            if (refunded) " " + AppTexte.s(R.string.commpostsrepo_credits_refunded) else ""
        return CpApiException(code, resp.code(), msg, refunded)
    }

    /** Führt einen Stream‐Call ohne Community‐Auth aus und liefert den Body direkt. */
    private suspend fun <T> streamCall(call: suspend () -> Response<T>): T? {
        // This call skips authed, so a 401 here gets no token refresh or retry.
        val resp = try { call() } catch (t: Exception) { throw networkError(t) }
        if (!resp.isSuccessful) throw parseError(resp)
        return resp.body()
    }

    /** Liste von Empfängern aus einer API‐Antwort. Defekte Einträge übersprungen, niemals werfend. */
    private fun followRecipientsList(root: JsonObject, field: String): List<CpUser> {
        // Entries that are not objects or fail to parse are dropped, and so are users without a
        // positive id or username.
        return root.cpArr(field).mapNotNull { runCatching { CpUser.from(it.cpObj() ?: return@runCatching null) }.getOrNull() }
            .filter { it.id > 0 && it.username.isNotBlank() }
    }

    /**
     * Request‐Body, der die Datei direkt aus dem ContentResolver in den Sink streamt, statt sie
     * im Speicher zu puffern. [onProgress] erhält die bisher geschriebenen Bytes.
     */
    private fun streamingBody(
        uri: Uri, contentType: String, onProgress: (Long) -> Unit
    ): RequestBody {
        val fileSize = fileSize(uri)
        val contentResolver = context.contentResolver
        return object : RequestBody() {
            override fun contentType(): MediaType? = contentType.toMediaTypeOrNull()

            /**
             * -1 tells OkHttp the length is unknown, so the body is sent without a fixed
             * Content-Length.
             */
            override fun contentLength(): Long = fileSize

            override fun writeTo(sink: BufferedSink) {
                // The stream is opened inside writeTo, so every write of this body, including a
                // retried one, starts at the first byte.
                val input = contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
                input.use { stream ->
                    val buffer = ByteArray(8192)
                    var sent = 0L
                    while (true) {
                        val read = stream.read(buffer)
                        if (read == -1) break
                        sink.write(buffer, 0, read)
                        sent += read
                        // Reports a running total after each chunk, e.g. a 20000-byte file reports
                        // 8192, 16384, 20000.
                        onProgress(sent)
                    }
                }
            }
        }
    }

}
