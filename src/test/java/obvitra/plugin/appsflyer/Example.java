/*
 * Drives the plugin once the way a game would: a start, an install attribution and three events,
 * then it prints what the game side and the AppsFlyer stub ended up with. Game shadows the
 * plugin's callback, so the conversion data lands in a Java list instead of reaching the game.
 */
package obvitra.plugin.appsflyer;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/** Plays the game's part, as the README's start command. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "obvitra.plugin.appsflyer", shadows = Example.Game.class)
public class Example {
	/** The game's native callback. */
	@Implements(AppsFlyerPlugin.class)
	public static class Game {
		/**
		 * Static, so it fills across runs; AppsFlyerPluginTest clears it before checking.
		 */
		static final List<String> received = new ArrayList<String>();

		@Implementation
		public static void JavaCallCppWithConversionData(String campaign, String mediaSource) {
			received.add(campaign);
			received.add(mediaSource);
			System.out.println("Game received campaign " + campaign + ", media source " + mediaSource);
		}
	}

	@Test
	public void run() {
		// Sends android.util.Log output to the console, so the plugin's logs show beside the
		// prints.
		ShadowLog.stream = System.out;
		AppsFlyerLib sdk = AppsFlyerLib.getInstance();
		AppsFlyerPlugin.getInstance().OnStartTracking(Robolectric.setupActivity(Activity.class), "exampleDevKey");
		// Extra keys such as the times are not passed on: Game receives only the campaign and the
		// media source.
		sdk.conversionListener.onInstallConversionDataLoaded(Map.of("af_status", "Non-organic",
				"campaign", "winter_promo", "media_source", "example_network",
				"install_time", "2026-12-16 08:00", "click_time", "2026-12-16 07:58"));
		AppsFlyerPlugin.TrackingEventAppsFlyer(1, "player01", "");
		AppsFlyerPlugin.TrackingEventAppsFlyer(2, "1", "50000");
		AppsFlyerPlugin.TrackingEventAppsFlyer(3, "20000", "");
		System.out.println("AppsFlyer got currency " + sdk.currencyCode + ", sender id " + sdk.gcmProjectNumber
				+ ", events " + sdk.events);
	}
}
