package com.renretec.manicure.third;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface QQToken$IQQTokenListener {
}
