// Stand-in for Google Maps' CameraUpdate, written for this project; not the real library.
// A camera change: a new target and/or a new zoom (null means "leave as is").
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
