/*
 * Passes the captured room to the captured handler along one of three routes when invoked: 0
 * activates the viewers row, 1 opens the details, and any other id selects the room. Each call
 * returns the result of its route.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.Room

// Room callbacks forwarding to a handler; classId picks the one that runs.
class FeedRoomAction(val onActivated: Function1<*, *>, val room: Room, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                return activateViewersRow(onActivated, room)
            }
            1 -> {
                return openRoomDetails(onActivated, room)
            }
            else -> {
                return selectRoom(onActivated, room)
            }
        }
    }
}

// Each route hands the room to the bound handler.
@Suppress("UNCHECKED_CAST")
private fun activateViewersRow(onActivated: Function1<*, *>, room: Room): Any? =
    (onActivated as (Room) -> Any?)(room)

@Suppress("UNCHECKED_CAST")
private fun openRoomDetails(onActivated: Function1<*, *>, room: Room): Any? =
    (onActivated as (Room) -> Any?)(room)

@Suppress("UNCHECKED_CAST")
private fun selectRoom(onActivated: Function1<*, *>, room: Room): Any? =
    (onActivated as (Room) -> Any?)(room)
