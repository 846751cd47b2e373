/*
 * Builds PlanerRepository instances for Dagger. The factory holds four providers, and each get()
 * takes one value from every provider and passes them, in constructor order, to the repository
 * through newInstance. create wires the providers. newInstance builds a repository directly from
 * dependencies that are already resolved, without any provider.
 */
package de.quaririx.app.data.planer;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.domain.repository.CommunityRepository;

import okhttp3.OkHttpClient;

public final class PlanerRepository_Factory implements Factory<PlanerRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<PlanerApi> apiProvider;

  private final Provider<CommunityRepository> communityRepositoryProvider;

  /**
   * Supplies the OkHttpClient for the repository's fourth constructor parameter, angemeldet.
   */
  private final Provider<OkHttpClient> angemeldetProvider;

  public PlanerRepository_Factory(Provider<Context> contextProvider,
      Provider<PlanerApi> apiProvider, Provider<CommunityRepository> communityRepositoryProvider,
      Provider<OkHttpClient> angemeldetProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.angemeldetProvider = angemeldetProvider;
  }

  @Override
  public PlanerRepository get() {
    // All four providers are asked again on every call, and newInstance always constructs a new
    // repository. Whether the context, API, community repository and client are shared or fresh
    // therefore depends on each provider, not on this factory.
    return newInstance(contextProvider.get(), apiProvider.get(), communityRepositoryProvider.get(), angemeldetProvider.get());
  }

  public static PlanerRepository_Factory create(Provider<Context> contextProvider,
      Provider<PlanerApi> apiProvider, Provider<CommunityRepository> communityRepositoryProvider,
      Provider<OkHttpClient> angemeldetProvider) {
    return new PlanerRepository_Factory(contextProvider, apiProvider, communityRepositoryProvider, angemeldetProvider);
  }

  public static PlanerRepository newInstance(Context context, PlanerApi api,
      CommunityRepository communityRepository, OkHttpClient angemeldet) {
    return new PlanerRepository(context, api, communityRepository, angemeldet);
  }
}
