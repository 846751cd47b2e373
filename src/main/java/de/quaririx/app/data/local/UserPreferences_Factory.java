/*
 * Dagger factory that builds UserPreferences from an Android Context held behind one provider.
 */
package de.quaririx.app.data.local;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserPreferences_Factory implements Factory<UserPreferences> {
  private final Provider<Context> contextProvider;

  public UserPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPreferences get() {
    // No caching happens here: each call resolves the Context again and returns a separate
    // UserPreferences instance.
    return newInstance(contextProvider.get());
  }

  public static UserPreferences_Factory create(Provider<Context> contextProvider) {
    return new UserPreferences_Factory(contextProvider);
  }

  public static UserPreferences newInstance(Context context) {
    return new UserPreferences(context);
  }
}
