/*
 * Holds a title string and a ColumnScope content block, and when invoked inside composition passes
 * both unchanged to either Abschnitt or Karte, depending on the stored id.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Composable lambda shared by two screens; classId selects which body runs.
class `BeitragEditorScreenKt$$ExternalSyntheticLambda1`(
    text: String,
    content: @Composable ColumnScope.() -> Unit,
    mask: Int,
    classId: Int
) {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: String = text
    @JvmField val `f$1`: @Composable ColumnScope.() -> Unit = content
    @JvmField val `f$2`: Int = mask

    @Composable
    operator fun invoke() {
        val classId = `$r8$classId`
        when (classId) {
            // Only id 0 picks Abschnitt. Every other id, negatives included, falls to Karte, so a
            // new variant needs its own branch above else.
            0 -> Abschnitt(`f$0`, `f$1`)
            else -> Karte(`f$0`, `f$1`)
        }
    }
}
