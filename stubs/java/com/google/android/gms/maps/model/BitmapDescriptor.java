// Stand-in for Google Maps' BitmapDescriptor, written for this project; not the real library.
// Names a marker icon (a bitmap or a drawable resource); nothing is drawn with it.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return bitmap != null ? "BitmapDescriptor(bitmap)"
                : "BitmapDescriptor(resource 0x" + Integer.toHexString(resourceId) + ")";
    }
}
