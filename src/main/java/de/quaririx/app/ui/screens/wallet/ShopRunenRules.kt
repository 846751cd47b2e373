/*
 * Supplies one lazy-list item that calls RuleSection with the literal "Runen", the key
 * "crystal_ball", the theme color bwRunen and three localized lines.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwRunen

/**
 * The three strings are resolved when the item composes, and the list keeps their order.
 */
internal val ShopRunenRules: @Composable LazyItemScope.() -> Unit = {
                RuleSection(
                    "Runen",
                    "crystal_ball",
                    bwRunen,
                    listOf(
                        stringResource(R.string.shopscr_rule_r1),
                        stringResource(R.string.shopscr_rule_r2),
                        stringResource(R.string.shopscr_rule_r3),
                    ),
                )
}
