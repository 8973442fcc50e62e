/*
 * An empty package-private class declaration with no members at all.
 */
package com.renretec.manicure.ui.adapter;

class EmptyPlaceholderV {
}
