/*
 * Draws a 16 dp verified icon whose tint is chosen from the badge type, or nothing at all, with
 * the caller's modifier placed before the fixed size.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwGold
import de.quaririx.app.ui.theme.bwRunen

@Composable
fun VerifiedBadge(typ: String? = null, modifier: Modifier = Modifier) {
    // The tint depends on the badge type; unknown or missing types draw no icon.
    val farbe = when (typ) {
        "official" -> bwAccent
        "creator" -> bwGold
        "streamer" -> bwRunen
        else -> null
    }
    if (farbe != null) {
        // The spoken label joins "Verified " and the type, so "creator" is read as "Verified
        // creator"; the type is never null here because a null type draws nothing.
        Icon(Icons.Filled.Verified, "Verified " + typ, Modifier.then(modifier).size(16.dp), farbe)
    }
}
