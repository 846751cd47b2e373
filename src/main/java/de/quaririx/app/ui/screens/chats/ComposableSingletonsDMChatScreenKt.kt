/*
 * Keeps fixed pieces of chat screen UI as composable lambdas in one object, so each is built once
 * and the same instance is reused wherever it is passed. They form a centered lock-icon
 * placeholder, a back arrow, a title text, icon, label and caption sets for several menu rows, and
 * an OK label. The receiver type shows where each fits: PaddingValues for scaffold content,
 * RowScope for row slots such as button content, and LazyItemScope with an Int index for list
 * items. None holds state; text comes from string resources and colors from the theme values.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.ScreenLockPortrait
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwSud
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

internal object ComposableSingletonsDMChatScreenKt {
 // QuariRix — DMChatScreen.kt
internal val lambda1: @Composable (PaddingValues) -> Unit = { innerPadding ->
    Column(
        modifier = Modifier.fillMaxSize().padding(innerPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // A null content description marks the icon as decorative, so only the text below it is
        // announced by screen readers.
        Icon(Icons.Default.Lock, null, tint = bwText2, modifier = Modifier.size(48.dp))
        Spacer(Modifier.height(12.dp))
        Text(stringResource(R.string.dm_chat_nicht_gefunden), color = bwText2, fontSize = 15.sp)
    }
}

/**
 * Unlike the other icons here, this one gets a content description, written as a fixed literal
 * rather than read from string resources.
 */
internal val lambda2: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Default.ArrowBack, contentDescription = "Zurück")
}

/**
 * Title and row labels use bwText, while their caption lines below use bwText2 at 11 sp, giving
 * each row a label and caption pair.
 */
internal val lambda3: @Composable () -> Unit = {
    Text(
        stringResource(R.string.dm_chat_einstellungen),
        color = bwText
    )
}

internal val lambda4: @Composable () -> Unit = {
    Icon(Icons.Default.Notifications, null)
}

internal val lambda5: @Composable () -> Unit = {
    Text(
        stringResource(R.string.dm_stummschalten_48h),
        color = bwText
    )
}

internal val lambda6: @Composable () -> Unit = {
    Text(
        stringResource(R.string.dm_chat_48h_ohne_ping),
        color = bwText2,
        fontSize = 11.sp
    )
}

/**
 * The RowScope receiver lets this pair be passed straight as row-based slot content; lambda7 gives
 * the icon and lambda8 the label.
 */
internal val lambda7: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Delete, null)
}

internal val lambda8: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.dm_chat_loeschen),
        color = bwText
    )
}

internal val lambda9: @Composable () -> Unit = {
    Text(
        stringResource(R.string.dm_chat_loeschen_beschreibung),
        color = bwText2,
        fontSize = 11.sp
    )
}

/**
 * The list item index is ignored, so every index renders the same icon; lambda11 does the same for
 * its label.
 */
internal val lambda10: @Composable LazyItemScope.(Int) -> Unit = { _ ->
    Icon(Icons.Default.ScreenLockPortrait, null, tint = bwText2)
}

internal val lambda11: @Composable LazyItemScope.(Int) -> Unit = { _ ->
    Text(
        stringResource(R.string.dm_chat_screenshot_schuetzen),
        color = bwText2
    )
}

/**
 * This pair tints both icon and label with bwText2, unlike the delete pair, which keeps the
 * default icon tint and bwText.
 */
internal val lambda12: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Lock, null, tint = bwText2)
}

internal val lambda13: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.dm_chat_bildschirm_sperren),
        color = bwText2
    )
}

internal val lambda14: @Composable () -> Unit = {
    Text(
        stringResource(R.string.dm_chat_sperren_beschreibung),
        color = bwText2,
        fontSize = 11.sp
    )
}

/**
 * The OK label is the only text here colored bwSud.
 */
internal val lambda15: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_ok), color = bwSud)
}
}
