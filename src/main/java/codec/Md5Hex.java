/*
 * Turns bytes into lower-case hex text, two characters per byte, so a 16-byte digest gives 32
 * characters.
 */
package codec;

/** Lower-case hex text of a digest. */
public final class Md5Hex {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private Md5Hex() {
    }

    public static String toHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so the shift can carry sign bits into the result. Masking
            // with 0xf keeps only the nibble: byte -1 (0xff) gives 'f' and 'f'.
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
