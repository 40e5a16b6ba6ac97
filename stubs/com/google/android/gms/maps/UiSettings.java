package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UI settings (not rebuilt; see {@link MapFragment}): the stand-in map
 * has no tiles, so there are no gestures to turn on or off.
 */
public final class UiSettings {
    /**
     * The flag is ignored here, whereas Google Maps turns zoom gestures on or off with it.
     */
    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
