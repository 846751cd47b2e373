/*
 * Builds an OkHttpClient from five injected parts: a CookieJarImpl, a TokenStore, and
 * SessionExpiredInterceptor, HttpLoggingInterceptor and AcceptLanguageInterceptor instances. get()
 * resolves every provider anew on each call and passes the results in a fixed order to
 * NetworkModule.INSTANCE.provideStreamOkHttp. The factory keeps no client of its own, so it holds
 * nothing between calls.
 */
package de.quaririx.app.data.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.remote.interceptors.AcceptLanguageInterceptor;
import de.quaririx.app.data.remote.interceptors.CookieJarImpl;
import de.quaririx.app.data.remote.interceptors.SessionExpiredInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideStreamOkHttpFactory implements Factory<OkHttpClient> {
  private final Provider<CookieJarImpl> cookieJarProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<SessionExpiredInterceptor> sessionExpiredInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingProvider;

  private final Provider<AcceptLanguageInterceptor> acceptLanguageProvider;

  // Providers are only stored here and nothing is resolved until get(), so creating the factory
  // does not yet create a token store or any interceptor.
  public NetworkModule_ProvideStreamOkHttpFactory(
      Provider<CookieJarImpl> cookieJarProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<SessionExpiredInterceptor> sessionExpiredInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<AcceptLanguageInterceptor> acceptLanguageProvider) {
    this.cookieJarProvider = cookieJarProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.sessionExpiredInterceptorProvider = sessionExpiredInterceptorProvider;
    this.loggingProvider = loggingProvider;
    this.acceptLanguageProvider = acceptLanguageProvider;
  }

  @Override
  public OkHttpClient get() {
    // The argument order must match provideStreamOkHttp's parameter list. All five types differ,
    // so swapping two arguments would fail to compile rather than silently pass the wrong object.
    return provideStreamOkHttp(cookieJarProvider.get(), tokenStoreProvider.get(), sessionExpiredInterceptorProvider.get(), loggingProvider.get(), acceptLanguageProvider.get());
  }

  public static NetworkModule_ProvideStreamOkHttpFactory create(
      Provider<CookieJarImpl> cookieJarProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<SessionExpiredInterceptor> sessionExpiredInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<AcceptLanguageInterceptor> acceptLanguageProvider) {
    return new NetworkModule_ProvideStreamOkHttpFactory(cookieJarProvider, tokenStoreProvider, sessionExpiredInterceptorProvider, loggingProvider, acceptLanguageProvider);
  }

  public static OkHttpClient provideStreamOkHttp(CookieJarImpl cookieJar, TokenStore tokenStore,
      SessionExpiredInterceptor sessionExpiredInterceptor,
      HttpLoggingInterceptor loggingInterceptor,
      AcceptLanguageInterceptor acceptLanguageInterceptor) {
    // As in the other module factories, a null client from the module method makes
    // checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideStreamOkHttp(cookieJar, tokenStore, sessionExpiredInterceptor, loggingInterceptor, acceptLanguageInterceptor));
  }
}
