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
