/*
 * Declares two Retrofit calls on one path as Kotlin suspend functions. That is why each method
 * takes a Continuation and returns Object instead of the response.
 */
package de.quaririx.app.newsletter;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Tag;

/**
 * Backend-Newsletter-Schnittstelle `api/me/newsletter`; die Sitzung wird als Request-Tag ({@code @Tag}) mitgegeben.
 */
public interface NewsletterApi {

    @GET("api/me/newsletter")
    Object stand(@Tag NewsletterSitzung sitzung, Continuation<? super Response<NewsletterStand>> continuation);

    /**
     * The POST sends the NewsletterWahl as the JSON body and, like the GET, expects a
     * NewsletterStand in the response.
     */
    @POST("api/me/newsletter")
    Object setzen(@Body NewsletterWahl wahl, @Tag NewsletterSitzung sitzung,
                  Continuation<? super Response<NewsletterStand>> continuation);
}
