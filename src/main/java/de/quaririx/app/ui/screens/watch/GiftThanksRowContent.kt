/*
 * Shows a one-line thanks message for a gift: the name in the toast name style, then a dot
 * separator and a localized thanks text in the count color, cut with an ellipsis when it is too
 * long.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextOverflow

import de.quaririx.app.R
import de.quaririx.app.ui.theme.WBFein

@Composable
internal fun RowScope.GiftThanksRowContent(isOwnName: Boolean, name: String?) {
    val thanksText = stringResource(if (isOwnName) R.string.watchscr_thanks_you else R.string.watchscr_thanks_gift)
    Text(
        text = buildAnnotatedString {
            // A null name appends nothing, so the row starts directly with the separator.
            withStyle(WBFein.toastName.toSpanStyle()) { append(name ?: "") }
            withStyle(WBFein.toast.copy(color = WBFein.countColor).toSpanStyle()) { append(" \u00b7 $thanksText") }
        },
        style = WBFein.toast,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
