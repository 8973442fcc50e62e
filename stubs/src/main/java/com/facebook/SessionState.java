// Stand-in for the Facebook SDK's SessionState.
package com.facebook;

public enum SessionState {
    CREATED,
    CLOSED_LOGIN_FAILED,
    CLOSED
}
