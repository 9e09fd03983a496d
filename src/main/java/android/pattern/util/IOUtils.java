/*
 * Closes a Closeable quietly: null is skipped and IOException is swallowed.
 */
package android.pattern.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
