/*
 * Holds ready-made composable lambdas as fields of one singleton object, so the shop screen can
 * pass the same instances into slots: a tab indicator, card content and lazy list items. Some
 * fields wrap others. lambda_5 places lambda_4 inside a card, and the rule-section items feed
 * fixed titles, colors and localized lines into RuleSection. Each lambda reads other fields only
 * when it is composed, after the object has been initialized, so the order of the field
 * declarations does not affect which content is shown.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwCredits
import de.quaririx.app.ui.theme.bwGold
import de.quaririx.app.ui.theme.bwText

// Composable lambdas shared by the shop screen.
object ShopScreenComposables {
    internal val lambda_1: @Composable () -> Unit = ShopSheetDragHandle.content
    /**
     * Indicator slot for a tab row. It draws a 3 dp tall secondary indicator in bwAccent and
     * passes only height and color to TabRowDefaults.SecondaryIndicator.
     */
    internal val lambda_2: @Composable (List<TabPosition>) -> Unit = {
        TabRowDefaults.SecondaryIndicator(
            height = 3.dp,
            color = bwAccent
        )
    }
    internal val lambda_3: @Composable () -> Unit = {
    }

    /**
     * Body of the earn-info card built by lambda_5. It has a ColumnScope receiver because the
     * content slot of Card expects one, and it lays out a title, a gap and four rows inside 16 dp
     * of padding.
     */
    internal val lambda_4: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.shopscr_earn_title),
                color = bwText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(12.dp))
            // The rows appear in this order: watch, chat, daily, events. Each row pairs a Material
            // icon with its localized label, and the text is resolved through stringResource on
            // every composition.
            EarnInfoRow(Icons.Filled.Visibility, stringResource(R.string.shopscr_earn_watch))
            EarnInfoRow(Icons.AutoMirrored.Filled.Chat, stringResource(R.string.shopscr_earn_chat))
            EarnInfoRow(Icons.Filled.CalendarToday, stringResource(R.string.shopscr_earn_daily))
            EarnInfoRow(Icons.Filled.EmojiEvents, stringResource(R.string.shopscr_earn_events))
        }
    }
    /**
     * Lazy list item that shows lambda_4 inside a card with 16 dp rounded corners on the bwCard
     * background.
     */
    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        Card(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = bwCard),
            content = lambda_4,
        )
    }
    internal val lambda_6: @Composable LazyItemScope.() -> Unit = ShopScreenLambda12
    internal val lambda_7: @Composable LazyItemScope.() -> Unit = ShopScreenLambda11
    internal val lambda_8: @Composable ColumnScope.() -> Unit = ShopBuyCreditsBanner
    internal val lambda_9: @Composable LazyItemScope.() -> Unit = ShopFunkenRules

    internal val lambda_10: @Composable LazyItemScope.() -> Unit = ShopRunenRules

    /**
     * Credits rule section. The title is the literal "Credits", and the other arguments are the
     * key "credit_card", the color bwCredits and four localized rule lines in the order c1 to c4.
     */
    internal val lambda_11: @Composable LazyItemScope.() -> Unit = {
        RuleSection(
            "Credits", "credit_card", bwCredits,
            listOf(
                stringResource(R.string.shopscr_rule_c1),
                stringResource(R.string.shopscr_rule_c2),
                stringResource(R.string.shopscr_rule_c3),
                stringResource(R.string.shopscr_rule_c4),
            )
        )
    }

    /**
     * Gift rule section with the same layout as lambda_11. Here the title comes from a string
     * resource and the color is bwGold.
     */
    internal val lambda_12: @Composable LazyItemScope.() -> Unit = {
        RuleSection(
            stringResource(R.string.shopscr_rule_gift_title), "gift", bwGold,
            listOf(
                stringResource(R.string.shopscr_rule_g1),
                stringResource(R.string.shopscr_rule_g2),
                stringResource(R.string.shopscr_rule_g3),
                stringResource(R.string.shopscr_rule_g4),
            )
        )
    }

    /**
     * Lazy list item that adds 32 dp of empty vertical space.
     */
    internal val lambda_13: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(32.dp))
    }
}
