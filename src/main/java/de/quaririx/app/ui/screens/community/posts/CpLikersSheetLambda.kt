/*
 * A no-op action: invoking it does nothing and returns Unit.
 */
package de.quaririx.app.ui.screens.community.posts

internal object CpLikersSheetLambda : Function0<Unit> {
    override fun invoke() = Unit
}
