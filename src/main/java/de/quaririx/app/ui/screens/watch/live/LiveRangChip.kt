/*
 * Collects up to five rank chips: popularity, daily, category, hourly league and league. Any rank
 * that is null or not positive is skipped. A chip is chosen for display by a wrapping index.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveRangPlatzResponse
import de.quaririx.app.data.remote.OrbitLigaResponse
import de.quaririx.app.i18n.AppTexte

/** Baut die Rang-Chips der Live-Ansicht, die im Wechsel angezeigt werden. */
object LiveRangChip {
    fun eintraege(r: LiveRangPlatzResponse?, beliebtRank: Int?, o: OrbitLigaResponse? = null): List<RangChipEintrag> {
        val out = mutableListOf<RangChipEintrag>()
        if (beliebtRank != null && beliebtRank>0) out.add(RangChipEintrag(AppTexte.s(R.string.welled_popular_no, beliebtRank), 1))
        if (r?.rank != null && r?.rank!!>0) out.add(RangChipEintrag(AppTexte.s(R.string.welled_daily_top, r?.rank!!), 0))
        val k = r?.kategorie
        if (k != null) {
            val katRank = k.rank?.takeIf { it>0 }
            // The label is preferred over the name, and blank values count as missing, so a
            // category with neither adds no chip.
            val katName = (k.label?.trim()?.ifEmpty { null }) ?: (k.name?.trim()?.ifEmpty { null })
            if (katRank != null && katName != null) out.add(RangChipEintrag(AppTexte.s(R.string.welled_no_in_cat, katRank!!, katName), 0))
        }
        // Orbit-Liga-Ränge.
        if (o != null) {
            val st = o.stuendlich
            if (st != null && st.rang != null && st.rang!!>0) out.add(RangChipEintrag(AppTexte.s(R.string.orbit_liga_stuendlich, st.rang!!), 0))
        }
        if (o != null) {
            val l = o.liga
            if (l != null && l.rang != null && l.rang!!>0) {
                val name = (l.label?.trim()?.ifEmpty { null }) ?: (l.stufe?.trim()?.ifEmpty { null })
                if (name != null) {
                    // The division is joined after the name with a space, so Gold and II give
                    // "Gold II". A blank division is dropped.
                    val teile = listOfNotNull(name, l.division?.trim()?.ifEmpty { null })
                    out.add(RangChipEintrag(AppTexte.s(R.string.orbit_liga_chip, teile.joinToString(" "), l.rang!!), 0))
                }
            }
        }
        return out
    }
    const val WECHSEL_MS = 4000L
    /**
     * floorMod keeps negative i in range, so i=-1 with anzahl=3 gives 2. The result -1 means there
     * are no chips.
     */
    fun index(i: Int, anzahl: Int): Int { if (anzahl<=0) return -1; return Math.floorMod(i, anzahl) }
}
