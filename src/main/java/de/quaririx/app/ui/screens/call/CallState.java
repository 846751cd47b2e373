/*
 * Lists four call phases. getEntries() returns one EnumEntries list, built from values() when the
 * class loads.
 */
package de.quaririx.app.ui.screens.call;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallState {
   OUTGOING,
   INCOMING,
   ACTIVE,
   ENDED;

   private static final EnumEntries<CallState> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<CallState> getEntries() {
      return $ENTRIES;
   }
}
