/*
 * Turns a list index into the key the given function returns for the template at that index.
 */
package de.quaririx.app.ui.screens.quest

import kotlin.jvm.internal.Lambda

class QuestCreatorItemsKey(
    private val key: Function1<QuestTemplate, Any>,
    private val items: List<QuestTemplate>
) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
