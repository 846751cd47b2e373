/*
 * Lists two call kinds, VOICE and VIDEO. getEntries() returns a list built once from values() at
 * class load.
 */
package de.quaririx.app.ui.screens.call;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallType {
   VOICE,
   VIDEO;

   private static final EnumEntries<CallType> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<CallType> getEntries() {
      return $ENTRIES;
   }
}
