/*
 * Supplies CookieJarImpl: each get() or newInstance() call constructs a separate CookieJarImpl.
 * create() returns one shared factory through the lazily initialised InstanceHolder.
 */
package de.quaririx.app.data.remote.interceptors;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CookieJarImpl_Factory implements Factory<CookieJarImpl> {
  @Override
  public CookieJarImpl get() {
    return newInstance();
  }

  public static CookieJarImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CookieJarImpl newInstance() {
    return new CookieJarImpl();
  }

  // JVM class initialisation creates INSTANCE once, on the first create() call.
  public static final class InstanceHolder {
    static final CookieJarImpl_Factory INSTANCE = new CookieJarImpl_Factory();

    private InstanceHolder() {}
  }
}
