/*
 * Forwards a stored token and int, together with the Composer and change flags, to one of four
 * lambdas chosen by classId.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer

class GegnerWahlDialogLambda0(
    val token: String,
    val value: Int,
    val classId: Int,
) : Function2<Composer, Int, Any?> {
    /**
     * Ids 0 to 2 each select their own lambda; any other id, such as 5, uses streamScreenLambda.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ): Any? = when (classId) {
        0 -> gegnerWahlLambda(
            token, value, composer, changed
        )

        1 -> chatModerationLambdaA(
            token, value, composer, changed
        )

        2 -> chatModerationLambdaB(
            token, value, composer, changed
        )

        else -> streamScreenLambda(
            token, value, composer, changed
        )
    }
}
