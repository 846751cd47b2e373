/*
 * Stores cookies in memory per exact request host, and OkHttp reads them back only for that same
 * host. Responses and setCookie both go through saveFromResponse, and every map access is
 * synchronized on the map itself.
 */
package de.quaririx.app.data.remote.interceptors

import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

@Singleton
class CookieJarImpl @Inject constructor() : CookieJar {

    // Einfacher In-Memory Cookie-Store
    // Key: Host der URL
    private val cookieStore = mutableMapOf<String, MutableList<Cookie>>()

    /** Alle Cookies aus dem In-Memory-Store entfernen. */
    fun clearAll() { synchronized(cookieStore) { cookieStore.clear() } }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookies = synchronized(cookieStore) {
            // Expired cookies are skipped on read but never removed from the map; an unknown host
            // gives an empty list.
            cookieStore[url.host]?.filter { cookie ->
                cookie.expiresAt >= System.currentTimeMillis()
            }
        } ?: emptyList()
        return cookies
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Cookies nach Host indexiert speichern; gleichnamige werden ersetzt
        val domain = url.host
        synchronized(cookieStore) {
            val existing = cookieStore.getOrPut(domain) { mutableListOf() }
            cookies.forEach { newCookie ->
                existing.removeAll { it.name == newCookie.name }
                existing.add(newCookie)
            }
        }
    }

    /** Cookie manuell setzen */
    fun setCookie(host: String, name: String, value: String) {
        val cookie = Cookie.Builder()
            .domain(host)
            .name(name)
            .value(value)
            .path("/")
            .build()
        saveFromResponse(
            HttpUrl.Builder().scheme("https").host(host).build(),
            listOf(cookie)
        )
    }
}
