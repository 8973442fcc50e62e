/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renretec.manicure.ui.adapter;

class BannerHolderStub {

}
