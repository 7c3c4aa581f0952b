package com.vallelix.controller.recipient

import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.module.data.other.Constants

/**
 * A row of the recipient and group pickers; what is used of it so far are its kinds of rows.
 */
class RecipientViewHolder {

    /**
     * groupTypeId is the server's id of the group type that names the row (null for the network,
     * which has no group type); recipientType is the kind of recipient the row stands for.
     */
    enum class Type(val groupTypeId: String?, val recipientType: String) {
        /**
         * NETWORK's recipientType is a group type constant, not a RecipientModel type like the
         * others.
         */
        NETWORK(null, Constants.GROUP_TYPE_NETWORK),
        BUSINESS_UNIT(Constants.GROUP_TYPE_BUSINESS_UNIT, RecipientModel.Type.GROUP.type),
        /**
         * The business-unit and department variants share both values, so only the entry itself
         * tells them apart.
         */
        BUSINESS_UNITS_PARENT(Constants.GROUP_TYPE_BUSINESS_UNIT, RecipientModel.Type.GROUP.type),
        BUSINESS_UNIT_WITH_CHILDREN(Constants.GROUP_TYPE_BUSINESS_UNIT, RecipientModel.Type.GROUP.type),
        DEPARTMENT(Constants.GROUP_TYPE_DEPARTMENT, RecipientModel.Type.GROUP.type),
        DEPARTMENTS_PARENT(Constants.GROUP_TYPE_DEPARTMENT, RecipientModel.Type.GROUP.type)
    }
}
