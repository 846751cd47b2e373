package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ClipComment

// Maps a list index to the content type of the comment at that position.
class ManagedPostEditorContentTypeLookup(
    val contentType: kotlin.Function1<@kotlin.ParameterName(name = "item") ClipComment, kotlin.Any?>,
    val items: kotlin.collections.List<ClipComment>
) :
    kotlin.Function1<Int, Any?> {
    /**
     * An index outside items throws; unlike the key lookup, the result may be null.
     */
    override fun invoke(index: Int): Any? { return contentType(items[index]) }
}
