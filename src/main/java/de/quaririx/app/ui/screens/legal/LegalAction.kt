/*
 * Holds one action's display texts, subject, body and type.
 */
package de.quaririx.app.ui.screens.legal

data class LegalAction(
    val title: String,
    val subtitle: String,
    val subject: String,
    val body: String,
    val type: LegalActionType,
)
