/*
 * Wraps the remote API and the chat repository to fetch colour maps, a partner's double star and
 * the user's own sea-star state. The sea-star state is published through a StateFlow and its
 * active cosmetic is mirrored into KosmetikSpeicher. Loading and setting the active choice share
 * one mutex, so they never interleave. geladenFuer ties the held state to the current own name,
 * and responses that arrive after a name change are dropped. Network failures never throw out of
 * the public methods; they yield null, an empty map, an error result or the existing state.
 */
package de.quaririx.app.data.tiefraum

import de.quaririx.app.data.remote.TiefraumApi
import de.quaririx.app.domain.repository.ChatRepository
import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

@Singleton
class TiefraumRepository @Inject constructor(
    private val api: TiefraumApi,
    private val chat: ChatRepository,
) {

    private val _seesterne = MutableStateFlow<SeesterneStand?>(null)
    val seesterne: StateFlow<SeesterneStand?> = _seesterne.asStateFlow()

    // Name, für den der aktuelle Stand geladen wurde. @Volatile, weil er auch
    // außerhalb der Sperre gelesen wird.
    @Volatile private var geladenFuer: String? = null

    // Die Farben werden genau einmal geholt, danach aus dem Speicher.
    @Volatile private var farben: Map<String, Long>? = null
    private val farbenSperre = Mutex()
    // Laden und Setzen des Stands laufen nacheinander.
    private val seesterneSperre = Mutex()

    val eigenerName: String get() = chat.eigenerName

    /**
     * Double-checked: the unlocked read serves the cache, and the re-read inside the lock stops a
     * second coroutine from fetching again. Only a successful response is cached, so after a
     * failure the next call retries.
     */
    suspend fun civFarben(): Map<String, Long> {
        farben?.let { return it }
        return farbenSperre.withLock {
            farben?.let { return@withLock it }
            val antwort = runCatching { api.civFarben() }.getOrNull()
            if (antwort?.isSuccessful == true) {
                TiefraumLogik.civFarben(antwort.body()).also { farben = it }
            } else {
                // Closing the error body releases the underlying connection.
                antwort?.errorBody()?.close()
                emptyMap()
            }
        }
    }

    suspend fun doppelstern(partnerId: Int): Doppelstern? {
        // Non-positive ids skip the request. Exceptions and non-2xx replies both yield null.
        if (partnerId <= 0) return null
        val antwort = runCatching { chat.authed { api.doppelstern(partnerId) } }
            .getOrNull() ?: return null
        if (!antwort.isSuccessful) {
            antwort.errorBody()?.close()
            return null
        }
        return TiefraumLogik.doppelstern(antwort.body())
    }

    /**
     * Runs only under seesterneSperre, through ladeSeesterne.
     */
    private suspend fun ladeSeesterneIntern(): SeesterneStand? {
        val name = eigenerName
        // Bei einem Namenswechsel gehört der bisherige Stand nicht mehr zum Nutzer.
        if (name != geladenFuer) {
            _seesterne.value = null
            KosmetikSpeicher.setzeMeine(null, name)
            geladenFuer = name
        }
        val antwort = runCatching { chat.authed { api.seesterne() } }.getOrNull()
        // On an exception the held state stays as it is and is returned.
        if (antwort == null) return _seesterne.value
        if (!antwort.isSuccessful) {
            antwort.errorBody()?.close()
            // Kein Zugriff oder nichts vorhanden: Stand verwerfen.
            if (antwort.code() in setOf(HttpURLConnection.HTTP_UNAUTHORIZED, 403, HttpURLConnection.HTTP_NOT_FOUND)) {
                _seesterne.value = null
                KosmetikSpeicher.setzeMeine(null, null)
            }
            return _seesterne.value
        }
        val stand = TiefraumLogik.seesterne(antwort.body())
        // Hat der Name inzwischen gewechselt, wird die Antwort nicht übernommen.
        if (eigenerName != name) return null
        _seesterne.value = stand
        KosmetikSpeicher.setzeMeine(stand?.aktiv, name)
        return stand
    }

    private suspend fun setzeAktivIntern(farbe: String, muster: String?): AktivErgebnis {
        val koerper = TiefraumLogik.aktivKoerper(farbe, muster)
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val antwort = runCatching { chat.authed { api.seesterneAktiv(koerper) } }.getOrNull()
            ?: return AktivErgebnis.Fehler
        if (!antwort.isSuccessful) {
            antwort.errorBody()?.close()
            // 403 maps to NichtFrei; every other failure maps to Fehler.
            return if (antwort.code() == HttpURLConnection.HTTP_FORBIDDEN) AktivErgebnis.NichtFrei
                else AktivErgebnis.Fehler
        }
        // Hat der Name inzwischen gewechselt, wird die Antwort nicht übernommen.
        val name = eigenerName
        // Compares against the name the held state was loaded for, not a name captured before the
        // request.
        if (name != geladenFuer) return AktivErgebnis.Fehler
        val stand = _seesterne.value
        // Ohne verwertbares "aktiv" in der Antwort die Wahl auf den bisherigen Stand anwenden.
        val antKosmetik = runCatching { antwort.body()?.asJsonObject?.get("aktiv") }.getOrNull()
            ?.let(TiefraumLogik::kosmetik)
        // Example: if the reply has no "aktiv" and no state is held, the result is
        // Kosmetik().mit(farbe, muster).
        val bleibt = antKosmetik ?: (stand?.aktiv ?: Kosmetik()).mit(farbe, muster)

        // Without a loaded state the flow stays null, but the store is still updated.
        if (stand != null) _seesterne.value = stand.copy(aktiv = bleibt)
        KosmetikSpeicher.setzeMeine(bleibt, eigenerName)

        return AktivErgebnis.Ok(bleibt)
    }

    suspend fun ladeSeesterne(): SeesterneStand? = seesterneSperre.withLock { ladeSeesterneIntern() }

    suspend fun setzeAktiv(farbe: String, muster: String?): AktivErgebnis =
        seesterneSperre.withLock { setzeAktivIntern(farbe, muster) }
}
