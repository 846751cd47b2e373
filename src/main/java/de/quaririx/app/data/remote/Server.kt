package de.quaririx.app.data.remote

/**
 * The server that a fixed host of the code stands for. The setting `quaririx.backend` (a system
 * property) points every host at one server, such as the backend stand-in on this machine, and
 * `quaririx.socket` the socket.io servers; the URL's path and query stay. Without the setting the
 * code's own URL is used.
 */
fun server(url: String, setting: String = "quaririx.backend"): String {
    val base = System.getProperty(setting) ?: return url
    val rest = url.substringAfter("://").substringAfter('/', "")
    return (if (url.startsWith("ws")) base.replaceFirst("http", "ws") else base).trimEnd('/') + "/" + rest
}

/** The socket.io server that [url] stands for (setting `quaririx.socket`). */
fun socketServer(url: String): String = server(url, "quaririx.socket")
