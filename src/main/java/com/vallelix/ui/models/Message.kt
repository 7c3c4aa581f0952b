package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.MessageModel

/** A message as shown; type names what kind of message it is (e.g. a comment). */
interface Message {
    /**
     * Same name and type as Reactable.eid, so one property serves both.
     */
    val eid: String
    val type: MessageModel.Type
}
