package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

/**
 * Click action shared by the report sheet and the composer dialog;
 * [kind] picks which of their handlers runs with [state] and [value].
 */
class CpReportSheetDispatchLambda(
	private val state: MutableState<in String>,
	private val kind: Int,
	private val value: String,
) : () -> Unit {

	override fun invoke() {
	    // 0 runs the reason handler and 1 the composer handler; any other kind, including
	    // negatives, runs the report handler.
	    when (kind) {
	        0 -> reasonAction(state, value)
	        1 -> composerAction(state, value)
	        else -> reportAction(state, value)
	    }
	}
}

// The report sheet's reason row: clicking it stores its key as the chosen reason.
private fun reasonAction(state: MutableState<in String>, value: String) {
	state.value = value
}

// The composer dialog's choice chips store the picked key the same way.
private fun composerAction(state: MutableState<in String>, value: String) {
	state.value = value
}

// The report sheet's radio button selects the same reason as its row.
private fun reportAction(state: MutableState<in String>, value: String) {
	state.value = value
}
