package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpProfile

class CommunityPostsScreenKtExternalSyntheticLambda12 : Function1<Any?, Any?> {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: CommunityPostsViewModel?
    @JvmField
    val `f$1`: CpProfile?

    constructor(communityPostsViewModel: CommunityPostsViewModel?, cpProfile: CpProfile?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = communityPostsViewModel
        this.`f$1` = cpProfile
    }

    override fun invoke(obj: Any?): Any? {
        // Both bodies get the same view model and profile. Id 0 expects a String, and any other id
        // a Boolean that must not be null.
        return when (this.`$r8$classId`) {
            0 -> openProfileTab(this.`f$0`, this.`f$1`, obj as String?)
            else -> followProfile(this.`f$0`, this.`f$1`, obj as Boolean)
        }
    }
}

// The profile dialog's tab row: reopens the profile on the chosen tab.
private fun openProfileTab(viewModel: CommunityPostsViewModel?, profile: CpProfile?, tab: String?) {
    if (viewModel == null || profile == null) return
    viewModel.openProfile(profile.user.username, tab ?: "posts")
}

// The profile dialog's follow button: follows or unfollows the profile's user.
private fun followProfile(viewModel: CommunityPostsViewModel?, profile: CpProfile?, follow: Boolean) {
    if (viewModel == null || profile == null) return
    viewModel.setFollow(profile.user.username, follow)
}
