/*
 * Draws one item for a horizontal lazy row: a round button with a grid icon, and a caption beneath
 * it, both taken from the kam_effekte_alle string. Only the circle is clickable and invokes
 * onAlle; the caption takes no taps.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/**
 * The LazyItemScope receiver limits calls to lazy list item content, though the body uses none of
 * its members.
 */
@Composable
internal fun LazyItemScope.EffekteKarussellItem(onAlle: () -> Unit) {

                // The fixed 60dp width gives the 46dp circle and its caption a constant slot in
                // the row whatever the label's length. Longer captions wrap inside it.
                Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(60.dp)) {
                    Box(
                        Modifier
                            .size(46.dp)
                            .glas(CircleShape)
                            .clickable(onClick = onAlle),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The icon's content description is the same string as the caption, so
                        // screen readers announce the button itself.
                        Icon(
                            Icons.Filled.GridView, stringResource(R.string.kam_effekte_alle),
                            tint = Color.White,
                        )
                    }
                    Spacer(Modifier.height(3.dp))
                    // The caption repeats the label visually and sits 3dp below the circle.
                    Text(
                        stringResource(R.string.kam_effekte_alle), color = Color.White,
                        fontSize = 10.sp,
                    )
                }
}
