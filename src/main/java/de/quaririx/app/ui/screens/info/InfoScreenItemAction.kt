/*
 * A no-argument callable that opens one of two fixed URIs through a UriHandler.
 */
package de.quaririx.app.ui.screens.info

import androidx.compose.ui.platform.UriHandler

class InfoScreenItemAction(
    private val uriHandler: UriHandler,
    // Selects which link action is run
    private val variant: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Zero opens the web URI, and any other value opens the mail URI.
        return (if (variant != 0) uriHandler.openUri("mailto:contact@support.example") else uriHandler.openUri("https://vendor.example"))
    }
}
