package de.quaririx.app.ui.screens.watch

import android.graphics.Bitmap
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

/** Liest den Frame an der gewaehlten Cover-Sekunde aus dem Video. */
internal class ClipEditSheetCoverFrame(
    private val videoUrl: String,
    private val coverSecond: MutableIntState,
) {
    /**
     * Takes coverSecond at call time; after it changes, call again for the new frame.
     */
    suspend operator fun invoke(scope: CoroutineScope): Bitmap? = readClipFrameAt(videoUrl, coverSecond.intValue)
}
