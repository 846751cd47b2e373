package de.quaririx.app.ui.screens.auth;

public final class AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal AuthViewModel's fully qualified name. Renaming or moving that class breaks this
   * key.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.auth.AuthViewModel";

  /**
   * Typed reference that ties AuthViewModel to the string key above.
   */
  static AuthViewModel keepFieldType;
}
