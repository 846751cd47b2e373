package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.State

class CommunityScreenFormCallback(private val viewModel: CommunityViewModel, private val state: State<String?>) : (String, String, String) -> Any? {
    /**
     * The three text values are passed on in their order, after the state and view model.
     */
    override fun invoke(first: String, second: String, third: String): Any? = onFormSubmitted(
        state,
        viewModel,
        first,
        second,
        third,
    )
}
