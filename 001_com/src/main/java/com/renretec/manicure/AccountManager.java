/*
 * Keeps the signed-in user's account data in the "account" SharedPreferences file behind one
 * process-wide instance. saveLogin writes the session id, user id, name, phone and token together
 * after a successful login. The getters read them back with null, 0 or false defaults, and
 * clearLogin resets the same keys plus the user type and pay-password flags. isLoggedIn depends
 * only on the stored session id.
 */
package com.renretec.manicure;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.util.TextHelper;

public final class AccountManager implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private final Context context;
    private final SharedPreferences prefs;

    /**
     * Created lazily in getInstance under a class lock.
     */
    private static AccountManager instance;
    
    private AccountManager(Context context)
    {
        this.context = context;
        this.prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);

        registerPrefsListener();
    }
    
    public static AccountManager getInstance(Context context)
    {
    	synchronized (AccountManager.class)
        {
            if(instance==null)
            {
                // The application context is stored so the long-lived singleton never keeps an
                // Activity alive.
                instance = new AccountManager(context.getApplicationContext());
            }
        }
        return instance;
    }
    
    public String getSessionId()
    {
        return prefs.getString("session_id", null);
    }
    
    public void setThirdLoginType(int type)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("third_login_type", type);
        // commit() writes synchronously on the calling thread and returns once the value is saved.
        editor.commit();
    }
    
    public void saveLogin(LoginEntity entity)
    {
        // Only a response with code 1 is stored, and any other code leaves the previous session
        // untouched. The numeric userId is saved as its decimal string, so getUserId returns text
        // such as "42".
        if(entity.code==1)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("session_id", entity.sessionId);
            editor.putString("user_id", String.valueOf(entity.userId));
            editor.putString("user_name", entity.userName);
            editor.putString("mobile_phone", entity.mobilePhone);
            editor.putString("rongyun_token", entity.token);
            editor.commit();
        }
    }
    
    public void setMobilePhone(String mobilePhone)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("mobile_phone", mobilePhone);
        editor.commit();
    }
    
    public String getUserId()
    {
        return prefs.getString("user_id", null);
    }
    
    public String getUserName()
    {
        return prefs.getString("user_name", null);
    }
    
    public int getThirdLoginType()
    {
        return prefs.getInt("third_login_type", 0);
    }
    
    public String getMobilePhone()
    {
        return prefs.getString("mobile_phone", null);
    }
    
    public int getUserType()
    {
        return prefs.getInt("user_type", 0);
    }
    
    public boolean isSetPayPassword()
    {
        return prefs.getBoolean("is_set_pay_password", false);
    }
    
    public boolean isSetPayPasswordQuestion()
    {
        return prefs.getBoolean("is_set_pay_password_question", false);
    }
    
    public String getRongyunToken()
    {
        return prefs.getString("rongyun_token", null);
    }
    
    public boolean isLoggedIn()
    {
        // A missing key and an empty stored string both count as logged out.
        return !TextUtils.isEmpty(prefs.getString("session_id", null));
    }
    
    public void clearLogin()
    {
        SharedPreferences.Editor editor = prefs.edit();
        // Putting null for a string key removes it, so the getters then return their null default.
        // The int and boolean keys are set to the same 0 and false that the getters fall back to.
        editor.putString("session_id", null);
        editor.putString("user_id", null);
        editor.putString("user_name", null);
        editor.putInt("third_login_type", 0);
        editor.putString("mobile_phone", null);
        editor.putString("rongyun_token", null);
        editor.putInt("user_type", 0);
        editor.putBoolean("is_set_pay_password", false);
        editor.putBoolean("is_set_pay_password_question", false);
        editor.commit();
    }

    public void registerPrefsListener()
    {
        // SharedPreferences keeps only a weak reference to listeners, and the static instance is
        // what keeps this one reachable.
        prefs.registerOnSharedPreferenceChangeListener(this);
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        if(TextHelper.isEmpty(key))
        {
            return;
        }
        
    }
}
