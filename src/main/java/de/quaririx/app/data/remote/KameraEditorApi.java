/*
 * Declares the Retrofit endpoints for media upload, editor jobs and direct-message chat features.
 * Every method is a Kotlin suspend function, as the trailing Continuation shows. Each returns the
 * raw Response with an untyped JsonElement body, so callers must check the HTTP status and parse
 * the JSON themselves. Render and photo swap each pair a POST with a JSON body and a GET on the
 * same path plus an id. The paths have no leading slash, so they resolve relative to the Retrofit
 * base URL, including any path it carries.
 */
package de.quaririx.app.data.remote;

/**
 * Kamera/Editor: Upload, Fototausch, GIF-Suche, Render sowie
 * Chat-Funktionen (Medien, Reaktionen, Weiterleiten, Suche,
 * Chat-Einstellungen, Melden, Gruppen).
 */
public abstract interface KameraEditorApi {
    
    @retrofit2.http.Multipart()
    @retrofit2.http.POST(value = "api/dm/upload")
    public abstract java.lang.Object hochladen(@retrofit2.http.Part()
    @org.jetbrains.annotations.NotNull()
    okhttp3.MultipartBody.Part datei, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * Uses the same upload path as hochladen but adds the zweck part after the file. Both parts go
     * into one multipart body, in parameter order.
     */
    @retrofit2.http.Multipart()
    @retrofit2.http.POST(value = "api/dm/upload")
    public abstract java.lang.Object hochladenMitZweck(@retrofit2.http.Part()
    @org.jetbrains.annotations.NotNull()
    okhttp3.MultipartBody.Part datei, @retrofit2.http.Part()
    @org.jetbrains.annotations.NotNull()
    okhttp3.MultipartBody.Part zweck, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * Sends every element of teile as its own part of one multipart request, in list order, so any
     * mix of files and fields fits in a single call. An empty list fails before sending, because
     * OkHttp's multipart builder needs at least one part.
     */
    @retrofit2.http.Multipart()
    @retrofit2.http.POST(value = "api/dm/upload")
    public abstract java.lang.Object hochladenTeile(@retrofit2.http.Part()
    @org.jetbrains.annotations.NotNull()
    java.util.List<okhttp3.MultipartBody.Part> teile, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    @retrofit2.http.GET(value = "api/editor/kataloge")
    public abstract java.lang.Object kataloge(@org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * The JSON body is passed through as given, with no field checks on the client side.
     */
    @retrofit2.http.POST(value = "api/editor/render")
    public abstract java.lang.Object rendern(@retrofit2.http.Body()
    @org.jetbrains.annotations.NotNull()
    com.google.gson.JsonObject body, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * Unlike the chat message endpoints, the id here is a String. Retrofit URL-encodes it into the
     * path segment.
     */
    @retrofit2.http.GET(value = "api/editor/render/{id}")
    public abstract java.lang.Object renderStatus(@retrofit2.http.Path(value = "id")
    @org.jetbrains.annotations.NotNull()
    java.lang.String id, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * Same request shape as rendern, under the fototausch path.
     */
    @retrofit2.http.POST(value = "api/editor/fototausch")
    public abstract java.lang.Object fototausch(@retrofit2.http.Body()
    @org.jetbrains.annotations.NotNull()
    com.google.gson.JsonObject body, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    @retrofit2.http.GET(value = "api/editor/fototausch/{id}")
    public abstract java.lang.Object fototauschStatus(@retrofit2.http.Path(value = "id")
    @org.jetbrains.annotations.NotNull()
    java.lang.String id, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * q is non-null, so the parameter is always sent. An empty string becomes q= in the query.
     */
    @retrofit2.http.GET(value = "api/editor/gif")
    public abstract java.lang.Object gifSuche(@retrofit2.http.Query(value = "q")
    @org.jetbrains.annotations.NotNull()
    java.lang.String q, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * The path variable is named userId but receives kontaktId. typ and vor are nullable, and
     * Retrofit leaves a query parameter out entirely when its value is null, so either filter may
     * be omitted.
     */
    @retrofit2.http.GET(value = "api/dm/chat/{userId}/medien")
    public abstract java.lang.Object medien(@retrofit2.http.Path(value = "userId")
    int kontaktId, @retrofit2.http.Query(value = "typ")
    java.lang.String typ, @retrofit2.http.Query(value = "vor")
    java.lang.Integer vor, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * Posts to the chat path of the contact. The JSON body carries the report content unchanged.
     */
    @retrofit2.http.POST(value = "api/dm/chat/{userId}/melden")
    public abstract java.lang.Object melden(@retrofit2.http.Path(value = "userId")
    int kontaktId, @retrofit2.http.Body()
    @org.jetbrains.annotations.NotNull()
    com.google.gson.JsonObject body, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * Unlike the other chat endpoints, this one posts straight to api/dm/{userId} without the
     * chat/ segment.
     */
    @retrofit2.http.POST(value = "api/dm/{userId}")
    public abstract java.lang.Object senden(@retrofit2.http.Path(value = "userId")
    int kontaktId, @retrofit2.http.Body()
    @org.jetbrains.annotations.NotNull()
    com.google.gson.JsonObject body, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * Shares its path with einstellungenSetzen: GET reads the chat settings, while PATCH sends
     * changes in a JSON body.
     */
    @retrofit2.http.GET(value = "api/dm/chat/{userId}/einstellungen")
    public abstract java.lang.Object einstellungen(@retrofit2.http.Path(value = "userId")
    int kontaktId, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    @retrofit2.http.PATCH(value = "api/dm/chat/{userId}/einstellungen")
    public abstract java.lang.Object einstellungenSetzen(@retrofit2.http.Path(value = "userId")
    int kontaktId, @retrofit2.http.Body()
    @org.jetbrains.annotations.NotNull()
    com.google.gson.JsonObject body, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * Searches within one chat. q is always sent and URL-encoded.
     */
    @retrofit2.http.GET(value = "api/dm/chat/{userId}/suche")
    public abstract java.lang.Object suche(@retrofit2.http.Path(value = "userId")
    int kontaktId, @retrofit2.http.Query(value = "q")
    @org.jetbrains.annotations.NotNull()
    java.lang.String q, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * The id here is a message id, not a user id. POST sends the JSON body, while reaktionen uses
     * GET on the same path and sends no body.
     */
    @retrofit2.http.POST(value = "api/dm/nachricht/{id}/reaktion")
    public abstract java.lang.Object reaktion(@retrofit2.http.Path(value = "id")
    int nachrichtId, @retrofit2.http.Body()
    @org.jetbrains.annotations.NotNull()
    com.google.gson.JsonObject body, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    @retrofit2.http.GET(value = "api/dm/nachricht/{id}/reaktion")
    public abstract java.lang.Object reaktionen(@retrofit2.http.Path(value = "id")
    int nachrichtId, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * Has no id in the path, so everything the server needs must be in the JSON body.
     */
    @retrofit2.http.POST(value = "api/dm/senden-mehrere")
    public abstract java.lang.Object sendenMehrere(@retrofit2.http.Body()
    @org.jetbrains.annotations.NotNull()
    com.google.gson.JsonObject body, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * Uses the message id in the path. The body is passed through unchanged.
     */
    @retrofit2.http.POST(value = "api/dm/nachricht/{id}/weiterleiten")
    public abstract java.lang.Object weiterleiten(@retrofit2.http.Path(value = "id")
    int nachrichtId, @retrofit2.http.Body()
    @org.jetbrains.annotations.NotNull()
    com.google.gson.JsonObject body, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
    
    /**
     * Posts to api/dm/gruppe with no path id, so the JSON body carries all the data.
     */
    @retrofit2.http.POST(value = "api/dm/gruppe")
    public abstract java.lang.Object gruppe(@retrofit2.http.Body()
    @org.jetbrains.annotations.NotNull()
    com.google.gson.JsonObject body, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super retrofit2.Response<com.google.gson.JsonElement>> continuation);
}
