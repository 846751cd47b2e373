/*
 * Maps a report reason code to its localized label, or returns the code itself when no entry
 * matches.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.i18n.AppTexte

internal fun reportReasonLabel(code: String): String = CpReportReasons.firstOrNull { it.first == code }?.second?.let { AppTexte.s(it) } ?: code
