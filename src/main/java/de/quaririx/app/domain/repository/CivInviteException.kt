package de.quaririx.app.domain.repository

import de.quaririx.app.data.model.CivInvite

/**
 * Fehler rund um eine Einladung, den die App als eigenen Hinweis darstellen kann statt als
 * generischen Ladefehler. [code] ist der maschinenlesbare Server-Code, [invite] die zugehörige
 * Einladung, [httpCode] der HTTP-Status. Ist [serverText] leer, lautet die Meldung `HTTP <httpCode>`.
 */
class CivInviteException(
    val serverText: String,
    val code: String?,
    val invite: CivInvite?,
    val httpCode: Int,
) : Exception(serverText.ifBlank { "HTTP $httpCode" })
