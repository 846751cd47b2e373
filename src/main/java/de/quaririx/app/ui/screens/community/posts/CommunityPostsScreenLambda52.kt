package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

// Shared post action lambda; classId selects which lambda body runs.
class CommunityPostsScreenLambda52(
    val `$actions`: CpActions,
    val `$post`: CpPost,
    val classId: Int,
) : () -> Unit {
  /**
   * Every branch receives the same captured actions and post. Only classId decides which body
   * runs, so each id must match the action wanted where this object is built.
   */
  override fun invoke() {
    // Ids 0 to 16 are listed explicitly. Any other id, including a negative one, runs the last
    // body instead of failing, so a mistyped id silently triggers a real action.
    when (classId) {
      // Post card header: the menu.
      0 -> `$actions`.onMenu(`$post`.key)
      // The likes line opens the likers, the comments line the comments.
      1 -> `$actions`.onLikers(`$post`.key)
      2 -> `$actions`.onComments(`$post`.key)
      // The card's action row.
      3 -> `$actions`.onLikeToggle(`$post`.key)
      4 -> `$actions`.onComments(`$post`.key)
      5 -> `$actions`.onRepost(`$post`.key)
      6 -> `$actions`.onShare(`$post`.key)
      7 -> `$actions`.onBookmark(`$post`.key)
      // The reel page's side actions.
      8 -> `$actions`.onLikeToggle(`$post`.key)
      9 -> `$actions`.onComments(`$post`.key)
      10 -> `$actions`.onShare(`$post`.key)
      11 -> `$actions`.onBookmark(`$post`.key)
      12 -> `$actions`.onMenu(`$post`.key)
      13 -> `$actions`.onRepost(`$post`.key)
      14 -> `$actions`.onLikers(`$post`.key)
      // The author's name and follow button.
      15 -> `$actions`.onProfile(`$post`.author.username)
      16 -> `$actions`.onFollow(`$post`.author.username)
      else -> `$actions`.onLikeOnly(`$post`.key)
    }
  }
}
