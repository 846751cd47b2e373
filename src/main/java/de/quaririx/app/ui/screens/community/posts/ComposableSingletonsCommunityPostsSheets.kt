package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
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
object `ComposableSingletons$CommunityPostsSheetsKt` {
    /**
     * Each lambda here is built once and reused, so every recomposition gets the same instance.
     * The integer is its Compose group key: changing it makes Compose treat the content as new and
     * drop any state remembered inside.
     */
    internal val lambda_1: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-375594780, false, `ComposableSingletons$CommunityPostsSheetsKt$1`.INSTANCE)

    internal val lambda_2: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1448469861, false, `ComposableSingletons$CommunityPostsSheetsKt$12`.INSTANCE)

    /**
     * Function2 entries take only the Composer and an Int. The Function3 entries also take one
     * extra argument before those.
     */
    internal val lambda_3: Function2<Composer, Int, Any?> = composableLambdaInstance(403702151, false, `ComposableSingletons$CommunityPostsSheetsKt$16`.INSTANCE)

    internal val lambda_4: Function2<Composer, Int, Any?> = composableLambdaInstance(-1677461663, false, `ComposableSingletons$CommunityPostsSheetsKt$17`.INSTANCE)

    internal val lambda_5: Function2<Composer, Int, Any?> = composableLambdaInstance(-1938275303, false, `ComposableSingletons$CommunityPostsSheetsKt$18`.INSTANCE)

    internal val lambda_6: Function2<Composer, Int, Any?> = composableLambdaInstance(-1225077384, false, `ComposableSingletons$CommunityPostsSheetsKt$19`.INSTANCE)

    internal val lambda_7: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1846978038, false, `ComposableSingletons$CommunityPostsSheetsKt$20`.INSTANCE)

    internal val lambda_8: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(446740269, false, `ComposableSingletons$CommunityPostsSheetsKt$21`.INSTANCE)

    internal val lambda_9: Function2<Composer, Int, Any?> = composableLambdaInstance(-1765233558, false, `ComposableSingletons$CommunityPostsSheetsKt$22`.INSTANCE)

    internal val lambda_10: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1235379315, false, `ComposableSingletons$CommunityPostsSheetsKt$2`.INSTANCE)

    internal val lambda_11: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1871421743, false, `ComposableSingletons$CommunityPostsSheetsKt$3`.INSTANCE)

    /**
     * Captures nothing, so one shared instance serves every sheet that shows this title.
     */
    internal val lambda_12: @Composable () -> Unit = {
        Text(text = stringResource(R.string.cposts_sheets_edit_caption), color = wbTextPrimary)
    }

    internal val lambda_13: @Composable RowScope.() -> Unit = {
        Text(text = "OK", color = wbNeonBlue)
    }

    internal val lambda_14: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.cposts_sheets_next), color = wbNeonBlue)
    }

    /**
     * White text, unlike the neon-blue button labels above, so this label stands out from them.
     */
    internal val lambda_15: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.cposts_sheets_message), color = Color.White)
    }

    /**
     * The fixed 200dp height matches the empty placeholder below, so the grid cell keeps its size
     * when it switches from loading to empty.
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

    internal val lambda_18: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(93649669, false, `ComposableSingletons$CommunityPostsSheetsKt$10`.INSTANCE)

    internal val lambda_19: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1026132416, false, `ComposableSingletons$CommunityPostsSheetsKt$11`.INSTANCE)

    internal val lambda_20: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(296988063, false, `ComposableSingletons$CommunityPostsSheetsKt$13`.INSTANCE)

    internal val lambda_21: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1080105935, false, `ComposableSingletons$CommunityPostsSheetsKt$14`.INSTANCE)

    internal val lambda_22: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(444424968, false, `ComposableSingletons$CommunityPostsSheetsKt$15`.INSTANCE)
}
