package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.Clip

/** Reicht einen Clip an einen Callback weiter; [kind] wählt die aufgerufene Funktion. */
class ClipCallbackAction(
    val callback: (Any?) -> Any?,
    val clip: Clip,
    val kind: Int,
) : () -> Any? {

    /**
     * Kinds other than 0 and 1 favorite the clip. Every branch receives the same callback and
     * clip.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> analyzeFeedClip(callback, clip)
        1 -> vibeFeedClip(callback, clip)
        else -> favoriteFeedClip(callback, clip)
    }
}
