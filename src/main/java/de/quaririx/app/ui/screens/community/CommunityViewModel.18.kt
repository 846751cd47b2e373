package de.quaririx.app.ui.screens.community

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.shared.FskStufe
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import okio.source

// CommunityViewModel sends clip, image and link attachments to the community chat.
// Members used here and declared in other parts of the class:
// private fun extensionForMime(s: String, s1: String): String
// private fun normalizeChatUrl(s: String): String
// private suspend fun reloadMessages(i: Int)
@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val repository: CommunityRepository,
    private val streamApi: StreamApiService,
    private val tokenStore: TokenStore
) : ViewModel() {

    private val _state = MutableStateFlow(CommunityUiState())
    private val _tableGiftStatus = MutableStateFlow("")

    fun sendCommunityClipAttachment(uri: Uri, ageRating: String) {
        // With no selected channel, nothing is sent and no status is set.
        val channelId = _state.value.selectedChannel?.id ?: return

        // Without a recognised age rating, nothing is uploaded and only the missing-rating status
        // is shown.
        val fsk = FskStufe.zuFsk(ageRating)
        if (fsk == null) {
            _tableGiftStatus.value = AppTexte.s(R.string.fsk_pflicht_fehlt)
            return
        }

        viewModelScope.launch {
            try {
                _tableGiftStatus.value = AppTexte.s(R.string.commvm_clip_uploading)

                val contentResolver = tokenStore.context.applicationContext.contentResolver
                // If the resolver reports no type, the clip is sent as MP4 with an mp4 extension.
                val mime = contentResolver.getType(uri) ?: "video/mp4"
                val ext = extensionForMime(mime, "mp4")
                val filename = "community_clip_${System.currentTimeMillis()}.$ext"
                // Streams the clip directly from the content resolver.
                val requestBody = object : RequestBody() {
                    override fun contentType(): MediaType? = mime.toMediaTypeOrNull()

                    override fun writeTo(sink: BufferedSink) {
                        // Each call reopens the Uri, so the clip streams from the resolver without
                        // being held in memory, and a repeated write starts from the beginning of
                        // the file.
                        contentResolver.openInputStream(uri)?.use { input -> sink.writeAll(input.source()) }
                    }
                }
                val filePart = MultipartBody.Part.createFormData("video", filename, requestBody)

                val uploadResponse = streamApi.uploadClip(
                    filePart,
                    "Community Clip".toRequestBody("text/plain".toMediaTypeOrNull()),
                    "1".toRequestBody("text/plain".toMediaTypeOrNull()),
                    fsk.toRequestBody("text/plain".toMediaTypeOrNull())
                )
                val body = uploadResponse.body()
                // An upload counts only with an HTTP success, a body, ok set and a positive id. An
                // id of 0 or below is treated as a failure.
                if (!uploadResponse.isSuccessful || body == null || !body.ok || body.id <= 0) {
                    // The server's own error text is preferred over the generic message with the
                    // HTTP code.
                    throw IllegalStateException(
                        body?.error ?: AppTexte.s(R.string.commvm_clip_upload_failed, uploadResponse.code())
                    )
                }

                val clipLink = "https://app.example/clip/${body.id}"
                // getOrThrow sends a failed post to the catch below, so the clip-sent status is
                // set only after the link is in the chat.
                repository.sendMessage(channelId, "🎬 $clipLink").getOrThrow()

                _tableGiftStatus.value = AppTexte.s(R.string.commvm_clip_sent)
                reloadMessages(channelId)
            } catch (e: Exception) {
                _tableGiftStatus.value = e.message ?: AppTexte.s(R.string.commvm_clip_send_failed)
            }
        }
    }

    fun sendCommunityImageAttachment(uri: Uri) {
        val channelId = _state.value.selectedChannel?.id ?: return
        viewModelScope.launch {
            try {
                _tableGiftStatus.value = AppTexte.s(R.string.commvm_image_sending)
                val contentResolver = tokenStore.context.applicationContext.contentResolver
                val mime = contentResolver.getType(uri) ?: "image/jpeg"
                val ext = extensionForMime(mime, "jpg")
                val imageBytes = withContext(Dispatchers.IO) {
                    // The whole image is read into memory on the IO dispatcher. A null stream
                    // throws here and is reported by the catch below.
                    checkNotNull(contentResolver.openInputStream(uri)).use { it.readBytes() }
                }
                val filePart = MultipartBody.Part.createFormData(
                    "file",
                    "community_${System.currentTimeMillis()}.$ext",
                    imageBytes.toRequestBody(mime.toMediaTypeOrNull())
                )
                // Upload failures arrive as a Result, while errors from reading the image reach
                // the catch.
                repository.uploadImage(channelId, filePart)
                    .onSuccess {
                        _tableGiftStatus.value = AppTexte.s(R.string.commvm_image_sent)
                        reloadMessages(channelId)
                    }
                    .onFailure { e ->
                        _tableGiftStatus.value = e.message ?: AppTexte.s(R.string.commvm_image_send_failed)
                    }
            } catch (e: Exception) {
                _tableGiftStatus.value = e.message ?: AppTexte.s(R.string.commvm_image_send_failed)
            }
        }
    }

    fun sendCommunityLink(rawUrl: String) {
        val channelId = _state.value.selectedChannel?.id ?: return
        val url = normalizeChatUrl(rawUrl)
        // A link that is blank after normalisation is dropped without any status message.
        if (url.isBlank()) return
        viewModelScope.launch {
            repository.sendMessage(channelId, url)
                .onSuccess {
                    _tableGiftStatus.value = AppTexte.s(R.string.commvm_link_sent)
                    reloadMessages(channelId)
                }
                .onFailure { e ->
                    _tableGiftStatus.value = e.message ?: AppTexte.s(R.string.commvm_link_send_failed)
                }
        }
    }

}
