package com.vallelix.usecase

/**
 * Downloads a file of the network; no member is used yet.
 */
class DownloadFileUseCaseCo
