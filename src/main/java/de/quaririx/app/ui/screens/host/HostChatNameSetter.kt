/*
 * A callable object that writes any given name into HostChatNutzerWahl.name, replacing the earlier
 * value.
 */
package de.quaririx.app.ui.screens.host

internal object HostChatNameSetter : (String) -> Unit {
    override fun invoke(name: String) {
        HostChatNutzerWahl.name = name
    }
}
