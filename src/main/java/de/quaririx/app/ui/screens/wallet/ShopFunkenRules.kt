/*
 * Supplies one lazy-list item that calls RuleSection with the literal "Funken", the key
 * "sparkles", the theme color bwFunken and five localized lines.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwFunken

/**
 * The five strings are resolved through stringResource when the item composes, and the list keeps
 * their order, whereas the title literal stays the same in every locale.
 */
internal val ShopFunkenRules: @Composable LazyItemScope.() -> Unit = {
                RuleSection(
                    "Funken",
                    "sparkles",
                    bwFunken,
                    listOf(
                        stringResource(R.string.shopscr_rule_f1),
                        stringResource(R.string.shopscr_earn_chat),
                        stringResource(R.string.shopscr_earn_daily),
                        stringResource(R.string.shopscr_rule_f4),
                        stringResource(R.string.shopscr_rule_f5),
                    ),
                )
}
