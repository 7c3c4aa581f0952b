package com.vallelix.util

/**
 * Date formatting for the comment rows, injected into the comments screen and passed on to its
 * row delegate.
 */
class DateUtil
