/*
 * Resolves clip ids to track links through a batched HTTP lookup and publishes them as a StateFlow
 * map keyed by clip id. vormerken filters and queues ids and starts one delayed worker. abarbeiten
 * drains the queue in batches, fetches each batch with holen outside the lock, then records expiry
 * times and merges the results. The queue, the in-flight set, the expiry table and the job are
 * shared under one lock.
 */
package de.quaririx.app.data.remote

import android.util.Log
import de.quaririx.app.trax.TraxBasis
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object TraxClipLinks {
    data class Link(val trackId: String, val title: String, val artist: String?)

    private const val TAG = "TraxClipLinks"
    private const val GUELTIG_MS = 10 * 60_000L
    private const val FEHLER_GUELTIG_MS = 60_000L
    /**
     * Batch size per request, so 130 queued ids go out as 60, 60 and 10.
     */
    private const val MAX_JE_AUFRUF = 60
    /**
     * Cap on the expiry table; ids beyond it are evicted from both the table and links.
     */
    private const val MAX_EINTRAEGE = 600
    private const val BUENDEL_MS = 300L
    private val ID_MUSTER = Regex("^[A-Za-z0-9_.:-]{1,128}$")
    private val TRACK_MUSTER = Regex("^[A-Za-z0-9_-]{1,64}$")

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(6, TimeUnit.SECONDS).readTimeout(6, TimeUnit.SECONDS).build()
    }

    private val apiUrl: String get() = "${TraxBasis.herkunft}/trax/api/clip-links"

    private val _links = MutableStateFlow<Map<String, Link>>(emptyMap())
    val links: StateFlow<Map<String, Link>> = _links.asStateFlow()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lock = Any()

    private val offen = LinkedHashSet<String>()
    /**
     * Ids whose request is running, so vormerken does not queue them again.
     */
    private val laufend = HashSet<String>()
    /**
     * Expiry time per id, whose insertion order doubles as eviction order, oldest first.
     */
    private val ablauf = LinkedHashMap<String, Long>()
    /**
     * Set while a worker is pending or running; only abarbeiten clears it.
     */
    private var job: Job? = null

    /**
     * Returns the trimmed id only if it matches ID_MUSTER; null or nonmatching input gives null.
     */
    fun gueltigeId(cid: String?): String? {
        val s = cid?.trim() ?: return null
        return if (ID_MUSTER.matches(s)) s else null
    }

    /**
     * Blocking fetch that throws on a non-2xx status or malformed JSON, keeping only requested ids
     * with a valid track id and a non-blank title.
     */
    private fun holen(ids: List<String>): Map<String, Link> {
        val url = apiUrl.toHttpUrl().newBuilder().addQueryParameter("ids", ids.joinToString(",")).build()
        val request = Request.Builder().url(url).get().header("Cache-Control", "no-store").build()
        val response = client.newCall(request).execute()
        response.use { resp ->
            if (!resp.isSuccessful) error("HTTP ${resp.code}")
            val body = resp.body?.string().orEmpty()
            val links = JSONObject(body).optJSONObject("links") ?: return emptyMap()
            val gewuenscht = ids.toSet()
            val treffer = HashMap<String, Link>()
            val keys = links.keys()
            while (keys.hasNext()) {
                val cid = keys.next()
                // only accept entries that were actually requested
                if (cid !in gewuenscht) continue
                val eintrag = links.optJSONObject(cid) ?: continue
                // Checking isNull first keeps a JSON null from turning into the text that
                // optString returns.
                val trackId = if (eintrag.isNull("id")) null else eintrag.optString("id").trim()
                val title = if (eintrag.isNull("title")) null else eintrag.optString("title").trim()
                val artist = if (eintrag.isNull("artist")) null else eintrag.optString("artist").trim()
                if (trackId != null && trackId.matches(TRACK_MUSTER) && !title.isNullOrBlank()) {
                    treffer[cid] = Link(trackId, title, artist?.takeIf { it.isNotBlank() })
                }
            }
            return treffer
        }
    }

    fun vormerken(ids: Collection<String>) {
        val jetzt = System.currentTimeMillis()
        synchronized(lock) {
            for (raw in ids) {
                val cid = gueltigeId(raw) ?: continue
                val frisch = ablauf[cid]
                if (frisch != null && frisch > jetzt) continue
                if (cid in laufend) continue
                offen.add(cid)
            }
            // collect requests briefly before fetching them in batches
            if (offen.isNotEmpty() && job == null) {
                // Only one worker exists at a time, so ids added during the delay join its first
                // batch.
                job = scope.launch {
                    delay(BUENDEL_MS)
                    abarbeiten()
                }
            }
        }
    }

    private fun abarbeiten() {
        while (true) {
            val buendel: List<String>
            synchronized(lock) {
                if (offen.isEmpty()) {
                    job = null
                    return
                }
                // The oldest queued ids go first and move to laufend before the lock is released.
                buendel = offen.take(MAX_JE_AUFRUF)
                offen.removeAll(buendel.toSet())
                laufend.addAll(buendel)
            }

            // Any exception, including the HTTP error from holen, becomes a null result and is
            // only logged.
            val treffer = runCatching { holen(buendel) }
                .onFailure { Log.d(TAG, "clip-links still verworfen: ${it.javaClass.simpleName}") }
                .getOrNull()

            // failed lookups are retried sooner than successful ones
            val gueltigBis = System.currentTimeMillis() + if (treffer != null) GUELTIG_MS else FEHLER_GUELTIG_MS

            synchronized(lock) {
                laufend.removeAll(buendel.toSet())
                for (cid in buendel) {
                    // Removing before reinserting moves the id to the end of the insertion order,
                    // so a refreshed id is evicted last.
                    ablauf.remove(cid)
                    ablauf[cid] = gueltigBis
                }
                // drop the oldest entries beyond the limit
                val lange = ablauf.size - MAX_EINTRAEGE
                // With 650 entries, lange is 50, so the 50 earliest-inserted ids are dropped.
                val raeume = if (lange > 0) ablauf.keys.take(lange) else emptyList()
                for (cid in raeume) ablauf.remove(cid)
                // Batch and evicted ids are removed first, so a failed or empty lookup also clears
                // an earlier link; then the hits are added.
                while (true) {
                    val alt = _links.value
                    val neu = HashMap(alt)
                    for (cid in buendel) neu.remove(cid)
                    for (cid in raeume) neu.remove(cid)
                    if (treffer != null) neu.putAll(treffer)
                    if (_links.compareAndSet(alt, neu)) break
                }
            }
        }
    }
}
