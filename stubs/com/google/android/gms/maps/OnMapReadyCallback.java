package com.google.android.gms.maps;

/** Stand-in for Google Maps' map callback (not rebuilt; see {@link MapFragment}). */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
