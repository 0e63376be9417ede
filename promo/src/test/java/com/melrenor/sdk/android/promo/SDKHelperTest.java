/*
 * Robolectric tests pin down SDKHelper's observable behavior. Permission checks follow what the
 * shadow application has been granted, and a null context is refused with a fixed message. Tablet
 * detection accepts xlarge at mdpi but rejects large screens and xlarge at ldpi. The launcher
 * lookup gives null until a MAIN/LAUNCHER activity is registered, then keeps that name after the
 * filter is removed. Debug logging stays silent by default.
 */
package com.melrenor.sdk.android.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static Activity activity() {
		// setup() takes the activity through create, start and resume, so the @Config qualifiers
		// apply to the screen it reports.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void checkPermissionFollowsWhatTheAppHolds() {
		// No permission has been granted yet, so this must be false before the grant below.
		assertFalse(SDKHelper.checkPermission(app, Manifest.permission.CAMERA));
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		assertTrue(SDKHelper.checkPermission(app, Manifest.permission.CAMERA));
	}

	@Test
	public void checkPermissionRefusesNullContext() {
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> SDKHelper.checkPermission(null, Manifest.permission.CAMERA));
		// The message is compared exactly, so rewording it in SDKHelper breaks this test.
		assertEquals("Given context can not be null", e.getMessage());
	}

	@Test
	@Config(qualifiers = "xlarge-mdpi")
	public void xlargeScreenAtListedDensityIsTablet() {
		assertTrue(SDKHelper.isTabletDevice(activity()));
	}

	@Test
	@Config(qualifiers = "large-mdpi")
	public void largeScreenIsNotTablet() {
		assertFalse(SDKHelper.isTabletDevice(activity()));
	}

	@Test
	@Config(qualifiers = "xlarge-ldpi")
	public void xlargeScreenAtLowDensityIsNotTablet() {
		// Shows an xlarge screen alone is not enough; the density must also qualify.
		assertFalse(SDKHelper.isTabletDevice(activity()));
	}

	@Test
	public void getLaunchActivityFindsAndCachesTheLauncher() {
		// Must run before the launcher is registered.
		assertNull(SDKHelper.getLaunchActivity(app));

		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		ComponentName main = new ComponentName(app, "com.example.host.MainActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addActivityIfNotPresent(main);
		pm.addIntentFilterForActivity(main, filter);
		assertEquals(main.getClassName(), SDKHelper.getLaunchActivity(app));

		// With the filter gone, getting the same name back shows the earlier result is reused
		// rather than looked up again.
		pm.clearIntentFilterForActivity(main);
		assertEquals(main.getClassName(), SDKHelper.getLaunchActivity(app));
	}

	@Test
	public void debugLogWritesNothingWhileDebugIsOff() {
		// Clearing first keeps log entries from earlier steps out of the emptiness check.
		ShadowLog.clear();
		SDKHelper.debugLog("SDKHelperTest", "hidden");
		assertTrue(ShadowLog.getLogs().isEmpty());
	}
}
