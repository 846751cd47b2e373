package de.quaririx.app.data.remote;

public abstract interface EffectCatalogService {
    
    /**
     * This is a suspend function. The catalog comes back through the continuation, and the Object
     * return may be the coroutine suspension marker instead of the result.
     */
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object fetchCatalog(@org.jetbrains.annotations.NotNull()
    de.quaririx.app.data.model.PlatformType platform, @org.jetbrains.annotations.NotNull()
    java.lang.String channel, @org.jetbrains.annotations.NotNull()
    de.quaririx.app.data.model.EffectMode mode, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super de.quaririx.app.data.model.EffectCatalogResponse> continuation);
}
