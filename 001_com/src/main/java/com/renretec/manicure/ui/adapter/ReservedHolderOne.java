/*
 * Declares an empty holder type with no fields or methods.
 */
package com.renretec.manicure.ui.adapter;

class ReservedHolderOne {
}
