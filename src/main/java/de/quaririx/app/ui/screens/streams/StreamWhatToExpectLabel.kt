/*
 * Stores a bold 18 sp heading with the streams_what_to_expect string, used as lazy list item
 * content.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/**
 * The color comes from the theme value bwText, not a fixed translucent white. The top padding is 4
 * dp, half that of StreamFollowedLiveLabel.
 */
internal val StreamWhatToExpectLabel: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.streams_what_to_expect),
            color = bwText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 4.dp)
        )
    }
