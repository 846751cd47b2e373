/*
 * Factory with no dependencies for the HttpLoggingInterceptor. create() always returns the one
 * shared factory object held in InstanceHolder, and each get() asks NetworkModule.provideLogging
 * for the interceptor.
 */
package de.quaririx.app.data.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideLoggingFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    return provideLogging();
  }

  public static NetworkModule_ProvideLoggingFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor provideLogging() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLogging());
  }

  /**
   * A holder class, so the single factory object is created only when create() first touches
   * INSTANCE, following the JVM's class initialization rules.
   */
  public static final class InstanceHolder {
    static final NetworkModule_ProvideLoggingFactory INSTANCE = new NetworkModule_ProvideLoggingFactory();

    private InstanceHolder() {
    }
  }
}
