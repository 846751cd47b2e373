/*
 * Turns loosely spelled tier and role strings into one of two tier constants, then draws a small
 * bold star label for that tier. PremiumBadge calls premiumTierOf first and composes nothing when
 * it returns null.
 */
package de.quaririx.app.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import de.quaririx.app.ui.theme.BwPremium
import de.quaririx.app.ui.theme.BwPremiumPlus

const val PREMIUM_TIER_PLUS = "plus"
const val PREMIUM_TIER_PREMIUM = "premium"

/** Derive the premium tier from a profile's `premiumTier`, falling back on its `role`.
 *  Returns null when the user is plain free. */
fun premiumTierOf(premiumTier: String?, role: String? = null): String? {
    // Trimming and lowercasing first lets " Premium-Plus " match as plus; a null tier becomes an
    // empty string, matches no branch and falls through to the role check.
    when (premiumTier?.trim()?.lowercase() ?: "") {
        "premium" -> return PREMIUM_TIER_PREMIUM
        "premium_plus", "premium plus", "premium-plus", "premiumplus", "plus" -> return PREMIUM_TIER_PLUS
    }
    // Role fallback.
    when (role?.trim()?.lowercase() ?: "") {
        "premium_plus", "superadmin", "admin", "diamond" -> return PREMIUM_TIER_PLUS
        "premium_moderator" -> return PREMIUM_TIER_PREMIUM
    }
    // Reached only when neither the tier nor the role matches.
    return null
}

/** Star badge for premium users. Renders nothing for free users. */
@Composable
fun PremiumBadge(
    tier: String?,
    modifier: Modifier = Modifier,
    role: String? = null,
    fontSize: TextUnit = 10.sp
) {
    val tier = premiumTierOf(tier, role) ?: return
    // Any non-null tier other than premium, which can only be plus, takes the else branch.
    val (text, color, desc) = if (tier == PREMIUM_TIER_PREMIUM) {
        Triple("\u2B50P", BwPremium, "Premium")
    } else {
        Triple("\u2B50P+", BwPremiumPlus, "Premium Plus")
    }
    // The semantics description gives screen readers the tier name instead of the star text.
    Text(
        text = text,
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
        softWrap = false,
        maxLines = 1,
        modifier = modifier.semantics { contentDescription = desc }
    )
}
