package de.quaririx.app.data.kamera

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.data.model.ChatEinstellungen
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.DmLeser
import de.quaririx.app.data.model.DmReaktion
import de.quaririx.app.data.remote.KameraEditorApi
import de.quaririx.app.data.tiefraum.KosmetikSpeicher
import de.quaririx.app.domain.repository.ChatRepository
import de.quaririx.app.domain.repository.DMBlockedException
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.entfernen.KiHerkunft
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

/**
 * Kamera-, Editor- und Chat-Zusatzrouten.
 *
 * Nutzt die authentifizierte Ausführung (`authed`) und den Sendefehler (`sendeFehler`) des
 * [ChatRepository].
 *
 * Fehlt eine Route an der Zielinstanz (404, 405, 501 oder 503), wird [FunktionNichtVerfuegbar]
 * geworfen statt eines allgemeinen Sendefehlers.
 */
@Singleton
class KameraRepository @Inject constructor(
  @ApplicationContext private val context: Context,
  private val api: KameraEditorApi,
  private val chat: ChatRepository,
) {
  /**
   * Starts with the built-in catalog so observers always have a value before any load.
   */
  private val _katalog = MutableStateFlow(EditorKatalog.eingebaut())
  /** Zuletzt erreichbare Editor-Inventare (sonst die eingebauten Vorgaben). */
  val katalog = _katalog.asStateFlow()
  /**
   * Serializes concurrent loads so only one fetch and cache write runs at a time.
   */
  private val katalogMutex = Mutex()
  /**
   * 0 means no load has been attempted yet.
   */
  private var katalogGeladenUm = 0L

  /** Reaktionsereignisse des Chats, für die UI aufbereitet. */
  val reaktionsEreignisse: Flow<Pair<Int, List<DmReaktion>>> = ReaktionsFlow(chat.reaktionsEreignisse, this)

  // ---- Katalog ----

  internal val katalogDatei: File get() = File(context.cacheDir, "editor_katalog.json")

  /** Inventare holen und gerätelokal zwischenspeichern; ohne Netz die zuletzt gesehenen nutzen. */
  suspend fun ladeKatalog(erzwingen: Boolean = false): EditorKatalog = katalogMutex.withLock {
    val jetzt = System.currentTimeMillis()
    // Within five minutes of the last attempt the cached value is returned without network.
    // `erzwingen` bypasses this.
    if (!erzwingen && katalogGeladenUm > 0L && jetzt - katalogGeladenUm < 300_000L) {
      return@withLock _katalog.value
    }
    // The disk cache is read only before the first attempt. An unreadable or missing file leaves
    // the built-in catalog in place.
    if (katalogGeladenUm == 0L) {
      withContext(Dispatchers.IO) {
        runCatching { EditorKatalog.lesen(JsonParser.parseString(katalogDatei.readText())) }.getOrNull()
      }?.also { _katalog.value = it }
    }
    // Network and parse failures are swallowed, so the previous catalog stays current.
    runCatching {
      val json = pruefe(chat.authed { api.kataloge() })
      if (json != null) {
        _katalog.value = EditorKatalog.lesen(json)
        // The cache file is written only after the server JSON parsed, and write errors are
        // ignored.
        withContext(Dispatchers.IO) { runCatching { katalogDatei.writeText(json.toString()) } }
      }
    }
    // Set even when the fetch failed, so a failed attempt also suppresses retries for five
    // minutes.
    katalogGeladenUm = jetzt
    _katalog.value
  }

  // ---- Uploads ----

  /**
   * Datei hochladen und aus der Antwort das Medium lesen.
   * Akzeptiert sowohl ein flaches Objekt als auch `{ asset: {…} }`.
   *
   * [kiArt] markiert den Upload als KI-erzeugt.
   */
  suspend fun hochladen(
    file: File,
    mimeType: String,
    dateiname: String = file.name,
    zweck: String? = null,
    kiArt: String? = null,
  ): Result<HochgeladenesMedium> = runCatching {
    // Nur Primitive; anders als bei [str] zählen hier auch leere Zeichenketten.
    fun JsonObject.rohesFeld(vararg namen: String): String? =
      namen.firstNotNullOfOrNull { n -> get(n)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString }

    val teil = MultipartBody.Part.createFormData(
      "file", dateiname, file.asRequestBody(mimeType.toMediaTypeOrNull()),
    )
    // With `kiArt` set, the AI-origin parts come first, then the optional `zweck` part, then the
    // file as the last part.
    val antwort = when {
      kiArt != null -> chat.authed {
        api.hochladenTeile(
          KiHerkunft.teile(kiArt) + listOfNotNull(zweck?.let { z ->
            MultipartBody.Part.createFormData("zweck", z)
          }) + teil,
        )
      }
      zweck == null -> chat.authed { api.hochladen(teil) }
      else -> chat.authed { api.hochladenMitZweck(MultipartBody.Part.createFormData("zweck", zweck), teil) }
    }
    val json = pruefe(antwort)
    if (json == null || !json.isJsonObject) error("upload_ohne_antwort")
    val outer = json.asJsonObject
    // Accepts both a flat object and `{ asset: {…} }`; a non-object `asset` falls back to the
    // outer object.
    val obj = outer.get("asset")?.takeIf { it.isJsonObject }?.asJsonObject ?: outer
    HochgeladenesMedium(
      assetId = obj.rohesFeld("asset_id", "assetId"),
      url = obj.rohesFeld("url", "processed_url", "media_url", "public_url")
        ?: error("upload_ohne_url"),
      mediaType = obj.rohesFeld("media_type", "mediaType")
        ?: if (mimeType.startsWith("video")) "video" else "image",
      vorschau = obj.rohesFeld("thumbnail_url", "thumbnailUrl"),
    )
  }

  /** Kartenform für den `attachments`-Eintrag einer Nachricht. */
  fun anhangJson(m: HochgeladenesMedium, metadaten: Map<String, Any>? = null): JsonObject =
    JsonObject().apply {
      m.assetId?.let { addProperty("asset_id", it) }
      addProperty("media_type", m.mediaType)
      addProperty("url", m.url)
      m.vorschau?.let { addProperty("thumbnail_url", it) }
      if (!metadaten.isNullOrEmpty()) {
        add("metadata", JsonObject().also { obj ->
          metadaten.forEach { (k, v) ->
            when (v) {
              is Number -> obj.addProperty(k, v)
              is Boolean -> obj.addProperty(k, v)
              else -> obj.addProperty(k, v.toString())
            }
          }
        })
      }
    }

  // ---- Chat-Zusatzrouten ----

  /** Nutzer-ID zu einem Nutzernamen. */
  suspend fun nutzerId(name: String) = chat.resolveUserId(name)

  /** Chat-Einstellungen für einen Partner lesen. */
  suspend fun einstellungen(partnerId: Int) = runCatching {
    DmLeser.einstellungen(pruefe(chat.authed { api.einstellungen(partnerId) }))
  }

  /** Chat-Einstellungen setzen; ohne Einstellungsfelder in der Antwort gilt der gesendete Stand. */
  suspend fun einstellungenSetzen(partnerId: Int, e: ChatEinstellungen) = runCatching {
    val json = pruefe(chat.authed { api.einstellungenSetzen(partnerId, DmLeser.einstellungenJson(e)) })
    val neu = DmLeser.einstellungen(json)
    if (json != null && json.isJsonObject) {
      // If the reply object has neither `einstellungen` nor `fixiert`, the sent settings are
      // returned. A null or non-object reply also returns them.
      if (!json.asJsonObject.has("einstellungen") && !json.asJsonObject.has("fixiert")) e else neu
    } else {
      e
    }
  }

  /**
   * Reaktion setzen. `null` heißt: die Antwort brachte keine Reaktionsliste mit (siehe
   * [DmLeser.reaktionen]) — der Aufrufer soll dann neu laden. Eine Farbe, die diese Antwort
   * mitbringt, wird gemerkt.
   */
  suspend fun reaktion(nachrichtId: Int, emoji: String): Result<List<DmReaktion>?> = runCatching {
    val json = pruefe(chat.authed { api.reaktion(nachrichtId, JsonObject().apply { addProperty("emoji", emoji) }) })
    // Reading the colour is wrapped so a non-object reply or a non-primitive `farbe` cannot fail
    // the reaction. A missing colour passes null.
    KosmetikSpeicher.merkeMeineFarbe(
      json?.let { runCatching { it.asJsonObject.get("farbe")?.takeIf { f -> !f.isJsonNull }?.asString }.getOrNull() },
      chat.eigenerName,
    )
    val liste = json?.let { DmLeser.reaktionen(it) }
    // Leer darf nur [] heißen, wenn der Server die Liste wirklich mitgeschickt hat — sonst war die
    // Antwort funktional stumm, und `null` sagt das.
    if (liste.isNullOrEmpty() && json != null && "reakt" !in json.toString() && "reaction" !in json.toString()) null else liste
  }

  suspend fun reaktionen(nachrichtId: Int) = runCatching {
    DmLeser.reaktionen(pruefe(chat.authed { api.reaktionen(nachrichtId) }))
  }

  // ---- Render-Jobs ----

  /** Projekt starten; liefert die Render-ID für [warteAufRender]. */
  suspend fun rendern(projekt: EditorProjekt): Result<String> = runCatching {
    val json = pruefe(chat.authed { api.rendern(JsonObject().apply { add("projekt", projekt.alsJson()) }) })
    if (json == null || !json.isJsonObject) error("render_ohne_antwort")
    // The first non-blank primitive among `renderId`, `render_id` and `id` is used.
    json.asJsonObject.str("renderId", "render_id", "id") ?: error("render_ohne_id")
  }

  // ---- Erweitertes Senden ----

  /**
   * DM versenden. [anhaenge] sind Anhang-Objekte (siehe [anhangJson]); [projekt] wird als
   * Editor-Projekt mitgeschickt.
   */
  suspend fun senden(
    empfaengerId: Int,
    inhalt: String,
    anhaenge: List<JsonObject> = emptyList(),
    antwortAuf: Int? = null,
    weiterleitungVon: Int? = null,
    projekt: EditorProjekt? = null,
  ): Result<DMMessage> = runCatching {
    val body = JsonObject().apply {
      addProperty("content", inhalt)
      // `attachments` is always sent, as an empty array when there are none.
      add("attachments", JsonArray().also { liste -> anhaenge.forEach(liste::add) })
      antwortAuf?.let { addProperty("replyTo", it) }
      weiterleitungVon?.let { addProperty("forwardOf", it) }
      projekt?.let { add("projekt", it.alsJson()) }
      KiHerkunft.inJson(this, KiHerkunft.ausAnhaengen(anhaenge))
    }
    val antwort = chat.authed { api.senden(empfaengerId, body) }
    // Unlike pruefe, every non-success here, including 404, becomes the chat send error.
    if (!antwort.isSuccessful) throw chat.sendeFehler(antwort)
    chat.nachrichtAus(antwort.body())
  }

  /**
   * Dieselbe Nachricht an mehrere Empfänger. Zuerst über die gebündelte Route
   * { empfaenger: [...] }; fehlt sie an der Instanz, geht die Nachricht einzeln an jeden
   * Empfänger — mit Rückmeldung, welche Zustellungen gelangen.
   */
  suspend fun sendenAnMehrere(
    empfaenger: List<Int>,
    text: String,
    anhaenge: List<JsonObject>,
    projekt: EditorProjekt? = null,
  ): Result<List<Pair<Int, DMMessage?>>> = runCatching {
    // Duplicates and ids ≤ 0 are dropped; an empty result fails with `keine_empfaenger`.
    val ziele = empfaenger.distinct().filter { it > 0 }
    require(ziele.isNotEmpty()) { "keine_empfaenger" }
    // A single target skips the bundled route and uses senden directly.
    if (ziele.size == 1) return@runCatching listOf(ziele[0] to senden(ziele[0], text, anhaenge, projekt = projekt).getOrThrow())

    // Gebündelte Route zuerst versuchen.
    val gebuendelt = chat.authed {
      api.sendenMehrere(JsonObject().apply {
        add("empfaenger", JsonArray().also { liste -> ziele.forEach(liste::add) })
        addProperty("text", text)
        add("attachments", JsonArray().also { liste -> anhaenge.forEach(liste::add) })
        projekt?.let { add("projekt", it.alsJson()) }
        KiHerkunft.inJson(this, KiHerkunft.ausAnhaengen(anhaenge))
      })
    }
    if (gebuendelt.isSuccessful) {
      // Every target gets an entry; one with no matching message in the reply is paired with null.
      return@runCatching chat.nachrichtenAus(gebuendelt.body()).let { liste ->
        ziele.map { id -> id to liste.firstOrNull { it.receiverId == id } }
      }
    }
    // Only a missing route falls back to single sends; any other error fails the whole call.
    if (!nichtDa(gebuendelt.code())) throw chat.sendeFehler(gebuendelt)
    // The error body is closed before the fallback requests start.
    gebuendelt.errorBody()?.close()

    // Keine Bündelroute: dieselbe Fassung an jeden Empfänger, einzeln.
    val ergebnisse = ziele.map { id -> id to senden(id, text, anhaenge, projekt = projekt) }
    val fehler = ergebnisse.filter { it.second.isFailure }
    // If every send failed, the first failure is rethrown.
    if (fehler.size == ergebnisse.size) throw fehler.first().second.exceptionOrNull() ?: error("senden_fehlgeschlagen")
    // Partial success throws TeilweiseZugestellt with the delivered pairs and the failed ids, not
    // a successful Result.
    if (fehler.isNotEmpty()) throw TeilweiseZugestellt(
      ergebnisse.filter { it.second.isSuccess }.map { it.first to it.second.getOrNull() },
      fehler.map { it.first },
    )
    ergebnisse.map { it.first to it.second.getOrNull() }
  }

  /** Nachricht in mehrere Chats weiterleiten. */
  suspend fun weiterleiten(nachricht: DMMessage, empfaenger: List<Int>): Result<Int> = runCatching {
    val ziele = empfaenger.distinct().filter { it > 0 }
    require(ziele.isNotEmpty()) { "keine_empfaenger" }
    val gebuendelt = chat.authed {
      api.weiterleiten(nachricht.id, JsonObject().apply {
        add("empfaenger", JsonArray().also { liste -> ziele.forEach(liste::add) })
      })
    }
    // On the bundled route the count is the number of requested targets, not confirmed deliveries.
    if (gebuendelt.isSuccessful) return@runCatching ziele.size
    if (!nichtDa(gebuendelt.code())) throw chat.sendeFehler(gebuendelt)
    gebuendelt.errorBody()?.close()
    // Ohne Bündelroute: dieselbe Nachricht einzeln über senden(); gezählt werden die Zugestellten.
    val anhaenge = nachricht.attachments.mapNotNull { a ->
      val url = a.url ?: return@mapNotNull null
      JsonObject().apply {
        a.assetId?.let { addProperty("asset_id", it) }
        addProperty("media_type", a.mediaType)
        addProperty("url", url)
        a.thumbnailUrl?.let { addProperty("thumbnail_url", it) }
        a.metadata?.takeIf { it.isJsonObject }?.let { add("metadata", it) }
      }
    }
    val text = nachricht.displayText
    var ok = 0
    // Sends run one after another; failures are skipped and only successes are counted.
    for (id in ziele) {
      if (senden(id, text, anhaenge, weiterleitungVon = nachricht.id).isSuccess) ok++
    }
    // The call fails only when no target got the message.
    if (ok == 0) error("weiterleiten_fehlgeschlagen")
    ok
  }

  suspend fun unterhaltungen() = chat.getConversations()
  suspend fun kontakte() = chat.getContacts()

  /** Verlauf suchen. */
  suspend fun suche(partnerId: Int, q: String) = runCatching {
    DmLeser.suche(pruefe(chat.authed { api.suche(partnerId, q) }))
  }

  /** Medienübersicht eines Chats. */
  suspend fun medien(partnerId: Int, typ: String?, vor: Int?) = runCatching {
    DmLeser.medien(pruefe(chat.authed { api.medien(partnerId, typ, vor) }))
  }

  // ---- Sperre ----

  /** Ist dieser Nutzer lokal gesperrt? */
  fun istBlockiert(username: String): Boolean = chat.istLokalBlockiert(username)

  /** Chat melden; [nachrichtId] bezeichnet optional die gemeldete Nachricht. */
  suspend fun melden(partnerId: Int, grund: String, nachrichtId: Int?): Result<Unit> = runCatching {
    val body = JsonObject().apply {
      addProperty("grund", grund)
      nachrichtId?.let { addProperty("nachrichtId", it) }
    }
    // The body is ignored; only a failed status makes the report fail.
    pruefe(chat.authed { api.melden(partnerId, body) })
    Unit
  }

  // ---- Aufträge / gemeinsame Helfer ----

  /** Fototausch aus Selfie-Asset und Vorlage starten; liefert die Auftrags-ID für [warteAufFototausch]. */
  suspend fun fototausch(selfieAssetId: String, vorlageId: String): Result<String> = runCatching {
    val json = pruefe(chat.authed {
      api.fototausch(JsonObject().apply {
        addProperty("selfieAssetId", selfieAssetId)
        addProperty("vorlageId", vorlageId)
      })
    })
    if (json == null || !json.isJsonObject) error("fototausch_ohne_antwort")
    json.asJsonObject.str("auftragId", "auftrag_id", "id") ?: error("fototausch_ohne_id")
  }

  /** Fototausch-Fortschritt abfragen; liefert dieselbe Auftragsform wie ein Render. */
  suspend fun warteAufFototausch(id: String, beiFortschritt: (Int?) -> Unit = {}): Result<AuftragsStand> =
    warte({ api.fototauschStatus(id) }, beiFortschritt)

  /** GIF-Suche: liefert Paare aus Kennung und anzeigbarer Adresse. */
  suspend fun gifSuche(q: String): Result<List<Pair<String, String>>> = runCatching {
    val json = pruefe(chat.authed { api.gifSuche(q) })
    // Accepts a bare array or the first array under `ergebnisse`, `results`, `gifs` or `data`;
    // anything else yields an empty list.
    val liste = when {
      json == null -> null
      json.isJsonArray -> json.asJsonArray
      json.isJsonObject -> json.asJsonObject.let { o ->
        listOf("ergebnisse", "results", "gifs", "data").firstNotNullOfOrNull { k ->
          o.get(k)?.takeIf { it.isJsonArray }?.asJsonArray
        }
      }
      else -> null
    }
    liste?.mapNotNull { el ->
      if (!el.isJsonObject) return@mapNotNull null
      val o = el.asJsonObject
      // Entries without a resolvable image address are skipped. The id falls back to that address.
      val bild = DmLeser.absolut(o.str("url", "gif", "png", "bild")) ?: return@mapNotNull null
      (o.str("id") ?: bild) to bild
    }.orEmpty()
  }

  /** Gruppe anlegen. */
  suspend fun gruppe(mitglieder: List<Int>, name: String): Result<JsonObject?> = runCatching {
    val json = pruefe(chat.authed {
      api.gruppe(JsonObject().apply {
        // Duplicate member ids are sent once.
        add("mitglieder", JsonArray().also { liste -> mitglieder.distinct().forEach(liste::add) })
        addProperty("name", name)
      })
    })
    json?.takeIf { it.isJsonObject }?.asJsonObject
  }

  /** Render-Fortschritt abfragen; [beiFortschritt] erhält wo möglich einen Hundertsatz. */
  suspend fun warteAufRender(id: String, beiFortschritt: (Int?) -> Unit = {}): Result<AuftragsStand> =
    warte({ api.renderStatus(id) }, beiFortschritt)

  /**
   * Wie [warteAufRender], aber für Aufträge, die ihr Ergebnis als Asset ausweisen statt als
   * Adresse: fertig erst, wenn eine Asset-ID vorliegt.
   */
  suspend fun warteAufRenderAsset(id: String, beiFortschritt: (Int?) -> Unit = {}): Result<AuftragsStand> =
    warte({ api.renderStatus(id) }, beiFortschritt, asset = true)

  /**
   * Polls until the job has a usable result, reports failure, or ten minutes pass. Errors from
   * pruefe, including FunktionNichtVerfuegbar, end the loop as a failed Result.
   */
  private suspend fun warte(
    statusAbfrage: suspend () -> Response<JsonElement>,
    beiFortschritt: (Int?) -> Unit,
    asset: Boolean = false,
  ): Result<AuftragsStand> = runCatching {
    // Höchstens zehn Minuten abfragen; die Pause wächst von 1,5 bis auf 5 Sekunden.
    val frist = System.currentTimeMillis() + 600_000
    var pause = 1500L
    while (System.currentTimeMillis() < frist) {
      val json = pruefe(chat.authed { statusAbfrage() })
      // A null or non-object body reads as an empty status and the loop keeps polling.
      val o = json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
      val stand = AuftragsStand(
        o.str("status", "zustand").orEmpty(),
        o.str("assetId", "asset_id"),
        DmLeser.absolut(o.str("url", "processed_url")),
        o.str("fortschritt", "progress")?.toDoubleOrNull()?.toInt(),
        o.str("fehler", "error"),
      )
      // Ein bloßes „fertig" ohne Ergebnis (`url` bzw. Asset-ID) zählt nicht als Fertigstellung.
      val fertig = stand.fertig && if (asset) stand.assetId != null else stand.url != null
      if (fertig) return@runCatching stand
      // Readiness is checked first, so a status carrying a result wins over a failure flag in the
      // same response.
      if (stand.fehlgeschlagen) error(stand.fehler ?: "auftrag_fehlgeschlagen")
      beiFortschritt(stand.fortschritt)
      delay(pause)
      // Backoff grows by 1.3 per round and is capped at 5000 ms: 1500, 1950, 2535, 3295, 4283,
      // then 5000.
      pause = minOf((pause * 1.3).toLong(), 5000L)
    }
    error("auftrag_zeitueberschreitung")
  }

  /**
   * Status codes treated as the route not existing on this instance.
   */
  private fun nichtDa(code: Int): Boolean = code == 404 || code == 405 || code == 501 || code == 503

  /**
   * Success returns the body, which may be null. 404, 405, 501 and 503 close the error body and
   * throw FunktionNichtVerfuegbar. Any other failure throws the chat send error.
   */
  private fun <T> pruefe(antwort: Response<T>): T? {
    if (antwort.isSuccessful) return antwort.body()
    if (!nichtDa(antwort.code())) throw chat.sendeFehler(antwort)
    antwort.errorBody()?.close()
    throw FunktionNichtVerfuegbar(antwort.code())
  }

  // Nur Primitive zählen, damit kein Objekt oder keine Liste als Kennung landet; leere
  // Zeichenketten werden übersprungen.
  private fun JsonObject.str(vararg namen: String): String? =
    namen.firstNotNullOfOrNull { n ->
      get(n)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
    }

  companion object {
    /** Ist der Fehler eine DM-Sperre? Trennt sie von echten Fehlschlägen. */
    fun istBlockiertFehler(e: Throwable): Boolean = e is DMBlockedException
  }
}
