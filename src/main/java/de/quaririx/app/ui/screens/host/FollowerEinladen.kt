package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

/**
 * The close icon keeps a content description for accessibility; alpha 0.65 dims the white tint.
 */
internal val followerEinladenLambda1: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = zzkv.stringResource(R.string.common_close),
        tint = Color.White.copy(alpha = 0.65f),
    )
}

/**
 * Alpha 0.32 makes this text fainter than the close icon at 0.65.
 */
internal val followerEinladenLambda2: @Composable () -> Unit = {
    Text(
        text = zzkv.stringResource(R.string.follower_einladen_filtern),
        color = Color.White.copy(alpha = 0.32f),
    )
}

internal val followerEinladenLambda3: @Composable RowScope.() -> Unit = {
    Text(
        text = zzkv.stringResource(R.string.follower_einladen_nochmal),
        color = bwAccent,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * The receiver is LazyItemScope, so this lambda only fits a lazy list item slot.
 */
internal val followerEinladenLambda4: @Composable LazyItemScope.() -> Unit = {
    GegnerAbschnitt(
        titel = zzkv.stringResource(R.string.follower_einladen_reiter_follower),
    )
}

internal val followerEinladenLambda5: @Composable RowScope.() -> Unit = {
    Text(
        text = zzkv.stringResource(R.string.follower_einladen_alle_ja),
        color = bwAccent,
        fontWeight = FontWeight.Bold,
    )
}
