package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' map (not rebuilt; see {@link MapFragment}). It keeps the markers and
 * the camera and writes them as text into the fragment's view. A tap on that view shows the newest
 * marker's info window through the InfoWindowAdapter, as a tap on the marker does on a real map.
 */
public final class GoogleMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final LinearLayout view;
    private final TextView text;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;
    private CameraUpdate camera;

    GoogleMap(LinearLayout view) {
        this.view = view;
        text = new TextView(view.getContext());
        view.addView(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoWindow();
            }
        });
    }

    public void clear() {
        markers.clear();
        show();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * In this stub the camera moves to the update at once, whereas Google Maps animates it there
     * over time.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    /** Writes markers and camera as text, and closes an open info window. */
    private void show() {
        view.removeViews(1, view.getChildCount() - 1);
        StringBuilder shown = new StringBuilder();
        for (Marker marker : markers) {
            shown.append("Marker at ").append(marker.getPosition()).append('\n');
        }
        if (camera != null) {
            shown.append("Camera at ").append(camera.target).append(", zoom ").append(camera.zoom);
        }
        text.setText(shown);
    }

    private void showInfoWindow() {
        if (markers.isEmpty() || infoWindowAdapter == null) {
            return;
        }
        Marker marker = markers.get(markers.size() - 1);
        View info = infoWindowAdapter.getInfoWindow(marker);
        if (info == null) {
            info = infoWindowAdapter.getInfoContents(marker);
        }
        view.removeViews(1, view.getChildCount() - 1);
        if (info != null) {
            view.addView(info);
        }
    }
}
