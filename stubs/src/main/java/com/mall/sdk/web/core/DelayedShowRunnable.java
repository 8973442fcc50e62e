// Stand-in for the mall web SDK's bridge call context, handed to each JS handler.
package com.mall.sdk.web.core;

public class DelayedShowRunnable {

    DelayedShowRunnable() {
    }
}
