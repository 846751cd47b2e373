package de.quaririx.app.ui.screens.community.posts

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

// classId wählt, welche der beiden Link-Behandlungen ausgeführt wird.
class LinkClickListener(
    private val onClick: (String) -> Unit,
    private val text: String,
    private val classId: Int,
) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        // Only classId 0 treats the link as a tag; every other value goes to onUserLinkClick.
        when (classId) {
            0 -> onTagLinkClick(onClick, text, link)
            else -> onUserLinkClick(onClick, text, link)
        }
    }
}

// A tapped #tag or @name link hands its text to the callback, as CpCaption does for mentions.
private fun onTagLinkClick(onClick: (String) -> Unit, text: String, link: LinkAnnotation) = onClick(text)

private fun onUserLinkClick(onClick: (String) -> Unit, text: String, link: LinkAnnotation) = onClick(text)
