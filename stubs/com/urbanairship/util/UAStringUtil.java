// Stand-in for the push SDK, which the registry does not serve: its string helper.
package com.urbanairship.util;

import androidx.annotation.Nullable;

public class UAStringUtil {

    public static boolean isEmpty(@Nullable String value) {
        return value == null || value.isEmpty();
    }
}
