package com.belmeza.controle;

/**
 * Una app instalada en la tablet (etiqueta visible + package).
 */
final class InstalledApp {
    final String label;
    final String packageName;

    /**
     * Values are stored unchecked; a null label or package passes through.
     */
    InstalledApp(String label, String packageName) {
        this.label = label;
        this.packageName = packageName;
    }
}
