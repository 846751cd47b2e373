package de.quaririx.app.ui.screens.chats;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

@StabilityInferred(
   parameters = 1
)
public final class DmBlase {
   public static final int $stable = 0;
   public static final DmBlase INSTANCE = new DmBlase();
   /**
    * Holds 14.sp as a packed TextUnit long. getText_XSAIIZE returns it without boxing.
    */
   private static final long text;
   private static final float radius;
   /**
    * radiusKlein is 14 dp, below radius at 16 dp.
    */
   private static final float radiusKlein;
   private static final float innenH;
   private static final float innenV;
   private static final float gegenseite;

   private DmBlase() {
   }

   static {
      text = TextUnitKt.getSp(14);
      // Dp values are stored as raw floats. The _D9Ej5fM getters return them unboxed.
      radius = Dp.constructor_impl((float)16);
      radiusKlein = Dp.constructor_impl((float)14);
      innenH = Dp.constructor_impl((float)14);
      innenV = Dp.constructor_impl((float)8);
      gegenseite = Dp.constructor_impl((float)60);
   }

   public final float getGegenseite_D9Ej5fM() {
      return gegenseite;
   }

   public final float getInnenH_D9Ej5fM() {
      return innenH;
   }

   public final float getInnenV_D9Ej5fM() {
      return innenV;
   }

   public final float getRadius_D9Ej5fM() {
      return radius;
   }

   public final float getRadiusKlein_D9Ej5fM() {
      return radiusKlein;
   }

   public final long getText_XSAIIZE() {
      return text;
   }
}
