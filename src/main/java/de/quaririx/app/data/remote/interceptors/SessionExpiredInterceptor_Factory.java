/*
 * Supplies SessionExpiredInterceptor, which takes no constructor arguments. get() delegates to
 * newInstance(), which builds a fresh interceptor each time, while create() returns one shared
 * factory that holds no state.
 */
package de.quaririx.app.data.remote.interceptors;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SessionExpiredInterceptor_Factory implements Factory<SessionExpiredInterceptor> {
  @Override
  public SessionExpiredInterceptor get() {
    return newInstance();
  }

  public static SessionExpiredInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionExpiredInterceptor newInstance() {
    return new SessionExpiredInterceptor();
  }

  public static final class InstanceHolder {
    /**
     * Created once, when InstanceHolder is first touched; the JVM guarantees this happens only a
     * single time across threads.
     */
    static final SessionExpiredInterceptor_Factory INSTANCE = new SessionExpiredInterceptor_Factory();

    private InstanceHolder() {}
  }
}
