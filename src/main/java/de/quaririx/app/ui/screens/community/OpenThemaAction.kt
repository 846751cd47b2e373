/*
 * Zero-argument callback, bound to one ForumThema, that asks the view model to open it.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ForumThema

internal class OpenThemaAction(
    private val vm: ForumViewModel,
    private val thema: ForumThema
) : Function0<Unit> {

    override fun invoke() {
        vm.themaOeffnen(thema)
    }
}
