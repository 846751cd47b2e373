/*
 * Renders the premium screen: a hero header, a tab row switching between a feature catalogue and a
 * pricing list, and an in-app web checkout sheet. Server premium status, Play product details and
 * the purchase state come from PremiumLiveViewModel as collected flows. The status overrides the
 * screen's parameters when computing the effective tier and activity. Every purchase tap, from the
 * hero button or a plan card, goes through the local kaufen function. It opens a contact URI for
 * ENTERPRISE, the browser when no valid stored JWT exists, or otherwise sets the kasse state that
 * shows PremiumWebKasse. Closing the sheet, resuming the app and first composition all reload the
 * premium status, so a finished external payment shows up without manual refresh.
 */
package de.quaririx.app.ui.screens.premium

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.android.billingclient.api.ProductDetails
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.screens.wallet.PurchaseState
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwGold
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.bwWarning
import kotlinx.coroutines.delay

// ── Premium Live-Screen ──────────────────────────────────────────────────────

private const val PREMIUM_WEB_URL = "https://shop.example/premium.html"
/** Pfad der Premium-Kassenseite (ohne Anker). */
private const val PREMIUM_WEB_PFAD = "/premium.html"
/**
 * A mailto URI handed to LocalUriHandler by kaufen for the ENTERPRISE tier; it never goes through
 * the token or web checkout path.
 */
private const val ENTERPRISE_KONTAKT = "mailto:hello@contact.example"

/** Ob die Adresse die Premium-Kassenseite ist (https, eigener Host, Kassenpfad). */
fun istPremiumKasse(scheme: String?, host: String?, path: String?): Boolean =
    scheme == "https" && host.orEmpty().lowercase() == "shop.example" && path.orEmpty() == PREMIUM_WEB_PFAD

/**
 * Uri overload of the check; Uri.path excludes the fragment, so a checkout address built by
 * kassenUrl still matches PREMIUM_WEB_PFAD whichever plan anchor it carries. The host is
 * lowercased before comparison, and null parts become empty strings that never match.
 */
internal fun istPremiumKasse(uri: Uri): Boolean = istPremiumKasse(uri.scheme, uri.host, uri.path)

/**
 * Only the fragment differs between tiers: PLATIN gets the plus-plan anchor and every other tier
 * the base plan anchor. kaufen only calls this for PREMIUM and PLATIN, so FREE and ENTERPRISE
 * never reach the else branch in practice.
 */
private fun kassenUrl(tier: PremiumTier): String = when (tier) {
    PremiumTier.PLATIN -> PREMIUM_WEB_URL + "#plan-premium-plus"
    else               -> PREMIUM_WEB_URL + "#plan-premium"
}

/**
 * Mappt das `premiumTier`-Feld des Backends auf unseren [PremiumTier]-Enum.
 * Backend kennt „creator"/„pro"/„premium", „platin"/„diamond"/„platinum"
 * bzw. „business"/„enterprise"; alles andere gilt als FREE.
 */
private fun premiumTierFromBackend(raw: String?): PremiumTier =
    when (raw.orEmpty().lowercase()) {
        "creator", "pro", "premium" -> PremiumTier.PREMIUM
        "platin", "platinum", "diamond" -> PremiumTier.PLATIN
        "business", "enterprise" -> PremiumTier.ENTERPRISE
        else       -> PremiumTier.FREE
    }

/**
 * Gespeichertes Token für die Kasse: zuerst das Stream-JWT, sonst das
 * nutzbare Access-Token — jeweils nur, wenn es ein nicht abgelaufenes JWT ist.
 */
private fun kassenToken(context: Context): String? {
    // Built on the application context so the store does not hold on to the Activity or a wrapper
    // context passed in from Compose.
    val store = TokenStore(context.applicationContext)
    // Accepts a token only if it has exactly two dots and TokenStore does not report it expired;
    // e.g. "a.b.c" that is still valid passes, "a.b" or an expired "a.b.c" yields null.
    fun gueltig(token: String?): String? {
        // Ein JWT besteht aus drei durch Punkte getrennten Teilen.
        if (token != null && token.count { it == '.' } == 2 && !store.isJwtExpired(token)) {
            return token
        }
        return null
    }
    // The stream JWT wins; the access token is only tried when the stream JWT is missing,
    // malformed or expired. Null from both makes kaufen fall back to opening the checkout in the
    // browser.
    return gueltig(store.streamJwt) ?: gueltig(store.usableAccessToken)
}

/**
 * Built anew on each call, so AppTexte resolves the strings in the current language at that
 * moment. The tier of each entry drives both the badge in FeatureCard and the ordinal filter for
 * the active perk list. An empty description hides the second text line in both cards. List order
 * is kept by that filter, so it is also the display order of active perks.
 */
internal fun getAllFeatures(): List<PremiumFeature> = listOf(
    PremiumFeature("\uD83D\uDEAB", AppTexte.s(R.string.premlive_f_adfree), "", PremiumTier.PREMIUM),
    PremiumFeature("\uD83D\uDE00", AppTexte.s(R.string.premlive_f_emotes10), "", PremiumTier.PREMIUM),
    PremiumFeature("\uD83D\uDCAC", AppTexte.s(R.string.premlive_f_sub_chat), "", PremiumTier.PREMIUM),
    PremiumFeature(
        "\uD83D\uDC8E",
        AppTexte.s(R.string.premlive_f_cosmetics),
        AppTexte.s(R.string.premlive_badges_desc),
        PremiumTier.PREMIUM,
    ),
    PremiumFeature("\uD83C\uDFAC", AppTexte.s(R.string.premlive_f_vod), "", PremiumTier.PLATIN),
    PremiumFeature("\uD83D\uDD0A", AppTexte.s(R.string.premlive_f_tts), "", PremiumTier.PLATIN),
    PremiumFeature("\u2728", "VELA KI", AppTexte.s(R.string.premlive_vela_desc), PremiumTier.PLATIN),
    PremiumFeature("\uD83E\uDD16", "Social Media Agent", AppTexte.s(R.string.premlive_agent_desc), PremiumTier.PLATIN),
    PremiumFeature(
        "\uD83D\uDECD\uFE0F",
        AppTexte.s(R.string.premlive_shop_automation),
        AppTexte.s(R.string.premlive_shopboost_desc),
        PremiumTier.PLATIN,
    ),
    PremiumFeature(
        "\uD83D\uDCCA",
        AppTexte.s(R.string.premlive_analytics),
        AppTexte.s(R.string.premlive_analytics_desc),
        PremiumTier.PLATIN,
    ),
)

/**
 * Plans are built positionally; judging by PricingCard's use, the trailing arguments of the paid
 * plans feed highlighted, badge, productId and yearly. The productId is matched against the Play
 * products to replace the fixed price text. A plan with no matching Play product shows its own
 * price, prefixed with a euro sign unless it is ENTERPRISE. ENTERPRISE passes string resources as
 * price and period, so its card shows text rather than an amount.
 */
private fun getPricingPlans(): List<PricingPlan> = listOf(
    PricingPlan(
        PremiumTier.FREE,
        "0",
        AppTexte.s(R.string.premlive_free),
        listOf(AppTexte.s(R.string.premlive_f_basic_streaming), "Community-Chat", "Battle System"),
    ),
    PricingPlan(
        PremiumTier.PREMIUM,
        "9,99",
        AppTexte.s(R.string.premlive_per_month),
        listOf(
            AppTexte.s(R.string.premlive_f_adfree),
            AppTexte.s(R.string.premlive_f_emotes10),
            AppTexte.s(R.string.premlive_f_sub_chat),
            AppTexte.s(R.string.premlive_f_cosmetics),
        ),
        true,
        AppTexte.s(R.string.premlive_popular),
        "de.quaririx.android.premium.creator.mo",
        "59,99 €",
    ),
    PricingPlan(
        PremiumTier.PLATIN,
        "49,99",
        AppTexte.s(R.string.premlive_per_month),
        listOf(
            AppTexte.s(R.string.premlive_f_all_premium),
            AppTexte.s(R.string.premlive_f_vod),
            AppTexte.s(R.string.premlive_f_tts),
            AppTexte.s(R.string.premlive_f_vela),
            "Social Media Agent",
            AppTexte.s(R.string.premlive_shop_automation),
            AppTexte.s(R.string.premlive_analytics),
            AppTexte.s(R.string.premlive_f_emotes30),
        ),
        true,
        "Social Agent",
        "de.quaririx.android.premium.platin.mo",
        "499,99 €",
    ),
    PricingPlan(
        PremiumTier.ENTERPRISE,
        AppTexte.s(R.string.premlive_custom),
        AppTexte.s(R.string.premlive_on_request),
        listOf(
            AppTexte.s(R.string.premlive_f_white_label),
            AppTexte.s(R.string.premlive_f_api),
            AppTexte.s(R.string.premlive_f_sla),
            "Account Manager",
            AppTexte.s(R.string.premlive_f_custom),
        ),
    ),
)

/** Formatierter Preis aus Play: erste Abo-Preisphase, sonst Einmalkauf-Preis. */
private fun subscriptionPrice(details: ProductDetails): String? =
    details.subscriptionOfferDetails?.firstOrNull()
        ?.pricingPhases?.pricingPhaseList?.firstOrNull()
        ?.formattedPrice
        ?: details.oneTimePurchaseOfferDetails?.formattedPrice

/**
 * Unwraps ContextWrapper layers via baseContext until an Activity is found. It returns null as
 * soon as a context is neither an Activity nor a wrapper, so the loop always ends.
 */
private fun Context.findActivity(): Activity? {
    var context = this
    while (context !is Activity) {
        if (context !is ContextWrapper) return null
        context = context.baseContext
    }
    return context
}

/**
 * Sheet mit der Premium-Kasse. Der Nutzer bleibt in der App (kein Browserwechsel).
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun PremiumWebKasse(
    token: String,
    url: String,
    onDismiss: () -> Unit,
) {
    // The sheet is capped at 92 percent of the available height, leaving a strip of the screen
    // visible above it.
    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        modifier = Modifier.fillMaxHeight(0.92f),
        containerColor = bwCard,
    ) {
        // Only a factory is supplied, so the WebView is created once with the token and URL it
        // first received. Later recompositions with other values do not reload the page; the sheet
        // must be closed and reopened.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { ctx ->
                WebView(ctx).apply {
                    // The lint warning for enabling JavaScript is suppressed by the annotation on
                    // this function.
                    settings.javaScriptEnabled = true
                    // Setting a plain WebViewClient keeps link navigation inside this WebView
                    // instead of handing it to an external browser app.
                    webViewClient = WebViewClient()
                    // The bearer header is attached to this initial request only; WebView does not
                    // repeat extra headers on navigations the page performs afterwards.
                    loadUrl(url, mapOf("Authorization" to "Bearer $token"))
                }
            },
        )
    }
}

/**
 * Hinweiszeile für Kauf-Zustände (Spinner, Erfolg, Fehler, Abbruch) im Pricing-Tab.
 */
@Composable
internal fun PremiumBillingStateMessage(
    state: PurchaseState,
    modifier: Modifier = Modifier,
) {
    // Loading, Verifying and Cancelled use fixed strings, while Success and Error show the text
    // carried by the state. Any other state maps to null and hides the whole row.
    val message = when (state) {
        is PurchaseState.Loading   -> stringResource(R.string.premlive_purchase_starting)
        is PurchaseState.Verifying -> stringResource(R.string.premlive_purchase_verifying)
        is PurchaseState.Success   -> state.message
        is PurchaseState.Error     -> state.message
        is PurchaseState.Cancelled -> stringResource(R.string.premlive_purchase_cancelled)
        else                       -> null
    }
    // Colour follows the same cases: danger for errors, success, warning for a cancel, accent
    // while work is in progress, and the secondary text colour otherwise.
    val tone = when (state) {
        is PurchaseState.Error     -> bwDanger
        is PurchaseState.Success   -> bwSuccess
        is PurchaseState.Cancelled -> bwWarning
        is PurchaseState.Loading,
        is PurchaseState.Verifying -> bwAccent
        else                        -> bwText2
    }
    // Returns before anything is emitted, including the trailing spacer, so an idle state or a
    // blank Success/Error message takes no room in the list.
    if (message.isNullOrBlank()) return
    // Modifier order matters: the first padding becomes an outer margin, clip and background tint
    // the rounded box, and the final padding insets the content inside the tinted area.
    val recolored = modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .clip(RoundedCornerShape(12.dp))
        .background(tone.copy(alpha = 0.12f))
        .padding(12.dp)
    Row(
        modifier = recolored,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A spinner replaces the icon for both in-progress states, sized like the icons so the row
        // does not jump when the state changes.
        if (state is PurchaseState.Loading || state is PurchaseState.Verifying) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                strokeWidth = 2.dp,
                color = tone,
            )
        } else {
            // Cancelled and any other remaining state fall through to the info icon.
            val icon = when (state) {
                is PurchaseState.Success   -> Icons.Filled.CheckCircle
                is PurchaseState.Error     -> Icons.Filled.Error
                else                        -> Icons.Filled.Info
            }
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = tone)
        }
        Text(
            text = message,
            color = bwText,
            fontSize = 12.sp,
            lineHeight = 17.sp,
        )
    }
    // Gives vertical room below the message; it is only reached when a message is shown.
    Spacer(modifier = Modifier.height(10.dp))
}

/**
 * Entry composable for the premium screen; isPremium and currentTier only act as fallbacks until
 * the view model delivers a server status. onPurchase is invoked only on the ENTERPRISE contact
 * path.
 */
@Composable
fun PremiumLiveScreen(
    isPremium: Boolean = false,
    currentTier: PremiumTier = PremiumTier.FREE,
    onBack: () -> Unit = {},
    onPurchase: (PremiumTier) -> Unit = {},
    viewModel: PremiumLiveViewModel = hiltViewModel(),
) {
    // Index 0 is the features tab and 1 the pricing tab, matching the order of tabs below. Plain
    // remember resets the selection whenever the screen leaves composition.
    var selectedTab by remember { mutableIntStateOf(0) }
    // Titles are resolved on every recomposition; their order defines the tab indices used by
    // selectedTab.
    val tabs = listOf(
        stringResource(R.string.premlive_tab_features),
        stringResource(R.string.premlive_tab_pricing),
    )
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val snackbarHost = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Reading these three states ties recomposition to the view model flows for status, Play
    // products and purchase progress.
    val premiumStatus by viewModel.premiumStatus.collectAsState()
    val preise by viewModel.products.collectAsState()
    val purchaseState by viewModel.purchaseState.collectAsState()

    // Offene Kasse (UserToken, checkoutUrl). Solange gesetzt, liegt das Sheet
    // über dem Store — der Nutzer bleibt in der App und kehrt nach dem Kauf zurück.
    val kasse = remember { mutableStateOf<Pair<String, String>?>(null) }

    // Server-Status für currentTier/isPremium (gewinnt bei Konflikt mit dem Parameter-Default).
    val effectiveIsPremium = premiumStatus?.premiumActive ?: isPremium
    // With a server status, activity comes from premiumActive and the tier from the backend
    // string, e.g. "diamond" gives PLATIN. An unknown or empty string maps to FREE and then falls
    // back to the currentTier parameter. Without any status yet, both values come straight from
    // the parameters.
    val effectiveTier = if (premiumStatus != null)
        premiumTierFromBackend(premiumStatus?.premiumTier).takeIf { it != PremiumTier.FREE } ?: currentTier
    else currentTier

    // Beim ersten Anzeigen aktuellen Status laden
    LaunchedEffect(Unit) { viewModel.loadPremiumStatus() }

    // Sobald die App wieder in den Vordergrund kommt (z.B. nach Abschluss der
    // Zahlung), den Premium-Status frisch holen.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner so the observer is re-registered if the owner changes and
    // removed on dispose. This stops the screen from reloading status after it has left
    // composition. Adding an observer to an already resumed lifecycle delivers ON_RESUME at once,
    // so the first show also loads here.
    DisposableEffect(lifecycleOwner) {
        val obs = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.loadPremiumStatus()
        }
        lifecycleOwner.lifecycle.addObserver(obs)
        onDispose { lifecycleOwner.lifecycle.removeObserver(obs) }
    }

    // Nach erfolgreichem Kauf den Erfolg kurz zeigen und dann zurück in die App.
    LaunchedEffect(purchaseState) {
        // The effect restarts on every purchaseState change. If the state changes again within the
        // 1200 ms delay, this coroutine is cancelled and onPurchaseHandled is not called for that
        // success.
        if (purchaseState is PurchaseState.Success) {
            delay(1200)
            viewModel.onPurchaseHandled()
        }
    }

    /**
     * Kauf-Start für [tier]. Enterprise öffnet den Kontakt; für die anderen
     * bezahlten Tiers öffnet sich mit gültigem Token die InApp-Kasse, ohne Token
     * (Gast, oder Token abgelaufen) geht der Kauf über den Browser.
     */
    fun kaufen(tier: PremiumTier) {
        // The when covers every tier, so a newly added PremiumTier value will fail to compile here
        // until it is handled.
        when (tier) {
            // The FREE plan card still has a button wired to kaufen; tapping it does nothing.
            PremiumTier.FREE -> Unit
            PremiumTier.ENTERPRISE -> {
                // runCatching swallows a failure to open the mail URI, such as no handling app.
                // onPurchase is still reported afterwards.
                runCatching { uriHandler.openUri(ENTERPRISE_KONTAKT) }
                onPurchase(tier)
            }
            PremiumTier.PREMIUM, PremiumTier.PLATIN -> {
                // Ohne Token bleibt nur die Kassenseite im Browser.
                val token = kassenToken(context)
                if (token == null) {
                    // Returns from kaufen so kasse stays null and no sheet opens; the browser
                    // receives the checkout address without any token.
                    runCatching { uriHandler.openUri(kassenUrl(tier)) }
                    return
                }
                // Setting the pair triggers recomposition and shows PremiumWebKasse at the end of
                // this composable, on top of the list.
                kasse.value = Pair(token, kassenUrl(tier))
            }
        }
    }

    // The Box stacks the scrolling list and the snackbar host aligned to the bottom; the checkout
    // sheet is composed after the Box.
    Box(modifier = Modifier.fillMaxSize().background(bwBackground)) {
      LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 32.dp),
    ) {
        // ── Hero-Header ────────────────────────────────────────────────
        item {
            // The hero's button always starts the PREMIUM purchase, not the tier shown as current.
            PremiumHero(
                isPremium = effectiveIsPremium,
                currentTier = effectiveTier,
                onBack = onBack,
                onUpgrade = {
                    /*
                     * Plan-Card-Tap UND Hero-Aktionsbutton gehen über
                     * `kaufen(...)`, damit der Side-Effect identisch ist:
                     *   • FREE       -> kein-op (selbst nicht klickbar)
                     *   • ENTERPRISE -> Kontakt-Mail + onPurchase
                     *   • sonst      -> InApp-Kasse falls Token da, sonst Web-Fallback
                     */
                    kaufen(PremiumTier.PREMIUM)
                },
            )
        }

        // ── Tabs ────────────────────────────────────────────────────────
        item {
            // Tapping a tab only changes selectedTab; the if below then swaps which items the
            // LazyColumn contains.
            TabRow(selectedTabIndex = selectedTab) {
                tabs.forEachIndexed { index, title ->
                    Tab(
                        selected = selectedTab == index,
                        onClick = { selectedTab = index },
                        text = { Text(title) },
                    )
                }
            }
        }

        // ── Inhalt ──────────────────────────────────────────────────────
        if (selectedTab == 0) {
            // Features-Tab
            item {
                Text(
                    stringResource(R.string.premlive_tab_features),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    color = bwText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            item {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The catalogue shows every feature regardless of tier; only the active list
                    // below is filtered.
                    getAllFeatures().forEach { feature ->
                        FeatureCard(feature, Modifier.fillMaxWidth())
                    }
                }
            }

            if (effectiveIsPremium) {
                // Keeps features whose tier ordinal is not greater than the effective tier's, so
                // the result depends on PremiumTier's declaration order. For example, effective
                // tier PREMIUM keeps the four PREMIUM entries if PLATIN is declared after it.
                val allFeatures = getAllFeatures().filter { it.tier.ordinal <= effectiveTier.ordinal }
                item {
                    Text(
                        stringResource(R.string.premlive_active),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        color = bwText,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }

                // One lazy item per unlocked feature; the list is empty, leaving just the heading,
                // if no feature qualifies.
                items(allFeatures) { feature ->
                    ActivePerkRow(
                        feature = feature,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    )
                }
            }
        } else {
            // Pricing-Tab
            item {
                Text(
                    stringResource(R.string.premlive_tab_pricing),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    color = bwText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            item {
                // This item is always present in the pricing tab but renders nothing unless the
                // purchase state yields a message.
                PremiumBillingStateMessage(purchaseState)
            }

            // Plans are rebuilt on each recomposition of the list, which also refreshes their
            // localized strings.
            val plans = getPricingPlans()
            // For each plan the Play product with the same id is looked up; a missing product or a
            // product with no price yields null, and PricingCard falls back to the fixed price.
            items(plans) { plan ->
                val storePrice = preise.firstOrNull { it.productId == plan.productId }
                    ?.let { subscriptionPrice(it) }
                // A plan is current only when premium is active and its tier equals the effective
                // tier. For a non-premium user no card is current, so the FREE card still shows
                // its button.
                PricingCard(
                    plan = plan,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                    storePrice = storePrice,
                    isCurrentPlan = effectiveIsPremium && plan.tier == effectiveTier,
                    onSelect = { kaufen(plan.tier) },
                )
            }
        }
      }

        // Zuständige Meldung für Fehler/Erfolg/Laufstatus.
        SnackbarHost(
            hostState = snackbarHost,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(16.dp),
        )
    }

    // Premium-Kasse als App-Fenster öffnen (kein Browserwechsel).
    kasse.value?.let { (token, url) ->
        PremiumWebKasse(
            token = token,
            url = url,
            onDismiss = {
                kasse.value = null
                viewModel.loadPremiumStatus() // Status sofort neu laden
            },
        )
    }
}

// ── Hero-Header ───────────────────────────────────────────────────────────────

@Composable
internal fun PremiumHero(
    isPremium: Boolean,
    currentTier: PremiumTier,
    onBack: () -> Unit,
    onUpgrade: () -> Unit,
) {
    // Two fixed translucent colours fade into bwBackground, so the header's lower edge merges with
    // the screen behind it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0xFFFFD700).copy(alpha = 0.3f),
                        Color(0xFFFF8C00).copy(alpha = 0.2f),
                        bwBackground,
                    ),
                ),
            ),
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Back only calls the supplied onBack; this screen does no navigation itself.
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = bwText)
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("\uD83D\uDC51", fontSize = 48.sp)
                Spacer(Modifier.height(12.dp))
                Text(
                    stringResource(R.string.premlive_hero_title),
                    color = bwGold,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                )
                Text(
                    stringResource(R.string.premlive_hero_sub),
                    color = bwText2,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(20.dp))
                // Premium users see a tier badge instead of the upgrade button, so the hero offers
                // no purchase path while premium is active.
                if (isPremium) {
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .background(currentTier.color.copy(alpha = 0.2f))
                            .border(1.dp, currentTier.color.copy(alpha = 0.6f), RoundedCornerShape(20.dp))
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Icon(
                            Icons.Filled.CheckCircle,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = currentTier.color,
                        )
                        // The string resource takes the tier label as its format argument.
                        Text(
                            stringResource(R.string.premlive_plan_active, currentTier.label),
                            color = currentTier.color,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                } else {
                    // The button calls onUpgrade, which PremiumLiveScreen routes to
                    // kaufen(PREMIUM).
                    AktionsKnopf(
                        onClick = onUpgrade,
                        modifier = Modifier.height(48.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = bwGold),
                    ) {
                        Text(
                            stringResource(R.string.premlive_select),
                            color = Color.Black,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun FeatureCard(feature: PremiumFeature, modifier: Modifier = Modifier) {
    // A catalogue tile: icon and a tier-coloured badge on one row, then title and optional
    // description.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = bwCard),
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(feature.icon, fontSize = 22.sp)
                // The badge takes its background tint and text colour from the feature's tier, so
                // each tier reads the same everywhere.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(feature.tier.color.copy(alpha = 0.15f))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                ) {
                    Text(
                        feature.tier.label,
                        color = feature.tier.color,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            Text(feature.title, color = bwText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            // Blank descriptions skip both the spacer and the text, keeping short cards compact.
            if (feature.description.isNotBlank()) {
                Spacer(Modifier.height(3.dp))
                // The description is capped at two lines with an ellipsis so tiles stay similar in
                // height.
                Text(
                    feature.description,
                    color = bwText2,
                    fontSize = 10.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

@Composable
internal fun ActivePerkRow(feature: PremiumFeature, modifier: Modifier = Modifier) {
    // A row for an unlocked perk: icon in a circle, title and description, and a success check at
    // the end.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = bwCard),
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(bwGold.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) {
                Text(feature.icon, fontSize = 18.sp)
            }
            Spacer(Modifier.width(12.dp))
            // The weight lets the text column take the remaining width, which pins the check icon
            // to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(feature.title, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                if (feature.description.isNotBlank()) {
                    Text(feature.description, color = bwText2, fontSize = 11.sp)
                }
            }
            Icon(
                Icons.Filled.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = bwSuccess,
            )
        }
    }
}

/**
 * One plan card; storePrice is the Play-formatted price or null, and isCurrentPlan swaps the
 * action button for a static marker.
 */
@Composable
internal fun PricingCard(
    plan: PricingPlan,
    modifier: Modifier = Modifier,
    storePrice: String? = null,
    isCurrentPlan: Boolean,
    onSelect: () -> Unit,
) {
    // Current plan takes precedence over highlighting: a current, highlighted PLATIN card gets the
    // success border, not gold.
    val borderColor = when {
        isCurrentPlan    -> bwSuccess
        plan.highlighted -> bwGold
        else             -> Color.Transparent
    }
    // The plain case still uses a gradient of one colour twice, so both branches give a Brush for
    // the same background call.
    val brush = if (plan.highlighted) {
        Brush.verticalGradient(listOf(bwGold.copy(alpha = 0.08f), bwCard))
    } else {
        Brush.verticalGradient(listOf(bwCard, bwCard))
    }
    // Clipping before background keeps the gradient inside the rounded corners; the border is
    // drawn last, on top.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(brush)
            .border(1.5.dp, borderColor, RoundedCornerShape(18.dp)),
    ) {
        Column(modifier = Modifier.padding(18.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Column {
                    Text(
                        plan.tier.label,
                        color = plan.tier.color,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Row(verticalAlignment = Alignment.Bottom) {
                        // ENTERPRISE shows its price text as is and smaller, since it is a word
                        // rather than an amount.
                        if (plan.tier == PremiumTier.ENTERPRISE) {
                            Text(plan.price, color = bwText, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
                        } else {
                            // Play-Preis bevorzugt, sonst der feste Euro-Preis.
                            Text(
                                storePrice ?: "€ ${plan.price}",
                                color = bwText,
                                fontSize = 28.sp,
                                fontWeight = FontWeight.ExtraBold,
                            )
                        }
                        Spacer(Modifier.width(4.dp))
                        Text(
                            plan.period,
                            modifier = Modifier.padding(bottom = 6.dp),
                            color = bwText2,
                            fontSize = 12.sp,
                        )
                    }
                    // The yearly line appears only for plans that define a yearly price.
                    plan.yearly?.let { yearly ->
                        Text(
                            stringResource(R.string.premlive_yearly, yearly),
                            color = bwText2,
                            fontSize = 12.sp,
                        )
                    }
                }
                Column(horizontalAlignment = Alignment.End) {
                    // Only plans with a badge draw the gold chip in the top-right column.
                    plan.badge?.let { badge ->
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(bwGold.copy(alpha = 0.2f))
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                        ) {
                            Text(badge, color = bwGold, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                    // The active chip sits below the badge, separated by a small spacer.
                    if (isCurrentPlan) {
                        Spacer(Modifier.height(4.dp))
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(bwSuccess.copy(alpha = 0.15f))
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                        ) {
                            Text(
                                stringResource(R.string.premlive_active),
                                color = bwSuccess,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(14.dp))
            HorizontalDivider(color = bwSurface)
            Spacer(Modifier.height(14.dp))
            // Every feature line gets a check tinted in the plan's tier colour.
            plan.features.forEach { feature ->
                Row(
                    modifier = Modifier.padding(vertical = 3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = plan.tier.color,
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(feature, color = bwText, fontSize = 13.sp)
                }
            }
            Spacer(Modifier.height(16.dp))
            // The current plan shows a non-clickable "your plan" marker; every other card, FREE
            // included, gets a button calling onSelect.
            if (!isCurrentPlan) {
                AktionsKnopf(
                    onClick = onSelect,
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (plan.highlighted) bwGold else plan.tier.color.copy(alpha = 0.2f),
                    ),
                ) {
                    // The label depends only on the tier, so a non-current FREE card still shows
                    // the "current" text on its button.
                    val label = when (plan.tier) {
                        PremiumTier.FREE       -> stringResource(R.string.premlive_current)
                        PremiumTier.ENTERPRISE -> stringResource(R.string.premlive_contact)
                        else                   -> stringResource(R.string.premlive_select)
                    }
                    // Highlighted buttons have a solid gold fill and take black text; others use
                    // the tier colour on a faint tier-coloured fill.
                    Text(
                        label,
                        color = if (plan.highlighted) Color.Black else plan.tier.color,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            } else {
                // Same height and shape as the button it replaces, so cards keep the same layout
                // whether current or not.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .border(1.dp, bwSuccess.copy(alpha = 0.5f), RoundedCornerShape(12.dp)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Filled.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = bwSuccess,
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(stringResource(R.string.premlive_your_plan), color = bwSuccess, fontSize = 14.sp)
                }
            }
        }
    }
}
