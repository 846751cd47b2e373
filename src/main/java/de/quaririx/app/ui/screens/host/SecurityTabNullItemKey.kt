/*
 * Returns null for any item, matching the contentType parameter shape of
 * SecurityTabItemContentType.
 */
package de.quaririx.app.ui.screens.host

internal val SecurityTabNullItemKey: (Any?) -> Any? = { null }
