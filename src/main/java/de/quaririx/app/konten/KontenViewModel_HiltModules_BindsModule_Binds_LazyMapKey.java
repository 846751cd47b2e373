/*
 * Holds KontenViewModel's map-key name, with a field of that type that keeps the class referenced.
 */
package de.quaririx.app.konten;

public final class KontenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static KontenViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.konten.KontenViewModel";
}
