/*
 * Holds two composable lambdas for the avatar editing sheet as top-level values, so every caller
 * reuses the same instance: a centred header column with a drag handle and a title, and the inner
 * content of a gallery picker button. The button content is a RowScope extension, so it can only
 * be passed where a Row scope is supplied, such as a Material button's content slot, which lays
 * the icon, gap and label out horizontally.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

// Sheet header: drag handle and title
internal val avatarSheetHeader: @Composable () -> Unit = {
  Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
    Spacer(Modifier.height(8.dp))
    // Clipping before drawing the background confines the colour to the rounded shape; a 2 dp
    // radius on a 4 dp tall bar gives fully round ends, and the colour is the secondary text
    // colour at 30% alpha.
    Box(modifier = Modifier.width(40.dp).height(4.dp).clip(RoundedCornerShape(2.dp)).background(color = BwText2.copy(alpha = 0.3f)))
    Spacer(Modifier.height(16.dp))
    // Unlike the edit-profile placeholders, this title is a fixed literal rather than a string
    // resource.
    Text(text = "Avatar bearbeiten", color = BwText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(16.dp))
  }
}

// Content of the gallery picker button
internal val galleryButtonContent: @Composable RowScope.() -> Unit = {
  Icon(imageVector = Icons.Filled.CameraAlt, contentDescription = null, modifier = Modifier.size(18.dp), tint = BwAccent)
  Spacer(Modifier.width(6.dp))
  Text(text = "Bild aus Galerie", color = BwAccent, fontSize = 14.sp)
}
