/*
 * Holds ready-made composable content for a premium screen: section headers that sit as lazy list
 * items, a two-column grid of feature cards, the icons for close and back actions, and the label
 * row for an upgrade button. Each block is a lambda held as a property of a singleton object, so
 * every reference reuses the same lambda instance. The headers share one layout: a top spacer, a
 * bold 16sp title inset by 16dp, optional 12sp lines in BwText2, and a closing spacer. The grid
 * gets its entries from getAllFeatures and draws each one with FeatureCard.
 */
package de.quaririx.app.ui.screens.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

/**
 * Composable content lambdas used by the premium live screen.
 */
internal object PremiumLiveScreenLambdas {

    // ── LazyItemScope item lambdas
    val premiumFeaturesHeader: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            stringResource(R.string.premlive_premium_features),
            modifier   = Modifier.padding(horizontal = 16.dp),
            color      = BwText,
            fontSize   = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(12.dp))
    }

    /**
     * chunked(2) splits the feature list into pairs, and each pair becomes its own Row. For
     * example, 5 features give the rows [1,2], [3,4] and [5], and the Column puts a 10dp gap
     * between the rows.
     */
    val featureGrid: @Composable LazyItemScope.() -> Unit = {
                Column(
                    modifier            = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Two feature cards per row
                    getAllFeatures().chunked(2).forEach { rowItems ->
                        Row(
                            verticalAlignment     = Alignment.Top,
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            // Modifier.weight(1f) comes from the RowScope, so each card gets its
                            // width from its share of the row, not from its content, and the two
                            // cards in a row come out equally wide.
                            rowItems.forEach { feature ->
                                FeatureCard(
                                    feature,
                                    Modifier.weight(1f),
                                )
                            }
                            // An odd feature count leaves one card alone in the last row. The
                            // weighted spacer takes the empty slot so that card stays half width
                            // and lines up with the cards above; without it, the single card would
                            // fill the whole row.
                            if (rowItems.size == 1) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
    }

    /**
     * This header starts with a 24dp top gap, larger than the 16dp of the other headers. A 4dp gap
     * separates its bold title from the smaller subtitle.
     */
    val activePerksHeader: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            stringResource(R.string.premlive_active_perks),
            modifier   = Modifier.padding(horizontal = 16.dp),
            color      = BwText,
            fontSize   = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            stringResource(R.string.premlive_current_benefits),
            modifier = Modifier.padding(horizontal = 16.dp),
            color    = BwText2,
            fontSize = 12.sp,
        )
        Spacer(modifier = Modifier.height(12.dp))
    }

    /**
     * The title and the two secondary lines have no spacers between them. Only the last line's 4dp
     * vertical padding sets it slightly apart from the line above.
     */
    val choosePlanHeader: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            stringResource(R.string.premlive_choose_plan),
            modifier   = Modifier.padding(horizontal = 16.dp),
            color      = BwText,
            fontSize   = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
        )
        Text(
            stringResource(R.string.premlive_cancel_anytime),
            modifier = Modifier.padding(horizontal = 16.dp),
            color    = BwText2,
            fontSize = 12.sp,
        )
        Text(
            stringResource(R.string.premlive_web_checkout),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            color    = BwText2,
            fontSize = 12.sp,
        )
        Spacer(modifier = Modifier.height(12.dp))
    }

    /**
     * The content description comes from a string resource so accessibility services can announce
     * the action. The tint is BwText2, while the back icon uses BwText.
     */
    val closeIcon: @Composable () -> Unit = {
                Icon(Icons.Default.Close, stringResource(R.string.common_close), tint = BwText2)
    }

    val backIcon: @Composable () -> Unit = {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.settings_action_back), tint = BwText)
    }

    /**
     * The RowScope receiver lets this content fill Row-based slots. The star has a null content
     * description because the text beside it already labels the action.
     */
    val upgradeButtonContent: @Composable RowScope.() -> Unit = {
                Icon(Icons.Default.Star, null, modifier = Modifier.size(18.dp), tint = Color.Black)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    stringResource(R.string.premlive_upgrade_now),
                    color      = Color.Black,
                    fontSize   = 15.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                )
    }
}
