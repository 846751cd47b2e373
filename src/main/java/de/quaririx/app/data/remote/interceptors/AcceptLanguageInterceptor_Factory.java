/*
 * Supplies AcceptLanguageInterceptor, which needs no dependencies: get() and newInstance() each
 * construct a new interceptor, while create() hands out one shared factory.
 */
package de.quaririx.app.data.remote.interceptors;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AcceptLanguageInterceptor_Factory implements Factory<AcceptLanguageInterceptor> {
  @Override
  public AcceptLanguageInterceptor get() {
    return newInstance();
  }

  public static AcceptLanguageInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AcceptLanguageInterceptor newInstance() {
    return new AcceptLanguageInterceptor();
  }

  // The JVM initialises the holder class only on first access, so the shared factory is created
  // lazily and without explicit locking.
  public static final class InstanceHolder {
    static final AcceptLanguageInterceptor_Factory INSTANCE = new AcceptLanguageInterceptor_Factory();

    private InstanceHolder() {}
  }
}
