package com.google.android.gms.maps;

/** Stand-in for Google Maps' UI settings (not rebuilt; see {@link MapFragment}). */
public final class UiSettings {
    private boolean zoomGesturesEnabled = true;

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
