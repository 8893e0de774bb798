// Stand-in for Google Maps' Marker, written for this project; not the real library.
// A marker on the stand-in GoogleMap; remove() takes it off that map's list of markers.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> mapMarkers;
    private final String title;
    private LatLng position;

    /** Made by the stand-in GoogleMap.addMarker; {@code mapMarkers} is that map's live list. */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        this.mapMarkers = mapMarkers;
        this.title = options.getTitle();
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        mapMarkers.remove(this);
    }
}
