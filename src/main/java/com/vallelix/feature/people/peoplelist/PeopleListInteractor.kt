/*
 * Loads what the people list needs from the API for the current network: whether the network's
 * subscription is enterprise, and which filter the list uses. Actions are split into two streams.
 * Subscription requests and filter loads each switch on their own, so choosing a filter doesn't
 * cancel a subscription request. Every failure is turned into an Error result instead of ending
 * the stream.
 */
package com.vallelix.feature.people.peoplelist

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge

class PeopleListInteractor(
    private val vallelixServiceCo: VallelixServiceCo,
    private val sharedStorageUtils: SharedStorageUtils
) : CoInteractor<PeopleListAction, PeopleListResult> {

    /**
     * The filter loads share one switch, so choosing a filter cancels the load of an earlier one.
     */
    override fun actionProcessor(action: Flow<PeopleListAction>): Flow<PeopleListResult> =
        merge(
            action.filterIsInstance<PeopleListAction.GetNetworkSubscriptionType>().flatMapLatest {
                // A new request cancels one still running, and only the latest answer is emitted.
                getNetworkSubscriptionType()
            },
            action.filter { it !is PeopleListAction.GetNetworkSubscriptionType }.flatMapLatest {
                loadFilter(it)
            }
        )

    private fun getNetworkSubscriptionType(): Flow<PeopleListResult> = flow<PeopleListResult> {
        // Requires a stored network. If there is none, the exception is thrown inside the flow and
        // reaches the catch below as an Error result.
        val network = vallelixServiceCo.getNetwork(sharedStorageUtils.networkEid!!)
        // An exact, case-sensitive match, so any other subscription value, for example
        // "Enterprise", gives false.
        emit(PeopleListResult.NetworkSubscriptionLoaded(network.subscriptionType == SUBSCRIPTION_TYPE_ENTERPRISE))
    }.catch { emit(PeopleListResult.Error(it)) }

    private fun loadFilter(action: PeopleListAction): Flow<PeopleListResult> = flow<PeopleListResult> {
        when (action) {
            is PeopleListAction.GetDefaultRecipient -> emit(
                PeopleListResult.FilterLoaded(
                    GroupModel.fromResponse(vallelixServiceCo.getDefaultRecipient(action.networkId)),
                    PeopleFilterType.DefaultRecipient
                )
            )
            is PeopleListAction.LoadFilterGroup -> emit(
                PeopleListResult.FilterLoaded(
                    GroupModel.fromResponse(vallelixServiceCo.getGroup(sharedStorageUtils.networkEid!!, action.groupEid)),
                    PeopleFilterType.Group(action.groupEid)
                )
            )
            // All people needs no request: it emits at once, with no group.
            PeopleListAction.LoadAllPeople -> emit(PeopleListResult.FilterLoaded(null, PeopleFilterType.AllPeople))
            // Keeps the when exhaustive. The filter in actionProcessor never lets this action
            // reach loadFilter.
            PeopleListAction.GetNetworkSubscriptionType -> Unit
        }
    }.catch { emit(PeopleListResult.Error(it)) }

    private companion object {
        const val SUBSCRIPTION_TYPE_ENTERPRISE = "enterprise"
    }
}
