/*
 * Holds the view model's fully qualified class name as a lazy map key, with a typed field that
 * keeps the class referenced.
 */
package de.quaririx.app.ui.screens.profile;

public final class ProfileCardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProfileCardViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.profile.ProfileCardViewModel";
}
