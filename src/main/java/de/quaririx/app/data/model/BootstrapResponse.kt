/*
 * Gson model of one startup payload that bundles the user, rooms, communities, unread count,
 * wallet and metadata.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only user and universe may be null; wallet maps string keys to Long amounts, and meta is read
 * from the "_meta" key.
 */
data class BootstrapResponse(
    val user: User?                      = null,
    val rooms: List<Room>                = emptyList(),
    val communities: List<Community>     = emptyList(),
    @SerializedName("my_communities")
    val myCommunities: List<Community>   = emptyList(),
    @SerializedName("unread_notifications")
    val unreadNotifications: Int         = 0,
    val wallet: Map<String, Long>        = emptyMap(),
    val universe: Community?             = null,
    @SerializedName("_meta")
    val meta: BootstrapMeta              = BootstrapMeta()
)
