/*
 * Wraps a post and the open callback into a no-argument click handler.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

private fun openPostAction(onOpenPost: (CpPost) -> Unit, p: CpPost): () -> Unit = { onOpenPost(p) }
