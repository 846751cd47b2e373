/*
 * Holds composable content lambdas as fields of one object, so every caller reuses the same
 * instance and no new lambda is created on each recomposition. Some fields define their content
 * inline, such as labels, a loader and an empty placeholder, while others take the value of a
 * field on a sibling object. Each field's receiver type decides which content slot can accept it.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary

/**
 * Shared composable lambdas used by the community post sheets.
 */
object ComposableSingletonsCommunityPostsSheets {
    /**
     * Defines no content of its own and reuses the lambda held by
     * ComposableSingletonsCommunityPostsSheetsKt1.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = ComposableSingletonsCommunityPostsSheetsKt1.lambda_1

    internal val lambda_2: @Composable RowScope.() -> Unit = ComposableSingletonsCommunityPostsSheetsKt12.lambda_2

    /**
     * Has no receiver, so it fits content slots that are not laid out in a row.
     */
    internal val lambda_12: @Composable () -> Unit = {
        Text(text = stringResource(R.string.cposts_sheets_edit_caption), color = wbTextPrimary)
    }

    /**
     * The RowScope receiver matches the content slot of Material3 buttons.
     */
    internal val lambda_13: @Composable RowScope.() -> Unit = {
        Text(text = "OK", color = wbNeonBlue)
    }

    internal val lambda_14: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.cposts_sheets_next), color = wbNeonBlue)
    }

    internal val lambda_15: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.cposts_sheets_message), color = Color.White)
    }

    /**
     * Takes the full width at 200 dp, the same size as the empty placeholder in lambda_17.
     */
    internal val lambda_16: @Composable LazyGridItemScope.() -> Unit = {
        CpCenterLoader(Modifier.fillMaxWidth().height(200.dp))
    }

    // Empty grid placeholder; its action does nothing.
    internal val lambda_17: @Composable LazyGridItemScope.() -> Unit = {
        CpEmptyState(
            "\uD83D\uDCF7",
            stringResource(R.string.cposts_sheets_no_posts),
            "",
            {},
            Modifier.fillMaxWidth().height(200.dp),
        )
    }

    /**
     * Reuses the LazyItemScope lambda from ComposableSingletonsCommunityPostsSheetsKt10, in the
     * same way as lambda_1.
     */
    internal val lambda_18: @Composable LazyItemScope.() -> Unit = ComposableSingletonsCommunityPostsSheetsKt10.lambda_18

    internal val lambda_19: @Composable LazyItemScope.() -> Unit = ComposableSingletonsCommunityPostsSheetsKt11.lambda_19

    internal val lambda_20: @Composable LazyItemScope.() -> Unit = ComposableSingletonsCommunityPostsSheetsKt13.lambda_20

}
