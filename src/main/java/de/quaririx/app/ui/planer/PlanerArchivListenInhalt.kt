/*
 * Fills a lazy list with one ArchivZeile per entry of the ArchivUi state. The wrapper class stores
 * the states star-projected and casts them back on each invoke, so callers must pass states that
 * hold ArchivUi and ArchivEintrag? values. Row actions set the ansehen, erneut or loeschen state,
 * or call duplizieren.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.data.planer.ArchivEintrag

private class PlanerArchivListenInhalt(
    private val model: PlanerArchivViewModel,
    private val eintraegeState: State<*>,
    private val ansehenState: MutableState<*>,
    private val erneutState: MutableState<*>,
    private val dialogState: MutableState<*>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        planerArchivLazyListContent(eintraegeState, model, ansehenState, erneutState, dialogState, scope)
    }
}

/**
 * Archiv-Liste: eine Zeile je Eintrag. Der Schluessel verbindet typ und id mit einem NUL-Trenner,
 * damit Eintraege verschiedener Typen mit gleicher id getrennt bleiben.
 */
@Suppress("UNCHECKED_CAST")
private fun planerArchivLazyListContent(
    eintraegeState: State<*>,
    vm: PlanerArchivViewModel,
    ansehenState: MutableState<*>,
    erneutState: MutableState<*>,
    dialogState: MutableState<*>,
    scope: LazyListScope,
) {
    // These casts are unchecked, so a wrongly typed state fails only when its value is read.
    val s = eintraegeState as State<ArchivUi>
    val ansehen = ansehenState as MutableState<ArchivEintrag?>
    val erneut = erneutState as MutableState<ArchivEintrag?>
    val loeschen = dialogState as MutableState<ArchivEintrag?>
    // Example: typ "a" with id 7 gives the key a, NUL, 7. Entries that repeat both typ and id
    // would give duplicate keys, which lazy lists reject.
    scope.items(s.value.eintraege, key = { it.typ + "\u0000" + it.id }) { eintrag ->
        ArchivZeile(
            eintrag,
            { ansehen.value = eintrag },
            { vm.duplizieren(eintrag) },
            { erneut.value = eintrag },
            { loeschen.value = eintrag },
        )
    }
}
