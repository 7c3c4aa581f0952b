package com.vallelix.storage.repository

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.vallelix.dagger.IoDispatcher
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.IDBHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class UserRepository(
    private val dbHandler: IDBHandler,
    private val dbUpdateTrigger: DBUpdateTrigger,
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
}
