package de.quaririx.app.ui.screens.profile

/** Default content type for lazy list items: none. */
internal val nullContentType: (Any?) -> Nothing? = { null }
