package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableLongState

// Shared toggle callback; classId selects which StreamSettingsSheet4 handler receives the new value.
class StreamSettingsSheet4ExternalSyntheticLambda0(
  val onChange: () -> Unit,
  val state: MutableLongState,
  val classId: Int,
) : (Boolean) -> Any? {

  override fun invoke(checked: Boolean): Any? {
    return when (classId) {
      // classId 0 routes to the first toggle handler; every other value, not only 1, goes to the
      // second.
      0 -> StreamSettingsSheet4.handleFirstToggle(onChange, state, checked)
      else -> StreamSettingsSheet4.handleSecondToggle(onChange, state, checked)
    }
  }
}
