/*
 * A one-argument function that ignores its input and returns null.
 */
package de.quaririx.app.ui.screens.chats

import kotlin.jvm.internal.Lambda

object ChatsItemsNoKey : Lambda<Void?>(1), Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? = null
}
