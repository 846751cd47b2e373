package de.quaririx.app.ui.screens.community

// Variant 0 passes a text value, any other variant a second number.
class CommunityScreenItemCallback(private val viewModel: CommunityViewModel, private val itemIndex: Int, private val variant: Int) :
    (Int, Any?) -> Any? {
    /**
     * The stored item index goes with every call. A second value of the wrong type throws on the
     * cast.
     */
    override fun invoke(first: Int, second: Any?): Any? = when (variant) {
        0 -> onItemEdited(viewModel, itemIndex, first, second as String)
        else -> onItemMoved(viewModel, itemIndex, first, second as Int)
    }
}
