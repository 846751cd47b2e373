/*
 * Holds the view model's fully qualified class name as a lazy map key, with a typed field that
 * keeps the class referenced.
 */
package de.quaririx.app.ui.screens.parental;

public final class ParentalControlsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ParentalControlsViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.parental.ParentalControlsViewModel";
}
