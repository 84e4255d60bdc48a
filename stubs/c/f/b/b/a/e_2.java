// Stands in for the Google Mobile Ads AdRequest: the test devices and network extras of one request.
package c.f.b.b.a;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;

public class e_2 {
    public final HashSet<String> testDevices;
    public final HashMap<Class, Bundle> networkExtras;

    e_2(d_2 builder) {
        testDevices = new HashSet<>(builder.a.testDevices);
        networkExtras = new HashMap<>(builder.networkExtras);
    }
}
