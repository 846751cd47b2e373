/*
 * Events for the heart bar, each tied to a room through raum, so consumers can filter by room
 * before handling the pulse, count, top-liker or connected case.
 */
package de.quaririx.app.ui.components.herzleiste

/**
 * Ereignisse für die Herzleiste, jeweils einem Raum zugeordnet.
 */
sealed interface HerzEreignis {
    val raum: String

    data class Puls(override val raum: String, val from: String) : HerzEreignis

    /**
     * count is nullable, so a stand can arrive without a number.
     */
    data class Stand(override val raum: String, val count: Long?, val from: String) : HerzEreignis

    /**
     * rev defaults to null when not given.
     */
    data class Top(
        override val raum: String,
        val session: String?,
        val top: List<TopLiker>,
        val rev: Long? = null,
    ) : HerzEreignis

    data class Verbunden(override val raum: String) : HerzEreignis
}
