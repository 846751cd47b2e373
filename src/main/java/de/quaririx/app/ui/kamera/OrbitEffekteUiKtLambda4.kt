/*
 * Maps a single argument to one of sixteen functions, chosen by the id given at construction, and
 * keeps no other state.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.ui.geometry.Offset
import de.quaririx.app.data.kamera.BeamEmpfaenger
import de.quaririx.app.editor.OrbitEffekt

/**
 * Gemeinsame Lambda-Klasse ohne gebundene Werte; classId wählt die aufgerufene Funktion.
 */
class OrbitEffekteUiKtLambda4(private val classId: Int) : (Any?) -> Any? {
    /**
     * Ids 0 to 14 each pick one function, while 15 and any other value, negative ones included,
     * fall to ausblendenNachRechts. For example, id 8 with argument 3 calls einblendenVonOben(3).
     * The argument must match the cast type, or ClassCastException is thrown.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> effektSchluessel(p1 as OrbitEffekt)
        1 -> KontaktAuswahlBlatt1.empfaengerSchluessel(p1 as BeamEmpfaenger)
        2 -> AlleEffekteBlatt1.effektSchluessel(p1 as OrbitEffekt)
        3 -> WaveKameraScreen2121.wertGeaendert(p1 as Float)
        4 -> WaveKameraScreen2121.wertFertig(p1 as Float)
        5 -> WaveKameraScreen2161221.positionGetippt(p1 as Offset)
        6 -> WaveKameraScreen291.dauerGeaendert(p1 as Long)
        7 -> dateiFertig(p1 as FertigeDatei)
        8 -> einblendenVonOben(p1 as Int)
        9 -> ausblendenNachOben(p1 as Int)
        10 -> einblendenVonUnten(p1 as Int)
        11 -> ausblendenNachUnten(p1 as Int)
        12 -> einblendenVonLinks(p1 as Int)
        13 -> ausblendenNachLinks(p1 as Int)
        14 -> einblendenVonRechts(p1 as Int)
        else -> ausblendenNachRechts(p1 as Int)
    }
}
