/*
 * Turns a per-entry key function into an index-based key lambda over liste.
 */
package de.quaririx.app.ui.chats.einstellungen

import de.quaririx.app.data.model.MedienEintrag

private fun medienGalerieSchluesselAbruf(k: (MedienEintrag) -> Any, liste: List<MedienEintrag>): (Int) -> Any = { k(liste[it]) }
