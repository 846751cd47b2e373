/*
 * Renders a sheet with two tabs: tab 0 lists top gifters and tab 1 shows the protector data. The
 * selected tab index lives in reiterDelegate, which the tab row both reads and writes, so
 * switching tabs is only a state change followed by recomposition. Each tab reads its own
 * LiveBlatt state and shows one of three outcomes: a loading indicator, an empty or unavailable
 * message, or a height-capped lazy list. kaufStufeDelegate and kaufDelegate are not read here and
 * are only passed on to the tier rows.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveBeschuetzerResponse
import de.quaririx.app.data.remote.LiveBeschuetzerTier
import de.quaririx.app.data.remote.LivePerson

import kotlin.text.equals

/**
 * Reiter + Top-Gifter/Wächter-Inhalt.
 */
@Composable
internal fun ColumnScope.LiveZuschauerRanglistenBlattContent(
    topDelegate: State<LiveBlatt<List<LivePerson>>>,
    beschuetzerDelegate: State<LiveBlatt<LiveBeschuetzerResponse>>,
    reiterDelegate: MutableState<Int>,
    kaufStufeDelegate: MutableState<LiveBeschuetzerTier?>,
    kaufDelegate: State<Boolean>,
    vm: LiveErlebnisViewModel,
    onProfil: (LivePerson) -> Unit,
) {
    // Labels are listed in tab-index order, so index 0 must stay top gifters and index 1
    // protectors to match the branch below.
    val reiterLabels = listOf(
        stringResource(R.string.live_blaetter_top_gifters),
        stringResource(R.string.live_blaetter_protector),
    )
    // The tab row writes the tapped index back into reiterDelegate, and recomposition then picks
    // the matching branch.
    LiveReiter(
        titles = reiterLabels,
        selection = reiterDelegate.value,
        onSelect = { reiterDelegate.value = it },
    )
    // Any index other than 0 falls through to the protector branch.
    if (reiterDelegate.value == 0) {
        when (val top = topDelegate.value) {
            else -> {
                // The loading indicator shows only while nothing is cached; if older data exists
                // during a reload, that list keeps showing instead.
                if (top.data == null && top.loading) {
                    Laden()
                } else if (top.data.isNullOrEmpty()) {
                    // Null and empty lists share this branch, and the failed flag picks the text:
                    // failed with an empty list shows the unavailable message, otherwise the
                    // no-gifts message.
                    Leer(
                        if (top.failed) stringResource(R.string.live_blaetter_unavailable)
                        else stringResource(R.string.live_blaetter_no_gifts_this_live)
                    )
                } else {
                    // The 460dp cap keeps the list scrolling inside the sheet instead of growing
                    // with its data.
                    LazyColumn(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(max = 460.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // The username serves as the item key, and LazyColumn keys must be unique,
                        // so each username may appear only once in top.data.
                        items(
                            top.data,
                            key = { it.username },
                        ) { zeile ->
                            LiveGifterZeile(zeile, onProfil)
                        }
                    }
                }
            }
        }
    } else {
        when (val wd = beschuetzerDelegate.value) {
            else -> {
                // Unlike the gifter tab, only null data counts as unavailable; a response with
                // empty lists still renders the summary rows.
                if (wd.data == null && wd.loading) {
                    Laden()
                } else if (wd.data == null) {
                    Leer(stringResource(R.string.live_blaetter_unavailable))
                } else {
                    LazyColumn(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(max = 520.dp),
                        contentPadding = PaddingValues(bottom = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        item {
                            LiveZuschauerWochenregelZeile(wd.data)
                        }
                        item {
                            // If the response has no current person, a LivePerson holding only the
                            // tapped name is built so that onProfil still receives a value.
                            LiveZuschauerAktuellerPlatz(wd.data) { name -> onProfil(wd.data.current ?: LivePerson(username = name)) }
                        }
                        item {
                            // Same fallback for the leader: the tapped name is wrapped in a bare
                            // LivePerson when leader is null.
                            LiveZuschauerFuehrender(wd.data) { name -> onProfil(wd.data.leader ?: LivePerson(username = name)) }
                        }
                        // The guardian header and rows are added only when at least one guardian
                        // exists.
                        if (wd.data.guardians.isNotEmpty()) {
                            item(content = ComposableSingletonsLiveErlebnisBlaetterKt.aktiveStufenTitel)
                            val guardians = wd.data.guardians
                            // The "g_" prefix keeps guardian keys apart from the "t_" tier keys,
                            // because both sections share one key space in this LazyColumn.
                            items(guardians.size, key = { "g_" + guardians[it].username }) { i ->
                                ZuschauerPersonItem(guardians, onProfil)(this, i)
                            }
                        }
                        // Stufen nur für eingeloggte Zuschauer, nicht für den Host des Raums
                        if (wd.data.tiers.isNotEmpty() && !vm.isGuest && !vm.myUsername.equals(vm.kopf.value.room)) {
                            item(content = ComposableSingletonsLiveErlebnisBlaetterKt.stufeKaufenTitel)
                            val tiers = wd.data.tiers
                            // Tier rows are keyed by their tier value and receive the purchase
                            // states so that each row can start or show a purchase.
                            items(tiers.size, key = { "t_" + tiers[it].tier }) { i ->
                                ZuschauerTierItem(tiers, kaufStufeDelegate, kaufDelegate)(this, i)
                            }
                        }
                    }
                }
            }
        }
    }
}
