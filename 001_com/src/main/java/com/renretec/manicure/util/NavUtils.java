/*
 * Static helpers for starting activities, showing toasts and formatting numbers. Most start
 * methods share the static busy flag. A call made while busy is set does nothing. Otherwise the
 * method sets the flag, starts the activity and posts a ClearNavLockTask that clears the flag 500
 * ms later, so a double tap within that window opens one screen. Toasts requested with a Context
 * are posted to the same Handler as ToastTextRunnable or ToastResourceRunnable. The Activity-based
 * custom toasts show at once.
 */
package com.renretec.manicure.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.ui.MainActivity;
import com.renretec.manicure.ui.activity.OtherPersonCenterActivity;
import com.renretec.manicure.update.UpdateChecker;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;

@SuppressLint("NewApi")
public final class NavUtils {
	public static final String TAG = NavUtils.class.getSimpleName();
	// make sure not to create new activity when the old one is transitioning
	static boolean busy;
	private static int minYear = 1990;
	private static int maxYear = 9999;
	/**
	 * Built when the class initialises, so it posts to the Looper of the thread that first uses
	 * NavUtils, which must already have one.
	 */
	private static Handler handler = new Handler();

	private NavUtils() {
	}

	/**
	 * The "#.00" pattern with US symbols always uses a dot, which Float.valueOf can parse;
	 * rounding is half-even, e.g. 0.125 gives "0.12", and values under one lose the leading zero,
	 * e.g. ".50", still read as 0.5.
	 */
	public static float roundToTwoDecimals(double d) {
		DecimalFormat twoDForm = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		return Float.valueOf(twoDForm.format(d));
	}

	/**
	 * Builds an explicit intent for clazz; null extras leave it without a bundle.
	 */
	private static Intent createIntent(final Context context, final Class<?> clazz, final Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}

	/**
	 * Uses the default locale's symbols, so the separator may be a comma; "0.00" keeps a leading
	 * digit, e.g. 0.5f gives "0.50".
	 */
	public static String formatTwoDecimals(float f) {
		return new DecimalFormat("0.00").format(f);
	}

	/**
	 * Not guarded by busy; FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task
	 * forward and finishes the activities above it.
	 */
	public static void startMainActivity(final Activity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	public static void showResourceToast(final Activity context, final int stringId) {
		// The cast selects the Context overload, which posts through the handler, instead of
		// calling this method again.
		showResourceToast((Context) context, stringId);
	}

	/**
	 * We use this startActivityForResult to replace the system one when we want
	 * to prevent user from repeatedly clicking on buttons
	 * 
	 * @param activity
	 * @param requestCode
	 * @param intent
	 */
	public static void startActivityForResultGuarded(Activity activity, int requestCode, Intent intent) {
		// busy is set before starting, so a second call during startActivityForResult is refused;
		// the flag clears after 500 ms whether or not the screen has appeared.
		if (!busy) {
			busy = true;
			activity.startActivityForResult(intent, requestCode);
			handler.postDelayed(new ClearNavLockTask2(), 500);
		}
	}

	public static void startActivityGuarded(Activity activity, Intent intent) {
		if (!busy) {
			busy = true;
			activity.startActivity(intent);
			handler.postDelayed(new ClearNavLockTask9(), 500);
		}
	}

    public static void showToast(Activity activity, CharSequence text) {
		// The cast selects the Context overload, so the text is posted to the handler instead of
		// looping back here.
		showToast((Context) activity, text.toString());
	}

	public static void showToast(Activity activity, String text) {
		showToast((Context) activity, text);
	}

	/**
	 * Built and shown at once on the calling thread; the layout must hold android.R.id.message and
	 * android.R.id.icon, and an iconResId of 0 or less leaves the icon as the layout defines it.
	 */
	public static void showToastWithIcon(Activity activity, CharSequence text, int iconResId, int duration) {
		// 自定义布局加载Toast
		LayoutInflater inflater = activity.getLayoutInflater();
		View toastLayout = inflater.inflate(R.layout.layout_toast_with_icon, null);
		((TextView) toastLayout.findViewById(android.R.id.message)).setText(text);
		if (iconResId > 0) {
			ImageView icon = (ImageView) toastLayout.findViewById(android.R.id.icon);
			icon.setImageResource(iconResId);
			icon.setVisibility(View.VISIBLE);
		}
		Toast toastStart = new Toast(activity);
		toastStart.setGravity(Gravity.CENTER, 0, 120);// 与屏幕中心偏移120像素
		toastStart.setDuration(duration);
		toastStart.setView(toastLayout);
		toastStart.show();
	}

	public static void startActivityGuarded(final Activity activity, final Class<?> clazz) {
		if (!busy) {
			busy = true;
			Intent intent = new Intent(activity, clazz);
			activity.startActivity(intent);
			handler.postDelayed(new ClearNavLockTask1(), 500);
		}
	}

	public static void startActivityForResultGuarded(final Activity activity, final Class<?> clazz, final int requestCode) {
		if (!busy) {
			busy = true;
			Intent intent = createIntent(activity, clazz, null);
			activity.startActivityForResult(intent, requestCode);
			handler.postDelayed(new ClearNavLockTask14(), 500);
		}
	}

	public static void startActivityWithTransition(final Activity activity, final Class<?> clazz, final int enter_anim, final int exit_anim) {
		if (!busy) {
			busy = true;
			Intent intent = createIntent(activity, clazz, null);
			activity.startActivity(intent);
			// The transition is overridden right after startActivity, the point where the platform
			// applies it to this launch.
			activity.overridePendingTransition(enter_anim, exit_anim);
			handler.postDelayed(new ClearNavLockTask11(), 500);
		}
	}

	public static void startActivityForResultWithBundle(final Activity activity, final Class<?> clazz, final int requestCode, final Bundle extras) {
		if (!busy) {
			busy = true;
			Intent intent = createIntent(activity, clazz, extras);
			activity.startActivityForResult(intent, requestCode);
			handler.postDelayed(new ClearNavLockTask3(), 500);
		}
	}

	public static void startActivityForResultWithBundleAndTransition(final Activity activity, final Class<?> clazz, final int requestCode, final Bundle extras, final int enter_anim, final int exit_anim) {
		if (!busy) {
			busy = true;
			Intent intent = createIntent(activity, clazz, extras);
			activity.startActivityForResult(intent, requestCode);
			activity.overridePendingTransition(enter_anim, exit_anim);
			handler.postDelayed(new ClearNavLockTask4(), 500);
		}
	}

	public static void startActivityWithBundle(final Activity activity, final Class<?> clazz, final Bundle extras) {
		if (!busy) {
			busy = true;
			activity.startActivity(createIntent(activity, clazz, extras));
			handler.postDelayed(new ClearNavLockTask10(), 500);
		}
	}

	public static void startActivityWithBundleAndTransition(final Activity activity, final Class<?> clazz, final Bundle extras, final int enter_anim, final int exit_anim) {
		if (!busy) {
			busy = true;
			activity.startActivity(createIntent(activity, clazz, extras));
			activity.overridePendingTransition(enter_anim, exit_anim);
			handler.postDelayed(new ClearNavLockTask13(), 500);
		}
	}

	/**
	 * Same as the earlier overload except that extras come before requestCode, so callers must
	 * match argument order to the intended overload.
	 */
	public static void startActivityForResultWithBundleAndTransition(final Activity activity, final Class<?> clazz, final Bundle extras, final int requestCode, final int enter_anim, final int exit_anim) {
		if (!busy) {
			busy = true;
			activity.startActivityForResult(createIntent(activity, clazz, extras), requestCode);
			activity.overridePendingTransition(enter_anim, exit_anim);
			handler.postDelayed(new ClearNavLockTask12(), 500);
		}
	}

	public static void showResourceToast(final Context context, final int stringId) {
		// Posting lets callers on any thread ask for a toast; the string is resolved only when the
		// runnable runs.
		handler.post(new ToastResourceRunnable(context, stringId));
	}

	/**
	 * Navigate to another page, guarded by boolean flag to prevent repeatedly
	 * clicking the button
	 * 
	 * @param context
	 * @param intent
	 */
	public static void startActivityGuarded(Context context, Intent intent) {
		if (!busy) {
			busy = true;
			// A non-Activity Context usually needs FLAG_ACTIVITY_NEW_TASK on the intent, which the
			// caller has to set.
			context.startActivity(intent);
			handler.postDelayed(new ClearNavLockTask8(), 500);
		}
	}

	/**
	 * Guarded navigation to the personal profile
	 * 
	 * @param context
	 * @param user
	 *            user entity to pass over the destination page
	 */
	public static void openPersonCenter(Context context, UserInfoEntity user) {
		// A null user fails the guard like busy does; here busy is set only after startActivity
		// returns, and the entity travels as the "user" extra.
		if (!busy && user != null) {
			Intent i = new Intent(context, OtherPersonCenterActivity.class);
			i.putExtra("user", user);
			context.startActivity(i);
			busy = true;
			handler.postDelayed(new ClearNavLockTask5(), 500);
		}
	}

	public static void startActivityGuarded(Context context, Class<?> clazz) {
		if (!busy) {
			busy = true;
			Intent intent = new Intent(context, clazz);
			context.startActivity(intent);
			handler.postDelayed(new ClearNavLockTask7(), 500);
		}
	}

	public static void showToast(final Context context, final String text) {
		handler.post(new ToastTextRunnable(context, text));
	}

	public static void logError(String string, Throwable tr) {
		Log.e(TAG, string, tr);
	}

	public static boolean isAvailable(Context context) {
		return true;
	}

	public static <T> boolean isEmpty(Collection<T> src) {
		// True for null as well as for an empty collection.
		return (src == null || src.size() == 0);
	}

	/**
	 * Shown directly on the calling thread, centred, with long duration; R.layout.layout_toast
	 * must contain R.id.toastText.
	 */
	public static void showCustomToast(Activity activity, CharSequence text) {
		Toast toast = new Toast(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.layout_toast, null);
		TextView toastText = (TextView) view.findViewById(R.id.toastText);
		toastText.setText(text.toString());
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void openSellerApp(Context context) {
		// Launches a fixed component of another application; any exception from startActivity,
		// such as the app being absent, starts a download through UpdateChecker instead.
		ComponentName component = new ComponentName("com.renretec.manicure.seller", "com.renretec.manicure.seller.Launcher");
		try {
			Intent intent = new Intent();
			intent.setComponent(component);
			context.startActivity(intent);
		} catch (Exception e) {
			UpdateChecker checker = UpdateChecker.getInstance(context);
			// 商家程序下载地址
			String url = "https://downloads.example/appstack/android/seller.apk";
			checker.downloadApk(context, url, "示例商家版");
		}
	}

	public static void openPersonCenter2(Context context, UserInfoEntity user) {
		// Same as openPersonCenter except that the lock is released through ClearNavLockTask6.
		if (!busy && user != null) {
			Intent i = new Intent(context, OtherPersonCenterActivity.class);
			i.putExtra("user", user);
			context.startActivity(i);
			busy = true;
			handler.postDelayed(new ClearNavLockTask6(), 500);
		}
		
	}

	public static void dialPhone(Context context, String phone) {
		Intent callIntent = new Intent();
		// ACTION_DIAL only opens the dialer with the number filled in and needs no call
		// permission; this start is not guarded by busy.
		callIntent.setAction(Intent.ACTION_DIAL);
		callIntent.setData(Uri.parse("tel:" + phone));
		context.startActivity(callIntent);
	}
}
