/*
 * Defines the built-in Orbit effects and turns JSON catalog entries into OrbitEffekt values. The
 * built-in effects are fixed lists of EffektTeil placed at named anchors, plus pure color effects
 * built from LookMatrix chains or a literal matrix. lesen picks a standard anchor from the entry's
 * type and collects parts from one of three assets layouts, using teilLesen for each object. It
 * then reads an optional color matrix and rejects an entry that yields neither parts nor a matrix.
 * The ANKER set is shared: teilLesen and the flat layout both check anchor names against it.
 */
package de.quaririx.app.editor

import com.google.gson.JsonObject

/**
 * Stateless singleton; the only stored value is the lazily built EINGEBAUT list.
 */
object OrbitEffekte {

    /** Alle Anker, die ein Teil nennen darf. Unbekannte fallen auf den Standard-Anker des Effekts zurück. */
    val ANKER: Set<String> = setOf(
        "kopf", "stirn", "augen", "augeL", "augeR", "nase", "mund", "kinn",
        "wangen", "wangeL", "wangeR", "ohren", "ohrL", "ohrR", "gesicht", "rahmen", "welt")

    /** Baut einen Effekt aus festen Teilen; ohne Angabe ist der Typ GESICHT. */
    private fun e(id: String, name: String, kat: String, emoji: String, teile: List<EffektTeil>,
                  typ: EffektTyp = EffektTyp.GESICHT) =
        OrbitEffekt(id, name, typ, kat, teile, null, null, emoji)

    /**
     * Builds a color effect with no parts, the given matrix and the fixed category "farbe".
     */
    private fun farbe(id: String, name: String, emoji: String, m: FloatArray) =
        OrbitEffekt(id, name, EffektTyp.FARBE, "farbe", emptyList(), m, null, emoji)

    /** Die mitgelieferten Effekte, erst beim ersten Zugriff gebaut. */
    val EINGEBAUT: List<OrbitEffekt> by lazy {
        // The list keeps the written order, grouped by the category comments; each e(...) call
        // without typ gets GESICHT.
        listOf(

            // ─── Himmel & Orbit ─────────────────────────────────────────────────
            e("orbit_ring", "Planetenring", "orbit", "🪐",
                listOf(EffektTeil("kopf", form = "planetenring", breite = 1.5f, dy = -0.15f))),
            e("orbit_halo", "Heiligenschein", "orbit", "😇",
                listOf(EffektTeil("kopf", form = "heiligenschein", breite = 0.9f, dy = -0.2f))),
            e("orbit_funkenkrone", "Funkenkrone", "orbit", "✨",
                listOf(EffektTeil("kopf", form = "funken", breite = 1.2f, dy = -0.1f))),
            e("orbit_krone", "Krone", "orbit", "👑",
                listOf(EffektTeil("kopf", emoji = "👑", breite = 0.7f, dy = -0.12f))),
            e("orbit_mond", "Mondkind", "orbit", "🌙",
                listOf(EffektTeil("kopf", emoji = "🌙", breite = 0.4f, dx = -0.35f, dy = -0.1f),
                       EffektTeil("kopf", emoji = "⭐", breite = 0.25f, dx = 0.3f, dy = -0.2f))),
            e("orbit_astronaut", "Astronaut", "orbit", "🧑‍🚀",
                listOf(EffektTeil("gesicht", form = "helm", breite = 1.6f))),
            e("orbit_sternenstaub", "Sternenstaub", "orbit", "🌌",
                listOf(EffektTeil("welt", form = "sternenstaub", breite = 1.0f)), typ = EffektTyp.WELT),
            e("orbit_neonbrille", "Neonbrille", "orbit", "🕶️",
                listOf(EffektTeil("augen", form = "neonbrille", breite = 1.15f))),

            // ─── Tiere ──────────────────────────────────────────────────────────
            e("orbit_katze", "Orbit-Katze", "tiere", "🐱",
                listOf(EffektTeil("kopf", form = "katzenohren", breite = 1.0f, dy = 0.05f),
                       EffektTeil("nase", form = "schnurrhaare", breite = 0.9f, dy = 0.05f))),
            e("orbit_hase", "Hase", "tiere", "🐰",
                listOf(EffektTeil("kopf", form = "hasenohren", breite = 0.9f, dy = -0.05f),
                       EffektTeil("nase", emoji = "🩷", breite = 0.12f))),
            e("orbit_baer", "Bär", "tiere", "🐻",
                listOf(EffektTeil("kopf", form = "baerenohren", breite = 1.15f, dy = 0.05f),
                       EffektTeil("nase", form = "clownnase", breite = 0.16f, farbe = "#3B2414"))),
            e("orbit_hund", "Hund", "tiere", "🐶",
                listOf(EffektTeil("ohren", emoji = "🐾", breite = 0.28f),
                       EffektTeil("nase", form = "clownnase", breite = 0.18f, farbe = "#111111"),
                       EffektTeil("mund", emoji = "👅", breite = 0.22f, dy = 0.12f))),
            e("orbit_fuchs", "Fuchs", "tiere", "🦊",
                listOf(EffektTeil("kopf", form = "katzenohren", breite = 1.05f, farbe = "#F97316"),
                       EffektTeil("nase", form = "schnurrhaare", breite = 0.8f))),
            e("orbit_teufel", "Teufelchen", "tiere", "😈",
                listOf(EffektTeil("kopf", form = "hoerner", breite = 0.9f, dy = 0.02f))),
            e("orbit_schmetterling", "Schmetterling", "tiere", "🦋",
                listOf(EffektTeil("wangeL", emoji = "🦋", breite = 0.2f),
                       EffektTeil("stirn", emoji = "🦋", breite = 0.25f, dx = 0.3f, dy = -0.25f))),

            // ─── Liebe ──────────────────────────────────────────────────────────
            e("orbit_herzaugen", "Herzaugen", "liebe", "😍",
                listOf(EffektTeil("augen", emoji = "❤️", breite = 0.28f))),
            e("orbit_herzwangen", "Herzwangen", "liebe", "💕",
                listOf(EffektTeil("wangen", emoji = "💕", breite = 0.2f))),
            e("orbit_kuss", "Kuss", "liebe", "💋",
                listOf(EffektTeil("mund", emoji = "💋", breite = 0.32f))),
            e("orbit_herzregen", "Herzregen", "liebe", "💖",
                listOf(EffektTeil("welt", form = "herzregen", breite = 1.0f)), typ = EffektTyp.WELT),
            e("orbit_bluetenkranz", "Blütenkranz", "liebe", "🌸",
                listOf(EffektTeil("kopf", emoji = "🌸", breite = 0.22f, dx = -0.4f, dy = 0.05f),
                       EffektTeil("kopf", emoji = "🌼", breite = 0.22f, dx = -0.2f, dy = -0.08f),
                       EffektTeil("kopf", emoji = "🌸", breite = 0.24f, dy = -0.12f),
                       EffektTeil("kopf", emoji = "🌼", breite = 0.22f, dx = 0.2f, dy = -0.08f),
                       EffektTeil("kopf", emoji = "🌸", breite = 0.22f, dx = 0.4f, dy = 0.05f))),

            // ─── Party ──────────────────────────────────────────────────────────
            e("orbit_geburtstag", "Geburtstag", "party", "🎂",
                listOf(EffektTeil("kopf", form = "partyhut", breite = 0.5f, dy = -0.1f, dx = 0.12f),
                       EffektTeil("welt", form = "konfetti", breite = 1.0f))),
            e("orbit_konfetti", "Konfetti", "party", "🎉",
                listOf(EffektTeil("welt", form = "konfetti", breite = 1.0f)), typ = EffektTyp.WELT),
            e("orbit_sternaugen", "Sternaugen", "party", "🤩",
                listOf(EffektTeil("augen", emoji = "⭐", breite = 0.3f))),
            e("orbit_clown", "Clown", "party", "🤡",
                listOf(EffektTeil("nase", form = "clownnase", breite = 0.2f, farbe = "#EF4444"))),
            e("orbit_schnurrbart", "Schnurrbart", "party", "🥸",
                listOf(EffektTeil("mund", form = "schnurrbart", breite = 0.55f, dy = -0.1f))),
            e("orbit_sonnenbrille", "Sonnenbrille", "party", "😎",
                listOf(EffektTeil("augen", form = "brille", breite = 1.1f))),
            e("orbit_schnee", "Schneegestöber", "party", "❄️",
                listOf(EffektTeil("welt", form = "schnee", breite = 1.0f)), typ = EffektTyp.WELT),

            // ─── Rahmen ─────────────────────────────────────────────────────────
            e("orbit_planetenrahmen", "Planetenrahmen", "rahmen", "🪐",
                listOf(EffektTeil("rahmen", form = "planetenrahmen", breite = 1.0f)), typ = EffektTyp.RAHMEN),
            e("orbit_neonrahmen", "Neonrahmen", "rahmen", "🟪",
                listOf(EffektTeil("rahmen", form = "neonrahmen", breite = 1.0f)), typ = EffektTyp.RAHMEN),
            e("orbit_sofortbild", "Sofortbild", "rahmen", "🖼️",
                listOf(EffektTeil("rahmen", form = "sofortbildrahmen", breite = 1.0f)), typ = EffektTyp.RAHMEN),

            // ─── Farben ─────────────────────────────────────────────────────────
            farbe("orbit_farbe_nebel", "Nebel", "🌫️",
                LookMatrix.kette(LookMatrix.saettigung(0.6f), LookMatrix.helligkeit(1.1f), LookMatrix.versatz(10f, 10f, 22f))),
            farbe("orbit_farbe_waerme", "Wärmebild", "🌡️",
                LookMatrix.kette(LookMatrix.farbton(200f), LookMatrix.saettigung(2.8f))),
            farbe("orbit_farbe_rot", "Rotlicht", "🔴",
                LookMatrix.kette(LookMatrix.saettigung(0.0f), LookMatrix.skala(1.4f, 0.55f, 0.55f))),
            farbe("orbit_farbe_gruen", "Nachtsicht", "🟢",
                LookMatrix.kette(LookMatrix.saettigung(0.0f), LookMatrix.skala(0.45f, 1.35f, 0.5f), LookMatrix.kontrast(1.2f))),
            farbe("orbit_farbe_negativ", "Negativ", "🔄",
                floatArrayOf(-1f, 0f, 0f, 0f, 255f,
                              0f, -1f, 0f, 0f, 255f,
                              0f, 0f, -1f, 0f, 255f,
                              0f, 0f, 0f, 1f, 0f)),
            farbe("orbit_farbe_lila", "Lila Traum", "💜",
                LookMatrix.kette(LookMatrix.farbton(260f), LookMatrix.saettigung(1.6f), LookMatrix.helligkeit(0.95f))),
        )
    }

    /**
     * Reads one part object, using anker as the fallback anchor. The width comes from "breite",
     * else "skala", else 0.5, and is clamped to 0.02..4, so a value of 10 becomes 4. dx and dy
     * default to 0, and drehtMit defaults to true.
     */
    private fun teilLesen(o: JsonObject, anker: String): EffektTeil? {
        // An explicit anchor is kept only if it is in ANKER. For example, {"anker":"hut"} with
        // fallback "gesicht" gives "gesicht", and a missing anchor also gives the fallback. The
        // fallback itself is not checked here.
        val a = (str(o, "anker") ?: anker).takeIf { it in ANKER } ?: anker
        // The first present key wins in the order png, bild, url, svg; the chosen string, or null,
        // goes to EditorKatalog.absolut.
        val bild = EditorKatalog.absolut(
            str(o, "png") ?: str(o, "bild")
                ?: str(o, "url") ?: str(o, "svg"))
        // Blank strings count as absent, so {"emoji":" "} alone contributes nothing.
        val emoji = str(o, "emoji")?.takeIf { it.isNotBlank() }
        val form = str(o, "form")?.takeIf { it.isNotBlank() }
        // A part needs at least one visual source: an image, an emoji or a form name; otherwise it
        // is dropped by the caller.
        if (bild == null && emoji == null && form == null) return null
        return EffektTeil(
            anker = a,
            bild = bild,
            emoji = emoji,
            form = form,
            breite = (float_(o, "breite") ?: float_(o, "skala") ?: 0.5f).coerceIn(0.02f, 4f),
            dx = float_(o, "dx") ?: 0f,
            dy = float_(o, "dy") ?: 0f,
            drehtMit = bool(o, "drehtMit") ?: true,
            farbe = str(o, "farbe"),
        )
    }

    /** Liest einen Katalogeintrag: Teile-Liste, Einzelbild oder flache Anker-Einträge in `assets`. */
    fun lesen(o: JsonObject): OrbitEffekt? {
        // An entry without an id string is rejected outright.
        val id = str(o, "id") ?: return null
        val typ = EffektTyp.von(str(o, "typ"))
        // A missing assets object becomes an empty one, so the lookups below find nothing and only
        // a top-level matrix can still produce an effect.
        val assets = obj(o, "assets") ?: JsonObject()
        // Default anchor per type: RAHMEN uses "rahmen", WELT uses "welt", and every other type,
        // FARBE included, uses "gesicht".
        val standard = when (typ) {
            EffektTyp.RAHMEN -> "rahmen"
            EffektTyp.WELT -> "welt"
            else -> "gesicht"
        }
        val teile = mutableListOf<EffektTeil>()
        // Only the first present key among teile, ebenen and layers is used; the others are
        // ignored.
        val liste = arr(assets, "teile") ?: arr(assets, "ebenen")
            ?: arr(assets, "layers")
        // The three layouts exclude each other. A list wins even if assets also holds png or
        // emoji, and a single image wins over flat anchor keys.
        if (liste != null) {
            // Elements for which objOrNull gives null, and parts that teilLesen rejects, are
            // skipped silently.
            for (el in liste) el.objOrNull()?.let { teilLesen(it, standard) }?.let { teile.add(it) }
        } else if (assets.has("png") || assets.has("svg") || assets.has("bild") || assets.has("url") || assets.has("emoji")) {
            // Einzelbild direkt in assets → am Standard-Anker des Typs.
            teilLesen(assets, standard)?.let { teile.add(it) }
        } else {
            // Flach: Anker-Name IST der Schluessel ({kopf:{bild:…}} oder nur {kopf:…}).
            for ((schl, wert) in assets.entrySet()) {
                // Keys that are not anchors, such as matrix or vorschau, are ignored in the flat
                // layout.
                if (schl !in ANKER) continue
                // A primitive value is read with asString as an image path, and the part keeps
                // EffektTeil's remaining defaults.
                if (wert.isJsonPrimitive) {
                    // If absolut yields null, this anchor is skipped rather than ending the whole
                    // entry.
                    val b = EditorKatalog.absolut(wert.asString) ?: continue
                    teile.add(EffektTeil(anker = schl, bild = b))
                } else if (wert.isJsonObject) {
                    // The key serves as the fallback anchor, but an "anker" field inside the
                    // object can still override it with another name from ANKER.
                    teilLesen(wert.asJsonObject, schl)?.let { teile.add(it) }
                }
            }
        }
        // Farbmatrix optional; ohne Teile wird der Effekt ein reiner Farbeffekt.
        val matrixRoh = arr(assets, "matrix") ?: arr(o, "matrix")
        // The matrix comes from assets first, then from the top level. Entries that fail asDouble,
        // such as non-numeric strings, are dropped by runCatching, so the list can come out
        // shorter than the input. With no matrix array, ausKatalog receives null.
        val m = LookMatrix.ausKatalog(matrixRoh?.mapNotNull { runCatching { it.asDouble }.getOrNull() })
        // An entry that produced neither parts nor a matrix is rejected.
        if (teile.isEmpty() && m == null) return null
        // The type becomes FARBE only when there are no parts but a matrix exists. The category
        // falls back to the declared type's json value, not to FARBE's, and the name falls back to
        // the id. The symbol is taken from the top-level symbol, else assets emoji, else ✨. For
        // example, {"id":"x","matrix":[…]} with an accepted matrix gives a FARBE effect named "x"
        // with symbol ✨.
        return OrbitEffekt(
            id = id,
            name = str(o, "name") ?: id,
            typ = if (teile.isEmpty() && m != null) EffektTyp.FARBE else typ,
            kategorie = str(o, "kategorie") ?: typ.json,
            teile = teile,
            matrix = m,
            vorschau = EditorKatalog.absolut(
                str(o, "vorschau") ?: str(assets, "vorschau")),
            symbol = str(o, "symbol") ?: str(assets, "emoji") ?: "✨",
        )
    }
}
