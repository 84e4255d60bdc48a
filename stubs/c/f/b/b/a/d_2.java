// Stands in for the Google Mobile Ads AdRequest.Builder: a(Class, Bundle) adds network extras,
// a.a(String) adds a test device, a() builds the request.
package c.f.b.b.a;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;

public class d_2 {
    public final Devices a = new Devices();
    final HashMap<Class, Bundle> networkExtras = new HashMap<>();

    public static class Devices {
        final HashSet<String> testDevices = new HashSet<>();

        public Devices a(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }
    }

    public d_2 a(Class adapterClass, Bundle extras) {
        networkExtras.put(adapterClass, extras);
        return this;
    }

    public e_2 a() {
        return new e_2(this);
    }
}
