/*
 * Provides one app-wide PlanerApi, built from the "stream" Retrofit rather than "community", so
 * its calls use that instance's base URL and converters.
 */
package de.quaririx.app.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import de.quaririx.app.data.planer.PlanerApi

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object PlanerModule {

    @Provides
    @Singleton
    fun providePlanerApi(@Named("stream") retrofit: Retrofit): PlanerApi =
        retrofit.create(PlanerApi::class.java)
}
