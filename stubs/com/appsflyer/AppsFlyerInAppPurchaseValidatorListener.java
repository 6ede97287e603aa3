// Stand-in for the AppsFlyer SDK's purchase-validation listener: the methods that the plugin implements.
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {
	void onValidateInApp();

	void onValidateInAppFailure(String error);
}
