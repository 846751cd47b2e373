/*
 * Declares two constants, MEINE and ENTDECKEN, and exposes them as a Kotlin EnumEntries list built
 * once from values(), in declaration order.
 */
package de.quaririx.app.ui.screens.community.tiefraum;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TiefraumReiter {
   MEINE,
   ENTDECKEN;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
