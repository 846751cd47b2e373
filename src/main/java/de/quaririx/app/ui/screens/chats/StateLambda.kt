package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.MutableState

// Shared callback for the chat screen's state handlers; id selects which handler runs.
class StateLambda(val state: MutableState<*>, val id: Int) : Function0<Any> {
   override fun invoke(): Any {
      // Any id outside 0–12, negatives included, falls through to toggleSearch, so a new handler
      // needs its own branch before else.
      return when (id) {
         0 -> dismissScreenDialog(state)
         1 -> openHeaderMenu(state)
         2 -> closeMessageMenu(state)
         3 -> openMessageMenu(state)
         4 -> closeSheet(state)
         5 -> confirmSheet(state)
         6 -> openSheet(state)
         7 -> closeDeleteDialog(state)
         8 -> openDeleteDialog(state)
         9 -> closeClearDialog(state)
         10 -> openClearDialog(state)
         11 -> closeBlockDialog(state)
         12 -> openBlockDialog(state)
         else -> toggleSearch(state)
      }
   }
}

/** Sets a visibility flag of the chat screen (dialogs, menus, sheets). */
@Suppress("UNCHECKED_CAST")
private fun sichtbar(state: MutableState<*>, wert: Boolean) {
   (state as MutableState<Boolean>).value = wert
}

internal fun dismissScreenDialog(state: MutableState<*>) = sichtbar(state, false)
internal fun openHeaderMenu(state: MutableState<*>) = sichtbar(state, true)
internal fun closeMessageMenu(state: MutableState<*>) = sichtbar(state, false)
internal fun openMessageMenu(state: MutableState<*>) = sichtbar(state, true)
internal fun closeSheet(state: MutableState<*>) = sichtbar(state, false)
// Confirming a sheet closes it; the choice itself is applied by the sheet's own callback.
internal fun confirmSheet(state: MutableState<*>) = sichtbar(state, false)
internal fun openSheet(state: MutableState<*>) = sichtbar(state, true)
internal fun closeDeleteDialog(state: MutableState<*>) = sichtbar(state, false)
internal fun openDeleteDialog(state: MutableState<*>) = sichtbar(state, true)
internal fun closeClearDialog(state: MutableState<*>) = sichtbar(state, false)
internal fun openClearDialog(state: MutableState<*>) = sichtbar(state, true)
internal fun closeBlockDialog(state: MutableState<*>) = sichtbar(state, false)
internal fun openBlockDialog(state: MutableState<*>) = sichtbar(state, true)

/** Shows or hides the message search. */
@Suppress("UNCHECKED_CAST")
internal fun toggleSearch(state: MutableState<*>) {
   val flag = state as MutableState<Boolean>
   flag.value = !flag.value
}
