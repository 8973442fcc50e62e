/*
 * Runs a camera preview that decodes QR codes and returns the result to the calling activity. The
 * camera is opened through CameraManager once the preview surface exists, either directly from
 * onResume or later from surfaceCreated. initCamera then creates a CaptureHandler, built with this
 * activity, the decode formats and the character set. onPause stops the handler and closes the
 * camera. handleDecode acts only while the network is available, and it puts either the raw text
 * or an AddOrderEntity parsed from it into the result intent. A connectivity receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.renretec.manicure.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.AddOrderEntity;
import com.renretec.manicure.qrcode.CameraManager;
import com.renretec.manicure.qrcode.CaptureHandler;
import com.renretec.manicure.qrcode.InactivityTimer;
import com.renretec.manicure.qrcode.ViewfinderView;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NetworkUtil;

import java.io.IOException;
import java.util.Vector;

public class QrCodeCaptureActivity extends BaseActivity implements SurfaceHolder.Callback
{
    /**
     * Null while the camera is closed. It is created in initCamera, cleared in onPause and
     * returned by getHandler.
     */
    private CaptureHandler captureHandler;
    private ViewfinderView viewfinderView;

    /**
     * True between surfaceCreated and surfaceDestroyed. It tells onResume whether the camera can
     * be opened at once or must wait for the surface callback.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private boolean vibrateEnabled;
    /**
     * Set from the is_addorder_scan extra. It selects which form of result handleDecode returns.
     */
    private boolean addOrderScan;
    private View statusView;

    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    /**
     * If opening the driver throws an IOException or a RuntimeException, the method returns before
     * any CaptureHandler exists. The preview then has no handler until a later resume.
     */
    private void initCamera(SurfaceHolder surfaceHolder)
    {
        try
        {
            CameraManager.getInstance().openDriver(surfaceHolder);
        }
        catch (IOException ioe)
        {
            return;
        }
        catch (RuntimeException e)
        {
            return;
        }
        // The handler is created only once per open camera. onPause sets it back to null, so the
        // next open builds a new one.
        if (captureHandler == null)
        {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * Passes the state to the viewfinder and shows the status view only while there is no network.
     */
    void updateNetworkState(boolean network)
    {
        Logger.log("internet:  --------: " + network);
        viewfinderView.setNetworkState(network);
        statusView.setVisibility(network ? View.GONE : View.VISIBLE);
    }

    /**
     * When vibrateEnabled is set, vibrates for 200 milliseconds; onResume always sets it to true.
     */
    private void vibrateIfEnabled()
    {

        if (vibrateEnabled)
        {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    public ViewfinderView getViewfinderView()
    {
        return viewfinderView;
    }

    /**
     * With no network the decode is ignored entirely: there is no vibration, no result is set and
     * the activity stays open.
     */
    public void handleDecode(final Result obj, Bitmap barcode)
    {
        if (NetworkUtil.isNetworkAvailable(this))
        {
            inactivityTimer.onActivity();
            vibrateIfEnabled();

            String result = obj.getText();
            // An empty decoded text shows a failure toast, but the code still reaches finish with
            // no result set.
            if (result.equals(""))
            {
                Toast.makeText(QrCodeCaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
            }
            else
            {
                if (addOrderScan)
                {
                    // In add-order mode the text is parsed into an AddOrderEntity. When its
                    // subscribeFunc is empty, a toast is shown and the method returns without
                    // finishing, so the activity stays open.
                    AddOrderEntity addOrderEntity = new AddOrderEntity(result);
                    if (addOrderEntity == null || TextUtils.isEmpty(addOrderEntity.subscribeFunc))
                    {
                        Toast.makeText(this, "请扫示例应用支付码", Toast.LENGTH_LONG).show();
                        Logger.log("请扫示例应用支付码");
                        return;
                    }
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("bundle_qr_code", addOrderEntity);
                    this.setResult(RESULT_OK, resultIntent);
                }
                else
                {
                    // Outside add-order mode, the raw text is returned in a bundle under
                    // bundle_qr_code, the same key that carries the entity in add-order mode.
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_qr_code", result);
                    resultIntent.putExtras(bundle);
                    this.setResult(RESULT_OK, resultIntent);
                }
            }
            finish();
        }
    }

    public Handler getHandler()
    {
        return captureHandler;
    }

    public void drawViewfinder()
    {
        viewfinderView.drawViewfinder();
    }

    @Override
    protected void initViews()
    {

    }

    @Override
    public String getPageName()
    {
        return QrCodeCaptureActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.qr_code_capturer);

        // CameraManager is initialized with the application here, before any later lifecycle step
        // opens the driver through getInstance.
        CameraManager.init(getApplication());
        Bundle bundle = getIntent().getExtras();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(connectivityReceiver, intentFilter);

        if (bundle != null)
        {
            addOrderScan = bundle.getBoolean("is_addorder_scan");
        }
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        statusView = findViewById(R.id.status_view);

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        setTitleText(R.string.scan_qrcode);

        // Only the no-network case is applied at start. When a network is present, the status view
        // keeps the visibility its layout gives it.
        if (!NetworkUtil.isNetworkAvailable(this))
        {
            updateNetworkState(false);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Shuts down the timer and unregisters the receiver that onCreate registered, so the two
        // calls stay paired.
        inactivityTimer.shutdown();
        this.unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The handler is stopped synchronously before the camera driver is closed. It is then set
        // to null so that initCamera builds a fresh one.
        if (captureHandler != null)
        {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface already exists, for example on a resume after a pause, the camera opens
        // now. Otherwise this activity registers as the surface callback, and opening waits for
        // surfaceCreated.
        if (hasSurface)
        {
            initCamera(surfaceHolder);
        }
        else
        {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        vibrateEnabled = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // The hasSurface guard keeps a repeated callback from opening the camera a second time.
        if (!hasSurface)
        {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Clearing the flag makes the next onResume wait for a new surface before it opens the
        // camera.
        hasSurface = false;
    }

}
