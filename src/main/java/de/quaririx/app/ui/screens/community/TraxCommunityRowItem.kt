/*
 * Places the Trax community row in a lazy list, followed by a 12 dp spacer that separates it from
 * the next item.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.trax.TraxEinstieg

@Composable
fun LazyItemScope.TraxCommunityRowItem() {
    TraxEinstieg.CommunityZeile()
    Spacer(Modifier.height(12.dp))
}
