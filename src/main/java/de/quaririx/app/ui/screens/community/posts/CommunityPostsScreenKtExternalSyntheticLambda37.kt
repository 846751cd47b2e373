package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.CpPost

class CommunityPostsScreenKtExternalSyntheticLambda37 : (Any?, Any?) -> Unit {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: CommunityPostsViewModel?
    @JvmField
    val `f$1`: CpPost?
    @JvmField
    val `f$2`: MutableState<*>?

    constructor(communityPostsViewModel: CommunityPostsViewModel?, cpPost: CpPost?, mutableState: MutableState<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = communityPostsViewModel
        this.`f$1` = cpPost
        this.`f$2` = mutableState
    }

    override fun invoke(obj: Any?, obj2: Any?) {
        // The first argument is cast to String before dispatch for every id. The second is a
        // String for id 0 and a Function1 otherwise. Captured values come first in each call.
        val s = obj as String?
        when (this.`$r8$classId`) {
            0 -> submitReport(this.`f$0`, this.`f$1`, this.`f$2`, s, obj2 as String?)
            else -> saveCaption(this.`f$0`, this.`f$1`, this.`f$2`, s, obj2 as Function1<*, *>?)
        }
    }
}

// The report sheet: closes it, then reports the post with the reason and optional details.
@Suppress("UNCHECKED_CAST")
private fun submitReport(viewModel: CommunityPostsViewModel?, post: CpPost?, sheet: MutableState<*>?, reason: String?, details: String?) {
    (sheet as MutableState<CpPost?>?)?.value = null
    if (viewModel != null && post != null && reason != null) viewModel.report(post, reason, details)
}

// The edit dialog: saves the caption; onDone learns whether it worked, and the dialog closes
// only on success.
@Suppress("UNCHECKED_CAST")
private fun saveCaption(viewModel: CommunityPostsViewModel?, post: CpPost?, dialog: MutableState<*>?, caption: String?, onDone: Function1<*, *>?) {
    if (viewModel == null || post == null || caption == null) return
    viewModel.edit(post, caption) { updated ->
        (onDone as ((Boolean) -> Unit)?)?.invoke(updated != null)
        if (updated != null) (dialog as MutableState<CpPost?>?)?.value = null
    }
}
