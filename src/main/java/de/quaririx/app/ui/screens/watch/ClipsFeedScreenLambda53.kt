package de.quaririx.app.ui.screens.watch

import android.content.Context
import de.quaririx.app.data.model.RepostOriginal

/** Zero-argument callback that passes the captured context and repost original to the handler selected by [id]. */
class `ClipsFeedScreenLambda53`(
    val context: Context,
    val original: RepostOriginal,
    val id: Int
) : Function0<Any?> {
  public override fun invoke(): Any? {
    // Only id 0 reaches the clip handler. Every other id goes to a stream handler.
    return when (id) {
      0 -> onClipRepostOriginalAction(context, original)
      1 -> onStreamRepostOriginalAction(context, original)
      else -> onStreamRepostOriginalSecondaryAction(context, original)
    }
  }
}
