/*
 * Only a non-null type starting with "image/" counts as an image.
 */
package com.vallelix.module.data.other

fun isImageMimeType(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true
