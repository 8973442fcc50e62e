/*
 * Tag on each keyboard key view marking it as a digit key, the delete key or a blank key.
 */
package com.renretec.manicure.ui.view;

public enum KeyType {
    ADD, DELETE, NONE
}
