/*
 * Runs the orbit actions of a live room (black hole requests, comets and gift purchases) and keeps
 * a gift catalog that every instance shares. Each action goes through `aktion`, which allows one
 * action at a time and publishes that as `laeuft`. A purchase starts in `zielen`: it locks
 * `OrbitKauf`, aims in the room, stores an open purchase and hands it to `versenden`, which sends
 * it through the API and reports the outcome to `OrbitKauf.fertig`. `kaufKlaeren` sends a stored
 * open purchase again, and the catalog lives in companion state.
 */
package de.quaririx.app.ui.screens.watch.live

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.model.GiftIdempotencyKeys
import de.quaririx.app.data.model.GiftSendRequest
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * ViewModel für die Orbit-Aktionen im Live-Raum: Schwarzes Loch, Kometen,
 * Geschenkkauf und der gemeinsam genutzte Geschenkkatalog.
 */
@HiltViewModel
class OrbitLiveViewModel @Inject constructor(
    private val api: StreamApiService,
    private val tokenStore: TokenStore,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Busy flag that `aktion` sets and clears; `zielen` also reads it before taking the purchase
     * lock.
     */
    private val _laeuft = MutableStateFlow(false)
    val laeuft: StateFlow<Boolean> = _laeuft.asStateFlow()

    /**
     * The flag is checked and set on the caller's thread before launching, so a second tap during
     * a running action returns at once. The ATOMIC start means the coroutine cannot be cancelled
     * before it runs, so the `finally` always clears the flag.
     */
    private fun aktion(block: suspend () -> Unit) {
        if (_laeuft.value) return
        _laeuft.value = true
        viewModelScope.launch(start = CoroutineStart.ATOMIC) {
            try {
                block()
            } finally {
                _laeuft.value = false
            }
        }
    }

    /**
     * Returns the HTTP code and the server's reason. Both stay null on a timeout or an exception,
     * and the reason is also null on success. The same idempotency key is sent in the body and as
     * a separate argument.
     */
    private suspend fun geschenkSenden(kauf: OffenerKauf): Pair<Int?, String?> {
        val raum = kauf.raum
        val giftSlug = kauf.slug
        val key = kauf.key
        val gift = geschenk(katalogCache.value, giftSlug)
        var code: Int? = null
        var description: String? = null
        try {
            // After 20 s this yields null, which is treated as an unclear outcome with no status
            // code.
            val response = withTimeoutOrNull(GESCHENK_MS) {
                api.sendGift(
                    request = GiftSendRequest(
                        toUsername = raum,
                        slug = giftSlug,
                        roomId = raum,
                        itemSlug = giftSlug,
                        itemIcon = gift?.icon,
                        itemName = gift?.effectiveName,
                        idempotencyKey = key
                    ),
                    idempotencyKey = key
                )
            }
            if (response == null) { OrbitLiveZentrale.hinweis(raum, AppTexte.s(R.string.orbit_geschenk_unklar)); return code to description }
            code = response.code()
            if (response.isSuccessful) {
                OrbitLiveZentrale.hinweis(raum, AppTexte.s(R.string.watch_vm_gift_sent))
                OrbitLiveZentrale.guthabenGeaendert(response.body()?.newBalance)
            } else {
                // Den Grund aus dem Fehlertext des Servers zeigen, sonst den Statuscode.
                description = runCatching {
                    val body = response.errorBody()?.string().orEmpty()
                    JsonParser.parseString(body).asJsonObject.get("error")?.asString
                }.getOrNull()?.trim()?.takeIf { it.isNotEmpty() }
                OrbitLiveZentrale.hinweis(
                    raum,
                    if (description.isNullOrBlank()) AppTexte.s(R.string.watch_vm_gift_failed_code, response.code())
                    else AppTexte.s(R.string.watch_vm_gift_failed_reason, description.take(120))
                )
            }
        } catch (ce: CancellationException) { throw ce
        } catch (e: Exception) { OrbitLiveZentrale.hinweis(raum, AppTexte.s(R.string.watch_vm_gift_error, e.message?.take(80) ?: "")) }
        return code to description
    }

    /** Eine Schicht-Anfrage ins Loch: merkt einen mitgeschickten Zustand,
     *  zeigt einen Fehler als Hinweis und gibt die Antwort zurück. */
    private suspend fun lochAnfrage(
        room: String,
        art: String,
        payload: JSONObject = JSONObject()
    ): OrbitAck? {
        // The state sent with the answer is stored before `ok` is checked, so a refused request
        // can still update the local hole state. A missing answer passes a null error to
        // `fehlerText`.
        val antwort = OrbitLiveZentrale.anfrage(room, art, payload)
        val ack = OrbitLiveLogik.parseAck(antwort)
        ack?.zustand?.let { OrbitLiveZentrale.loch(room, it) }
        if (ack?.ok == true) return ack
        OrbitLiveZentrale.hinweis(room, OrbitLiveLogik.fehlerText(ack?.fehler))
        return ack
    }
    /**
     * ATOMIC plus `finally` guarantees that `OrbitKauf.fertig` runs once per handoff. If
     * `geschenkSenden` throws or is cancelled, `ergebnis` stays (null, null) and is judged by
     * `kaufUnklar`.
     */
    private fun versenden(kauf: OffenerKauf) {
        var ergebnis: Pair<Int?, String?> = null to null
        viewModelScope.launch(start = CoroutineStart.ATOMIC) {
            try { ergebnis = geschenkSenden(kauf) } finally {
                OrbitKauf.fertig(context, kauf, OrbitLiveLogik.kaufUnklar(ergebnis.first, ergebnis.second))
            }
        }
    }

    /** Beendet das Schwarze Loch; bei Erfolg wird es auch lokal als aus gemerkt. */
    fun hostEnde(room: String, fertig: () -> Unit) = aktion {
        // `fertig` runs only after a confirmed end. The local state is then written as a JSON
        // object with `raum` set to the room and `an` set to false.
        if (lochAnfrage(room, "schwarzes-loch-ende")?.ok == true) {
            OrbitLiveZentrale.loch(room, JSONObject().put("raum", room).put("an", false).toString())
            fertig()
        }
    }

    fun hostStart(room: String, stufe: Int, fertig: () -> Unit) = aktion {
        // `fertig` is called only when the request returns ok.
        if (lochAnfrage(room, "schwarzes-loch-start", JSONObject().put("stufe", stufe))?.ok == true) fertig()
    }


    fun istHost(room: String): Boolean {
        // A blank account name is never host; otherwise the normalized room and account name must
        // be equal.
        val kontoName = ich
        return kontoName.isNotBlank() && OrbitLiveLogik.norm(room) == OrbitLiveLogik.norm(kontoName)
    }

    fun mitmachen(room: String, dabei: Boolean) = aktion {
        // `dabei` is the current membership, so true sends the leave request and false sends the
        // join request.
        val art = if (dabei) "schwarzes-loch-austreten" else "schwarzes-loch-mitmachen"
        lochAnfrage(room, art)
    }

    /** Zielt im Schwarzen Loch und kauft danach das gewählte Geschenk. Die
     *  Kaufsperre wird wieder freigegeben, wenn der Kauf nicht an
     *  `versenden` übergeben wurde. */
    fun zielen(room: String, ziel: String, art: String, gewaehlt: String, fertig: () -> Unit) {
        // Loads the current account's purchase state first, so the checks below see that account's
        // sending flag and open purchase.
        val kauf = OrbitKauf
        kauf.laden(context, konto)
        if (kauf.sendet.value) return
        if (kauf.offen.value != null) { OrbitLiveZentrale.hinweis(room, AppTexte.s(R.string.orbit_kauf_offen)); return }
        val gift = geschenk(katalogCache.value, gewaehlt)
        // The chosen gift must be purchasable and the catalog fresh; otherwise a forced catalog
        // reload starts and nothing is bought.
        if (!OrbitLiveLogik.kaufbar(gift?.price, gift?.isSendableGift) || !OrbitLiveLogik.katalogFrisch(katalogStand.value, OrbitLiveZentrale.jetzt())) {
            OrbitLiveZentrale.hinweis(room, OrbitLiveLogik.fehlerText("aus")); katalogLaden(true); return
        }
        // Checked before `sperren`, because `aktion` would return silently while busy and leave
        // the lock taken.
        if (_laeuft.value) return
        if (!kauf.sperren(true, null)) { OrbitLiveZentrale.hinweis(room, AppTexte.s(R.string.orbit_kauf_offen)); return }
        // Set only once the purchase has gone to `versenden`; until then the `finally` releases
        // the lock.
        var uebergeben = false
        aktion {
            try {
                val ack = lochAnfrage(room, "schwarzes-loch-zielen", JSONObject().put("ziel", ziel).put("art", art))
                if (ack?.ok != true) return@aktion
                // Ohne gültigen Slug aus der Antwort wird nicht gekauft.
                val slug = OrbitLiveLogik.kaufSlug(ack.slug, gewaehlt)
                if (slug == null) {
                    OrbitLiveZentrale.hinweis(room, AppTexte.s(R.string.orbit_loch_preis_geaendert))
                    return@aktion
                }
                // The trimmed room is used as recipient, as room and as both id parts of the
                // idempotency key.
                val key = room.trim()
                val offen = OffenerKauf(key, slug, GiftIdempotencyKeys.newGiftKey(key, key, slug), System.currentTimeMillis())
                // The purchase is stored before sending; if storing fails the purchase is
                // abandoned and the lock is released.
                if (!kauf.speichern(context, offen)) { OrbitLiveZentrale.hinweis(room, OrbitLiveLogik.fehlerText(null)); return@aktion }
                // `fertig` runs before the send starts, and `versenden` takes over the lock from
                // here.
                fertig(); uebergeben = true; versenden(offen)
            } finally { if (!uebergeben) kauf.freigeben() }
        }
    }

    /**
     * Öffnet einen Kometen im Raum; bei Erfolg merkt sich die Zentrale ihn
     * als geholt. Das Ergebnis wird als Hinweis gezeigt.
     */
    fun kometOeffnen(room: String, kometId: String) = aktion {
        val s = OrbitLiveZentrale.anfrage(room, "orbit-komet-oeffnen", JSONObject().put("kometId", kometId))
        val ack = OrbitLiveLogik.parseAck(s)
        // Only an ok answer marks the comet as taken, but the result notice is shown in every
        // case.
        if (ack?.ok == true) OrbitLiveZentrale.geholtMerken(kometId)
        OrbitLiveZentrale.hinweis(room, OrbitLiveLogik.oeffnenText(ack))
    }

    // --- Gift catalog (shared, for id → name/icon lookup) ---
    val katalog: StateFlow<List<GiftEntry>> = katalogCache.asStateFlow()
    // Wann der Katalog zuletzt frisch geladen wurde (0 = nie).
    val katalogZeit: StateFlow<Long> = katalogStand.asStateFlow()

    /**
     * Same value as `ich`, read fresh from the token store on each access.
     */
    private val konto: String get() = ich

    // Sendezustand und offener Kauf liegen in `OrbitKauf` (pro Konto
    // geladen) und werden hier nur gespiegelt.
    val sendet: StateFlow<Boolean> = OrbitKauf.sendet

    /**
     * Loads the account's purchase state as soon as the ViewModel is created.
     */
    init {
        OrbitKauf.laden(context, konto)
    }

    val offen: StateFlow<OffenerKauf?> = OrbitKauf.offen

    /**
     * The account from the stream JWT is preferred; if none is found, the normalized stored
     * username is used.
     */
    val ich: String get() = OrbitLiveLogik.kontoAusJwt(tokenStore.getStreamJwt())
        ?: OrbitLiveLogik.norm(tokenStore.getUsername())

    companion object {
        // Time limit for one gift send in milliseconds, after which the outcome counts as unclear.
        private const val GESCHENK_MS = 20_000L

        // Held in the companion, so every instance reads and writes the same catalog and load
        // time.
        private val katalogCache = MutableStateFlow<List<GiftEntry>>(emptyList())
        private val katalogStand = MutableStateFlow(0L)

        // Keeps a second load from starting while one is running in any instance.
        @Volatile private var katalogLaedt = false

        // Returns the first entry whose effective id or plain id equals the slug, or null.
        fun geschenk(katalog: List<GiftEntry>, slug: String): GiftEntry? =
            katalog.firstOrNull { it.effectiveId == slug || it.id == slug }
    }

    // Lädt den gemeinsamen Geschenkkatalog, sofern er noch leer ist;
    // mit `erzwingen` auch neu. Läuft schon ein Laden, passiert nichts.
    fun katalogLaden(erzwingen: Boolean = false) {
        // Example: `erzwingen` false with a filled catalog returns at once; with `erzwingen` true
        // it reloads unless a load is already running.
        if ((!erzwingen && katalog.value.isNotEmpty()) || katalogLaedt) return
        katalogLaedt = true
        // Runs in this instance's scope, and the `finally` clears the guard even if the load is
        // cancelled.
        viewModelScope.launch {
            try {
                val antwort = api.getGiftCatalog()
                if (antwort.isSuccessful) {
                    katalogCache.value = antwort.body()?.gifts.orEmpty()
                    katalogStand.value = OrbitLiveZentrale.jetzt()
                }
                // Ohne Erfolg bleibt der bisherige Katalog stehen.
            } catch (ce: CancellationException) { throw ce
            } catch (_: Exception) {
                // Fehler werden ignoriert; der bisherige Stand bleibt.
            } finally {
                katalogLaedt = false
            }
        }
    }

    /** Schickt einen noch offenen Kauf des Kontos erneut ab, sofern er sich
     *  sperren lässt. */
    fun kaufKlaeren() {
        val kauf = OrbitKauf
        kauf.laden(context, konto)
        val k = kauf.offen.value ?: return
        // The lock is requested with the purchase's key; if it cannot be taken, nothing is sent.
        if (kauf.sperren(false, k.key)) versenden(k)
    }
}
