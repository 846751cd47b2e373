package de.quaririx.app.ui.screens.universe;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.ranges.RangesKt;

@StabilityInferred(
    parameters = 0
)
public final class UniversumStart {
   public static final int $stable = 8;
   public static final UniversumStart INSTANCE = new UniversumStart();
   /**
    * Pending tab index, always between 0 and 3. Zero is also the cleared state, so tab 0 is
    * indistinguishable from nothing pending.
    */
   private static volatile int reiter;

   private UniversumStart() {
   }

   // Returns the pending tab once and resets it to 0.
   public final synchronized int reiterNehmen() {
      int wert = reiter;
      reiter = 0;
      return wert;
   }

   /**
    * Synchronized with reiterNehmen, so a set cannot land between that method's read and its
    * reset.
    */
   public final synchronized void reiterSetzen(int wert) {
      // Clamped into 0..3: for example, 7 becomes 3 and -2 becomes 0.
      reiter = RangesKt.coerceIn(wert, 0, 3);
   }
}
