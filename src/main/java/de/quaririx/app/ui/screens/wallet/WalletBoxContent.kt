/*
 * Lays out the wallet screen inside a box: an optional back row, then a tab row, then a body
 * chosen by the selected tab index. Tab clicks write into selectedTabState, which the caller
 * passes in, so the caller can read the same index. Index 1 shows the shop, which buys through the
 * view model. Any other index shows the overview inside pull-to-refresh, which reloads through
 * loadData. A payout request from the overview only asks the caller to open the dialog;
 * showPayoutDialog itself is not read here.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwTextSecondary
import de.quaririx.app.ui.theme.WbVoidBlack

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BoxScope.WalletBoxContent(
    onBackToProfile: (() -> Unit)?,
    viewModel: WalletViewModel,
    selectedTabState: MutableIntState,
    tabTitles: List<String>,
    uiState: WalletUiState,
    onOpenPremium: () -> Unit,
    showPayoutDialog: Boolean,
    onShowPayoutDialogChange: (Boolean) -> Unit
) {
    // Delegating to the passed-in state means reads here recompose on its changes and writes go
    // straight back into the caller's MutableIntState.
    var selectedTab by selectedTabState
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back row is drawn only when a callback is given; a null callback hides both the
        // arrow and its label.
        if (onBackToProfile != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                IconButton(onClick = onBackToProfile) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = BwText)
                }
                Text(text = stringResource(R.string.wallet_back_to_profile), color = BwText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            }
        }
        // The indicator indexes tabPositions with selectedTab, so the state must stay within 0
        // until tabTitles.size, or that lookup goes out of bounds.
        TabRow(
            selectedTabIndex = selectedTab,
            containerColor = WbVoidBlack,
            contentColor = BwAccent,
            indicator = { tabPositions ->
                TabRowDefaults.SecondaryIndicator(
                    Modifier.tabIndicatorOffset(tabPositions[selectedTab]),
                    color = BwAccent
                )
            },
            tabs = {
                tabTitles.forEachIndexed { index, title ->
                    Tab(
                        selected = selectedTab == index,
                        onClick = { selectedTab = index },
                        text = {
                            Text(
                                text = title,
                                fontSize = 10.sp,
                                fontWeight = if (selectedTab == index) FontWeight.Bold else FontWeight.Normal,
                                color = if (selectedTab == index) BwAccent else BwTextSecondary
                            )
                        },
                        icon = {
                            Icon(
                                when (index) {
                                    // Icons go by position, not by title: index 0 gets the wallet,
                                    // 1 the storefront, and 2 or any later tab reuses the bank
                                    // icon.
                                    0 -> Icons.Default.AccountBalanceWallet
                                    1 -> Icons.Default.Storefront
                                    else -> Icons.Default.AccountBalance
                                },
                                null,
                                tint = if (selectedTab == index) BwAccent else BwTextSecondary
                            )
                        }
                    )
                }
            }
        )
        // Index 1 must stay the shop tab so this branch matches the storefront icon; every other
        // index, 0 and 2 included, falls through to the same overview.
        if (selectedTab == 1) {
            MiniShopContent(
                uiState.shopItems,
                { slug -> viewModel.buyItem(slug) }
            )
        } else {
            // The refresh indicator follows uiState.isLoading rather than local state, so it stays
            // visible until the view model's state reports loading as false.
            PullToRefreshBox(
                isRefreshing = uiState.isLoading,
                onRefresh = { viewModel.loadData() },
                modifier = Modifier.fillMaxSize()
            ) {
                // A payout request here only opens the dialog through
                // onShowPayoutDialogChange(true); the payout itself is started by the submit
                // button's requestPayout call.
                WalletOverviewContent(
                    uiState = uiState,
                    viewModel = viewModel,
                    onOpenPremium = onOpenPremium,
                    onRequestPayout = { onShowPayoutDialogChange(true) }
                )
            }
        }
    }
}
