/*
 * Builds the one-argument callback that a sheet calls with a tapped username. Every case clears
 * the captured sheet state and then opens that user's profile through the view model.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.CpPost

class CommunityPostsScreenKtExternalSyntheticLambda22 : (Any?) -> Unit {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: CommunityPostsViewModel?
    @JvmField
    val `f$1`: MutableState<*>?

    constructor(communityPostsViewModel: CommunityPostsViewModel?, mutableState: MutableState<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = communityPostsViewModel
        this.`f$1` = mutableState
    }

    override fun invoke(obj: Any?) {
        // The argument is cast once before the switch, since all three cases take a String.
        val s = obj as String?
        when (this.`$r8$classId`) {
            0 -> openProfileFrom(this.`f$0`, this.`f$1`, s)
            1 -> openProfileFrom(this.`f$0`, this.`f$1`, s)
            else -> openProfileFrom(this.`f$0`, this.`f$1`, s)
        }
    }
}

// A username tapped in a sheet: the sheet closes, then the profile opens.
@Suppress("UNCHECKED_CAST")
private fun openProfileFrom(viewModel: CommunityPostsViewModel?, sheet: MutableState<*>?, username: String?) {
    (sheet as MutableState<CpPost?>?)?.value = null
    // The sheet closes even when the view model or username is null; only opening the profile is
    // skipped.
    if (viewModel != null && username != null) viewModel.openProfile(username)
}
