/*
 * Renders a section heading as small, semi-bold, secondary-colored text, upper-cased from the
 * section's title.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwText2
import java.util.Locale

/** Upper-cased section heading shown above each settings card. */
internal class SettingsSectionTitle(
    private val section: SettingsSectionUi,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Upper-casing follows the device's default locale rules: a title Privacy becomes PRIVACY,
        // while a Turkish locale maps i to dotted İ.
        Text(
            text = section.title.uppercase(Locale.getDefault()),
            modifier = Modifier.padding(start = 4.dp, top = 2.dp, bottom = 0.dp),
            color = bwText2,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
