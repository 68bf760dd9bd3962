package com.belmeza.controle;

import android.app.admin.DeviceAdminReceiver;

/**
 * Receptor de administración del dispositivo.
 */
public class BelmezaDeviceAdminReceiver extends DeviceAdminReceiver {
}
