/*
 * Hosts two fragments declared in the layout under the ids phone_fragment and email_fragment,
 * behind two text tabs with an indicator under each. onCreate reads login_from_type from the
 * intent, registers with EventHub, sizes the tabs and then shows only the first fragment. Tab
 * clicks go through switchTab, which swaps the visible fragment, the text colours and the
 * indicators. Results arrive in onActivityResult, where loginFromType decides whether to open the
 * bind page first or to finish with RESULT_OK.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends FragmentActivity implements OnClickListener, IndexListener {

    /**
     * Read from the login_from_type extra with default 0; a value of 1 changes the result flow in
     * onActivityResult.
     */
    private int loginFromType;
    private LinearLayout leftTab;
    private ImageView leftIndicator;
    private LinearLayout rightTab;
    private ImageView rightIndicator;
    private TextView leftTabText;
    private TextView rightTabText;
    private Fragment[] fragments;

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);

        leftTab = (LinearLayout) findViewById(R.id.left_tab);
        leftIndicator = (ImageView) findViewById(R.id.left_tab_indicator);
        // Measures each tab before layout so its measured width can size the indicator beneath it
        // to match.
        ScreenUtils.measureView(leftTab);
        leftIndicator.getLayoutParams().width = leftTab.getMeasuredWidth();

        rightTab = (LinearLayout) findViewById(R.id.right_tab);
        rightIndicator = (ImageView) findViewById(R.id.right_tab_indicator);
        ScreenUtils.measureView(rightTab);
        rightIndicator.getLayoutParams().width = rightTab.getMeasuredWidth();

        leftTabText = (TextView) findViewById(R.id.left_tab_text);
        rightTabText = (TextView) findViewById(R.id.right_tab_text);
        
        leftTabText.setOnClickListener(this);
        rightTabText.setOnClickListener(this);
    }

    /**
     * textViews[0] is the tab being selected and textViews[1] the other one, as onClick passes
     * them; hiding both fragments before showing fragments[index] leaves exactly one visible.
     */
    private void switchTab(int index, TextView... textViews) {
        getSupportFragmentManager().beginTransaction().hide(fragments[0]).hide(fragments[1]).show(fragments[index]).commit();
        textViews[0].setTextColor(getResources().getColor(R.color.register_text_selected));
        textViews[1].setTextColor(getResources().getColor(R.color.register_text_normal));
        switch (index) {
            case 0:
                leftIndicator.setVisibility(View.VISIBLE);
                rightIndicator.setVisibility(View.INVISIBLE);
                break;
            case 1:
                leftIndicator.setVisibility(View.INVISIBLE);
                rightIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Must run after setContentView, since both fragments are looked up by id in the inflated
     * layout; the first transaction leaves the fragment at index 0 showing.
     */
    private void initFragments() {
        fragments = new Fragment[2];
        fragments[0] = getSupportFragmentManager().findFragmentById(R.id.phone_fragment);
        fragments[1] = getSupportFragmentManager().findFragmentById(R.id.email_fragment);
        getSupportFragmentManager().beginTransaction().hide(fragments[0]).hide(fragments[1]).show(fragments[0]).commit();
    }

    @Override
    public void onIndexChanged(int index) {
    }

    /**
     * Starts ActiveActivity with type bind under request code 226, whose result comes back to the
     * 226 branch below.
     */
    private void openBindPage() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "bind");
        NavUtils.startActivityForResultWithBundle(this, ActiveActivity.class, 226, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 111, loginFromType 1 opens the bind page instead of finishing, any other value
        // finishes with RESULT_OK; resultCode is not read in this branch.
        if (requestCode == 111) {
            if (loginFromType == 1) {
                openBindPage();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 112) {
            if (loginFromType == 1) {
                Intent reponseIntent = new Intent();
                reponseIntent.putExtra("isCanTurnDirect", true);
                setResult(RESULT_OK, reponseIntent);
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 226) {
            if (resultCode == RESULT_OK) {
                Intent reponseIntent = new Intent();
                reponseIntent.putExtra("isCanTurnDirect", true);
                setResult(RESULT_OK, reponseIntent);
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.left_tab_text:
                switchTab(0, leftTabText, rightTabText);
                break;
            case R.id.right_tab_text:
                switchTab(1, rightTabText, leftTabText);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 进入页面时隐藏软键盘
        setContentView(R.layout.activity_phome_register);
        loginFromType = getIntent().getIntExtra("login_from_type", 0);
        // Registered here and removed in onDestroy, so EventHub does not keep a destroyed activity
        // as a listener.
        EventHub.getInstance().addIndexListener(this);
        initViews();
        initFragments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHub.getInstance().removeIndexListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MobclickAgent pause and resume calls are paired with the activity lifecycle for
        // analytics session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
