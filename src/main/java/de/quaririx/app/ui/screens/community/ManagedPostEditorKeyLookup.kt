package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ClipComment

// Maps a list index to the key of the comment at that position.
class ManagedPostEditorKeyLookup(
    val key: kotlin.Function1<@kotlin.ParameterName(name = "item") ClipComment, kotlin.Any>,
    val items: kotlin.collections.List<ClipComment>
) :
    kotlin.Function1<Int, Any> {
    /**
     * An index outside items throws; the lazy list needs distinct keys across comments.
     */
    override fun invoke(index: Int): Any { return key(items[index]) }
}
