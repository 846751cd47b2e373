package de.quaririx.app.ui.editor

import android.content.Context

import de.quaririx.app.data.editor.VideoAuftrag
import de.quaririx.app.data.editor.VideoEntfernenAuftraege

import java.io.File

/** Editor-Kopie eines Auftrags anlegen */
internal suspend fun editorKopieAuftrag(
    ctx: Context, a: VideoAuftrag
): File? = VideoEntfernenAuftraege.editorKopie(ctx, a)
