// Stand-in for Google Maps' OnMapReadyCallback, written for this project; not the real library.
// Told when a SupportMapFragment's GoogleMap is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
