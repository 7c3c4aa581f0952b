/*
 * Each call reads the stored network eid again and throws if it is null.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.util.SharedStorageUtils

private class NetworkEidProvider(
    private val sharedStorageUtils: SharedStorageUtils,
) : () -> String {
    override fun invoke(): String = sharedStorageUtils.networkEid!!
}
