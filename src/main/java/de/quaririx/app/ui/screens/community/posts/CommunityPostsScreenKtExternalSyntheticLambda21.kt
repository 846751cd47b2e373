package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

class CommunityPostsScreenKtExternalSyntheticLambda21 : (Any?) -> Unit {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: CommunityPostsViewModel?
    @JvmField
    val `f$1`: CpPost?

    constructor(communityPostsViewModel: CommunityPostsViewModel?, cpPost: CpPost?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = communityPostsViewModel
        this.`f$1` = cpPost
    }

    override fun invoke(obj: Any?) {
        // Id 0 takes an Int argument that must not be null, and any other id takes a nullable
        // String. Both get the stored view model and post first.
        when (this.`$r8$classId`) {
            0 -> commentsCountChanged(this.`f$0`, this.`f$1`, obj as Int)
            else -> shared(this.`f$0`, this.`f$1`, obj as String?)
        }
    }
}

// The comments sheet reports the new count; the post shows it in every list.
private fun commentsCountChanged(viewModel: CommunityPostsViewModel?, post: CpPost?, count: Int) {
    if (viewModel != null && post != null) viewModel.setCommentsCount(post.postId, count)
}

// The share sheet reports where the post went; the view model counts the share.
private fun shared(viewModel: CommunityPostsViewModel?, post: CpPost?, platform: String?) {
    if (viewModel != null && post != null && platform != null) viewModel.recordShare(post, platform)
}
