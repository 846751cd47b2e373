/*
 * Wraps several static post and comment handlers as one (Any) -> Any function value: classId picks
 * the handler, flag is passed through unchanged, and the argument is cast to the type that handler
 * expects.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpComment
import de.quaririx.app.data.model.CpPost

class CommunityPostsViewModelLambda1(val classId: Int, val flag: Boolean) :
    (Any) -> Any {
  override fun invoke(p: Any): Any {
    // Ids 1 to 4 cast the argument to CpComment and every other id to CpPost, so passing the wrong
    // type throws ClassCastException.
    return when(classId) {
      0 -> CommunityPostsViewModel.`lambda$KRqZNHYO0hotC_v7e_ES1xZw_eY`(flag, p as CpPost)
      1 -> CpCommentsSheetItemA.`lambda$78E2NxvGvmbalpIvNpCar1yhAQw`(flag, p as CpComment)
      2 -> CpCommentsSheetItemB.`lambda$U_uM1BaxRAyh3EMsIfSTcA_7EWs`(flag, p as CpComment)
      3 -> CpCommentsSheetItemC.`lambda$prg2OW55hQQcvyF8q_QOryRJVrs`(flag, p as CpComment)
      4 -> CpCommentsSheetItemD.`lambda$_z4jXUsVSoTwUeSi1FtZIvVZmU0`(flag, p as CpComment)
      5 -> ToggleBookmarkHandler.`lambda$0X1D0tRa3qconh4J31GET_NXaTI`(flag, p as CpPost)
      6 -> CommunityPostsViewModel.`lambda$zKcz8jLw0t7LzNA_eEnxnM9r4Os`(flag, p as CpPost)
      else -> CommunityPostsViewModel.`lambda$eu5XK3l1Bz5klNyIvIoY1DXjK0s`(flag, p as CpPost)
    }
  }
}
