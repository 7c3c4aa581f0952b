// Stand-in for the push SDK, which the registry does not serve: hands out notification ids, a new one on each call.
package com.urbanairship.util;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationIdGenerator {

    private static final AtomicInteger nextId = new AtomicInteger(1000);

    public static int nextID() {
        return nextId.getAndIncrement();
    }
}
