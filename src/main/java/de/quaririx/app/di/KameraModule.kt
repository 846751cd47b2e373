/*
 * Provides one app-wide KameraEditorApi, generated by Retrofit from the Retrofit instance bound
 * under the name "community".
 */
package de.quaririx.app.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import de.quaririx.app.data.remote.KameraEditorApi

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object KameraModule {

    @Provides
    @Singleton
    fun provideKameraEditorApi(
        @Named("community") retrofit: Retrofit
    ): KameraEditorApi {
        // Thanks to @Singleton, this proxy is created once and shared by every injection point.
        return retrofit.create(KameraEditorApi::class.java)
    }
}
