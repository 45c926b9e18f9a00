/*
 * Converts hexadecimal text to byte arrays and back, with two characters per byte, high nibble
 * first. Decoding accepts digits in either case, while encoding always writes uppercase. Both
 * public methods return null for null input.
 */
package www.rentedex.docencode.utils;

public class Hex {

  /**
   * 将16进制字符转为对应的整型数值
   * @param ch char
   * @return int
   */
  private static int hexToInt(char ch) {
    if (ch >= '0' && ch <= '9') {
      return ch - '0';
    }
    if (ch >= 'A' && ch <= 'F') {
      return ch - 'A' + 10;
    }
    if (ch >= 'a' && ch <= 'f') {
      return ch - 'a' + 10;
    }
    throw new IllegalArgumentException("无效的字符'" + ch + "'");
  }

  /**
   * 将16进制字符串转为对应的bytes数据
   * @param aString String，16进制字符串
   * @return byte[]
   */
  public static byte[] String2Hex(String aString) {
    if (aString == null) return null;
    // Each byte needs a pair of characters, so odd-length input is rejected before the array is
    // sized.
    if (aString.length() % 2 > 0) {
      throw new RuntimeException("字符串长度不正确!");
    }
    byte[] aData = new byte[aString.length() / 2];
    aString = aString.toUpperCase();
    for (int i = 0; i < aData.length; i++) {
      // For example, "3F" gives (3 << 4) | 15 = 63. Any non-hex character throws
      // IllegalArgumentException.
      aData[i] = (byte) ( (hexToInt(aString.charAt(i * 2)) << 4) |
                         (hexToInt(aString.charAt(i * 2 + 1))));
    }
    return aData;
  }

  /**
   * 将字节数据转为对应的16进制字符串
   *
   * @param aData byte[]
   * @return String
   */
  public static String Hex2Sting(byte[] aData) {
    if (aData == null) return null;
    StringBuffer aStringBuffer = new StringBuffer(aData.length * 2);
    int oByte = 0;
    char oChar;
    for (int i = 0; i < aData.length; i++) {
      // Masking before shifting keeps negative bytes from sign-extending, so the result stays in 0
      // to 15.
      oByte = aData[i] & 0xf0;
      oByte = oByte >> 4;
      // Values above 9 are offset from 'A' - 10, so 10 becomes 'A'. For example, byte 0xAF yields
      // "AF".
      oChar = (char) ( ( (oByte > 9) ? 'A' - 10 : '0') + oByte);
      aStringBuffer.append(oChar);
      oByte = aData[i] & 0x0f;
      oChar = (char) ( ( (oByte > 9) ? 'A' - 10 : '0') + oByte);
      aStringBuffer.append(oChar);
    }
    return aStringBuffer.toString();
  }
}
