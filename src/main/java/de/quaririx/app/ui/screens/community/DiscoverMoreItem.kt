/*
 * Renders a full-width, tappable "discover more" row for a lazy list: a tinted, bordered box with
 * rounded corners that holds an explore icon and a localized label, followed by fixed spacing. A
 * tap anywhere on the row calls onGlobe.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.WbNeonBlue

/**
 * Item "Mehr entdecken" — Globe-Button.
 *
 * @param onGlobe Klick-Handler.
 */
@Composable
fun LazyItemScope.DiscoverMoreItem(onGlobe: () -> Unit) {
    // Modifier order matters here: the outer padding lies outside the clip and the click area, the
    // clip comes before the background so the tint follows the 14dp corners, and the inner padding
    // comes after clickable so the padded space inside the box also responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(WbNeonBlue.copy(alpha = 0.1f))
            .border(1.dp, WbNeonBlue.copy(alpha = 0.25f), RoundedCornerShape(14.dp))
            .clickable(onClick = onGlobe)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null content description, so the text beside it is the only label exposed
        // to accessibility services.
        Icon(
            Icons.Outlined.Explore,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = WbNeonBlue,
        )
        Text(
            stringResource(R.string.comscr_discover_more),
            color = WbNeonBlue,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
    // The spacer sits outside the Row, so this 12dp gap adds to the item's height but is not part
    // of the clickable area.
    Spacer(Modifier.height(12.dp))
}
