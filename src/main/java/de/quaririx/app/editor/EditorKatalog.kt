/*
 * Holds the image editor's catalog and builds it either as a fixed built-in instance or from a
 * server JSON payload. The built-in instance is created lazily once and doubles as the fallback
 * while parsing, so any call to lesen first forces it into existence. lesen unwraps the payload
 * and reads each array element by element through a local helper that drops malformed entries. It
 * then fills empty looks, fonts, colours and bubble colours from the built-in catalog and merges
 * its effects with the server's. Asset paths from the server pass through absolut before they are
 * stored, and the instance's id lookups search the finished lists.
 */
package de.quaririx.app.editor

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.quaririx.app.data.remote.server

/**
 * Katalog fuer den Bild-Editor: Looks, Kategorien, Glow-Regler, Effekte, Schriften, Farben, Aufkleber,
 * Hintergruende, Blasen-Farben, Toene, Fototausch-Vorlagen und GIF-Einstellung.
 *
 * Wird entweder eingebaut erzeugt ([eingebaut]) oder aus dem Server-Payload gelesen ([lesen]).
 * Relative Asset-URLs aus dem Server loest [absolut] gegen [BASIS] auf.
 */
data class EditorKatalog(
    val version: String,
    val looks: List<KatalogLook>,
    val lookKategorien: List<KatalogKategorie>,
    val glow: List<GlowRegler>,
    val effekte: List<OrbitEffekt>,
    val schriften: List<KatalogSchrift>,
    val farben: List<String>,
    val stickerPakete: List<StickerPaket>,
    val hintergruende: List<KatalogHintergrund>,
    val blasenFarben: List<BlasenFarbe>,
    val toene: List<KatalogTon>,
    val fototauschVorlagen: List<FototauschVorlage>,
    /** GIF-Einstellung (aktiv, Anbieter). */
    val gif: GifEinstellung,
    /** `true`, wenn der Katalog aus dem Server-Payload gelesen wurde. */
    val vomServer: Boolean,
) {
    /**
     * Each lookup returns the first entry whose id matches, so with duplicate ids the earlier list
     * entry wins; a null id yields null without searching.
     */
    fun blase(id: String?): BlasenFarbe? = id?.let { i -> blasenFarben.firstOrNull { it.id == i } }
    fun effekt(id: String?): OrbitEffekt? = id?.let { i -> effekte.firstOrNull { it.id == i } }
    fun hintergrund(id: String?): KatalogHintergrund? = id?.let { i -> hintergruende.firstOrNull { it.id == i } }
    fun look(id: String?): KatalogLook? = id?.let { i -> looks.firstOrNull { it.id == i } }
    /**
     * Searches all packs in list order as a lazy sequence and stops at the first match, so a
     * sticker id repeated across packs resolves to the one in the earliest pack; unlike the other
     * lookups the id is not nullable.
     */
    fun sticker(id: String): KatalogSticker? =
        stickerPakete.asSequence().flatMap { it.sticker.asSequence() }.firstOrNull { it.id == id }
    fun ton(id: String?): KatalogTon? = id?.let { i -> toene.firstOrNull { it.id == i } }

    /**
     * Holds the single built-in catalog, the colour pattern used to validate server colours, and
     * the parsing entry points.
     */
    companion object {
        /** Basis-Host des Servers; relative Asset-Pfade des Katalogs werden dagegen aufgeloest. */
        const val BASIS = "https://katalog.example"

        /** Hex-Farbe mit 6 oder 8 Stellen. */
        private val FARBE = Regex("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")

        /** Eingebauter Katalog; wird beim ersten Zugriff einmalig erzeugt. */
        fun eingebaut(): EditorKatalog = EINGEBAUT

        /**
         * Built by Kotlin's lazy, so the block runs only on the first call to eingebaut() or lesen
         * and every later call returns the same instance.
         */
        private val EINGEBAUT: EditorKatalog by lazy {
            val l = LookMatrix
            // Every kategorie string used here also appears in the category list below; a look
            // with a new category needs a matching entry there, or it has no category in the
            // built-in catalog. The "none" look passes a null matrix.
            val looks = listOf(
                eingebautLook("none", "Original", "angesagt", null),
                eingebautLook("look_nebula", "Nebula", "angesagt", l.kette(l.farbton(-12f), l.saettigung(1.18f), l.versatz(6f, 0f, 14f))),
                eingebautLook("look_orbit", "Orbit", "angesagt", l.kette(l.skala(0.96f, 1.00f, 1.12f), l.saettigung(1.10f))),
                eingebautLook("look_aurora", "Aurora", "angesagt", l.kette(l.skala(0.92f, 1.06f, 1.08f), l.saettigung(1.25f), l.helligkeit(1.04f))),
                eingebautLook("look_lila", "Lila Welle", "angesagt", l.kette(l.versatz(14f, 0f, 26f), l.saettigung(1.10f))),
                eingebautLook("look_glanz", "Glanz", "angesagt", l.kette(l.kontrast(1.08f), l.helligkeit(1.06f), l.saettigung(1.12f))),
                eingebautLook("look_rein", "Rein", "portraet", l.kette(l.helligkeit(1.06f), l.saettigung(0.94f), l.versatz(4f, 3f, 2f))),
                eingebautLook("look_hell", "Hell", "portraet", l.kette(l.helligkeit(1.12f), l.kontrast(0.96f))),
                eingebautLook("look_pfirsich", "Pfirsich", "portraet", l.kette(l.skala(1.06f, 1.00f, 0.95f), l.versatz(8f, 4f, 0f))),
                eingebautLook("look_porzellan", "Porzellan", "portraet", l.kette(l.helligkeit(1.12f), l.saettigung(0.78f))),
                eingebautLook("look_rosig", "Rosig", "portraet", l.kette(l.skala(1.07f, 0.98f, 1.00f), l.versatz(6f, 0f, 4f))),
                eingebautLook("look_sonnenuntergang", "Sonnenuntergang", "landschaft", l.kette(l.skala(1.15f, 0.95f, 0.80f), l.saettigung(1.30f))),
                eingebautLook("look_polar", "Polar", "landschaft", l.kette(l.skala(0.88f, 0.98f, 1.18f), l.saettigung(0.90f))),
                eingebautLook("look_wald", "Wald", "landschaft", l.kette(l.skala(0.95f, 1.08f, 0.92f), l.saettigung(1.20f))),
                eingebautLook("look_ozean", "Ozean", "landschaft", l.kette(l.farbton(8f), l.skala(0.90f, 1.02f, 1.15f), l.saettigung(1.20f))),
                eingebautLook("look_duene", "Düne", "landschaft", l.kette(l.skala(1.12f, 1.02f, 0.80f), l.saettigung(0.85f))),
                eingebautLook("look_lecker", "Lecker", "essen", l.kette(l.saettigung(1.35f), l.skala(1.06f, 1.02f, 0.94f))),
                eingebautLook("look_frisch", "Frisch", "essen", l.kette(l.saettigung(1.20f), l.helligkeit(1.08f), l.skala(0.98f, 1.04f, 1.00f))),
                eingebautLook("look_cafe", "Café", "essen", l.kette(l.skala(1.08f, 1.00f, 0.86f), l.kontrast(1.06f))),
                eingebautLook("look_suess", "Süß", "essen", l.kette(l.versatz(10f, 2f, 8f), l.saettigung(1.15f))),
                eingebautLook("look_brunch", "Brunch", "essen", l.kette(l.helligkeit(1.10f), l.skala(1.04f, 1.02f, 0.96f))),
                eingebautLook("look_alltag", "Alltag", "life", l.kette(l.kontrast(1.05f), l.saettigung(1.05f))),
                eingebautLook("look_stadt", "Stadt", "life", l.kette(l.skala(0.95f, 1.00f, 1.08f), l.kontrast(1.12f), l.saettigung(0.85f))),
                eingebautLook("look_nacht", "Nacht", "life", l.kette(l.farbton(-20f), l.skala(0.85f, 0.90f, 1.15f), l.helligkeit(0.95f))),
                eingebautLook("look_gotham", "Gotham", "life", l.kette(l.saettigung(0.35f), l.kontrast(1.25f), l.skala(0.95f, 0.98f, 1.06f))),
                eingebautLook("look_neon", "Neon", "life", l.kette(l.farbton(-25f), l.saettigung(1.80f), l.helligkeit(0.92f))),
                eingebautLook("look_vintage", "Vintage", "retro", l.kette(l.mische(l.sepia(), 0.55f), l.kontrast(0.92f), l.versatz(10f, 6f, 0f))),
                eingebautLook("look_polaroid", "Sofortbild", "retro", l.kette(l.skala(1.05f, 1.02f, 0.92f), l.kontrast(0.90f), l.versatz(12f, 10f, 6f))),
                eingebautLook("look_kodak", "Film 64", "retro", l.kette(l.saettigung(1.50f), l.skala(1.08f, 0.96f, 0.86f))),
                eingebautLook("look_70er", "70er", "retro", l.kette(l.mische(l.sepia(), 0.35f), l.saettigung(1.20f), l.skala(1.10f, 1.00f, 0.80f))),
                eingebautLook("look_vhs", "VHS", "retro", l.kette(l.farbton(6f), l.saettigung(0.80f), l.kontrast(0.88f), l.versatz(0f, 6f, 12f))),
                eingebautLook("look_glut", "Glut", "limit", l.kette(l.farbton(-18f), l.saettigung(2.20f), l.helligkeit(0.90f))),
                eingebautLook("look_vapor", "Vapor", "limit", l.kette(l.farbton(290f), l.saettigung(2.00f), l.helligkeit(0.92f))),
                eingebautLook("look_matrix", "Matrix", "limit", l.kette(l.farbton(95f), l.saettigung(2.60f), l.helligkeit(0.78f))),
                eingebautLook("look_thermal", "Thermal", "limit", l.kette(l.farbton(180f), l.saettigung(2.40f))),
                eingebautLook("look_cyber", "Cyber", "limit", l.kette(l.farbton(170f), l.saettigung(2.20f), l.helligkeit(0.85f))),
                eingebautLook("look_mono", "Mono", "schwarzweiss", l.saettigung(0f)),
                eingebautLook("look_noir", "Noir", "schwarzweiss", l.kette(l.saettigung(0f), l.kontrast(1.35f))),
                eingebautLook("look_silber", "Silber", "schwarzweiss", l.kette(l.saettigung(0f), l.helligkeit(1.10f), l.kontrast(0.90f))),
                eingebautLook("look_sepia", "Sepia", "schwarzweiss", l.sepia()),
                eingebautLook("look_blau_mono", "Blaustich", "schwarzweiss", l.kette(l.saettigung(0f), l.skala(0.90f, 0.96f, 1.12f))),
            )
            // Category id and name are the same string, and the list order is the order the
            // catalog keeps.
            val kat = listOf("angesagt", "portraet", "landschaft", "essen", "life", "retro", "limit", "schwarzweiss").map { KatalogKategorie(it, it) }
            // This glow list is also used for every server catalog, because lesen never reads glow
            // from the payload.
            val glow = GlowModell.alsKatalog()
            val schriften = listOf(
                KatalogSchrift("classic", "Classic"),
                KatalogSchrift("elegance", "Elegance"),
                KatalogSchrift("neon", "Neon"),
                KatalogSchrift("retro", "Retro"),
                KatalogSchrift("kraeftig", "Kräftig"),
                KatalogSchrift("schreibschrift", "Schreibschrift"),
            )
            // All built-in colours are six-digit hex, the same form FARBE accepts from the server.
            val farben = listOf("#FFFFFF", "#000000", "#7C3AED", "#9B5CFF", "#56E6FF", "#418CFF", "#3CE6A8", "#FFD700", "#FFB84D", "#FF5E7A", "#FF71CE", "#F43F5E", "#A3E635", "#8892AA")
            val blasen = listOf(
                BlasenFarbe("lila", "#7C3AED", "#1F2937"),
                BlasenFarbe("orbit", "#418CFF", "#1F2937"),
                BlasenFarbe("aurora", "#0EA5A4", "#1E293B"),
                BlasenFarbe("glut", "#E11D48", "#1F2937"),
                BlasenFarbe("sonne", "#D97706", "#1F2937"),
                BlasenFarbe("nacht", "#334155", "#111827"),
            )
            // Arguments are positional up to vomServer, so the empty lists for sticker packs,
            // backgrounds, sounds and photo-swap templates must stay in these slots; moving an
            // emptyList() would still compile but fill the wrong field.
            EditorKatalog("eingebaut", looks, kat, glow, OrbitEffekte.EINGEBAUT, schriften, farben, emptyList(), emptyList(), blasen, emptyList(), emptyList(), GifEinstellung(), vomServer = false)
        }

        private fun eingebautLook(id: String, name: String, kategorie: String, matrix: FloatArray?): KatalogLook =
            KatalogLook(id, name, kategorie, matrix)

        /**
        * Liest den Katalog aus dem Server-Payload (`{ katalog: {...} }`, `{ data: {...} }` oder flach).
        * Fehlende oder leere Looks, Kategorien, Schriften, Farben und Blasen-Farben kommen aus dem
        * eingebauten Katalog; eingebaute Effekte werden mit denen vom Server zusammengefuehrt.
        */
        fun lesen(text: String) = lesen(JsonParser.parseString(text))

        /**
         * Worked case: a JSON array or a primitive becomes an empty object here, every array is
         * then missing, and the result is the built-in content with version "server", no stickers,
         * backgrounds, sounds or templates, and vomServer true.
         */
        fun lesen(el: JsonElement): EditorKatalog {
            val basis = if (el.isJsonObject) el.asJsonObject else JsonObject()
            // A "katalog" object is preferred over "data"; if both exist, "data" is ignored, and
            // without either the top level itself is read.
            val tiefer = basis.obj("katalog") ?: basis.obj("data")
            val root = tiefer ?: basis
            val fallback = eingebaut()
            val hatArr = { key: String -> root.arr(key) != null }

            // Elements for which the reader returns null are dropped. Every call passes an empty
            // fallback, so a missing array and an array with no valid entries both give an empty
            // list, and any built-in fallback happens only when the result is assembled below. The
            // return@liste in the readers leaves only the lambda and skips that one element.
            fun <T : Any> liste(key: String, lesen: (JsonElement) -> T?, fallbackListe: List<T>): List<T> =
                if (hatArr(key)) root.arr(key)!!.mapNotNull { lesen(it) } else fallbackListe

            val leer = emptyList<KatalogLook>()
            val looks = liste("looks", { e -> e.objOrNull()?.let { lookLesen(it) } }, leer)
            val lookKatGelesen = if (hatArr("lookKategorien")) {
                root.arr("lookKategorien")!!.mapNotNull { e ->
                    when {
                        // A plain non-blank string becomes a category whose id and name are that
                        // string; objects need an "id" and use it as the name when "name" is
                        // missing; arrays and JSON null are dropped. Duplicates are kept as given.
                        e.isJsonPrimitive -> e.asString.takeIf { it.isNotBlank() }?.let { KatalogKategorie(it, it) }
                        e.isJsonObject -> e.asJsonObject.str("id")?.let { KatalogKategorie(it, e.asJsonObject.str("name") ?: it) }
                        else -> null
                    }
                }
            } else {
                emptyList()
            }
            // Ohne gelieferte Kategorien: aus den gelesenen Looks ableiten, sonst die eingebauten.
            val lookKat = if (lookKatGelesen.isNotEmpty()) {
                lookKatGelesen
            } else if (looks.isNotEmpty()) {
                // Example: looks with kategorie "retro", "essen", "retro" give the categories
                // retro and essen, in order of first appearance, with the name equal to the id.
                looks.map { it.kategorie }.distinct().map { KatalogKategorie(it, it) }
            } else {
                fallback.lookKategorien
            }
            val effekte = liste("effekte", { e -> e.objOrNull()?.let { OrbitEffekte.lesen(it) } }, emptyList())
            val schriften = liste("schriften", { e ->
                val s = e.objOrNull() ?: return@liste null
                val id = s.str("id") ?: return@liste null
                // Both the "datei" and "ttf" values are resolved through absolut, so either may be
                // relative or absent.
                KatalogSchrift(id, s.str("name") ?: id, absolut(s.str("datei")), absolut(s.str("ttf")))
            }, emptyList())
            val farben = liste("farben", { f ->
                f.takeIf { it.isJsonPrimitive }?.asString?.trim()?.takeIf { e -> FARBE.matches(e) }
            }, emptyList())
            val stickerPakete = liste("stickerPakete", { e ->
                val p = e.objOrNull() ?: return@liste null
                val id = p.str("id") ?: return@liste null
                val sticker = p.arr("sticker")?.mapNotNull { se ->
                    val s = se.objOrNull() ?: return@mapNotNull null
                    val sid = s.str("id") ?: return@mapNotNull null
                    val png = absolut(s.str("png")); val svg = absolut(s.str("svg"))
                    // A sticker needs an id and at least one of png or svg; tags keep only
                    // primitive values.
                    if (png == null && svg == null) return@mapNotNull null
                    KatalogSticker(sid, png, svg, s.arr("tags")?.mapNotNull { it.takeIf { t -> t.isJsonPrimitive }?.asString } ?: emptyList())
                } ?: emptyList()
                // A pack without a "sticker" array, or with no valid sticker in it, is dropped
                // entirely.
                if (sticker.isEmpty()) null else StickerPaket(id, p.str("name") ?: id, sticker)
            }, emptyList())
            val hintergruende = liste("hintergruende", { e ->
                val h = e.objOrNull() ?: return@liste null
                val id = h.str("id") ?: return@liste null
                // An entry needs both an id and a "bild" that absolut accepts, so a "bild" of
                // "null" or blank removes the background.
                h.str("bild")?.let { bild -> absolut(bild)?.let { KatalogHintergrund(id, h.str("name") ?: id, it) } }
            }, emptyList())
            val blasenFarben = liste("blasenFarben", { e ->
                val b = e.objOrNull() ?: return@liste null
                val id = b.str("id") ?: return@liste null
                // The own-side colour is required and must match FARBE; an invalid or missing
                // "andere" falls back to "#1F2937" instead of dropping the entry.
                val ich = b.str("ich")?.takeIf { FARBE.matches(it) } ?: return@liste null
                BlasenFarbe(id, ich, b.str("andere")?.takeIf { FARBE.matches(it) } ?: "#1F2937")
            }, emptyList())
            val toene = liste("toene", { e ->
                val t = e.objOrNull() ?: return@liste null
                val id = t.str("id") ?: return@liste null
                t.str("datei")?.let { datei -> absolut(datei)?.let { KatalogTon(id, t.str("name") ?: id, it) } }
            }, emptyList())
            val fototauschVorlagen = liste("fototauschVorlagen", { e ->
                val v = e.objOrNull() ?: return@liste null
                val id = v.str("id") ?: return@liste null
                v.str("bild")?.let { bild -> absolut(bild)?.let { FototauschVorlage(id, v.str("name") ?: id, it, v.str("kategorie")) } }
            }, emptyList())
            val gifObj = root.obj("gif")
            val gif = gifObj?.let {
                // Only a value of true turns GIF on; a missing or non-true "aktiv" gives false,
                // and with no "gif" object the default setting is used.
                val aktiv = it.bool("aktiv") == true
                GifEinstellung(aktiv, it.str("anbieter"))
            } ?: GifEinstellung()

            // Eingebaute Effekte mit gleicher id werden durch die vom Server ersetzt.
            val effektIds = effekte.map { it.id }.toSet()
            // Example: built-in effects a, b, c and server effects b, d give a, c, b, d, so
            // built-in ones come first and each replaced effect moves to the server's position.
            val effekteFinal = fallback.effekte.filter { it.id !in effektIds } + effekte

            return EditorKatalog(
                version = root.str("version") ?: "server",
                looks = if (looks.isNotEmpty()) looks else fallback.looks,
                lookKategorien = lookKat,
                glow = fallback.glow,
                effekte = effekteFinal,
                schriften = if (schriften.isNotEmpty()) schriften else fallback.schriften,
                farben = if (farben.isNotEmpty()) farben else fallback.farben,
                stickerPakete = stickerPakete,
                hintergruende = hintergruende,
                blasenFarben = if (blasenFarben.isNotEmpty()) blasenFarben else fallback.blasenFarben,
                toene = toene,
                fototauschVorlagen = fototauschVorlagen,
                gif = gif,
                vomServer = true,
            )
        }

        /** Liest einen Look aus JSON; ohne `id` gibt es keinen Look. */
        private fun lookLesen(j: JsonObject): KatalogLook? {
            val id = j.str("id") ?: return null
            // Matrix elements that cannot be read as numbers are dropped, and a missing "matrix"
            // passes null to LookMatrix.ausKatalog.
            val matrix = j.arr("matrix")?.mapNotNull { v -> runCatching { v.asDouble }.getOrNull() }
            return KatalogLook(
                id = id,
                name = j.str("name") ?: id,
                kategorie = j.str("kategorie") ?: "angesagt",
                matrix = LookMatrix.ausKatalog(matrix),
                css = j.str("css"),
                vorschau = absolut(j.str("vorschau")),
            )
        }

        /**
        * Loest eine Server-Asset-URL auf eine absolute https-URL auf; akzeptiert absolute, schemalose,
        * Wurzel- und Pfad-relative Werte. Leere Werte und "null" ergeben null.
        */
        fun absolut(s: String?): String? {
            // Input is trimmed first, so "  NULL " and "" both return null, and a value with
            // surrounding spaces is stored without them.
            val t = s?.trim()?.takeIf { it.isNotEmpty() && !it.equals("null", ignoreCase = true) } ?: return null
            return when {
                t.startsWith("https://", ignoreCase = true) -> t
                t.startsWith("http://", ignoreCase = true) -> t.replaceFirst("http://", "https://", ignoreCase = true)
                t.startsWith("//") -> "https:$t"
                // A root-relative "/img/a.png" becomes BASIS + "/img/a.png". A bare "img/a.png"
                // gets a slash inserted before it in the else branch.
                // BASIS goes through server(), as the app's other fixed hosts do.
                t.startsWith("/") -> server("$BASIS$t")
                else -> server("$BASIS/$t")
            }
        }
    }
}
