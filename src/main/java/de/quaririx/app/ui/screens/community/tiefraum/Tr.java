package de.quaririx.app.ui.screens.community.tiefraum;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import kotlin.collections.CollectionsKt__CollectionsKt;

@StabilityInferred(
   parameters = 1
)
public final class Tr {
   public static final int $stable = 0;
   public static final Tr INSTANCE = new Tr();
   /**
    * Static fields initialise in textual order, so cyan and violett are set before the static
    * block below reads them.
    */
   private static final long grund = ColorKt.Color(4278322445L);
   private static final long flaeche = ColorKt.Color(4278849828L);
   private static final long karte = ColorKt.Color(309891327);
   private static final long kante = ColorKt.Color(948087551);
   private static final long kanteLeise = ColorKt.Color(528657151);
   private static final long text = ColorKt.Color(4293587455L);
   private static final long leise = ColorKt.Color(4287339462L);
   private static final long cyan = ColorKt.Color(4278239999L);
   private static final long violett = ColorKt.Color(4286279167L);
   private static final long gold = ColorKt.Color(4294955642L);
   private static final long rosa = ColorKt.Color(4294930344L);
   private static final long mint = ColorKt.Color(4282376389L);
   private static final Brush verlauf;

   private Tr() {
   }

   /**
    * Colour getters return the raw long of Compose's Color value class. Box it with Color.box_impl
    * where an object is needed.
    */
   public final long getCyan_0d7_KjU() {
      return cyan;
   }

   public final long getFlaeche_0d7_KjU() {
      return flaeche;
   }

   public final long getGold_0d7_KjU() {
      return gold;
   }

   public final long getGrund_0d7_KjU() {
      return grund;
   }

   public final long getKante_0d7_KjU() {
      return kante;
   }

   public final long getKanteLeise_0d7_KjU() {
      return kanteLeise;
   }

   public final long getKarte_0d7_KjU() {
      return karte;
   }

   public final long getLeise_0d7_KjU() {
      return leise;
   }

   public final long getMint_0d7_KjU() {
      return mint;
   }

   public final long getRosa_0d7_KjU() {
      return rosa;
   }

   public final long getText_0d7_KjU() {
      return text;
   }

   public final Brush getVerlauf() {
      return verlauf;
   }

   public final long getViolett_0d7_KjU() {
      return violett;
   }

   static {
      // Linear gradient from cyan to violet
      Brush.Companion companion = Brush.Companion;
      // Boxing is required because listOf takes objects, not raw long colour values.
      Color[] colors = new Color[]{Color.box_impl(cyan), Color.box_impl(violett)};
      // Mask 14 leaves start, end and tile mode at the library defaults, so the gradient spans the
      // whole drawn area.
      verlauf = Brush.Companion.linearGradient_mHitzGk$default_2(companion, CollectionsKt__CollectionsKt.listOf(colors), 0L, 0L, 0, 14, null);
   }
}
