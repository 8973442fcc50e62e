// Stand-in for the renamed Universal-Image-Loader copy's FailReason: the served FailReason.
package com.support.imageloader.core.assist;

public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {

    public FailReason(FailType type, Throwable cause) {
        super(type, cause);
    }
}
