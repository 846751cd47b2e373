package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.kamera.BeamEmpfaenger
import de.quaririx.app.data.model.DMMessage

// Shared callback for message actions; id selects the handler and the argument type.
class MessageLambda(
   val viewModel: DmErweiterungViewModel,
   val message: DMMessage,
   val state: MutableState<*>,
   val id: Int
) : Function1<Any?, Any> {
   override fun invoke(value: Any?): Any {
      // The cast must match the id: 0 expects a List, every other id a String. A mismatched value
      // throws ClassCastException.
      return when (id) {
         0 -> handleMessageList(viewModel, message, state, value as List<*>)
         1 -> handleMessageText(viewModel, message, state, value as String)
         else -> handleMessageTextConfirm(viewModel, message, state, value as String)
      }
   }
}

/** Weiterleiten an die gewählten Empfänger; schließt das Weiterleiten-Blatt. */
@Suppress("UNCHECKED_CAST")
internal fun handleMessageList(viewModel: DmErweiterungViewModel, message: DMMessage, state: MutableState<*>, empfaenger: List<*>) {
   viewModel.weiterleiten(message, empfaenger as List<BeamEmpfaenger>)
   (state as MutableState<DMMessage?>).value = null
}

/** Reaktion mit dem gewählten Emoji; schließt das Aktionen-Blatt. */
@Suppress("UNCHECKED_CAST")
internal fun handleMessageText(viewModel: DmErweiterungViewModel, message: DMMessage, state: MutableState<*>, emoji: String) {
   viewModel.reagieren(message, emoji)
   (state as MutableState<DMMessage?>).value = null
}

/** Meldung mit dem gewählten Grund; schließt den Melden-Dialog. */
@Suppress("UNCHECKED_CAST")
internal fun handleMessageTextConfirm(viewModel: DmErweiterungViewModel, message: DMMessage, state: MutableState<*>, grund: String) {
   viewModel.melden(grund, message.id)
   (state as MutableState<DMMessage?>).value = null
}
