/*
 * Runs one of four no-argument bodies, each fed the same two captures. The captures are stored
 * untyped and cast only when invoke runs, so captures whose types do not match the branch that
 * classId selects fail with ClassCastException on invocation, not on construction.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.CpRepostedBy
import de.quaririx.app.data.model.CpUser

// Shared two-capture lambda; the captured values' types depend on classId.
class CommunityPostsScreenLambda68(
    val classId: Int,
    val `$firstCapture`: Any?,
    val `$secondCapture`: Any?,
) : kotlin.jvm.functions.Function0<Any?> {
  override fun invoke(): Any? {
    return when (classId) {
      0 -> CommunityPostsScreenKt.`$r8$lambda$xlVSn111cy6byUB7TOspWOI0yws`(`$firstCapture` as CpActions,
          `$secondCapture` as CpRepostedBy)
      // Both states are cast to MutableState<*>, so their value types go unchecked here.
      1 -> `CommunityPostsSheetsKt$CpCommentsSheet$2`.`$r8$lambda$baR3K0TKAuQ7g6bus2ujklF78g0`(
          `$firstCapture` as MutableState<*>, `$secondCapture` as MutableState<*>)
      2 -> `CommunityPostsSheetsKt$CpProfileDialog$1$1$1$2`.`$r8$lambda$8dyWQFAfLpKt_pYq5ilyrpf47_k`(
          `$firstCapture` as Function1<*, *>, `$secondCapture` as CpUser)
      else -> CommunityPostsScreenKt.`$r8$lambda$_6sn72cjAoVzzr0K8FqlQImS3SI`(`$firstCapture` as Function1<*, *>,
          `$secondCapture` as CpFilter)
    }
  }
}
