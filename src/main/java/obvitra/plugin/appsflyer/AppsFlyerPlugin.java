/*
 * Wraps the AppsFlyer SDK for a Cocos2d-x game. A lazily created singleton starts tracking with an
 * activity and dev key, registers conversion and purchase-validation listeners, and later sends
 * numbered game events. OnStartTracking must run first, because it stores the activity whose
 * application context trackingEvent needs; until then events are dropped. Conversion data for
 * non-organic installs goes to native code on the GL thread through JavaCallCppWithConversionData.
 */
package obvitra.plugin.appsflyer;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.vuabaivip.u1012017.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppsFlyerPlugin{
	private static AppsFlyerPlugin m_appsFlyerPlugin = null;

	/**
	 * Set by OnStartTracking; while it is null, trackingEvent sends nothing.
	 */
	private Activity cloneActivity = null;

	private AppsFlyerPlugin() {
		cloneActivity = null;
	}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static AppsFlyerPlugin getInstance() {
		if (m_appsFlyerPlugin == null) {
			m_appsFlyerPlugin = new AppsFlyerPlugin();
		}
		return m_appsFlyerPlugin;
	}

    private void onFinishedData(final String campaignName, final String mediaSource)
    {
        // queueEvent runs the runnable on the GL render thread, so the native callback runs on the
        // engine's thread rather than on the thread the SDK called back on.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            public void run() {
                JavaCallCppWithConversionData(campaignName, mediaSource);
            }
        });
    }
    
    /**
     * Implemented in native code; if no loaded library provides it, calling it throws
     * UnsatisfiedLinkError.
     */
    public native static void JavaCallCppWithConversionData(String campaignName,String mediaSource);


	public void OnStartTracking(Activity activity, String devKey) {
		// Stored before tracking starts so that events sent later have a context.
		cloneActivity = activity;

		// The key itself is not written to the log
		Log.i("AppsFlyer_4.6.4", "myApiKey: " + (devKey == null ? "null" : "<set>"));
		AppsFlyerLib.getInstance().startTracking(activity.getApplication(), devKey);
		// Revenue values sent by purchase and cashout events are reported in this currency.
		AppsFlyerLib.getInstance().setCurrencyCode("VND");

		/* GCM registration */
		String gcmSenderId = activity.getString(R.string.gcm_defaultSenderId);
		Log.i("AppsFlyer_4.6.4", "GCM Sender: " + gcmSenderId);

		// Hands the SDK the sender ID read from the app's string resources.
		AppsFlyerLib.getInstance().setGCMProjectNumber(activity.getApplicationContext(), gcmSenderId);

		AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
			@Override
			public void onInstallConversionDataLoaded(Map<String, String> conversionData) {

				for (String attrName : conversionData.keySet()) {
					Log.d("AppsFlyer_4.6.4", "attribute: " + attrName + " = " + conversionData.get(attrName));
				}

				String install_type = conversionData.get("af_status");

				// Only the "Non-organic" status forwards campaign and media source to native code;
				// "Organic" and any other status are only logged.
				if (install_type.equals("Non-organic")) {

					// Campaign and media source are passed on to native code
					String campaign_name = conversionData.get("campaign");
					String media_source = conversionData.get("media_source");
					onFinishedData(campaign_name, media_source);

					Log.d("AppsFlyer_4.6.4", "This is an Non-organic install !");
				} else if (install_type.equals("Organic")) {
					Log.d("AppsFlyer_4.6.4", "This is an organic install !");
				}

				String install_time = "Install Time(GMT): " + conversionData.get("install_time");
				String click_time = "Click Time(GMT): " + conversionData.get("click_time");

				Log.d("AppsFlyer_4.6.4", "Install Type: " + install_type + "-Media Source: " + install_time + click_time);
			}

			@Override
			public void onInstallConversionFailure(String errorMessage) {
				Log.d("AppsFlyer_4.6.4", "error getting conversion data: " + errorMessage);
			}

			@Override
			public void onAppOpenAttribution(Map<String, String> conversionData) {
			}

			@Override
			public void onAttributionFailure(String errorMessage) {
				Log.d("AppsFlyer_4.6.4", "error onAttributionFailure : " + errorMessage);
			}
		};

		AppsFlyerLib.getInstance().registerConversionListener(activity, conversionListener);
		AppsFlyerLib.getInstance().registerValidatorListener(activity, new AppsFlyerInAppPurchaseValidatorListener() {
			public void onValidateInApp() {
				Log.d("AppsFlyer", "Purchase validated successfully");
			}

			public void onValidateInAppFailure(String error) {
				Log.d("AppsFlyer", "onValidateInAppFailure called: " + error);
			}
		});
	}

	/**
	 * typeTracking 1 sends "login", 2 sends "af_purchase" and 3 sends "cashout"; any other value
	 * sends nothing. For example, trackingEvent(2, "1", "50000") sends af_purchase with content
	 * type TheCao and revenue "50000", and any paramater1 other than "1" gives IAP. Revenue is
	 * passed as the given string, not as a number.
	 */
	public void trackingEvent(int typeTracking, String paramater1, String paramater2) {
		// paramater1: giá trị phụ (ví dụ: Login thì để tên user)
		// paramater2: giá trị phụ (ví dụ: số tiền thanh toán)
		if (cloneActivity != null) {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			if (typeTracking == 1) {
				eventValue.put("username", paramater1);
				AppsFlyerLib.getInstance().trackEvent(cloneActivity.getApplicationContext(), "login", eventValue);
			} else if (typeTracking == 2) {
				eventValue.put("af_content_type", paramater1.equals("1") ? "TheCao" : "IAP");
				eventValue.put("af_revenue", paramater2);
				AppsFlyerLib.getInstance().trackEvent(cloneActivity.getApplicationContext(), "af_purchase", eventValue);
			} else if (typeTracking == 3) {
				eventValue.put("af_revenue", paramater1);
				AppsFlyerLib.getInstance().trackEvent(cloneActivity.getApplicationContext(), "cashout", eventValue);
			}
		}
	}

	/**
	 * Static entry point that forwards to the singleton, creating it if needed.
	 */
	public final static void TrackingEventAppsFlyer(int typeTracking, String paramater1, String paramater2) {
		AppsFlyerPlugin.getInstance().trackingEvent(typeTracking, paramater1, paramater2);
	}

}
