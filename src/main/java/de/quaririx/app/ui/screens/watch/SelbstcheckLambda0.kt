package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.State

class SelbstcheckLambda0(
    private val model: WatchViewModel,
    private val text: String,
    private val status: State<String>,
    private val classId: Int,
) : () -> Any? {
    /**
     * Only classId 0 takes the watch path; any other value goes to WatchSelbstcheck21.
     */
    override fun invoke() = when (classId) {
        0 -> watchSelbstcheckLambda(model, text, status)
        else -> WatchSelbstcheck21.selbstcheckLambda(model, text, status)
    }
}
