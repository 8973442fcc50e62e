// Stand-in for the renamed support-v4 copy's Fragment: the served support-v4 Fragment.
package com.kf5.support.v4.app;

public class Fragment extends android.support.v4.app.Fragment {
}
