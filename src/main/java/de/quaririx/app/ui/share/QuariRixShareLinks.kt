package de.quaririx.app.ui.share

import java.net.URLEncoder

/**
 * Öffentliche Teilen-Links für Lives, Beiträge und Clips. [TeilenErkennung] erkennt genau diese
 * Form wieder (`https://teilen.example/s/<art>/<id>`); die Kennung wird URL-kodiert.
 */
object QuariRixShareLinks {
    private const val BASIS = "https://teilen.example/s"

    private fun link(art: String, id: String): String =
        "$BASIS/$art/" + URLEncoder.encode(id.trim(), "UTF-8").replace("+", "%20")

    /** Link auf das Live eines Hosts. */
    fun live(username: String): String = link("live", username)

    /** Link auf einen Beitrag. */
    fun post(postId: Any): String = link("post", postId.toString())

    /** Link auf einen Clip. */
    fun clip(clipId: Any): String = link("clip", clipId.toString())
}
