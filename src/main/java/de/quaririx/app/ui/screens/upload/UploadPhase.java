/*
 * Declares six upload states and exposes them, in declaration order, as a Kotlin EnumEntries list
 * built once from values().
 */
package de.quaririx.app.ui.screens.upload;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UploadPhase {
   IDLE,
   REQUESTING_URL,
   UPLOADING,
   PROCESSING,
   DONE,
   ERROR;

   private static final EnumEntries<UploadPhase> entries = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<UploadPhase> getEntries() {
      return entries;
   }
}
