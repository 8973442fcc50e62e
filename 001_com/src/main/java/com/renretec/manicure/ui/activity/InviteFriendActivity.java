/*
 * Offers buttons that share an invite address carrying inviteCode through Weixin (either the
 * "weixin" or the "pengyouquan" channel), Sina, QQ friends and Qzone. onCreate starts a background
 * copy of the share image, registers the Sina token with the saved state and then wires the
 * buttons. onNewIntent hands returning intents to the Sina token. The Sina and QQ paths load their
 * stored token first and, when it is not usable, start a login flow instead of sharing.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.third.QQToken;
import com.renretec.manicure.third.SinaToken;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.NavUtils;

import java.io.FileOutputStream;

/**
 * 邀请好友
 *
 */
public class InviteFriendActivity extends BaseActivity implements View.OnClickListener {

    private DefaultTitleView titleView18;

    private TextView weixinButton;

    private TextView wechatMomentsButton;

    private TextView sinaButton;

    private TextView qqFriendButton;

    private TextView qqZoneButton;

    /**
     * Code appended to every share; when it is empty, the Weixin and Sina paths show an error
     * toast and close the screen.
     */
    String inviteCode ;


    @Override
    protected void initViews() {
    	titleView18 = (DefaultTitleView) findViewById(R.id.titleView1);
        titleView18.setTitle(R.string.invite_title);
        // Title clicks go to a separate listener object that holds this activity.
        titleView18.setOnTitleClickListener(new InviteFriendCloseListener(this));

        weixinButton = (TextView)findViewById(R.id.weixin_button);
        wechatMomentsButton = (TextView)findViewById(R.id.wechat_moments_button);
        sinaButton = (TextView)findViewById(R.id.sina_button);
        qqFriendButton = (TextView)findViewById(R.id.qq_button);
        qqZoneButton = (TextView)findViewById(R.id.qqzone_button);

        weixinButton.setOnClickListener(this);
        wechatMomentsButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        qqFriendButton.setOnClickListener(this);
        qqZoneButton.setOnClickListener(this);

    }

    @Override
    public String getPageName() {
        return InviteFriendActivity.class.getSimpleName();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.weixin_button:
            // true selects the "weixin" channel in shareToWeixin, false the "pengyouquan" channel.
            shareToWeixin(true);
            break ;
        case R.id.wechat_moments_button:
            shareToWeixin(false);
            break;
        case R.id.sina_button:
            shareToSina(v);
            break ;
        case R.id.qq_button:
            shareToQQFriend();
            break ;
        case R.id.qqzone_button:
            shareToQQZone();
            break;
        default:
            break;
        }

    }

    /**
     * The clicked view is not used; the token is loaded from storage before isUsable is checked.
     */
    private void shareToSina(View v) {
        if(TextUtils.isEmpty(inviteCode)){
            NavUtils.showResourceToast((Context) this, R.string.invite_data_error);
            finish();
            return ;
        }
        SinaToken token = SinaToken.getInstance(this);
        token.load(this);
        if(!token.isUsable(this)){
            Bundle b = new Bundle();
            b.putBoolean("share", true);
            // Without a usable token, XiumjLoginActivity opens with share=true and no share is
            // sent from here.
            NavUtils.startActivityWithBundle(this, XiumjLoginActivity.class, b);
        }else{
        	// Share text is share_text, then share_sina_prepend, then the site address.
        	StringBuffer title = new StringBuffer();
        	title.append(getString(R.string.share_text))
        	.append(getString(R.string.share_sina_prepend))
        	.append("http://www.nailshare.example/");
            token.share(this, title.toString(), inviteCode);
        }
    }

    /**
     * Same pattern as QQ friends: a usable token shares the title, site address and inviteCode;
     * otherwise login2 is called with false.
     */
    private void shareToQQZone() {
    	 QQToken token = QQToken.getInstance(this);
         token.load(this);
         if(token.isUsable(this))
             token.shareToQzone2(this,
                     getString(R.string.share_title), "http://www.nailshare.example/",inviteCode);
         else
             token.login2(this, false);

	}
    
    /**
     * The copy runs on a new thread so onCreate is not blocked; the runnable receives this
     * activity and the ImageFileManager instance.
     */
    private void prepareShareImage() {
    	final ImageFileManager imageFileManager = ImageFileManager.getInstance(this);
    	Thread copyThread = new Thread(new InviteShareRunnable(this, imageFileManager));
    	copyThread.start();
	}

    private void shareToWeixin(boolean isFriend) {
        if(TextUtils.isEmpty(inviteCode)){
            NavUtils.showResourceToast((Context) this, R.string.invite_data_error);
            finish();
            return ;
        }
        String weixinTitle = getString(R.string.share_title);
        String cover = getResources().getString(R.string.share_text);
        // Both branches pass the same title, text, address and code; only the final channel string
        // differs.
        if(isFriend){
        	Weixin.shareWebpageWithTitle(this, weixinTitle, cover.toString(), "http://www.nailshare.example/",inviteCode,"weixin");
        }else{
        	Weixin.shareWebpageWithTitle(this, weixinTitle, cover, "http://www.nailshare.example/",inviteCode,"pengyouquan");
        }
    }

    Handler handler5 = new Handler();

    /**
     * Shares share_text, share_title, the site address and inviteCode to QQ friends, or calls
     * login2 when the stored token is not usable.
     */
    public void shareToQQFriend(){
        QQToken token = QQToken.getInstance(this);
        token.load(this);
        if(token.isUsable(this))
            token.shareToQQ(this, getString(R.string.share_text), getString(R.string.share_title), "http://www.nailshare.example/",inviteCode);
        else
            token.login2(this, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        // The image copy starts before the views are set up, so it runs alongside the rest of
        // onCreate.
        prepareShareImage();
        // The Sina token is registered with the saved instance state before any button can trigger
        // a Sina share.
        SinaToken.getInstance(this).register(this, savedInstanceState);
        initViews();
    }
   

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Intents delivered back to this activity are passed to the Sina token to handle.
		SinaToken.getInstance(this).handleIntent(intent);
	}

    /**
     * 将应用图标保存到临时目录
     */
	final void saveAppIconToCache() {
		// Decodes ic_app and writes it as a quality-100 PNG named ic_app.png in the
		// ImageFileManager temp directory. Failures are only printed, and the stream is closed in
		// finally even if compress throws.
		FileOutputStream fOut = null;
		try {
			Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_app);
			fOut = new FileOutputStream(ImageFileManager.getInstance(this).getTempDir().getAbsolutePath() + "/ic_app.png");
            defaultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
