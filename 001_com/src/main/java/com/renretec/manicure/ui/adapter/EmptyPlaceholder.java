/*
 * Declares a package-private class that has no fields or methods.
 */
package com.renretec.manicure.ui.adapter;

class EmptyPlaceholder {
}
