/*
 * Hands Dagger the KeyModule boolean: get boxes the result of the static provide, which forwards
 * to KeyModule.provide, and create returns one shared instance.
 */
package de.quaririx.app.ui.screens.community.posts;

import dagger.internal.Factory;

public final class CommunityPostsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CommunityPostsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CommunityPostsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Holder-class idiom: the JVM creates this instance once, on first access to InstanceHolder.
     */
    static final CommunityPostsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunityPostsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
