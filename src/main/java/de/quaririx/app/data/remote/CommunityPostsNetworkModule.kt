/*
 * Hilt module in the singleton scope that turns the Retrofit instance qualified as community into
 * the posts API.
 */
package de.quaririx.app.data.remote

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Stellt [CommunityPostsApiService] über den Retrofit mit dem Qualifier `community` bereit.
 */
@Module
@InstallIn(SingletonComponent::class)
object CommunityPostsNetworkModule {

    @Provides
    @Singleton
    fun provideCommunityPostsApiService(
        @Named("community") retrofit: Retrofit,
    ): CommunityPostsApiService =
        retrofit.create(CommunityPostsApiService::class.java)
}
