/*
 * Turns a list index into the content type of the template at that index, using the given
 * function.
 */
package de.quaririx.app.ui.screens.quest

import kotlin.jvm.internal.Lambda

class QuestCreatorItemsContentType(
    private val contentType: Function1<QuestTemplate, Any?>,
    private val items: List<QuestTemplate>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
