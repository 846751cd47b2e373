package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.ui.screens.watch.live.LiveLokal
import de.quaririx.app.ui.screens.watch.live.LiveZuletztEintrag
import de.quaririx.app.ui.screens.watch.live.LiveZuletztGenutztZeile

/**
 * „Zuletzt genutzt“ über dem Raster des Geschenkblatts: die zuletzt gesendeten Geschenke
 * ([LiveLokal.merkeGeschenk]) aus [gifts]; ein Tipp sendet eines erneut, wenn es wie im Raster
 * sendbar und bezahlbar ist.
 */
@Composable
internal fun GeschenkZuletztZeile(gifts: List<GiftEntry>, walletCredits: Long, onGiftSend: (GiftEntry) -> Unit) {
    val context = LocalContext.current
    val zuletzt = remember(gifts) {
        LiveLokal.zuletzt(context).mapNotNull { id -> gifts.firstOrNull { it.effectiveId == id } }
    }
    LiveZuletztGenutztZeile(
        zuletzt.map { LiveZuletztEintrag(it.effectiveId, it.icon, it.effectiveName, it.price) },
        onClick = { eintrag ->
            zuletzt.firstOrNull { it.effectiveId == eintrag.id }
                ?.takeIf { it.isSendableGift && (walletCredits < 0L || walletCredits >= it.price) }
                ?.let(onGiftSend)
        },
    )
}

/**
 * „Zuletzt genutzt“ im Geschenk-Panel des Watch-Screens ([GiftPanel]): ein Tipp wählt das Geschenk wie das Raster
 * ([onWahl]); das gewählte ist hervorgehoben.
 */
@Composable
internal fun GeschenkZuletztZeile(gifts: List<GiftItem>, gewaehlt: String?, onWahl: (GiftItem) -> Unit) {
    val context = LocalContext.current
    val zuletzt = remember(gifts) { LiveLokal.zuletzt(context).mapNotNull { id -> gifts.firstOrNull { it.id == id } } }
    LiveZuletztGenutztZeile(
        zuletzt.map { LiveZuletztEintrag(it.id, it.icon, it.name, it.price) },
        onClick = { eintrag -> zuletzt.firstOrNull { it.id == eintrag.id }?.let(onWahl) },
        selectedId = gewaehlt,
    )
}
