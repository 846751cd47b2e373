/*
 * Routes a two-argument call to one of three handlers chosen by classId, casting the captured
 * value and both arguments for it.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.runtime.MutableState

internal class WaveKameraFlowKtWaveKameraFlow3ExternalSyntheticLambda13(private val captured: Any?, private val classId: Int) : (Any?, Any?) -> Any? {
    /**
     * Only 0 and 1 are matched; every other classId reaches the last branch.
     */
    override fun invoke(p1: Any?, p2: Any?) = when(classId) {
        0 -> {WaveKameraFlowKtWaveKameraFlow3.onBild((captured) as MutableState<android.graphics.Bitmap?>, (p1) as android.graphics.Bitmap, (p2) as Boolean
        )}
        1 -> {WaveKameraScreenKtWaveKameraScreen2166.onAuswahl((captured) as KameraAuswahl, (p1) as String, (p2) as Int
        )}
        else -> {WaveKameraScreenKtWaveKameraScreen2169.onAuswahl((captured) as KameraAuswahl, (p1) as String, (p2) as Int
        )}
    }
}
