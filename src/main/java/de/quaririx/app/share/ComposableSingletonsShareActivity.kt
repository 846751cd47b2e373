/*
 * Holds parameterless composable lambdas as fields of one object, so each lambda is created once
 * and the same instance is reused wherever it is passed as slot content. Two draw a close icon and
 * the rest draw text labels. They keep no state and can be used in any order.
 */
package de.quaririx.app.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

// Composable lambdas shared by the share screen.
object ComposableSingletonsShareActivity {

    /**
     * The tint is fixed to white, unlike closeIcon.
     */
    internal val closeIconWhite: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.common_close),
            tint = Color.White
        )
    }

    /**
     * With no tint given, Icon falls back to its default content color.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.common_close)
        )
    }

    /**
     * The RowScope receiver fits Row-based content slots; openAppLabel and openAppLabelCopy show the same
     * label.
     */
    internal val openAppLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.shareact_open_app))
    }

    /**
     * The body is the same as openAppLabel's, but it is a separate lambda object.
     */
    internal val openAppLabelCopy: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.shareact_open_app))
    }

    /**
     * The RowScope receiver means it can only be called from a Row-scoped slot.
     */
    internal val doneLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.shareact_done))
    }

    /**
     * It is the only label taken from the sharelink strings rather than the shareact ones.
     */
    internal val dmLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.sharelink_dm))
    }

}
