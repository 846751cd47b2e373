package de.quaririx.app.ui.screens.watch

// Default content type for lazy list items: none
internal val postCommentDefaultContentType: (Any) -> Nothing? = { c -> null }
