// Stands in for AndroidX Core's FileProvider.PathStrategy: maps files to content URIs and back.
package b.g.e;

import android.net.Uri;

import java.io.File;

public interface b_2 {
    /** getUriForFile */
    Uri a(File file);

    /** getFileForUri */
    File b(Uri uri);
}
