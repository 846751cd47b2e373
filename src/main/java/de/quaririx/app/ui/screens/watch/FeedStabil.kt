/*
 * Builds a stable key per feed entry and uses it to merge a freshly loaded feed into the list
 * already on screen without reordering what the user sees. The merge relies on
 * feedEintragSchluessel to find duplicates, replacements and the anchor, so changing the key
 * format changes which entries count as the same. New entries go behind an anchor, optionally with
 * new live streams spaced out. liveEinmischen and feedVorschauUrl are separate helpers on the same
 * FeedItem type.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.FeedItem

/**
 * Stabiler Schlüssel eines [FeedItem], z.B. für den `key` in einer `LazyColumn`.
 *
 * Clips ohne `id` bekommen einen Ersatzschlüssel, damit verschiedene Clips nicht
 * denselben Schlüssel `clip:` teilen. Reihenfolge des Fallbacks:
 *  1. `clip.id`
 *  2. `clip.videoUrl`
 *  3. `clip.bestThumbnailUrl` (sonst leer)
 */
fun feedEintragSchluessel(item: FeedItem): String = when (item) {
    is FeedItem.LiveStream -> "live:${item.room.feedKey}"
    is FeedItem.ClipItem -> {
        // Each ifBlank falls through to the next source, so a blank id with videoUrl "v.mp4" gives
        // "clip:v.mp4".
        val ident = item.clip.id.ifBlank { item.clip.videoUrl.ifBlank { item.clip.bestThumbnailUrl ?: "" } }
        "clip:$ident"
    }
    is FeedItem.CreatorPost -> "post:${item.id}"
    is FeedItem.PlatformPromo -> "promo:${item.id}"
}

/**
 * Mischt [neu] scroll-stabil in die bereits angezeigte Liste [alt]:
 *
 *  - Einträge aus [alt] behalten ihre Reihenfolge; gibt es in [neu] einen Eintrag mit
 *    gleichem Schlüssel, ersetzt dieser den alten (bei Dubletten in [neu] gilt der erste).
 *  - Live-Streams, die [neu] nicht mehr enthält, bleiben stehen, außer [liveEntfernen]
 *    liefert `true`.
 *  - **Neue** Elemente aus [neu] werden direkt **hinter** dem Element [anchorKey] eingefügt,
 *    ohne (oder ohne Treffer) ans Ende.
 *  - Ist [livePinInterval] gesetzt, werden neue Live-Streams ab dieser Einfügeposition mit
 *    jeweils [livePinInterval] (mindestens 1) Plätzen Abstand eingestreut.
 */
fun feedStabilMischen(
    alt: List<FeedItem>,
    neu: List<FeedItem>,
    anchorKey: String? = null,
    livePinInterval: Int? = null,
    liveEntfernen: (FeedItem.LiveStream) -> Boolean = { false },
): List<FeedItem> {
    // The first load returns neu unchanged, with no deduplication, anchor placement or live
    // spacing.
    if (alt.isEmpty()) return neu
    val neuNachKey = LinkedHashMap<String, FeedItem>()
    // putIfAbsent keeps the first entry per key, and LinkedHashMap keeps server order for the
    // later insertion of new entries.
    for (eintrag in neu) neuNachKey.putIfAbsent(feedEintragSchluessel(eintrag), eintrag)
    val alteKeys = HashSet<String>()
    val gemerged = ArrayList<FeedItem>(alt.size + neu.size)
    for (eintrag in alt) {
        val key = feedEintragSchluessel(eintrag)
        // If alt holds the same key twice, only the first one stays.
        if (!alteKeys.add(key)) continue
        val upgrade = neuNachKey[key]
        // Live, das der Server diesmal nicht liefert, fällt nur weg, wenn `liveEntfernen` es verlangt.
        if (upgrade == null && eintrag is FeedItem.LiveStream && liveEntfernen(eintrag)) continue
        // An entry that is also in neu keeps its old position but takes the new content.
        gemerged += upgrade ?: eintrag
    }
    val neue = LinkedHashMap<String, FeedItem>()
    // Only keys absent from alt count as new, so an entry already displayed is never inserted a
    // second time.
    for ((key, eintrag) in neuNachKey) if (key !in alteKeys) neue[key] = eintrag
    if (neue.isEmpty()) return gemerged
    // Einfügeposition: hinter dem Anker, ohne (gefundenen) Anker am Ende.
    var anchoredIndex = anchorKey
        ?.let { anchor -> gemerged.indexOfFirst { feedEintragSchluessel(it) == anchor }.takeIf { it >= 0 } }
        ?.let { it + 1 }
        ?: gemerged.size
    // With keys [a, b, c], anchor "b" gives index 2, while a missing or unknown anchor gives 3,
    // which appends.
    if (livePinInterval == null) {
        return ArrayList<FeedItem>(gemerged.size + neue.size).apply {
            addAll(gemerged.subList(0, anchoredIndex))
            addAll(neue.values)
            addAll(gemerged.subList(anchoredIndex, gemerged.size))
        }
    }
    // Only new entries are split here; live streams already displayed keep their place.
    val livePins = neue.values.filterIsInstance<FeedItem.LiveStream>()
    val andere = neue.values.filterNot { it is FeedItem.LiveStream }
    val aktiv = ArrayList<FeedItem>(gemerged.size + neue.size).apply {
        addAll(gemerged.subList(0, anchoredIndex))
        // Non-live new entries are placed first, so the live streams inserted afterwards shift
        // them further down.
        addAll(andere)
        addAll(gemerged.subList(anchoredIndex, gemerged.size))
    }
    // With anchoredIndex 2 and interval 3, the first live goes to 2 and the second to 5, counting
    // the first live. The min clamps positions past the end to an append. The max(1) stops several
    // lives from being inserted at the same index, which would reverse their order.
    livePins.forEach { live ->
        aktiv.add(Math.min(anchoredIndex, aktiv.size), live)
        anchoredIndex += Math.max(1, livePinInterval)
    }
    return aktiv
}

/**
 * Bild-URL für die pausierte Stand-Vorschau eines [FeedItem]. Bild-Clips (`isImageOnly`)
 * liefern ihr statisches Motiv, andere Clips das beste Thumbnail, alle übrigen Einträge
 * ihr `thumbnailUrl`. Leere URLs ergeben `null`.
 */
fun feedVorschauUrl(item: FeedItem): String? {
    val url = when (item) {
        is FeedItem.ClipItem ->
            if (item.clip.isImageOnly) item.clip.bestStaticImageUrl else item.clip.bestThumbnailUrl
        else -> item.thumbnailUrl
    }
    // Both null and whitespace-only URLs become null.
    return url?.takeIf { it.isNotBlank() }
}

/**
 * Verteilt die Live-Streams aus [items] gleichmäßig zwischen die übrigen Einträge: der erste
 * Live-Stream steht frühestens an Position [startIndex], jeder weitere [interval] Plätze nach
 * dem vorigen. Reichen die übrigen Einträge dafür nicht aus, werden die restlichen
 * Live-Streams am Ende angehängt.
 */
fun liveEinmischen(
    items: List<FeedItem>,
    startIndex: Int = 1,
    interval: Int = 5,
): List<FeedItem> {
    val liveStreams = items.filterIsInstance<FeedItem.LiveStream>()
    if (liveStreams.isEmpty()) return items

    val nonLive = items.filter { it !is FeedItem.LiveStream }
    val result = ArrayList<FeedItem>(items.size)
    var liveIdx = 0
    var nextLiveAt = startIndex
    // After a live is placed, the next is due interval places after it. With startIndex 1 and
    // interval 5, lives land at indexes 1, 6, 11 and so on. A live stream is inserted only before
    // a non-live item, so lives that do not fit are appended by the loop below.
    nonLive.forEach { item ->
        if (liveIdx < liveStreams.size && result.size >= nextLiveAt) {
            result.add(liveStreams[liveIdx])
            liveIdx++
            nextLiveAt = result.size - 1 + interval
        }
        result.add(item)
    }
    while (liveIdx < liveStreams.size) {
        result.add(liveStreams[liveIdx])
        liveIdx++
    }
    return result
}
