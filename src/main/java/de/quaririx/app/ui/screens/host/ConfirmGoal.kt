package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

// Confirms the goal only when the amount is a positive number and the text is not blank.
internal fun confirmGoal(
    onConfirm: (String, Long) -> Unit,
    goalAmount: MutableState<String>,
    goalText: MutableState<String>,
) {
    // Empty, non-numeric or out-of-range amounts yield null here, so nothing is confirmed.
    val amount = goalAmount.value.toLongOrNull() ?: return
    if (!goalText.value.isBlank() && amount > 0L) {
        onConfirm(goalText.value, amount)
    }
}
