/*
 * Adapts a per-conversation content-type function to an index-based one by looking up items[index]
 * and passing it on.
 */
package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.DMConversation
import kotlin.jvm.internal.Lambda

class ChatsItemsContentType(
    private val contentType: (DMConversation) -> Any?,
    private val items: List<DMConversation>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
