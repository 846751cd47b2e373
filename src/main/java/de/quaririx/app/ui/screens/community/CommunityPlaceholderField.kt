/*
 * Provides a single-line text input on a rounded, faintly white box, with a hint shown while it is
 * empty. The caller owns the text: wert is displayed and each edit goes to onWert, so the field
 * only changes once the caller passes the new value back.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.WbNeonBlue

@Composable
private fun CommunityPlaceholderField(
    platzhalter: String,
    wert: String,
    onWert: (String) -> Unit,
) {
    // Clip comes before background so the translucent fill takes the 8 dp rounded corners; padding
    // last insets the content by 10 dp on each side.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White.copy(alpha = 0.06f))
                .padding(horizontal = 10.dp, vertical = 10.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The hint is laid out first at the same top-start spot, so the field draws over it; it
        // vanishes as soon as wert holds a character.
        if (wert.isEmpty()) {
            Text(
                text = platzhalter,
                color = Color.White.copy(alpha = 0.35f),
                fontSize = 13.sp,
            )
        }
        BasicTextField(
            value = wert,
            onValueChange = onWert,
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = Color.White, fontSize = 13.sp),
            singleLine = true,
            cursorBrush = SolidColor(WbNeonBlue),
        )
    }
}
