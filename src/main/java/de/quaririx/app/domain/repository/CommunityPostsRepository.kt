package de.quaririx.app.domain.repository

import de.quaririx.app.data.model.CpPost

fun CpPost.dmShareText(): String {
    // Long captions are cut: a 200-character caption becomes 117 characters plus "…", 118 in
    // total.
    val caption = caption.trim().let { if (it.length > 120) it.take(117) + "…" else it }
    return "@${author.username}: $caption\n$shareUrl"
}
