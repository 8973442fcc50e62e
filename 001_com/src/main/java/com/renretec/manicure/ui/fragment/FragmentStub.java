package com.renretec.manicure.ui.fragment;

/**
 * Declares an empty package-private class that holds no state and defines no behaviour.
 */
class FragmentStub {
	
}
