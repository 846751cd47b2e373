/*
 * Stores CommunityPostsViewModel's fully qualified class name as the lazy map key for the
 * BindsModule binding.
 */
package de.quaririx.app.ui.screens.community.posts;

public final class CommunityPostsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CommunityPostsViewModel keepFieldType;

  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.community.posts.CommunityPostsViewModel";
}
