package de.quaririx.app.ui.screens.auth;

public final class AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal AuthViewModel's fully qualified name and match the Binds key string.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.auth.AuthViewModel";

  /**
   * Typed reference that ties AuthViewModel to the string key above.
   */
  static AuthViewModel keepFieldType;
}
