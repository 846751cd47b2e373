/*
 * Turns a per-entry content-type function into an index-based lambda over liste.
 */
package de.quaririx.app.ui.chats.einstellungen

import de.quaririx.app.data.model.MedienEintrag

private fun medienGalerieTypAbruf(c: (MedienEintrag) -> Any?, liste: List<MedienEintrag>): (Int) -> Any? = { c(liste[it]) }
