package com.vallelix.storage.repository.task

/**
 * Only a namespace for the criteria class; it keeps no state.
 */
class TaskSortAndFilterRepository {

    /**
     * The sort and filter choice of the task lists, stored per network.
     */
    class TaskSortAndFilterCriteria
}
