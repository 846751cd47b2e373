package de.quaririx.app.ui.screens.onboarding

import androidx.compose.foundation.pager.PagerState

/**
 * Blättert den Pager animiert zur nächsten Folie.
 *
 * @param pager Pager-Zustand der Start-Anleitung
 */
suspend fun animateToNextPage(pager: PagerState) {
    // Counts from currentPage, so each call advances exactly one slide.
    val i = pager.currentPage + 1
    pager.animateScrollToPage(i)
}
