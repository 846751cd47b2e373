/*
 * Supplies Media3's SimpleCache by passing a Context from its provider to
 * NetworkModule.provideSimpleCache. The static method can also be called directly with a Context.
 */
package de.quaririx.app.data.remote;

import android.content.Context;

import androidx.media3.datasource.cache.SimpleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideSimpleCacheFactory implements Factory<SimpleCache> {
  private final Provider<Context> ctxProvider;

  public NetworkModule_ProvideSimpleCacheFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public SimpleCache get() {
    // This factory keeps no cache, so every get() runs the module method again. Sharing a single
    // SimpleCache has to come from how this binding is scoped.
    return provideSimpleCache(ctxProvider.get());
  }

  public static NetworkModule_ProvideSimpleCacheFactory create(Provider<Context> ctxProvider) {
    return new NetworkModule_ProvideSimpleCacheFactory(ctxProvider);
  }

  public static SimpleCache provideSimpleCache(Context ctx) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSimpleCache(ctx));
  }
}
