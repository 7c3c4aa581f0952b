/*
 * Builds a CommentUiModel from a CommentModel by copying plain fields directly and handing body,
 * timestamp, reactions, attachments, deleted text and translation formatting to CommonMappers.
 * Whether options are offered depends on the comment's permissions and edit state, plus the
 * network's translation flag.
 */
package com.vallelix.ui.models.mappers

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.CommentModel
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.usecase.StringProvider
import com.vallelix.util.PermissionUtil

class CommentUiMappers(
    private val stringProvider: StringProvider,
    private val commonMappers: CommonMappers
) {
    /**
     * A null translationModel leaves translation null, and a null state maps to isLocked false.
     */
    fun mapToUiModel(
        model: CommentModel,
        network: NetworkResponse,
        isFeatureProfileCommentsEnabled: Boolean,
        translationModel: TranslationModel? = null,
        state: RestrictableModel.State?
    ): CommentUiModel = CommentUiModel(
        eid = model.eid,
        body = commonMappers.body(model, isFeatureProfileCommentsEnabled),
        authorName = model.authorName,
        authorEid = model.authorEid,
        authorAvatar = model.authorAvatar,
        authorState = model.authorState.toUiModel(),
        isExternalAuthor = model.isExternalAuthor,
        isEdited = model.isEdited,
        timeAgo = commonMappers.timestamp(model),
        reactions = commonMappers.reactions(model),
        permissions = model.permissions,
        hasOptions = hasOptions(model, network),
        isPostingFailed = model.isPostingFailed,
        attachments = commonMappers.attachments(model),
        deleteText = commonMappers.deletedText(model),
        translation = translationModel?.let { commonMappers.translation(it) },
        isLocked = state?.isLocked() ?: false
    )

    private fun hasOptions(
        model: CommentModel,
        network: NetworkResponse
    ): Boolean {
        // A null flag counts as disabled, because only an exact true passes the comparison.
        val isTranslationEnabled = network.isTranslationsEnabled == true
        // && binds tighter than ||, so translation alone offers options only for comments that are
        // not deleted: with no cancel/edit/delete permission, not edited, translations on and
        // deleted, the result is false.
        return PermissionUtil.hasAnyPermissions(
            model.permissions,
            "cancel",
            "edit",
            "delete"
        ) ||
            model.isEdited ||
            isTranslationEnabled && !model.isDeleted
    }
}
