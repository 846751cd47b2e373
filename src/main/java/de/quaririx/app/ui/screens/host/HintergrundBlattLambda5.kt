/*
 * Composable lambda object that sends each call, chosen by classId, to the background-sheet lambda
 * for 0 and to the host-stream-screen lambda otherwise.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer

class HintergrundBlattLambda5(
    private val position: Int,
    private val classId: Int,
    private val callback: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int
    ): Unit = when (classId) {
        0 -> hintergrundBlattLambda(callback, position, p1, p2)
        else -> hostStreamScreenLambda(callback, position, p1, p2)
    }
}
