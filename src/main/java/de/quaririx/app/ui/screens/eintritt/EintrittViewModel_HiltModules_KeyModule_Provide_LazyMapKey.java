/*
 * Names the map key of KeyModule's provide binding as EintrittViewModel's fully qualified class
 * name, which must match that class's real package and name.
 */
package de.quaririx.app.ui.screens.eintritt;

public final class EintrittViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.eintritt.EintrittViewModel";

  /**
   * Erhalten Sie ClassKey (verzögertes Feld)
   */
  @SuppressWarnings("unused")
  static EintrittViewModel keepFieldType;
}
