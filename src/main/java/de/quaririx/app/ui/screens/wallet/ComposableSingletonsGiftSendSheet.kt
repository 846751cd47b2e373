/*
 * Wraps four content lambdas from the gift send sheet's helper objects in composable lambda
 * instances. Each one is built once, when this object is first loaded, and every caller then
 * shares that same instance.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by the gift send sheet.
object `ComposableSingletons$GiftSendSheetKt` {
    /**
     * Function2 of Composer and Int is the runtime form of a parameterless composable lambda, with
     * the Int carrying the changed flags. Each entry uses its own key to tag its group.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val dragHandle: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key = 1824473212,
            tracked = false,
            block = GiftSendSheetDragHandle.content,
        )

    @Suppress("ktlint:standard:property-naming")
    internal val usernameLabel: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key = -900563284,
            tracked = false,
            block = GiftSendUsernameLabel.content,
        )

    @Suppress("ktlint:standard:property-naming")
    internal val usernamePlaceholder: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key = -1014173779,
            tracked = false,
            block = GiftSendUsernamePlaceholder.content,
        )

    @Suppress("ktlint:standard:property-naming")
    internal val emailIcon: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key = -1127784274,
            tracked = false,
            block = GiftSendEmailIcon.content,
        )
}
