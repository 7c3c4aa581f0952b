/*
 * Names the requests the people list can make: all people, the network subscription type, a
 * network's default recipient, or a group's members.
 */
package com.vallelix.feature.people.peoplelist

sealed class PeopleListAction {
    object LoadAllPeople : PeopleListAction()
    object GetNetworkSubscriptionType : PeopleListAction()
    data class GetDefaultRecipient(val networkId: String) : PeopleListAction()
    data class LoadFilterGroup(val groupEid: String) : PeopleListAction()
}
