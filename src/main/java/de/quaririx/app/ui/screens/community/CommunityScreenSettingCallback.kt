/*
 * Each instance is fixed to one variant and casts the incoming value to the type that variant
 * expects, so a value of any other type throws ClassCastException. Variant 0 takes an Int user id,
 * variants 1 and 2 a Long request id, variant 3 a status string, variant 4 an automod object, and
 * any other variant an UpdateCommunityRequest.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.CommunityAutomod
import de.quaririx.app.data.model.UpdateCommunityRequest

// Forwards a changed setting to the view model callback picked by variant.
class CommunityScreenSettingCallback(private val viewModel: CommunityViewModel, private val itemIndex: Int, private val variant: Int) :
    (Any?) -> Any? {
    /**
     * With variant 2 and value 7L the call becomes denyJoinRequest(itemIndex, 7L, null); passing 7
     * as an Int there fails the cast.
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

// The moderation screen's callbacks for one community; itemIndex is that community's id.
private fun onLevelChanged(viewModel: CommunityViewModel, itemIndex: Int, userId: Int) =
    viewModel.liftCommunityTimeout(itemIndex, userId)

private fun onLongSettingChanged(viewModel: CommunityViewModel, itemIndex: Int, requestId: Long) =
    viewModel.approveJoinRequest(itemIndex, requestId)

// Denies without a reason.
private fun onSecondLongSettingChanged(viewModel: CommunityViewModel, itemIndex: Int, requestId: Long) =
    viewModel.denyJoinRequest(itemIndex, requestId, null)

// Loads the reports of the chosen status tab.
private fun onTextChanged(viewModel: CommunityViewModel, itemIndex: Int, status: String) =
    viewModel.loadCommunityReports(itemIndex, status)

/**
 * The automod object and the settings request are passed on as given, with no checks or merging
 * here.
 */
private fun onAutomodChanged(viewModel: CommunityViewModel, itemIndex: Int, automod: CommunityAutomod) =
    viewModel.saveCommunityAutomod(itemIndex, automod)

private fun onRequestSubmitted(viewModel: CommunityViewModel, itemIndex: Int, request: UpdateCommunityRequest) =
    viewModel.saveCommunitySettings(itemIndex, request)
