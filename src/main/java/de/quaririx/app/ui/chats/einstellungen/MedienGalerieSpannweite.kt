/*
 * Turns a per-entry span function into an index-based span lambda over liste.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import de.quaririx.app.data.model.MedienEintrag

/**
 * The span function is called with the supplied LazyGridItemSpanScope as its receiver.
 */
private fun medienGalerieSpannweite(span: LazyGridItemSpanScope.(MedienEintrag) -> GridItemSpan, liste: List<MedienEintrag>): (LazyGridItemSpanScope, Int) -> GridItemSpan = { scope, i -> scope.span(liste[i]) }
