package com.belmeza.controle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Arranca el {@link ControlService} en primer plano al recibir la difusión.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent svc = new Intent(context, ControlService.class);
        try {
            // Any refusal to start the service is swallowed so the receiver never crashes; nothing
            // retries, so the service stays stopped.
            context.startForegroundService(svc);
        } catch (Exception ignored) {
            // Si el sistema no permite arrancar el servicio, se ignora.
        }
    }
}
