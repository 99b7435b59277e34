/*
 * Computes the MD5 digest of everything an InputStream yields. It always closes the stream, even
 * when reading fails.
 */
package codec;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digest of a stream, read to its end and closed. */
public final class Md5Encoder {
    private Md5Encoder() {
    }

    public static byte[] md5(InputStream in) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks and stops when read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            // It rethrows unchecked so the method declares only IOException.
            throw new IllegalStateException(e);
        } finally {
            // Closing in finally means the caller gives up the stream in every case. An
            // IOException from close can replace an exception thrown earlier.
            in.close();
        }
    }
}
