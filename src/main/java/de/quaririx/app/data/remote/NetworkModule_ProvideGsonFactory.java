/*
 * Supplies Dagger with the Gson instance from NetworkModule: get delegates to provideGson, and
 * create always hands out the one shared factory instance.
 */
package de.quaririx.app.data.remote;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static NetworkModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Fails with a NullPointerException if NetworkModule.provideGson returns null.
   */
  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGson());
  }

  public static final class InstanceHolder {
    static final NetworkModule_ProvideGsonFactory INSTANCE = new NetworkModule_ProvideGsonFactory();

    private InstanceHolder() {
    }
  }
}
