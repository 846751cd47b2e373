/*
 * Turns a view model and a Context into a Clip callback that calls exportFeedClip for kind 0 and
 * shareFeedClip for any other kind.
 */
package de.quaririx.app.ui.screens.profile

import android.content.Context
import de.quaririx.app.data.model.Clip

/** Clip-Callback mit ViewModel und Kontext; [kind] wählt die aufgerufene Funktion. */
class FeedClipContextCallback(
    val model: ProfileFeedViewModel,
    val context: Context,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? {
        // The cast runs before the branch, so a non-Clip argument throws ClassCastException for
        // every kind.
        val clip = argument as Clip
        return when (kind) {
            0 -> exportFeedClip(model, context, clip)
            else -> shareFeedClip(model, context, clip)
        }
    }
}
