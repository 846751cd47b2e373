package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.CommunityAutomod
import de.quaririx.app.data.model.UpdateCommunityRequest

// Forwards a changed setting to the view model callback picked by variant.
class CommunityScreenSettingCallback(private val viewModel: CommunityViewModel, private val itemIndex: Int, private val variant: Int) :
    (Any?) -> Any? {
    /**
     * Value types must match the variant: Int for 0, Long for 1 and 2, String for 3. Otherwise the
     * cast throws. Variants above 4 submit a request.
     */
    override fun invoke(value: Any?): Any? = when (variant) {
        0 -> onLevelChanged(viewModel, itemIndex, value as Int)
        1 -> onLongSettingChanged(viewModel, itemIndex, value as Long)
        2 -> onSecondLongSettingChanged(viewModel, itemIndex, value as Long)
        3 -> onTextChanged(viewModel, itemIndex, value as String)
        4 -> onAutomodChanged(viewModel, itemIndex, value as CommunityAutomod)
        else -> onRequestSubmitted(viewModel, itemIndex, value as UpdateCommunityRequest)
    }
}
