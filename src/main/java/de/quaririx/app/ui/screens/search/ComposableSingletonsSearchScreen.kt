/*
 * Holds the search screen's fixed icons and list headers as composable lambdas in one object, so
 * each lambda is created once and the same instance is reused across compositions. Header lambdas
 * take a LazyItemScope receiver so they fit as lazy list item content, while icon lambdas take
 * none. All visible text comes from stringResource, so it follows the current locale.
 */
package de.quaririx.app.ui.screens.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.WavingHand
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.theme.wbTextTertiary

object ComposableSingletonsSearchScreen {
    /**
     * The auto-mirrored arrow flips in right-to-left layouts, and a null content description gives
     * it no spoken label of its own.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            tint = wbTextSecondary
        )
    }

    internal val civRankingHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.searchscr_civ_ranking),
            modifier = Modifier.padding(4.dp),
            color = wbTextPrimary,
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp
        )
    }

    /**
     * Both section headers reuse SectionHeader and differ only in their string resource.
     */
    internal val liveSectionHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(
            stringResource(R.string.searchscr_section_live)
        )
    }

    internal val usersSectionHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(
            stringResource(R.string.searchscr_section_users)
        )
    }

    /**
     * Unlike the back icon, this one has a spoken description and a fixed 17 dp size.
     */
    internal val beamIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.WavingHand,
            contentDescription = stringResource(R.string.chats_beam),
            modifier = Modifier.size(17.dp),
            tint = wbTextTertiary
        )
    }
}
