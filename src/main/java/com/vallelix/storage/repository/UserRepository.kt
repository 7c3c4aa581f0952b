package com.vallelix.storage.repository

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.dagger.IoDispatcher
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.IDBHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The active user is read again from storage on each Users trigger, on the IO dispatcher. Equal
 * profiles one after another are emitted once.
 */
class UserRepository(
    private val dbHandler: IDBHandler,
    private val dbUpdateTrigger: DBUpdateTrigger,
    private val vallelixServiceCo: VallelixServiceCo,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * The signed-in user as stored; None while no profile is stored (before login, after logout).
     */
    fun observeActiveUserCo(): Flow<Optional<UserModel>> =
        dbUpdateTrigger.observeCo(DBUpdateTriggerIndex.Users)
            .map { dbHandler.activeProfileUser?.let(UserModel::fromResponse).toOptional() }
            .distinctUntilChanged()
            .flowOn(ioDispatcher)

    /** The signed-in user's profile as the server has it now; it replaces the stored one. */
    suspend fun fetchActiveUserCo(networkEid: String): UserResponse = withContext(ioDispatcher) {
        // With no profile stored, this throws IllegalStateException before any request is sent.
        val activeUser = checkNotNull(dbHandler.activeProfileUser) { "No profile is stored" }
        vallelixServiceCo.getUser(networkEid, activeUser.eid)
            .also { dbHandler.replaceUser(it, true) }
    }

    /** Saves the signed-in user's profile on the server; the profile as saved replaces the stored one. */
    suspend fun updateActiveUserCo(networkEid: String, user: UserResponse): UserResponse = withContext(ioDispatcher) {
        // The profile to update is picked by the user's own eid. The stored profile is replaced
        // only after the server answers; if the request throws, nothing is stored.
        vallelixServiceCo.updateUser(networkEid, user.eid, user)
            .also { dbHandler.replaceUser(it, true) }
    }
}
