/*
 * Holds a nested Status enum that declares no constants.
 */
package com.vallelix.module.data.model.domain

interface HasStatusModel {
    enum class Status
}
