package de.quaririx.app.erwaehnung

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.ui.screens.watch.streamFeedGridRestart
import de.quaririx.app.ui.screens.watch.streamFeedListRestart
import de.quaririx.app.ui.screens.watch.streamFeedRowRestart

/* Captured values of several composable restart lambdas; classId selects the one that runs. */
@Suppress("UNCHECKED_CAST")
class ErwaehnungUiKtLambda2 : (Any?, Any?) -> Any? {
    @JvmField val classId: Int
    @JvmField val items: List<*>
    @JvmField val modifier: Modifier
    @JvmField val action: Function1<*, *>
    @JvmField val changed: Int
    @JvmField val defaults: Int

    /**
     * Pins classId to 2 (streamFeedListRestart). Unlike the other constructor, modifier comes
     * before action here.
     */
    constructor(items: List<*>, modifier: Modifier, action: Function1<*, *>, changed: Int, defaults: Int) {
        this.classId = 2
        this.items = items
        this.modifier = modifier
        this.action = action
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * classId selects the restart call: 0 mention list, 1 mention chips, 3 stream row. 2 is the
     * stream list, and any other value the stream grid.
     */
    constructor(
        items: List<*>,
        action: Function1<*, *>,
        modifier: Modifier,
        changed: Int,
        defaults: Int,
        classId: Int
    ) {
        this.classId = classId
        this.items = items
        this.action = action
        this.modifier = modifier
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * p1 must be the Composer and p2 an Int. changed and defaults are passed on unchanged as the
     * captured flags.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val list = items
                val function = action as (Any?) -> Unit
                val changedFlags = changed
                val defaultFlags = defaults
                mentionListRestart(list, modifier, function, changedFlags, defaultFlags, composer, intValue)
            }
            1 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val list = items
                val function = action as (Any?) -> Unit
                val changedFlags = changed
                val defaultFlags = defaults
                mentionChipsRestart(list, modifier, function, changedFlags, defaultFlags, composer, intValue)
            }
            2 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val changedFlags = changed
                val defaultFlags = defaults
                streamFeedListRestart(
                    items,
                    modifier,
                    action as (Any?) -> Unit,
                    changedFlags,
                    defaultFlags,
                    composer,
                    intValue
                )
            }
            3 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val list = items
                val changedFlags = changed
                val defaultFlags = defaults
                val function = action as (Any?) -> Unit
                streamFeedRowRestart(list, modifier, function, changedFlags, defaultFlags, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val changedFlags = changed
                val defaultFlags = defaults
                val list = items
                val function = action as (Any?) -> Unit
                streamFeedGridRestart(list, modifier, function, changedFlags, defaultFlags, composer, intValue)
            }
        }
    }
}
