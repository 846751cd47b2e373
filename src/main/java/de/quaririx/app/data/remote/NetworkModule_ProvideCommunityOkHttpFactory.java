/*
 * Builds the community OkHttpClient for Dagger from four interceptors: auth, session expiry, HTTP
 * logging and Accept-Language. get() resolves all four providers on each call and passes them to
 * NetworkModule.provideCommunityOkHttp, which decides how the interceptors are added and in what
 * order. create wires the providers, and the static provideCommunityOkHttp accepts interceptors
 * that are already resolved.
 */
package de.quaririx.app.data.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.interceptors.AcceptLanguageInterceptor;
import de.quaririx.app.data.remote.interceptors.AuthInterceptor;
import de.quaririx.app.data.remote.interceptors.SessionExpiredInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideCommunityOkHttpFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<SessionExpiredInterceptor> sessionExpiredInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingProvider;

  private final Provider<AcceptLanguageInterceptor> acceptLanguageProvider;

  public NetworkModule_ProvideCommunityOkHttpFactory(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<SessionExpiredInterceptor> sessionExpiredInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<AcceptLanguageInterceptor> acceptLanguageProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.sessionExpiredInterceptorProvider = sessionExpiredInterceptorProvider;
    this.loggingProvider = loggingProvider;
    this.acceptLanguageProvider = acceptLanguageProvider;
  }

  @Override
  public OkHttpClient get() {
    // All four providers are called on every get(). Each client built this way receives whatever
    // interceptor instances the providers return at that moment, and this factory caches nothing.
    return provideCommunityOkHttp(authInterceptorProvider.get(), sessionExpiredInterceptorProvider.get(), loggingProvider.get(), acceptLanguageProvider.get());
  }

  public static NetworkModule_ProvideCommunityOkHttpFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<SessionExpiredInterceptor> sessionExpiredInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<AcceptLanguageInterceptor> acceptLanguageProvider) {
    return new NetworkModule_ProvideCommunityOkHttpFactory(authInterceptorProvider, sessionExpiredInterceptorProvider, loggingProvider, acceptLanguageProvider);
  }

  public static OkHttpClient provideCommunityOkHttp(AuthInterceptor authInterceptor,
      SessionExpiredInterceptor sessionExpiredInterceptor, HttpLoggingInterceptor logging,
      AcceptLanguageInterceptor acceptLanguageInterceptor) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing client fails
    // at injection rather than at the first request.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCommunityOkHttp(authInterceptor, sessionExpiredInterceptor, logging, acceptLanguageInterceptor));
  }
}
