package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.Channel

/**
 * classId 0 draws the channel rail and any other value the channel list, both with the same
 * arguments.
 */
class ComposableContent3(
    private val items: List<*>,
    private val channel: Channel,
    private val flag: Boolean,
    private val choices: List<*>,
    private val callbackA: Function1<Any?, Any?>,
    private val callbackB: Function1<Any?, Any?>,
    private val callbackC: Function1<Any?, Any?>,
    private val index: Int,
    private val classId: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be the Composer and p2 an Int, or these casts throw ClassCastException.
        val composer = p1 as Composer
        val int = p2 as Int
        return when (classId) {
            0 -> recomposeChannelRail(items, channel, flag, choices, callbackA, callbackB, callbackC, index, composer, int)
            else -> recomposeChannelList(items, channel, flag, choices, callbackA, callbackB, callbackC, index, composer, int)
        }
    }
}
