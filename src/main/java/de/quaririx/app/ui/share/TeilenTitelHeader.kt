/*
 * Draws a section heading from a string resource id, uppercased, in small muted text.
 */
package de.quaririx.app.ui.share

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sektions-Kopf in Großbuchstaben. */
@Composable
fun LazyItemScope.TeilenTitelHeader(titel: Int) {
    // Kotlin's uppercase() uses the invariant locale, so the capitalisation does not follow device
    // locale rules.
    Text(
        stringResource(titel).uppercase(),
        Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp),
        color = Color(0xFF8EA2C6),
        fontSize = 12.sp,
    )
}
