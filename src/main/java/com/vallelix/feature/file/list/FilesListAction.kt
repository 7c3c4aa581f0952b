package com.vallelix.feature.file.list

/** What the files list is asked to do. */
sealed class FilesListAction {
    /** Show the next page of files. */
    object LoadMore : FilesListAction()
}
