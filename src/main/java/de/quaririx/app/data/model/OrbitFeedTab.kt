/*
 * One feed tab. Its default label is read from localized string resources.
 */
package de.quaririx.app.data.model

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

data class OrbitFeedTab(
    val id: String = "orbit",
    val label: String = AppTexte.s(R.string.orbitfeed_your_orbit),
)
