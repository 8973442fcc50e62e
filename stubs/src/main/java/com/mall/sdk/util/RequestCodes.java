// Stand-in for the mall web SDK's RequestCodes: activity request codes no other caller uses.
package com.mall.sdk.util;

import java.util.concurrent.atomic.AtomicInteger;

public class RequestCodes {

    private static final AtomicInteger NEXT = new AtomicInteger(0x7A00);

    public static int next() {
        return NEXT.getAndIncrement();
    }
}
