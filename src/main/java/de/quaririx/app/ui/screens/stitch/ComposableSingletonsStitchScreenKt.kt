/*
 * Holds fixed composable lambdas as top-level values, so a screen can pass the same instance to
 * icon, content or label slots instead of building a new lambda on each recomposition. Three take
 * a RowScope receiver, which fits row-scoped slots such as button content, and two take no
 * receiver. None captures state, and their text comes from string resources.
 */
package de.quaririx.app.ui.screens.stitch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/**
 * JvmField exposes the lambda as a plain static field rather than through a getter.
 */
@JvmField
@Suppress("ktlint:standard:function-naming")
internal val stitchZurueckIcon: @Composable (() -> Unit) = @Composable {
        // A null content description leaves the icon unannounced by accessibility services, so the
        // surrounding control must supply its own label.
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            null,
            tint = Color.White,
        )
    }

@JvmField
@Suppress("ktlint:standard:function-naming")
internal val stitchAufnahmeStartenInhalt: @Composable (() -> Unit) = @Composable {
        // fillMaxSize stretches the row over whatever slot it is placed in, and both arrangements
        // keep the icon and text centered there.
        Row(
            Modifier.fillMaxSize().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Default.Videocam,
                null,
                modifier = Modifier.size(20.dp),
                tint = Color.White.copy(alpha = 0.55f),
            )
            Spacer(Modifier.width(10.dp))
            Text(
                stringResource(R.string.stitch_scr_start_recorder),
                color = Color.White.copy(alpha = 0.65f),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }

@JvmField
@Suppress("ktlint:standard:function-naming")
internal val stitchAbbrechenLabel: @Composable (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.common_cancel))
    }

@JvmField
@Suppress("ktlint:standard:function-naming")
internal val stitchZurueckZuClipsLabel: @Composable (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.stitch_scr_back_to_clips))
    }

@JvmField
@Suppress("ktlint:standard:function-naming")
internal val stitchErneutVersuchenLabel: @Composable (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.stitch_scr_retry))
    }
