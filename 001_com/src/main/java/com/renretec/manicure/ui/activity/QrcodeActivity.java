/*
 * Shows a QR code image loaded from the server for a user, a consume secret or a store, chosen by
 * the qrcode_type extra. onCreate reads the type and the three ids from the intent before it calls
 * initViews. initViews builds the image address from the chosen id and hands it to the inherited
 * imageLoader, with a placeholder already shown. Clicks on the title and on the share layout go to
 * listener objects built with this activity.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;

public class QrcodeActivity extends BaseActivity
{
    private DefaultTitleView titleView;
    private ImageView qrcodeImage;

    /**
     * A value of 0, 1 or 2 picks which id is used. It is 0 when the extra is missing, and any
     * other value loads no image.
     */
    int qrcodeType;
    String userId;
    String consumeSecret;
    String storeId;

    /**
     * Tags the view with the URL and shows the fixed placeholder drawable before asking the loader
     * for a 300 by 300 image. The defaultImage argument is passed only to the callback, not used
     * for the placeholder.
     */
    final void loadQrcodeImage(ImageView imageView, String url, int defaultImage)
    {
        imageView.setTag(url);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.default_330x220));
        imageLoader.display(imageView, url, 300, 300, new QrcodeImageLoadCallback(this, imageView,
                defaultImage, url), 1);
    }

    @Override
    protected void initViews()
    {
        titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.qrcode));
        titleView.setOnTitleClickListener(new QrcodeDialogListener(this));

        qrcodeImage = (ImageView) findViewById(R.id.qrcode_image);
        // Each case appends its own id after a different letter in the path.
        switch (qrcodeType)
        {
        case 0:
            loadQrcodeImage(qrcodeImage, "http://img.appserver.example/image/getimage/image/qrcode/U" + userId, 1);

            break;

        case 1:
            loadQrcodeImage(qrcodeImage, "http://img.appserver.example/image/getimage/image/qrcode/Y" + consumeSecret, 1);

            break;

        case 2:
            loadQrcodeImage(qrcodeImage, "http://img.appserver.example/image/getimage/image/qrcode/S" + storeId, 1);

            break;

        default:
            break;
        }

        findViewById(R.id.qrcode_share_layout).setOnClickListener(new QrcodeShareClickListener(this));
    }

    @Override
    public String getPageName()
    {
        return QrcodeActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qrcode_activity);

        qrcodeType = getIntent().getIntExtra("qrcode_type", 0);
        userId = getIntent().getStringExtra("user_id");
        consumeSecret = getIntent().getStringExtra("consume_secret");
        storeId = getIntent().getStringExtra("store_id");

        // initViews runs after the extras are read, because its switch depends on them.
        initViews();
    }

}
