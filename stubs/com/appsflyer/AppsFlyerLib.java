// Stand-in for the AppsFlyer SDK, an ad attribution service: it keeps what the plugin hands it.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
	private static final AppsFlyerLib instance = new AppsFlyerLib();

	public String devKey, currencyCode, gcmProjectNumber;
	public AppsFlyerConversionListener conversionListener;
	public AppsFlyerInAppPurchaseValidatorListener validatorListener;
	public final List<String> events = new ArrayList<String>();

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void startTracking(Application application, String key) {
		devKey = key;
	}

	public void setCurrencyCode(String code) {
		currencyCode = code;
	}

	public void setGCMProjectNumber(Context context, String projectNumber) {
		gcmProjectNumber = projectNumber;
	}

	public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
		conversionListener = listener;
	}

	public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
		validatorListener = listener;
	}

	/**
	 * Keeps the event as its name plus key-sorted map text, where the real SDK sends it to
	 * AppsFlyer's servers.
	 */
	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		events.add(eventName + " " + new TreeMap<String, Object>(eventValues));
	}
}
