/*
 * Turns the server's profile-type JSON into a ProfilTypStand, derives one display row per creator
 * type from it, and maps failed requests to a TypFehler with a localized text. profilTypAusJson
 * runs first and its result feeds profilTypZeilen, which hides the model type from minors and
 * picks each row's on state, switchability and hint. REIHENFOLGE both limits which type names are
 * accepted and fixes the order dj, sonstiges, model.
 */
package de.quaririx.app.ui.screens.profiltyp

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

import org.json.JSONObject

private const val TAG = "ProfilTyp"

const val TYP_DJ = "dj"
const val TYP_MODEL = "model"
const val TYP_SONSTIGES = "sonstiges"

private val REIHENFOLGE = listOf(TYP_DJ, TYP_SONSTIGES, TYP_MODEL)

/**
 * An active type yields AKTIV whatever its grund; a null or unrecognized grund yields null.
 */
private fun hinweisAusGrund(typ: CreatorTyp): TypHinweis? = when {
    typ.aktiv -> TypHinweis.AKTIV
    typ.grund == "kein_platin" -> TypHinweis.KEIN_PLATIN
    typ.grund == "ausweis_fehlt" -> TypHinweis.AUSWEIS
    typ.grund == "wartet" -> TypHinweis.WARTET
    typ.grund == "abgelehnt" -> TypHinweis.ABGELEHNT
    else -> null
}

internal fun profilTypAusJson(d: JSONObject): ProfilTypStand? {
    // Without a true ok flag the caller gets null instead of a partial state.
    if (!d.optBoolean("ok", false)) return null
    val arr = d.optJSONArray("typen")
    val typen = buildList<CreatorTyp> {
        if (arr == null) return@buildList
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            // Names are trimmed and lowercased, so " DJ " counts as dj; non-object entries and
            // unknown names are skipped.
            val t = o.optString("typ").trim().lowercase()
            if (t !in REIHENFOLGE) continue
            add(
                CreatorTyp(
                    typ = t,
                    status = o.optString("status").ifBlank { "aus" },
                    aktiv = o.optBoolean("aktiv", false),
                    grund = o.optString("grund").takeIf { !o.isNull("grund") && it.isNotBlank() },
                ),
            )
        }
    }
    // A missing verfuegbar defaults to true, every other flag to false; input order model, dj
    // becomes dj, model.
    return ProfilTypStand(
        verfuegbar = d.optBoolean("verfuegbar", true),
        platin = d.optBoolean("platin", false),
        ausweis = d.optBoolean("ausweis", false),
        admin = d.optBoolean("admin", false),
        volljaehrig = d.optBoolean("volljaehrig", false),
        typen = typen.sortedBy { REIHENFOLGE.indexOf(it.typ) },
    )
}

// The model row is only shown to adults.
internal fun profilTypZeilen(stand: ProfilTypStand): List<TypZeile> = stand.typen
    .filter { it.typ != TYP_MODEL || stand.volljaehrig }
    .map { typ ->
        val platin = stand.platin
        // A waiting request also renders the row as switched on.
        val aktiv = typ.status == "aktiv" || typ.status == "wartet"
        // Example: platin false and no grund gives KEIN_PLATIN; with platin, status aus gives a
        // hint only for model without ausweis.
        val hinweis = when {
            typ.status == "aus" && platin ->
                if (typ.typ == TYP_MODEL && stand.ausweis.not()) TypHinweis.AUSWEIS else null
            platin.not() -> hinweisAusGrund(typ) ?: TypHinweis.KEIN_PLATIN
            hinweisAusGrund(typ) != null -> hinweisAusGrund(typ)
            typ.typ == TYP_MODEL && stand.ausweis.not() -> TypHinweis.AUSWEIS
            else -> null
        }
        TypZeile(
            typ = typ,
            an = aktiv,
            schaltbar = aktiv || platin,
            hinweis = hinweis,
        )
    }

/**
 * A 401 wins over any body code; error is read before code, and unknown codes fall back to the
 * server message, then a generic text.
 */
internal fun typFehlerAusJson(status: Int, raw: JSONObject?): TypFehler {
    val code = raw?.optString("error")?.takeIf { it.isNotBlank() }
        ?: raw?.optString("code")?.takeIf { it.isNotBlank() }
    val message = raw?.optString("message")?.takeIf { it.isNotBlank() }
    return when {
        status == 401 -> TypFehler("anmelden", AppTexte.s(R.string.profiltyp_anmelden), null)
        code == "kein_platin" -> TypFehler(code, AppTexte.s(R.string.profiltyp_fehler_platin), TypZiel.PLATIN)
        code == "ausweis_fehlt" -> TypFehler(
            code,
            AppTexte.s(R.string.profiltyp_fehler_ausweis),
            TypZiel.AUSWEIS,
            direkt = raw?.optBoolean("antrag", false) == true,
        )
        code == "show_laeuft" -> TypFehler(code, AppTexte.s(R.string.profiltyp_fehler_show_laeuft), null)
        else -> TypFehler(code, message ?: AppTexte.s(R.string.profiltyp_fehler), null)
    }
}
