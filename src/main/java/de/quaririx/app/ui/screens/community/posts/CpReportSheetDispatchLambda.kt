package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

/**
 * Click action shared by the report sheet and the composer dialog;
 * [kind] picks which of their handlers runs with [state] and [value].
 */
class CpReportSheetDispatchLambda(
	private val state: MutableState<String>,
	private val kind: Int,
	private val value: String,
) : () -> Unit {

	override fun invoke() {
	    // 0 runs the reason handler and 1 the composer handler; any other kind, including
	    // negatives, runs the report handler.
	    when (kind) {
	        0 -> CpReportSheetContent.reasonAction(state, value)
	        1 -> CpComposerDialogContent.composerAction(state, value)
	        else -> CpReportSheetContent.reportAction(state, value)
	    }
	}
}
