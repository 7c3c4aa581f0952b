/*
 * Holds the state of a screen that creates or updates a task: picked attachments split into files
 * and media, uploaded attachment ids, tags text, recipient and loading flags. Status tracks
 * progress from creation through uploading to completion or fetch error, while values wrapped in
 * OneShot default to empty.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.ui.fragments.tasks.TaskType
import com.vallelix.ui.state.UiStateWithId
import com.vallelix.ui.state.UiStateWithIdDelegate
import com.vallelix.viewmodel.rx.OneShot
import java.util.Date

/**
 * Kotlin evaluates UiStateWithIdDelegate() on every constructor call, so each copy() gets its own
 * delegate instance.
 */
data class CreateTaskState(
   val isError: Boolean = false,
   val files: List<ComposeAttachmentUiModel> = emptyList(),
   val imagesAndVideos: List<ComposeAttachmentUiModel> = emptyList(),
   val attachmentIds: List<String> = emptyList(),
   val status: Status = Status.CanCreate,
   val editDuplicateTaskDetails: OneShot<EditDuplicateTaskDetails> = OneShot.empty(),
   val tagsText: String = "",
   val openTagSelection: OneShot<ArrayList<String>> = OneShot.empty(),
   val error: OneShot<Throwable> = OneShot.empty(),
   val recipientDetails: RecipientDetails? = null,
   val isLoading: Boolean = false,
   val createTaskPermissions: OneShot<TaskPermissions> = OneShot.empty(),
   val openUserRecipientSelection: OneShot<Unit> = OneShot.empty(),
   val openGroupRecipientSelection: OneShot<Unit> = OneShot.empty(),
) : UiStateWithId by UiStateWithIdDelegate() {

   /**
    * Declared in the body, so equals and copy ignore it; it is recomputed per instance, e.g. 3
    * files plus 2 images gives 5, reaching maxAttachmentCount.
    */
   val attachmentCount = files.size + imagesAndVideos.size

   val maxAttachmentCount = MAX_ATTACHMENT_COUNT

   sealed class Status {

      object CanCreate : Status()

      object UploadingAttachment : Status()

      object CreatingTask : Status()

      object UpdatingTask : Status()

      object ErrorFetchingTask : Status()

      /**
       * Both fields default to null, so completion can be reported without an id or title.
       */
      data class TaskOperationCompleted(
         val taskEid: String? = null,
         val title: String? = null
      ) : Status()

   }

   data class EditDuplicateTaskDetails(
      val taskTitle: String,
      val taskDeadLine: Date?,
      val taskDescription: String,
      val taskType: TaskType,
      val taskPermissions: TaskPermissions
   )

   data class RecipientDetails(val recipientEid: String,
                               val recipientName: String,
                               val recipientIconUrl: String?,
                               val isMemberOfGroupRecipient: Boolean)

   companion object {
      private const val MAX_ATTACHMENT_COUNT = 5
   }
}
