/*
 * Builds the content of a share button as a RowScope composable lambda: a Share icon, an 8 dp gap
 * and semibold text from AppTexte.s for R.string.streamexp_share_stream.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.theme.bwAccent

/**
 * Icon tint and text color both use bwAccent from the theme package, so changing that value
 * recolors the whole button content; the icon has no contentDescription, which leaves the text as
 * the only label that accessibility services announce.
 */
internal val ShareStreamButtonContent: @Composable RowScope.() -> Unit = {
                Icon(
                    Icons.Filled.Share,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = bwAccent,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    AppTexte.s(
                        R.string.streamexp_share_stream,
                    ),
                    color = bwAccent,
                    fontWeight = FontWeight.SemiBold,
                )
            }
