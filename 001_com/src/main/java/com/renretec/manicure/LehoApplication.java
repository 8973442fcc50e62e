/*
 * Application object that records the app's version and package name and starts PushManager,
 * TCAgent, CountryManager, UserInfoManager, CYVELIXInitializer and SessionHelper once per process.
 * onCreate runs before any activity, so other components can reach this object and its main-thread
 * Handler through getInstance.
 */
package com.renretec.manicure;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.cyvelix.init.CYVELIXInitializer;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.PushManager;
import com.renretec.manicure.util.UserInfoManager;
import com.tendcloud.tenddata.TCAgent;
import com.mall.sdk.SessionHelper;

public class LehoApplication extends Application
{

    public static final String TAG = LehoApplication.class.getSimpleName();
    public String versionName;
    public int versionCode;
    
    
    public static String packageName;
    /**
     * Created while the Application is constructed on the main thread, so anything posted to it
     * runs on the main looper.
     */
    private Handler mainHandler = new Handler();
    
    public static LehoApplication instance;
    
    public static LehoApplication getInstance()
    {
        return instance;
    }
    
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded when the
        // libraries start.
        MultiDex.install(this);
    }
    
    public String getVersionName()
    {
        return versionName;
    }
    
    public Handler getHandler()
    {
        return mainHandler;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Assigned first so that code called later in onCreate can already use getInstance.
        instance = this;
        
        PackageInfo packageInfo = null;
        try
        {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // The app's own package is always installed, so this failure is treated as
            // unrecoverable instead of being handled.
            throw new RuntimeException(e);
        }
        
        this.versionName = packageInfo.versionName;
        this.versionCode = packageInfo.versionCode;
        LehoApplication.packageName = packageInfo.packageName;
        
        PushManager.getInstance(getApplicationContext()).init();
        
        // Set before init so that it is already in effect when the agent starts.
        TCAgent.LOG_ON=true;

        TCAgent.init(this);

        CountryManager.getInstance().loadCountryData(this);

        UserInfoManager.getInstance().loadApiVersions();

        CYVELIXInitializer.initialize(this);

        SessionHelper.init(this, "YOUR_APP_KEY");

    }

    
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        
        Logger.info(TAG, "low memory...");
    }
}
