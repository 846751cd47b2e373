/*
 * A function that ignores its argument and always returns null.
 */
package de.quaririx.app.ui.screens.quest

import kotlin.jvm.internal.Lambda

object QuestCreatorItemsNullKey : Lambda<Void?>(1), Function1<Any?, Void?> {
    override fun invoke(it: Any?): Void? = null
}
