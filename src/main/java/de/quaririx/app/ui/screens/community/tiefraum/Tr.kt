package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Stable
object Tr {
   /**
    * Properties initialise in textual order, so cyan and violett are set before verlauf below
    * reads them.
    */
   val grund = Color(4278322445L)
   val flaeche = Color(4278849828L)
   val karte = Color(309891327)
   val kante = Color(948087551)
   val kanteLeise = Color(528657151)
   val text = Color(4293587455L)
   val leise = Color(4287339462L)
   val cyan = Color(4278239999L)
   val violett = Color(4286279167L)
   val gold = Color(4294955642L)
   val rosa = Color(4294930344L)
   val mint = Color(4282376389L)

   // Linear gradient from cyan to violet
   // Start, end and tile mode stay at the library defaults, so the gradient spans the whole drawn
   // area.
   val verlauf: Brush = Brush.linearGradient(listOf(cyan, violett))
}
