/*
 * Dispatches one untyped argument to one of six bodies, each also given two captures held as Any?.
 * Invoke casts all three values to the types that the chosen branch needs, so an instance built
 * with a classId and captures that disagree fails with ClassCastException when first invoked.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import de.quaririx.app.data.model.CpPost

// Shared single-argument lambda with two captures; their types depend on classId.
class CommunityPostsScreenLambda74(
    val classId: Int,
    val `$firstCapture`: Any?,
    val `$secondCapture`: Any?,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
  /**
   * The casts to (Boolean) -> Unit and MutableState<Boolean> cannot have their type arguments
   * checked at run time, which is what this suppression covers.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? {
    return when (classId) {
      0 -> CommunityPostsScreenKt.`$r8$lambda$F1XTHShpvCz_4O6hciAqgKHSGJM`(`$firstCapture` as (Boolean) -> Unit,
          `$secondCapture` as MutableState<Boolean>, p1 as Boolean)
      // Unlike the other branches, this one passes the argument first and the captures in reverse
      // order, second before first.
      1 -> `CommunityPostsScreenKt$CommunityPostsScreen$6$1$9`.`$r8$lambda$xfG29iKmEuBSpJ7QEJokroUd_gM`(p1 as Int,
          `$secondCapture` as MutableState<*>, `$firstCapture` as State<*>)
      2 -> `CommunityPostsScreenKt$CpPostCard$1$2$1`.`$r8$lambda$x4xOQrQEtKTC2rQE3Mox7I9kXY4`(`$firstCapture` as CpPost,
          `$secondCapture` as Function0<*>, p1 as Offset)
      3 -> `CommunityPostsSheetsKt$CpComposerDialog$1`.`$r8$lambda$HV5RT38_eQelbcmi8QjgYrIqgv8`(
          `$firstCapture` as CpComposerState, `$secondCapture` as MutableState<*>, p1 as String)
      // Both captures are cast to non-null Boolean and Int, so a null capture fails here.
      4 -> `CommunityPostsViewModel$likeOnly$1`.`$r8$lambda$2N_W_GXcy9nkifPwJXAN3FbNwhg`(`$firstCapture` as Boolean,
          `$secondCapture` as Int, p1 as CpPost)
      else -> CommunityPostsScreenKt.`$r8$lambda$DtBkmFgAEJv_vmR5x4dejIGA06E`(`$firstCapture` as CpFilter,
          `$secondCapture` as String, p1 as SemanticsPropertyReceiver)
    }
  }
}
