/*
 * Uploads each picked media item in order while updating the composer's stage text and progress,
 * then creates the post from the collected URLs and puts it at the top of the feed. Any error
 * other than cancellation resets the composer and shows a message.
 */
package de.quaririx.app.ui.screens.community.posts

import android.net.Uri
import de.quaririx.app.R
import de.quaririx.app.editor.entfernen.KiHerkunft
import de.quaririx.app.i18n.AppTexte
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

/** Mehrbild-Post: lädt alle Medien (mit Fortschritt) und veröffentlicht bebildert. */
internal suspend fun CommunityPostsViewModel.performSubmitPost(
    uris: List<Uri>,
    cid: Int,
    caption: String,
    visibility: String,
    ageRating: String,
) {
    try {
        val urls = ArrayList<String>()
        uris.forEachIndexed { i, uri ->
            _state.update { it.copy(composer = it.composer.copy(
                stage = AppTexte.s(R.string.cpostsvm_uploading, i + 1, uris.size))) }
            val url = repo.uploadMedia(uri, ageRating) { f ->
                val overall = (i + f) / uris.size.coerceAtLeast(1).toFloat()
                _state.update { it.copy(composer = it.composer.copy(
                    progress = overall * 0.95f)) }
            }
            urls.add(url)
        }
        _state.update {
            it.copy(composer = it.composer.copy(progress = 0.97f,
                stage = AppTexte.s(R.string.cpostsvm_publishing)))
        }
        val created = repo.createPost(cid, caption.trim(), urls, visibility, ageRating,
            KiHerkunft.ersteArt(uris.map { it.toString() }))
        _state.update { st ->
            val newList = if (created != null && st.filter != CpFilter.FOLLOWING) {
                // Under the FOLLOWING filter the new post is not inserted; otherwise any entry
                // with the same key is removed so it appears once.
                listOf(created) + st.posts.filter { it.key != created.key }
            } else st.posts
            st.copy(posts = newList,
                composer = CpComposerState(progress = 1f, done = true),
                message = AppTexte.s(R.string.cpostsvm_post_published))
        }
        // Without a returned post, the feed is reloaded from the start instead.
        if (created == null) loadFeed(reset = true)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        _state.update { it.copy(composer = CpComposerState(), message = e.friendly()) }
    }
}
