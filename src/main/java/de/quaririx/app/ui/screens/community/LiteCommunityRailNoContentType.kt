/*
 * A content type function that returns null for every community.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Community

private object LiteCommunityRailNoContentType : (Community) -> Nothing? {
    override fun invoke(item: Community): Nothing? = null
}
