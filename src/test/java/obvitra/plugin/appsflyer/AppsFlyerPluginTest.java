/*
 * Checks the plugin against the recording AppsFlyerLib stub, with Example.Game shadowing its game
 * callback. Each test first calls start, then reads back the fields, listeners and events the
 * plugin left in the stub. The stub and Game's list are static, so their contents carry over
 * between tests and are cleared before asserting.
 */
package obvitra.plugin.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;

import java.util.List;
import java.util.Map;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Runs in name order: the first test sees the plugin before any start. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "obvitra.plugin.appsflyer", shadows = Example.Game.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppsFlyerPluginTest {
	private final AppsFlyerLib sdk = AppsFlyerLib.getInstance();

	private static void start() {
		AppsFlyerPlugin.getInstance().OnStartTracking(Robolectric.setupActivity(Activity.class), "devKey");
	}

	@Test
	public void beforeAndAtStart() {
		// Before any start, the plugin must record nothing for this event.
		AppsFlyerPlugin.TrackingEventAppsFlyer(1, "an", "");
		assertTrue(sdk.events.isEmpty());
		start();
		assertEquals("devKey", sdk.devKey);
		// The currency and sender number come from the plugin itself, not from start's arguments.
		assertEquals("VND", sdk.currencyCode);
		assertEquals("123456789012", sdk.gcmProjectNumber);
		assertNotNull(sdk.conversionListener);
		assertNotNull(sdk.validatorListener);
	}

	@Test
	public void conversionData() {
		start();
		Example.Game.received.clear();
		// An organic install must not reach the game.
		sdk.conversionListener.onInstallConversionDataLoaded(Map.of("af_status", "Organic"));
		assertTrue(Example.Game.received.isEmpty());
		sdk.conversionListener.onInstallConversionDataLoaded(
				Map.of("af_status", "Non-organic", "campaign", "spring", "media_source", "network"));
		assertEquals(List.of("spring", "network"), Example.Game.received);
	}

	@Test
	public void events() {
		start();
		sdk.events.clear();
		AppsFlyerPlugin.TrackingEventAppsFlyer(1, "an", "");
		AppsFlyerPlugin.TrackingEventAppsFlyer(2, "1", "50000");
		AppsFlyerPlugin.TrackingEventAppsFlyer(2, "2", "0.99");
		AppsFlyerPlugin.TrackingEventAppsFlyer(3, "20000", "");
		// Type 1 gives login with the name. Type 2 maps code 1 to TheCao and code 2 to IAP, with
		// the amount as revenue. Type 3 gives cashout. Type 4 must add nothing.
		AppsFlyerPlugin.TrackingEventAppsFlyer(4, "an", "1");
		assertEquals(List.of("login {username=an}", "af_purchase {af_content_type=TheCao, af_revenue=50000}",
				"af_purchase {af_content_type=IAP, af_revenue=0.99}", "cashout {af_revenue=20000}"), sdk.events);
	}
}
