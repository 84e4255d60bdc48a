// Stands in for the Google Mobile Ads AdRequest.Builder: a(Class, Bundle) adds network extras,
// a.a(String) adds a test device, a() builds the request. Nothing reads them here.
package c.f.b.b.a;

import android.os.Bundle;

public class d_2 {
    public final Devices a = new Devices();

    public static class Devices {
        public Devices a(String deviceId) {
            return this;
        }
    }

    public d_2 a(Class adapterClass, Bundle extras) {
        return this;
    }

    public e_2 a() {
        return new e_2();
    }
}
