/*
 * Renders the header item of the orbit view: the planetary system drawn from the inner and outer
 * channel lists, then a centred row of two pills counting the active and quiet channels. The
 * counts come only from the sizes of aktiv and ruhig, which are passed in separately from innen
 * and aussen.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.data.model.OrbitKanal

/**
 * Kopf der Orbit-Ansicht: das Planetensystem und darunter die Zähler der aktiven und ruhigen Kanäle.
 */
internal class OrbitAnsichtPlanetensystem(
    private val name: String,
    private val farbe: Color,
    private val bild: String?,
    private val innen: List<OrbitKanal>,
    private val aussen: List<OrbitKanal>,
    private val onKanal: (OrbitKanal) -> Unit,
    private val aktiv: List<OrbitKanal>,
    private val ruhig: List<OrbitKanal>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Planetensystem(name = name, farbe = farbe, bild = bild, innen = innen, aussen = aussen, onKanal = onKanal)
        // The pills sit 8.dp apart and are centred horizontally as a group.
        Row(Modifier.fillMaxWidth().padding(top = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally), verticalAlignment = Alignment.Top) {
            Pille("● ${stringResource(R.string.tr_aktiv, aktiv.size)}")
            // The quiet pill uses the muted colour to set it apart from the active one.
            Pille("○ ${stringResource(R.string.tr_ruhig, ruhig.size)}", color = Tr.leise)
        }
    }
}
