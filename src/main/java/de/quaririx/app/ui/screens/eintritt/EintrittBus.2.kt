package de.quaririx.app.ui.screens.eintritt

import org.json.JSONObject

const val SHOW_ART_TICKET_ZUSCHAUER = "ticket"

fun showArtAusJson(json: JSONObject): String? {
    if (!json.has("show_art") || json.isNull("show_art")) return null
    // Case and surrounding spaces are ignored; any other value yields null.
    val v = json.optString("show_art").trim().lowercase()
    return when (v) {
        "ticket", "fsk18" -> v
        else -> null
    }
}
