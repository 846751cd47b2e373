/*
 * Builds a no-argument callback: classId 0 hands a Context, VideoAuftrag and repository to
 * speichernAuftrag, and any other value clears two premium flags and raises an int state.
 */
package de.quaririx.app.ui.editor.entfernen

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.editor.VideoAuftrag
import de.quaririx.app.data.editor.VideoEntfernenRepository

class VideoEntfernenWerkzeugLambda2(private val f0: Any?, private val f1: Any?, private val f2: Any?, private val classId: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (classId) {
        0 -> speichernAuftrag(f0 as Context, f1 as VideoAuftrag, f2 as VideoEntfernenRepository)
        else -> {
            setPremiumOffen(f0 as MutableState<Boolean>, false)
            setPremiumGesperrt(f1 as MutableState<Boolean>, false)
            // Reads the current count and stores it plus one, so 3 becomes 4.
            setPremiumLaden(f2 as MutableIntState, getPremiumLaden(f2) + 1)
            // The reset branch returns Unit.
            Unit
        }
    }
}
