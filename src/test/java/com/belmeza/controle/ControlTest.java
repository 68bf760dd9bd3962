/*
 * Robolectric tests that start the app the way Android does at boot, by broadcasting
 * BOOT_COMPLETED and idling the main looper, and then run the service that a manifest receiver
 * started. They check the foreground notification and the lock-task allowlist, which is written
 * when the app is device owner and stays empty otherwise. They also check that the device admin
 * metadata resolves to KioskLock.admin.
 */
package com.belmeza.controle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);

    /** Arranca la app como Android: BOOT_COMPLETED a los receptores del manifiesto. */
    private ControlService boot(String... launchers) {
        for (String p : launchers) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = p;
            // Each package gets a fake entry for the exact launcher intent that the service
            // queries; repeating a name registers it twice.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent svc = shadowOf(app).getNextStartedService();
        // The first service started after boot must be ControlService, and its intent is reused so
        // that the built service receives the same one.
        assertEquals(ControlService.class.getName(), svc.getComponent().getClassName());
        return Robolectric.buildService(ControlService.class, svc).create().startCommand(0, 1).get();
    }

    @Test
    public void bootStartsServiceInForeground() {
        assertNotNull(shadowOf(boot()).getLastForegroundNotification());
    }

    @Test
    public void ownerAllowsLaunchableAppsOnceEach() {
        shadowOf(dpm).setDeviceOwner(KioskLock.admin(app));
        boot("com.a", "com.b", "com.a");
        // With launchers com.a, com.b and com.a, the allowlist holds com.a and com.b once each in
        // first-seen order, followed by the app's own package.
        assertArrayEquals(new String[] {"com.a", "com.b", "com.belmeza.controle"},
                dpm.getLockTaskPackages(KioskLock.admin(app)));
    }

    @Test
    public void notOwnerSetsNothing() {
        boot("com.a");
        // Ownership is granted only after the service has run, so the empty list shows that
        // nothing was written while the app was not owner.
        shadowOf(dpm).setDeviceOwner(KioskLock.admin(app));
        assertEquals(0, dpm.getLockTaskPackages(KioskLock.admin(app)).length);
    }

    @Test
    public void deviceAdminReadsItsXml() throws Exception {
        // Takes the first receiver declared for DEVICE_ADMIN_ENABLED; DeviceAdminInfo parses its
        // device-admin metadata and throws if that metadata is missing or malformed.
        ResolveInfo ri = app.getPackageManager().queryBroadcastReceivers(
                new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED), PackageManager.GET_META_DATA).get(0);
        assertEquals(KioskLock.admin(app), new DeviceAdminInfo(app, ri).getComponent());
    }
}
