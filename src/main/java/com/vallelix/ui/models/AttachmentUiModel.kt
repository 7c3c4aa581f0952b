package com.vallelix.ui.models

/**
 * An attachment of a message as shown. Url is a link preview; several images of one message are
 * shown together as a Slider.
 */
sealed class AttachmentUiModel {

    data class Url(
        val url: String,
        val urlType: UrlType,
        val title: String?,
        val description: String?,
        val provider: String?,
        val image: String?
    ) : AttachmentUiModel()

    data class Image(val url: String, val name: String?) : AttachmentUiModel()

    /**
     * hls is optional, while url is always set. CommonMappers makes both absolute.
     */
    data class Video(val hls: String?, val url: String, val name: String?) : AttachmentUiModel()

    /**
     * size is a Long, so files over 2 GB fit.
     */
    data class File(
        val eid: String,
        val url: String,
        val name: String,
        val mimeType: String?,
        val size: Long
    ) : AttachmentUiModel()

    /**
     * Built only for more than one image. A single image stays an Image.
     */
    data class Slider(val attachments: List<Image>) : AttachmentUiModel()

    /**
     * Set from the embed metadata type: "gif" and "video" map to GIF and VIDEO, and anything else,
     * or no metadata, maps to LINK.
     */
    enum class UrlType {
        GIF,
        VIDEO,
        LINK
    }
}
