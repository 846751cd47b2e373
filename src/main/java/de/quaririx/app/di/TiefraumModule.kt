/*
 * Exposes TiefraumApi as a singleton, generated from the same "community" Retrofit that
 * KameraModule uses.
 */
package de.quaririx.app.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import de.quaririx.app.data.remote.TiefraumApi

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object TiefraumModule {

    @Provides
    @Singleton
    fun provideTiefraumApi(
        @Named("community") retrofit: Retrofit
    ): TiefraumApi {
        // Retrofit builds the implementation here from the interface's annotations.
        return retrofit.create(TiefraumApi::class.java)
    }
}
