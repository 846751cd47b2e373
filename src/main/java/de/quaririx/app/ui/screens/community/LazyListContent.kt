package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListScope
import de.quaririx.app.data.model.Channel

// The fields hold different kinds of values depending on which constructor was used.
class LazyListContent private constructor(
    private val classId: Int,
    private val items: List<*>,
    private val channel: Any?,
    private val flag: Boolean,
    private val callback: Function1<Any?, Any?>,
    private val secondary: Any?,
    private val tertiary: Any?
) : Function1<Any?, Any?> {

    /**
     * This sets classId 0. channel holds a Channel, and secondary and tertiary hold callbacks for
     * channelRailItems.
     */
    constructor(
        items: List<*>,
        channel: Channel,
        flag: Boolean,
        callback: Function1<Any?, Any?>,
        secondary: Function1<Any?, Any?>,
        tertiary: Function1<Any?, Any?>
    ) : this(0, items, channel, flag, callback, secondary, tertiary)

    /**
     * This sets classId 1. channel holds otherItems, secondary holds selectedItems and tertiary
     * holds the label.
     */
    constructor(
        items: List<*>,
        flag: Boolean,
        label: String,
        callback: Function1<Any?, Any?>,
        otherItems: List<*>,
        selectedItems: List<*>
    ) : this(1, items, otherItems, flag, callback, selectedItems, label)

    /**
     * p1 must be the LazyListScope. The field casts succeed only because each constructor pairs
     * its classId with matching field types.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> channelRailItems(items, channel as Channel, flag, callback, secondary as Function1<Any?, Any?>, tertiary as Function1<Any?, Any?>, p1 as LazyListScope)
            else -> TableUserKickDialog2.kickUserListItems(items, channel as List<*>, secondary as List<*>, flag, tertiary as String, callback, p1 as LazyListScope)
        }
    }
}
