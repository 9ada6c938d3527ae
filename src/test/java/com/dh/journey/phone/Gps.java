/* Stand-in for the phone's GPS receiver: location on, and a fix at the position given (the setting
 * -Dgps=<lat>,<lng>, or a step), delivered to whoever asks the location manager for one. */
package com.dh.journey.phone;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import static org.robolectric.Shadows.shadowOf;

public class Gps {
    private final LocationManager manager;

    public Gps(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    public void fix(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(l);
    }
}
