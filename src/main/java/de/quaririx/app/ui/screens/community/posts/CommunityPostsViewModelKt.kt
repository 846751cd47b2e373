/*
 * Turns a failure into a message for the user: API errors keep their own text, I/O errors mean no
 * connection, and anything else falls back to generic text.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.R
import de.quaririx.app.data.model.CpApiException
import de.quaririx.app.i18n.AppTexte
import java.io.IOException

fun Throwable.friendly(): String = when {
    // An API error with a null message still gets the generic failure text.
    this is CpApiException -> message ?: AppTexte.s(R.string.cpostsvm_failed)
    this is IOException -> AppTexte.s(R.string.cpostsvm_no_connection)
    // Only short, non-blank, non-JSON messages are shown as they are.
    else -> message?.takeIf {
        it.isNotBlank() && it.length < 160 && !it.trimStart().startsWith("{")
    } ?: AppTexte.s(R.string.cpostsvm_failed)
}
