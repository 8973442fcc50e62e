/*
 * Builds HTTP GET and POST calls, runs them on a shared pool and reports results to a
 * ResultListener. A caller sets url, method, params, listener, response class and request code
 * through the chaining setters, then calls execute. Worker tasks send through one static
 * HttpClient. handleResponse maps the status to a body, parseResponse turns a 200 body into a
 * responseClass object, and notifyResult delivers the outcome on the UI thread or through the
 * request's handler.
 */
package com.renretec.manicure.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.LehoApplication;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.StringUtils;
import com.renretec.manicure.util.UserInfoManager;
import com.renretec.manicure.util.codec.KeyCodec;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

@SuppressLint("HandlerLeak")
public class BaseRequest {
	/**
	 * Wi-Fi defaults. When the first client is built off Wi-Fi, init raises both to 15 s. They are
	 * read only when httpClient is created, so later network changes don't affect them.
	 */
	protected static int connectTimeout = 6 * 1000;
	protected static int socketTimeout = 10 * 1000;
	/**
	 * Built by the first init and shared by every request and task. If its setup throws it stays
	 * null, and the next init tries again.
	 */
	public static HttpClient httpClient;
	/**
	 * Three threads shared by all requests. cancelAll shuts it down, and each start method
	 * replaces a shut-down pool before use.
	 */
	public static ExecutorService executor;

	protected String url;
	protected String method;
	protected Handler handler;
	protected ResultListener listener;

	protected Map<String, String> params = new HashMap<String, String>();
	protected Context context;
	protected String responseBody = null;
	protected int requestCode;
	protected Class<? extends Object> responseClass;
	

	/**
	 * The handler is created here, and Handler's no-arg constructor binds to the current thread's
	 * Looper. A request must therefore be built on a thread that has one.
	 */
	protected BaseRequest() {
		handler = new ResponseHandler(this);
		init();
	}

	protected BaseRequest(Context context) {
		handler = new ResponseHandler(this);
		this.context = context;
		init();
	}

	public static BaseRequest create(Context context) {
		return new BaseRequest(context);
	}
	public BaseRequest setRequestCode(int code){
		this.requestCode = code;
		return this;
	}

	public BaseRequest setListener(ResultListener listener) {
		this.listener = listener;
		return this;
	}

	public BaseRequest setResponseClass(Class<? extends Object> clazz) {
		this.responseClass = clazz;
		return this;
	}

	public BaseRequest setUrl(String url) {
		this.url = url;
		return this;
	}

	/**
	 * Copies entries into this request's map, overwriting keys that are already present. A null or
	 * empty map adds nothing.
	 */
	public BaseRequest putParams(Map<String, String> params) {
		if (params != null && params.size() > 0) {
			for (String key : params.keySet()) {
				this.params.put(key, params.get(key));
			}
		}
		return this;
	}

	/**
	 * Builds the client once, e.g. with a connect timeout of 6000 ms on Wi-Fi but 15000 ms on any
	 * other link. The executor is created separately, so it exists even if client setup failed.
	 */
	protected void init() {
		if (httpClient == null) {
			boolean isWifi = NetworkUtil.isWifiConnected(LehoApplication
					.getInstance().getApplicationContext());
			if (!isWifi) {
				connectTimeout = 15 * 1000;
				socketTimeout = 15 * 1000;
			}

			try {
				// Register for port 443 our SSLSocketFactory with our keystore
				// to the ConnectionManager
				KeyStore trustStore = KeyStore.getInstance(KeyStore
						.getDefaultType());
				trustStore.load(null, null);
				SSLSocketFactory sf = new TrustAllSocketFactory(trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

				BasicHttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams
						.setConnectionTimeout(httpParams, connectTimeout);
				HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);

				SchemeRegistry schemeRegistry = new SchemeRegistry();
				// Plain http uses port 80, and https uses port 443 through TrustAllSocketFactory.
				// The thread-safe manager lets the pool threads share one client.
				schemeRegistry.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));
				schemeRegistry.register(new Scheme("https", sf, 443));

				ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
						httpParams, schemeRegistry);

				httpClient = new DefaultHttpClient(cm, httpParams);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (executor == null)
			executor = Executors.newFixedThreadPool(3);
	}

	/**
	 * Activity contexts run the callback on their UI thread. Any other context, or none, posts it
	 * to the constructor thread's handler. The callback tasks call the listener without a null
	 * check, so a listener must be set.
	 */
	protected void notifyResult(int statusCode, String responseBody, String url, Object result, boolean isSuccess) {
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new SuccessCallbackTask(this, isSuccess, statusCode, responseBody, url, result));
		} else if (context instanceof FragmentActivity) {
			((FragmentActivity) context).runOnUiThread(new FragmentCallbackTask(this, isSuccess, statusCode, responseBody, url, result));
		} else {
			handler.post(new HandlerCallbackTask(this, isSuccess, statusCode, responseBody, url, result));
		}
	}

	/**
	 * Only status 200 is success: the body is read as UTF-8 and parsed. For 404, 500 and every
	 * other status, a fixed message becomes the body and there is no result. If reading a 200 body
	 * throws, the body stays null and success is still reported with parseResponse(null).
	 */
	protected void handleResponse(HttpResponse response, Handler handler, String url) {
		HttpEntity httpEntity = response.getEntity();
		int statusCode = response.getStatusLine().getStatusCode();
		responseBody = null;
		if (statusCode == 200) {
			try {
				responseBody = EntityUtils.toString(httpEntity, "UTF-8");

			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (statusCode == 404) {
			responseBody = "访问路径出错";
		} else if (statusCode == 500) {
			responseBody = "服务器出错";
		} else {
			responseBody = "网络失败";
		}

		if (statusCode == 200) {
				
			notifyResult(statusCode, responseBody, url, parseResponse(responseBody), true);
		} else {
			notifyResult(statusCode, responseBody, url, null, false);
		}
	}

	/**
	 * Adds xmj_dt from the device UUID, plus geoID from the selected city's key code when the
	 * caller set none. Also adds api_ver, then signs and sets headers and the UTF-8 form body.
	 * Does nothing if params is null. The context must be a ContextWrapper, such as an Activity,
	 * or the cast throws.
	 */
	protected void signRequest(HttpPost post) throws UnsupportedEncodingException {
		if (params != null) {
			params.put("xmj_dt", DeviceUtils.getDeviceUuid((ContextWrapper)context));
			if (params.get("geoID") == null) {
				String city = LocationPrefs.getInstance(context)
						.getSelectCity();
				if (!TextUtils.isEmpty(city)) {
					city = CountryManager.getInstance().getCityKeyCode(city);
					params.put("geoID", city);
				}
			}
			String[] split = url.split("/");
			if (split!= null && split.length > 1){
				
				String apiName = split[split.length - 2] + "/" + split[split.length - 1];
				if (!TextUtils.isEmpty(UserInfoManager.getInstance().getApiVersions().get(apiName))) {
					params.put("api_ver", UserInfoManager.getInstance().getApiVersions().get(apiName));
				} else {
					params.put("api_ver", "1.0");
				}
			}
			// The hashed string is the salt, then every key (including the ones just added) sorted
			// by StringUtils' name comparator, then the salt again. Values are not included, and
			// the body pairs keep the map's unsorted order.
			StringBuffer hash = new StringBuffer();

			// Sync Key

			hash.append("SIGNATURE_SALT_PLACEHOLDER");

			// Sort parameters
			List<NameValuePair> ps = new ArrayList<NameValuePair>();
			List<String> keys = new ArrayList<String>();
			for (String key : params.keySet()) {
				keys.add(key);
				String value = params.get(key);
				ps.add(new BasicNameValuePair(key, value));
			}
			Collections.sort(keys, StringUtils.getNameComparator());
			for (String key : keys) {
				hash.append(key);
			}

			hash.append("SIGNATURE_SALT_PLACEHOLDER");
			String sign = KeyCodec.encode(hash.toString());
			post.addHeader("signature", sign);
			List<Cookie> cookies = ((DefaultHttpClient) httpClient)
					.getCookieStore().getCookies();
			if (cookies != null) {
				for (Cookie cookie : cookies) {
					if (!TextUtils.isEmpty(cookie.getName())
							&& cookie.getName().equals("sessionid")
							&& !TextUtils.isEmpty(cookie.getValue())) {
					}
				}
			}
			Logger.info("DataRequest", "access_key: " + sign);

			// The session cookie and User-Agent are set only when there is a context. setHeader
			// replaces any earlier value.
			if (context != null) {
				if (!TextUtils.isEmpty(AccountManager.getInstance(context)
						.getSessionId())) {
					post.setHeader("Cookie",
							"sessionid="
									+ AccountManager.getInstance(context)
											.getSessionId());
				}
				post.setHeader("User-Agent",
						DeviceUtils.getUserAgent(context));
			}

			HttpEntity entity = new UrlEncodedFormEntity(ps, "UTF-8");
			post.setEntity(entity);
		}
	}

	public BaseRequest setMethod(String method) {
		this.method = method;
		return this;
	}

	/**
	 * The match ignores case, and any other method does nothing. A null method or a failure while
	 * starting is caught, and onError with status 0 follows if a listener is set.
	 */
	public void execute() {
		try {
			if (method.equalsIgnoreCase("get")) {
				startGet();
			} else if (method.equalsIgnoreCase("post")) {
				startPost();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				notifyResult(0, null, url, null, false);
			}
		}
	}

	// Inner (non-static) response classes are built with a new instance of their enclosing class.
	@SuppressWarnings("unchecked")
	public Object parseResponse(String response) {
		Object result = null;
		if (responseClass != null) {
			try {
				// Returns null when no response class is set or construction fails. For an inner a.B$C, the
				// (B, String) constructor is called with a fresh B made by its no-arg constructor.
				if (responseClass.getName().contains("$") && !Modifier.isStatic(responseClass.getModifiers())) {
					for (Constructor c : responseClass.getDeclaredConstructors()) {
						// Takes the first constructor whose text mentions java.lang.String. The
						// outer class is the name before the first $, e.g. a.B$C gives a.B.
						if (c.toString().contains(String.class.getName())) {
							Class cl = Class.forName(responseClass.getName().split("\\$")[0]);
							result = c.newInstance(cl.newInstance(), response);
							break;
						}
					}
				} else {
					// getConstructor finds only public constructors, so a top-level or static
					// class needs a public one taking a String.
					result = responseClass.getConstructor(String.class)
							.newInstance(response);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * With a listener, GetTask reads the response and reports it. Without one, FireGetTask sends
	 * the request and ignores the reply.
	 */
	public void startGet() {
		if (listener != null) {
			if (executor.isShutdown()) {
				executor = Executors.newFixedThreadPool(3);
			}
			executor.execute(new GetTask(this));
		} else {
			if (executor.isShutdown()) {
				executor = Executors.newFixedThreadPool(3);
			}
			executor.execute(new FireGetTask(this));
		}
	}

	/**
	 * data is the URL built from url and params, and the listener later receives it as url. When
	 * offline, the string ImageHelper.get returns for data is reported at once. An empty string
	 * gives onError with status 0, and any other gives a 200 success with a parsed result.
	 */
	public void startPost() {
		if (listener != null) {
			final String data = UrlBuilder.buildUrl(url, params);
			if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
				String cache = ImageHelper.get(context, data);
				if (TextUtils.isEmpty(cache))
					notifyResult(0, cache, data, null, false);
				else
					notifyResult(200, cache, data, parseResponse(cache), true);
			} else {
				if (executor.isShutdown()) {
					executor = Executors.newFixedThreadPool(3);
				}
				executor.execute(new PostTask(this, data));
			}
		} else {
			if (executor.isShutdown()) {
				executor = Executors.newFixedThreadPool(3);
			}
			executor.execute(new FirePostTask(this));
		}
	}

	/**
	 * Affects every request: running tasks are interrupted and queued ones dropped. The next start
	 * call makes a new pool.
	 */
	public void cancelAll() {
		executor.shutdownNow();
	}

}
