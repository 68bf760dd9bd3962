package com.belmeza.controle;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Modo kiosco (Lock Task) de la tablet.
 *
 * Cuando la app es Device Owner, fija qué paquetes pueden ejecutarse en
 * Lock Task. Cuando NO es Device Owner no hace nada.
 */
final class KioskLock {
    private KioskLock() {
    }

    /** ¿Esta instalación es el Device Owner? */
    static boolean isDeviceOwner(Context ctx) {
        try {
            DevicePolicyManager dpm =
                    (DevicePolicyManager) ctx.getSystemService(Context.DEVICE_POLICY_SERVICE);
            return dpm != null && dpm.isDeviceOwnerApp(ctx.getPackageName());
        } catch (Exception e) {
            // Any failure counts as not owner, so callers skip all policy changes.
            return false;
        }
    }

    static ComponentName admin(Context ctx) {
        return new ComponentName(ctx.getApplicationContext(), BelmezaDeviceAdminReceiver.class);
    }

    /**
     * Permite en Lock Task SOLO la propia app más los paquetes
     * {@code packages} (sin nulos, vacíos, "null" ni duplicados). No hace nada
     * si no somos Device Owner.
     */
    static void applyAllowlist(Context ctx, List<String> packages) {
        // Only the device owner may set lock task packages, so other installs return without
        // touching policy.
        if (!isDeviceOwner(ctx)) return;
        try {
            DevicePolicyManager dpm =
                    (DevicePolicyManager) ctx.getSystemService(Context.DEVICE_POLICY_SERVICE);
            if (dpm == null) return;
            List<String> allow = new ArrayList<>();
            if (packages != null) {
                for (String p : packages) {
                    // Drops null, empty and the literal text "null", keeping first-seen order; [a,
                    // a, "", b] becomes [a, b].
                    if (p != null && !p.isEmpty() && !"null".equals(p) && !allow.contains(p)) {
                        allow.add(p);
                    }
                }
            }
            // La propia app siempre dentro del kiosco.
            String self = ctx.getPackageName();
            // Self goes last, so even a null or empty list still allows this app, and it is never
            // duplicated.
            if (!allow.contains(self)) allow.add(self);
            // This replaces the whole previous allowlist rather than adding to it.
            dpm.setLockTaskPackages(admin(ctx), allow.toArray(new String[0]));
        } catch (Exception ignored) {
            // Si el sistema lo impide, se ignora.
        }
    }

}
