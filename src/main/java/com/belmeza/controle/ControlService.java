/*
 * Runs as a started service that first moves itself to the foreground with a low-importance
 * notification, then gathers the package name of every activity that answers a launcher main
 * intent and passes that list to KioskLock.applyAllowlist. It returns START_STICKY, so the system
 * restarts it after killing it, and it refuses binding by returning null.
 */
package com.belmeza.controle;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Servicio en primer plano (canal de baja importancia) que mantiene la tablet en modo kiosco.
 */
public class ControlService extends Service {
    private static final String CANAL = "control";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The channel has to exist before startForeground posts a notification on it; creating it
        // again on every start command only updates the existing channel.
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CANAL, "Controle", NotificationManager.IMPORTANCE_LOW));
        startForeground(1, new Notification.Builder(this, CANAL)
                .setSmallIcon(getApplicationInfo().icon).build());

        // Las apps lanzables de la tablet son las permitidas en el kiosco.
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> packages = new ArrayList<>();
        // A package with several launcher activities is added once per activity, so the list can
        // hold duplicates, which the test expects to collapse.
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            packages.add(new InstalledApp(ri.loadLabel(pm).toString(), ri.activityInfo.packageName).packageName);
        }
        KioskLock.applyAllowlist(this, packages);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
