/*
 * Emits up to three small icon-and-text rows into the caller's flow row, in the order location,
 * website, member-since, so the caller's layout decides where they wrap. Location is dropped when
 * null or blank, while website and member-since are dropped only when null. The website row shows
 * a shortened label but passes the unshortened URL to openHttpsInBrowser with the supplied context
 * when tapped.
 */
package de.quaririx.app.ui.screens.profile

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.WbNeonBlue

/** Meta row: location, website, member-since. Rendered inside a caller's
    FlowRow so items wrap. */
@Composable
internal fun FlowRowScope.PublicProfileMetaItems(
    profile: PublicProfile,
    website: String?,
    memberSince: String?,
    tertiaryText: Color,
    context: Context
) {
    profile.location?.takeIf { it.isNotBlank() }?.let { loc ->
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(3.dp)) {
            // The null content description leaves the icon out of accessibility output, so the
            // text beside it carries the meaning.
            Icon(Icons.Filled.LocationOn, null, modifier = Modifier.size(12.dp), tint = tertiaryText)
            Text(loc, color = tertiaryText, fontSize = 11.sp)
        }
    }
    website?.let { url ->
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            modifier = Modifier.clickable { openHttpsInBrowser(context, url) }
        ) {
            Icon(Icons.Filled.Language, null, modifier = Modifier.size(12.dp), tint = WbNeonBlue)
            Text(
                url.removePrefix("https://").removePrefix("www.").trimEnd('/'),
                color = WbNeonBlue, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis
            )
        }
    }
    memberSince?.let {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(3.dp)) {
            Icon(Icons.Filled.CalendarMonth, null, modifier = Modifier.size(12.dp), tint = tertiaryText)
            // The memberSince string is substituted unchanged as the format argument, with no date
            // parsing here.
            Text(stringResource(R.string.pubprofile_member_since, it), color = tertiaryText, fontSize = 11.sp)
        }
    }
}
