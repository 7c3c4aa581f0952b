package com.vallelix.dagger

import javax.inject.Qualifier

/** Marks the CoroutineDispatcher for blocking work (disk, database, network): Dispatchers.IO. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IoDispatcher
