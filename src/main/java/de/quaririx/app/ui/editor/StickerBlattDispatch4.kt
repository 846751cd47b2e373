/*
 * Turns an icon, a text, a callback and the Int changed into a two-argument function that Compose
 * calls with a Composer and an Int. All five targets receive the same four captured values in the
 * same order, followed by those two arguments.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.ui.chats.einstellungen.chatEinstellungenLambda1
import de.quaririx.app.ui.planer.beitragEditorLambda3
import de.quaririx.app.ui.screens.community.communityLambda4

// Gebuendelte Compose-Lambdas aus mehreren Dateien; classId waehlt das Ziel.

class StickerBlattDispatch4(
    val vorwaertsIcon: ImageVector,
    val text: String,
    val onGeschwindigkeit: () -> Unit,
    val changed: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * p1 must be a Composer and p2 an Int. Any classId other than 0 to 3 goes to communityLambda4,
     * and the result is whatever the chosen body returns.
     */
    public override operator fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        0 -> stickerBlattLambda4(vorwaertsIcon, text, onGeschwindigkeit, changed,
                p1 as Composer, p2 as Int)
        1 -> chatEinstellungenLambda1(vorwaertsIcon, text, onGeschwindigkeit, changed,
                p1 as Composer, p2 as Int)
        2 -> uploadEditorLambda2(vorwaertsIcon, text, onGeschwindigkeit, changed,
                p1 as Composer, p2 as Int)
        3 -> beitragEditorLambda3(vorwaertsIcon, text, onGeschwindigkeit, changed,
                p1 as Composer, p2 as Int)
        else -> communityLambda4(vorwaertsIcon, text, onGeschwindigkeit, changed,
                p1 as Composer, p2 as Int)
    }
}
