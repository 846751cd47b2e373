package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.State

class CommunityScreenFiltersCallback(private val viewModel: CommunityViewModel, private val state: State<String?>) :
    (String, List<*>, Boolean, Boolean) -> Any? {
    /**
     * The state goes before the view model, and the text, list and flags are passed on unchanged.
     */
    override fun invoke(text: String, items: List<*>, firstFlag: Boolean, secondFlag: Boolean): Any? = onFiltersApplied(
        state,
        viewModel,
        text,
        items,
        firstFlag,
        secondFlag,
    )
}
