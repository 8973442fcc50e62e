// Stand-in for the renamed support-v4 copy's FragmentActivity: the served support-v4 FragmentActivity.
package com.kf5.support.v4.app;

public class FragmentActivity extends android.support.v4.app.FragmentActivity {
}
