// Stand-in for Google Maps' MapStyleOptions, written for this project; not the real library.
// Holds a map style's JSON text, read from a raw resource; nothing is styled here.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MapStyleOptions {

    private final String json;

    private MapStyleOptions(String json) {
        this.json = json;
    }

    /** Reads raw resource {@code resourceId} as UTF-8 text and uses it as the style JSON. */
    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new MapStyleOptions(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Resources.NotFoundException("cannot read map style resource " + resourceId);
        }
    }

    public String getJson() {
        return json;
    }
}
