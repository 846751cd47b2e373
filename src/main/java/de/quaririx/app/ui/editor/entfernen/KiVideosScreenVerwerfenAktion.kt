/*
 * Wraps discarding one job as a no-argument action that hands the stored context, the job's id and
 * the repository to VideoEntfernenAuftraege.verwerfen when invoked.
 */
package de.quaririx.app.ui.editor.entfernen

import android.content.Context
import de.quaririx.app.data.editor.VideoAuftrag
import de.quaririx.app.data.editor.VideoEntfernenAuftraege
import de.quaririx.app.data.editor.VideoEntfernenRepository

/**
 * Verwirft den Auftrag ueber [VideoEntfernenAuftraege.verwerfen].
 */
internal class KiVideosScreenVerwerfenAktion(
    private val ctx: Context,
    private val a: VideoAuftrag,
    private val repo: VideoEntfernenRepository,
) : () -> Unit {
    override fun invoke() { VideoEntfernenAuftraege.verwerfen(ctx, a.id, repo) }
}
