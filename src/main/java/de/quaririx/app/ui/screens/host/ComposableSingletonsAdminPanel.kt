/*
 * Holds reusable composable content for host-screen buttons and one input placeholder as fixed
 * lambda values. Four lambdas take a RowScope receiver, so they can only be invoked inside a
 * row-scoped slot such as button content, while the placeholder needs no receiver. Localized
 * strings and the current content colour are resolved each time a lambda is composed, not when it
 * is created, so language and theme changes still apply.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * As an object, its properties are initialized once, so every caller shares the same lambda
 * instances. The icons pass a null content description and rely on the text beside them, 6 dp
 * away.
 */
internal object ComposableSingletonsAdminPanel {
  // Label of the "end stream" action button
  internal val endStreamLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.adminpanel_end_stream), color=bwText, fontWeight=FontWeight.SemiBold)
  }

  // Placeholder of the badword input field
  internal val badwordPlaceholder: @Composable () -> Unit = {
    Text("Badword...", color=bwText2)
  }

  // Content of the gallery button
  internal val galleryButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.PhotoLibrary, null, Modifier.size(16.dp))
    Spacer(Modifier.width(6.dp))
    Text(stringResource(R.string.uploadscr_gallery), fontSize=12.sp)
  }

  // Content of the shop button
  internal val shopButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Storefront, null, Modifier.size(16.dp))
    Spacer(Modifier.width(6.dp))
    Text("Shop", fontSize=12.sp)
  }

  // Label of the "save ad" action button
  internal val saveAdLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.adminpanel_save_ad), color=LocalContentColor.current, fontSize=13.sp, fontWeight=FontWeight.SemiBold)
  }
}
