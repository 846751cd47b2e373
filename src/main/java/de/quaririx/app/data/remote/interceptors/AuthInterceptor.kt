/*
 * Attaches a bearer Authorization header to each request when the token store returns a token; on
 * null, the original request proceeds unchanged.
 */
package de.quaririx.app.data.remote.interceptors

import de.quaririx.app.data.local.TokenStore
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

@Singleton
class AuthInterceptor @Inject constructor(
    private val tokenStore: TokenStore
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenStore.getBestCommunityApiToken()
        // header() replaces, rather than appends, any Authorization value already on the request.
        val req = if (token != null) {
            chain.request().newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
        } else {
            chain.request()
        }
        return chain.proceed(req)
    }
}
