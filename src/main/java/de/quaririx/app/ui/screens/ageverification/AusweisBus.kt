package de.quaririx.app.ui.screens.ageverification

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import org.json.JSONObject

/**
 * App-weite Hinweise, dass ein Altersnachweis (Ausweis) fehlt: 403-Antworten und `fsk18:denied`
 * werden hier geprüft; der Dialog in AppNavHost führt zur Route `ausweis`.
 */
object AusweisBus {

    /** Codes, mit denen der Server einen fehlenden Altersnachweis meldet. */
    private val codes = setOf("fsk18_age_required", "fsk18_verification_required")

    private val _hinweis = MutableSharedFlow<String>(extraBufferCapacity = 2)
    val hinweis: SharedFlow<String> = _hinweis.asSharedFlow()

    /**
     * Fehlertext (JSON) prüfen; bei fehlendem Altersnachweis Hinweis senden und seinen Text
     * liefern, sonst null.
     */
    fun pruefeFehler(body: String?): String? {
        if (body.isNullOrBlank()) return null
        val json = runCatching { JSONObject(body) }.getOrNull() ?: return null
        val code = json.optString("code").ifBlank { json.optString("error") }
        if (code !in codes) return null
        val text = json.optString("message").ifBlank { AppTexte.s(R.string.ausweisbus_age_required) }
        _hinweis.tryEmit(text)
        return text
    }
}
