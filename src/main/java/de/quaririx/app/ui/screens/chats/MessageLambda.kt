package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.MutableState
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
