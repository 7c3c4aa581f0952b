package com.vallelix.util

import android.text.Editable
import android.text.TextWatcher
import com.vallelix.ui.view.Debouncer

/** Passes the text to [debouncer] on each change, so it acts only once typing pauses. */
class DebounceTextWatcher(val debouncer: Debouncer<CharSequence>) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // toString copies the text, since s is the live Editable and changes with later typing.
        debouncer.push(s.toString())
    }

    override fun afterTextChanged(s: Editable) = Unit
}
