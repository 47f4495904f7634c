// Stand-in for the engine's stream helper (org.andengine.util.StreamUtils).
package org.andengine.util;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {
	public static void close(Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
		}
	}
}
