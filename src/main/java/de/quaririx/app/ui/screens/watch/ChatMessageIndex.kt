/*
 * Returns its Int unchanged, so a slide-in that uses it starts one full item height away.
 */
package de.quaririx.app.ui.screens.watch

object ChatMessageIndex : Function1<Int, Int> {
    override fun invoke(p1: Int) = p1
}
