package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/** Messwerte einer Video-Session. */
data class VideoSessionMetric(
    @SerializedName("room_id")           val roomId: String,
    @SerializedName("engine")            val engine: String,
    @SerializedName("ttff_ms")           val ttffMs: Long? = null,
    @SerializedName("connect_ms")        val connectMs: Long? = null,
    @SerializedName("watch_duration_ms") val watchDurationMs: Long = 0L,
    @SerializedName("reconnect_count")   val reconnectCount: Int = 0,
    @SerializedName("reconnect_success") val reconnectSuccess: Int = 0,
    @SerializedName("network_type")      val networkType: String? = null,
    @SerializedName("device_type")       val deviceType: String = "android",
    @SerializedName("app_version")       val appVersion: String? = null,
    @SerializedName("error_code")        val errorCode: String? = null,
    @SerializedName("preconnect_hit")    val preconnectHit: Boolean = false,
)
