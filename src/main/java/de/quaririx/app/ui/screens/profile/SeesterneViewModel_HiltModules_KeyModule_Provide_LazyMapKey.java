package de.quaririx.app.ui.screens.profile;

public final class SeesterneViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same key as the binds module; both must name SeesterneViewModel.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.profile.SeesterneViewModel";

  /**
   * A class keep field type to allow build-time analysis on the necessary set of classes to keep.
   */
  static SeesterneViewModel keepFieldType;
}
