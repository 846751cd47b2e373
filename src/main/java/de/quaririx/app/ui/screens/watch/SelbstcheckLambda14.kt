package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.State

class SelbstcheckLambda14(
    private val model: StreamFeedViewModel,
    private val text: String,
    private val status: State<String>,
    private val classId: Int,
) : () -> Any? {
    /**
     * Only classId 0 uses feedSelbstcheckLambda; pruefungen takes text before model.
     */
    override fun invoke() = when (classId) {
        0 -> feedSelbstcheckLambda(model, text, status)
        else -> FeedSelbstcheck21.pruefungen(text, model, status)
    }
}
