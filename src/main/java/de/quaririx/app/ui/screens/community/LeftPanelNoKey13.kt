/*
 * Behaves exactly like LeftPanelNoKey1: any argument yields null.
 */
package de.quaririx.app.ui.screens.community

object LeftPanelNoKey13 : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        return null
    }
}
