/*
 * Decodes Base64 text into bytes in groups of four characters, each character giving six bits. The
 * output size is fixed up front from the text length and its trailing padding. Decoding stops at
 * the first character outside the alphabet, such as '='.
 */
package com.seldelio.ussdx.message;

public final class Base64 {

   private static String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
   private static byte[] DECODE_TABLE = new byte[64];

   static {
      for (int i = 0; i < 64; ++i) {
         Base64.DECODE_TABLE[i] = (byte)Base64.ALPHABET.charAt(i);
      }
   }

   public static byte[] decode(String s) {
      final boolean oneEqual = s.endsWith("=");
      final boolean twoEqual = s.endsWith("==");
      // Example: "TQ==" gives (4+3)/4*3 = 3, minus 2 for the two padding characters, so the result
      // is one byte; "TWE=" gives 3 - 1 = 2 bytes.
      final byte[] bytes = new byte[(s.length() + 3) / 4 * 3 - (oneEqual ? 1 : 0) - (twoEqual ? 1 : 0)];
      int i = 0;
      int index = 0;
      int digit;
      try {
         while (i < s.length()) {
            digit = Base64.ALPHABET.indexOf(s.charAt(i));
            if (digit == -1) {
               break;
            }
            // The position of i within its four-character group decides how the six bits split
            // between the current output byte and the next one.
            switch (i % 4) {
               case 0:
                  bytes[index] = (byte)(digit << 2);
                  break;
               case 1:
                  final byte[] array = bytes;
                  final int n = index++;
                  array[n] |= (byte)(digit >> 4 & 0x3);
                  bytes[index] =  (byte)(digit << 4);
                  break;
               case 2:
                  final byte[] array2 = bytes;
                  final int n2 = index++;
                  array2[n2] |= (byte)(digit >> 2 & 0xF);
                  bytes[index] = (byte)(digit << 6);
                  break;
               case 3:
                  bytes[index++] |= (byte)(digit & 0x3F);
                  break;
               default:
                  throw sneakyThrow(new Exception("Decoding Invalid Base64"));
            }
            ++i;
         }
      }
      catch (ArrayIndexOutOfBoundsException ex) {}
      return bytes;
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
