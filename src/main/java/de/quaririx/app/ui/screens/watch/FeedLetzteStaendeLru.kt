package de.quaririx.app.ui.screens.watch

/**
 * LRU-Begrenzung (accessOrder = true): sobald mehr als 8 Battles gemerkt sind,
 * wird der am längsten nicht genutzte Eintrag verdrängt.
 */
class FeedLetzteStaendeLru : LinkedHashMap<String, FeedDuellStand>(16, 0.75f, true) {

    /**
     * This is checked after each insert, so the map never holds more than 8 entries.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, FeedDuellStand>?): Boolean =
        size > 8
}
