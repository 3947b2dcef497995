/*
 * Groups unrelated shared helpers. Static methods do arithmetic on binary polynomials held as
 * arrays of longs: XOR addition, a chunked multiply, squaring by bit spreading, and reduction from
 * six words to three. Reduced values fit in 163 bits. g multiplies then reduces, and i squares
 * repeatedly. The instance collapses repeated runs in stack traces and makes fresh
 * ConcurrentSkipListMaps for Gson. The class also holds symbol constants, two parallel tables of
 * property names, and a dp-to-pixel conversion.
 */
package com.facebook.litho;

import android.content.res.Resources;

import com.google.gson.internal.ObjectConstructor;

import java.util.HashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import kotlinx.coroutines.internal.Symbol;

import org.bouncycastle.math.raw.Interleave;
import stacktrace.StackTraceTrimmer;

public final class f0_2 implements ObjectConstructor, StackTraceTrimmer {
  public static final long[] a =
      new long[] {-5270498306774157648L, 5270498306774195053L, 19634136210L};

  public static final Symbol b = new Symbol("EMPTY");
  public static final Symbol c = new Symbol("OFFER_SUCCESS");
  public static final Symbol d = new Symbol("OFFER_FAILED");
  public static final Symbol e = new Symbol("POLL_FAILED");
  public static final Symbol A = new Symbol("ENQUEUE_FAILED");
  public static final Symbol B = new Symbol("ON_CLOSE_HANDLER_INVOKED");
  /**
   * Single shared instance; trim and construct use no fields, so one object serves every caller.
   */
  public static final f0_2 H = new f0_2();

  /** Full user property names, in the same order as their short forms in {@link #L}. */
  public static final String[] I = {
    "firebase_last_notification",

    "first_open_time",

    "first_visit_time",

    "last_deep_link_referrer",

    "user_id",

    "last_advertising_id_reset",

    "first_open_after_install",

    "lifetime_user_engagement",

    "session_user_engagement",

    "non_personalized_ads",

    "ga_session_number",

    "ga_session_id",

    "last_gclid",

    "session_number",

    "session_id"
  };

  /** Short user property names, in the same order as the full names in {@link #I}. */
  public static final String[] L = {
    "_ln", "_fot", "_fvt", "_ldl",
    "_id", "_lair", "_fi", "_lte",
    "_se", "_npa", "_sno", "_sid",
    "_lgclid", "_sno", "_sid"
  };

  // Adds (XORs) two 6-word values.
  public static void b(long[] x1, long[] x2, long[] y) {
    // All three arrays need six entries; y may be x1 or x2 because each word is read before the
    // same index is written.
    y[0] = x1[0] ^ x2[0];
    y[1] = x1[1] ^ x2[1];
    y[2] = x1[2] ^ x2[2];
    y[3] = x1[3] ^ x2[3];
    y[4] = x1[4] ^ x2[4];
    y[5] = x1[5] ^ x2[5];
  }

  /**
   * Uses the system display density and truncates, e.g. 3 dp at density 2.625 gives 7.875,
   * returned as 7.
   */
  public static final int dpToPx(int dp) {
    float scale = Resources.getSystem().getDisplayMetrics().density;
    return (int) (dp * scale);
  }

  // Multiplies two 3-word values into an unreduced 6-word product.
  public static void d(long[] x1, long[] x2, long[] z) {
    // Each operand is three words; the low two words become 55-bit pieces f0/g0 and f1/g1, and
    // f2/g2 take the bits from position 110 up.
    long x1_0 = x1[0];
    long x1_1 = x1[1];
    // Split each operand into 55-bit chunks
    long f2 = (x1[2] << 18) ^ (x1_1 >>> 46);
    long f1 = ((x1_1 << 9) ^ (x1_0 >>> 55)) & 0x7fffffffffffffL;
    long f0 = x1_0 & 0x7fffffffffffffL;
    long x2_0 = x2[0];
    long x2_1 = x2[1];
    long g2 = (x2_1 >>> 46) ^ (x2[2] << 18);
    long g1 = ((x2_0 >>> 55) ^ (x2_1 << 9)) & 0x7fffffffffffffL;
    long g0 = x2_0 & 0x7fffffffffffffL;
    long[] t = new long[10];
    // Five piece products replace nine: t[0..1] holds f0·g0, t[2..3] holds f2·g2, t[4..5] holds
    // the product of the sums, and t[6..9] hold products of shifted combinations that are
    // recombined below.
    e(f0, g0, t, 0);
    e(f2, g2, t, 2);
    long f012 = f0 ^ f1 ^ f2;
    long g012 = g0 ^ g1 ^ g2;
    e(f012, g012, t, 4);
    long f12 = (f1 << 1) ^ (f2 << 2);
    long g12 = (g1 << 1) ^ (g2 << 2);
    e(f0 ^ f12, g0 ^ g12, t, 6);
    e(f012 ^ f12, g012 ^ g12, t, 8);
    long mid0 = t[6] ^ t[8];
    long mid1 = t[7] ^ t[9];
    long mid2 = t[4] ^ t[0] ^ t[1];
    long mid3 = t[5] ^ t[1];
    long z0 = (mid0 << 1) ^ t[6] ^ t[0] ^ (t[2] << 4) ^ (t[2] << 1);
    long z1 = mid2 ^ (mid0 ^ (mid1 << 1) ^ t[7]) ^ (t[3] << 4) ^ (t[3] << 1) ^ (z0 >>> 55);
    long z2 = mid3 ^ mid1 ^ (z1 >>> 55);
    z1 &= 0x7fffffffffffffL;
    z0 = ((z0 & 0x7fffffffffffffL) >>> 1) ^ ((z1 & 1L) << 54);
    // The shifts by 1, 2, 4, 8, 16 and 32 turn each bit into the XOR of itself and every lower
    // bit, which divides by (1+x) over GF(2).
    z0 ^= z0 << 1;
    z0 ^= z0 << 2;
    z0 ^= z0 << 4;
    z0 ^= z0 << 8;
    z0 ^= z0 << 16;
    z0 ^= z0 << 32;
    z0 &= 0x7fffffffffffffL;
    z1 = (z1 >>> 1) ^ ((z2 & 1L) << 54) ^ (z0 >>> 54);
    z1 ^= z1 << 1;
    z1 ^= z1 << 2;
    z1 ^= z1 << 4;
    z1 ^= z1 << 8;
    z1 ^= z1 << 16;
    z1 ^= z1 << 32;
    z1 &= 0x7fffffffffffffL;
    z2 = (z2 >>> 1) ^ (z1 >>> 54);
    z2 ^= z2 << 1;
    z2 ^= z2 << 2;
    z2 ^= z2 << 4;
    z2 ^= z2 << 8;
    z2 ^= z2 << 16;
    z2 ^= z2 << 32;
    z[0] = t[0];
    z[1] = mid2 ^ z0 ^ t[2];
    z[2] = mid3 ^ z1 ^ z0 ^ t[3];
    z[3] = z1 ^ z2;
    z[4] = z2 ^ t[2];
    z[5] = t[3];
    // Repacks the six 55-bit limbs into 64-bit words; each word takes the rest of its own limb and
    // the low bits of the next limb.
    z[0] = (t[0]) ^ ((z[1]) << 55);
    z[1] = ((z[1]) >>> 9) ^ ((z[2]) << 46);
    z[2] = ((z[2]) >>> 18) ^ ((z[3]) << 37);
    z[3] = ((z[3]) >>> 27) ^ ((z[4]) << 28);
    z[4] = ((z[4]) >>> 36) ^ ((z[5]) << 19);
    z[5] = (z[5]) >>> 45;
  }

  /**
   * Carry-less product of x and y. table[k] holds k·y over GF(2) for 3-bit k. The low 2 bits of x
   * seed w, then six 9-bit groups starting at bits 47, 38, 29, 20, 11 and 2 are added. u gathers
   * the bits pushed above 64 (v >>> -j equals v >>> (64-j)). The result is split at bit 55 into
   * z[zOff] and z[zOff+1].
   */
  public static void e(long x, long y, long[] z, int zOff) {
    long[] table = new long[8];
    table[1] = y;
    table[2] = (y << 1);
    table[3] = table[2] ^ y;
    table[4] = (table[2] << 1);
    table[5] = table[4] ^ y;
    table[6] = (table[3] << 1);
    table[7] = table[6] ^ y;
    long w = table[((int) x) & 3];
    long u = 0;
    for (int j = 47; j > 0; j -= 9) {
      int bits = (int) (x >>> j);
      long v = table[bits & 7];
      v ^= (table[(bits >>> 3) & 7]) << 3;
      v ^= (table[(bits >>> 6) & 7]) << 6;
      w ^= v << j;
      u ^= v >>> -j;
    }
    z[zOff] = w & 0x7fffffffffffffL;
    z[zOff + 1] = (w >>> 55) ^ (u << 9);
  }

  /**
   * Squaring over GF(2) only spreads bits to even positions. Only the low 40 bits of x[2] are
   * used, enough for the 35-bit top word that h leaves. For example, the bits 1011 become 1000101.
   */
  public static void f(long[] x, long[] z) {
    Interleave.expand64To128(x[0], z, 0);
    Interleave.expand64To128(x[1], z, 2);
    long x2 = x[2];
    z[4] = Interleave.expand32to64((int) x2);
    // Put a zero bit between each of the 8 bits above the low word
    int bits = (int) (x2 >>> 32) & 0xff;
    bits = (bits | (bits << 4)) & 0xf0f;
    bits = (bits | (bits << 2)) & 0x3333;
    z[5] = (bits | (bits << 1)) & 0x5555 & 0xffffffffL;
  }

  /**
   * Product of two reduced values, reduced again; the result goes to z through a scratch array, so
   * z may be the same array as x or y.
   */
  public static void g(long[] x, long[] y, long[] z) {
    long[] tmp = new long[6];
    d(x, y, tmp);
    h(tmp, z);
  }

  // Reduces a 6-word value to 3 words.
  public static void h(long[] z, long[] r) {
    long zi = z[0];
    long zi_1 = z[1];
    long zi_2 = z[2];
    long zi_3 = z[3];
    long zi_4 = z[4];
    long zi_5 = z[5];

    // All six words are read into locals first, so r may be z. Words 5, 4 and 3 are folded down in
    // that order: each adds into the word three below it through left shifts 29, 32, 35 and 36,
    // and into the word two below it through right shifts 35, 32, 29 and 28.
    zi_3 ^= (zi_5 >>> 35) ^ (zi_5 >>> 32) ^ (zi_5 >>> 29) ^ (zi_5 >>> 28);
    zi_2 ^= (zi_5 << 29) ^ (zi_5 << 32) ^ (zi_5 << 35) ^ (zi_5 << 36);
    zi_2 ^= (zi_4 >>> 35) ^ (zi_4 >>> 32) ^ (zi_4 >>> 29) ^ (zi_4 >>> 28);
    zi_1 ^= (zi_4 << 29) ^ (zi_4 << 32) ^ (zi_4 << 35) ^ (zi_4 << 36);
    zi_1 ^= (zi_3 >>> 35) ^ (zi_3 >>> 32) ^ (zi_3 >>> 29) ^ (zi_3 >>> 28);
    zi ^= (zi_3 << 29) ^ (zi_3 << 32) ^ (zi_3 << 35) ^ (zi_3 << 36);

    // Bits from position 163 up (word 2 at bit 35 and above) fold into word 0 as top·(1 + x^3 +
    // x^6 + x^7); the mask then keeps 35 bits in word 2.
    long top = zi_2 >>> 35;
    zi ^= top ^ (top << 3) ^ (top << 6) ^ (top << 7);

    zi_2 &= 0x7FFFFFFFFL;

    r[0] = zi;
    r[1] = zi_1;
    r[2] = zi_2;
  }

  /**
   * Squares at least once even for count 0 or below; count 3 squares once before the loop and
   * twice in it, giving x to the 8th power.
   */
  public static void i(long[] x, int count, long[] z) {
    long[] tmp = new long[6];

    f(x, tmp);
    h(tmp, z);

    while (--count > 0) {
      f(z, tmp);
      h(tmp, z);
    }
  }

  @Override
  public StackTraceElement[] trim(StackTraceElement[] trace) {
    var locations = new HashMap<StackTraceElement, Integer>();
    var r = new StackTraceElement[trace.length];
    // how many times in a row the current sequence has occurred
    var repeatCount = 1;
    var rLength = 0;
    int lastIdx;
    for (var i = 0; i < trace.length; i = lastIdx + 1) {
      var el = trace[i];
      // Have we seen this element previously?
      var previousIdx = locations.get(el);
      var sequenceMatched = false;
      if (previousIdx != null) {
        int sequenceLength = i - previousIdx;
        // The elements from the previous occurrence up to here must repeat right from i on
        if (i + sequenceLength <= trace.length) {
          sequenceMatched = true;
          for (var p = 0; p < sequenceLength; p++) {
            if (!trace[previousIdx + p].equals(trace[i + p])) {
              sequenceMatched = false;
              break;
            }
          }
        }
      }

      if (sequenceMatched) {
        int sequenceLength = i - previousIdx;
        // Copy the repeated sequence until it has occurred 10 times in a row
        if (repeatCount < 10) {
          System.arraycopy(trace, i, r, rLength, sequenceLength);
          rLength += sequenceLength;
          repeatCount++;
        }
        // The loop moves on to lastIdx+1, so a matched run is skipped whether or not it was
        // copied.
        lastIdx = i + sequenceLength - 1; // skip the repeated sequence
      } else { // the element is unique
        r[rLength] = trace[i];
        rLength++;
        repeatCount = 1;
        lastIdx = i;
      }
      // Remember this element for fast matching in future iterations
      locations.put(el, i);
    }

    // Resize array to match `rLength`
    var result = new StackTraceElement[rLength];
    System.arraycopy(r, 0, result, 0, rLength);

    // When nothing was dropped, the input array itself is returned instead of the copy.
    return (rLength < trace.length) ? result : trace;
  }

  @Override
  public Object construct() {
    // Each call makes a new, empty, sorted map that supports concurrent access.
    return new ConcurrentSkipListMap<>();
  }
}
