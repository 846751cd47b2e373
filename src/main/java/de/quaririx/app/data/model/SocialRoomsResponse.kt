/*
 * Models a rooms reply split into several room lists.
 */
package de.quaririx.app.data.model

data class SocialRoomsResponse(
    val rooms: List<Room> = emptyList(),
    val global: List<Room> = emptyList(),
    val friends: List<Room> = emptyList(),
    val following: List<Room> = emptyList()
) {
    /**
     * Uses rooms unless it is empty, else global; friends and following never feed this value.
     */
    val allRooms: List<Room>
        get() = if (rooms.isNotEmpty()) rooms else global
}
