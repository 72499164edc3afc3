/*
 * Bases hash values on the byte array of a ByteHash. Every method casts this to ByteHash, so each
 * instance must be one. Equality compares all bytes, the hash code packs up to four bytes
 * little-endian, and the text form is lowercase hex, two digits per byte.
 */
package unnamed;

public abstract class ByteHashCode {

  public ByteHashCode() {}

  @Override
  public final boolean equals(Object o) {
    if (o instanceof ByteHashCode) {
      ByteHashCode that = (ByteHashCode) o;
      byte[] bytes = ((ByteHash) this).bytes;
      byte[] otherBytes = ((ByteHash) that).bytes;
      // Comparing bit counts gives the same result as comparing byte counts.
      if (bytes.length * 8 == otherBytes.length * 8) {
        // Every byte is compared, whatever the first difference.
        boolean same;
        if (bytes.length != otherBytes.length) {
          same = false;
        } else {
          same = true;
          for (int i = 0; i < bytes.length; i++) {
            same &= bytes[i] == otherBytes[i];
          }
        }
        if (same) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    byte[] bytes = ((ByteHash) this).bytes;
    // If we have at least 4 bytes (32 bits), just take the first 4 bytes.
    if (bytes.length * 8 >= 32) {
      if (bytes.length >= 4) {
        // The first byte is the lowest. For example, bytes 01 02 03 04 give 0x04030201.
        int val = (bytes[0] & 0xFF)
            | ((bytes[1] & 0xFF) << 8)
            | ((bytes[2] & 0xFF) << 16)
            | ((bytes[3] & 0xFF) << 24);
        return val;
      }
      Checks.fail(LenientFormat.format(
          "HashCode#asInt() requires >= 4 bytes (it only has %s bytes).", bytes.length));
      return 0;
    }

    // If we have less than 4 bytes, use them all.
    int val = bytes[0] & 0xFF;
    for (int i = 1; i < bytes.length; i++) {
      val |= (bytes[i] & 0xFF) << (i * 8);
    }
    return val;
  }

  public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
  @Override
  public final String toString() {
    byte[] bytes = ((ByteHash) this).bytes;
    StringBuilder sb = new StringBuilder(2 * bytes.length);
    for (byte b : bytes) {
      // The mask undoes sign extension from the shift, so byte 0xAB prints as "ab".
      sb.append(HEX_DIGITS[(b >> 4) & 0xf]).append(HEX_DIGITS[b & 0xf]);
    }
    return sb.toString();
  }

  /**
   * The marker argument is ignored.
   */
  public ByteHashCode(int marker) {}
}
