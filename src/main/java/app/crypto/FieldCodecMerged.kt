/*
 * Gives one class the jobs of several library interfaces: finishing a Bundle check as a completed
 * task, building a Firebase analytics component, making maps for Gson, turning a list of names
 * into a linked ElementHierarchy chain, choosing a CleverTap profile repository, caching whether
 * the app runs as an instant app, and arithmetic in the binary field of degree 283 on five-word
 * LongArray elements. The field routines form one path: multiply splits each element into 57-bit
 * limbs, multiplies limbs and limb sums with multiplyWord, repacks an unreduced product, and
 * reduce folds it back to five words. extract and squareTimes square by spreading bits and then
 * reducing. Elements keep at most 27 bits in their last word, which reduce leaves and splitLimbs
 * relies on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

// The members the shrinker merged into FieldCodec from libraries (Firebase, reCAPTCHA, CleverTap,
// kotlinx.coroutines, a binary-field multiplier) whose pieces the libraries keep internal or
// package-private. Left out of the build (README); the app's own codec stays in FieldCodec.kt.
package app.crypto

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.cache2.ActionDispatcher
import app.codec2.Codec
import bits.BitSpreader
import cache.ProfileLoader
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.gms.internal.measurement.u9_2
import com.google.android.gms.internal.recaptcha.h7_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.gson.internal.ObjectConstructor
import components.ComponentBuilder
import components.DiscoverLandingView
import instrumentation.model.ElementHierarchy
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.r_2
import kotlinx.coroutines.internal.Symbol
import measurement.FlagRegistry
import measurement.ValueSupplier
import messaging.MessagingConstants
import platform.SdkLevel
import profile.DefaultProfileRepository
import profile.LegacyProfileChecker
import profile.LegacyProfileRepository
import profile.ProfileRepository
import tasks.PendingTask
import tasks.PendingTasks
import tasks.ResultContinuation

class FieldCodec : ComponentBuilder, Codec, ObjectConstructor<Any>, h7_2, ResultContinuation, ValueSupplier {

    /**
     * Completes at once: a bundle that has the google.messenger key gives a task whose result is
     * null, and any other bundle, null included, becomes the task's result as it is.
     */
    override fun parseBundle(value: Any?): PendingTask {
        val b = value as Bundle?
        val messagingValue = MessagingConstants.value
        if (b != null && b.containsKey("google.messenger")) return PendingTasks.completed(null)
        else return PendingTasks.completed(b)
    }

    /**
     * Hands the view to the Firebase connector's component factory and returns what that builds.
     */
    override fun buildComponent(view: DiscoverLandingView): Any = AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(view)

    /**
     * Gives Gson a new ConcurrentHashMap on every call, so no two parsed objects share a map.
     */
    override fun construct() = ConcurrentHashMap<Any?, Any?>()

    companion object {
        // appContext and instantAppResult are the cache of isInstantApp2: the stored answer
        // belongs to the application context kept beside it.
        @JvmField
        var appContext: Context? = null

        @JvmField
        var instantAppResult: Boolean? = null

        @JvmField
        var cipherByte: Byte = 0

        // instance, secondaryInstance and tertiaryInstance are three distinct objects, each made
        // once with the companion.
        @JvmField
        val instance = FieldCodec()

        @JvmField
        val constantElement = longArrayOf(
            878416384462358536L,
            3513665537849438403L,
            -9076969306111048948L,
            585610922974906400L,
            34087042L
        )

        @JvmField
        val NULL = Symbol("NULL")

        @JvmField
        val DONE = Symbol("DONE")

        @JvmField
        val secondaryInstance = FieldCodec()

        @JvmField
        val tertiaryInstance = FieldCodec()


        // Makes one node per name, in list order, each linked to the next; the last node gets no
        // child. Example: ["a", "b"] gives a root with uuid a whose child has uuid b; an empty
        // list gives null.
        @JvmStatic
        fun toNodeChain(names: r_2<String>): ElementHierarchy? {
            if (names.isEmpty()) return null

            val iterator = names.listIterator()
            val rootNode = ElementHierarchy(0)
            var currentNode = rootNode

            while (iterator.hasNext()) {
                currentNode.setUuid(iterator.next())

                if (iterator.hasNext()) {
                    currentNode.setElementHierarchy(ElementHierarchy(0))

                    currentNode = currentNode.getElementHierarchy()!!
                }
            }
            return rootNode
        }

        // XORs the first nine words of two values.
        @JvmStatic
        fun add(x: LongArray, y: LongArray, z: LongArray) {
            // Adds two nine-word unreduced values; each word of z is written only after the same
            // words of x and y are read, so z may be x or y.
            z[0] = x[0] xor y[0]
            z[1] = x[1] xor y[1]
            z[2] = x[2] xor y[2]
            z[3] = x[3] xor y[3]
            z[4] = x[4] xor y[4]
            z[5] = x[5] xor y[5]
            z[6] = x[6] xor y[6]
            z[7] = x[7] xor y[7]
            val x8 = x[8]
            z[8] = y[8] xor x8
        }

        // Picks the legacy repository only when a legacy id exists and no current id is set; every
        // other case, both ids empty included, gets the default repository.
        @JvmStatic
        fun createRepository(context: Context, config: CleverTapInstanceConfig, callbackManager: ActionDispatcher, profileCache: ProfileLoader): ProfileRepository {
            val legacyProfileChecker = LegacyProfileChecker(context, config, callbackManager)

            val isLegacyLoggedIn = legacyProfileChecker.getLegacyId().isNotEmpty() && TextUtils.isEmpty(legacyProfileChecker.getCurrentId())

            config.log("ON_USER_LOGIN", "isLegacyProfileLoggedIn:$isLegacyLoggedIn")

            val repo = if (isLegacyLoggedIn) LegacyProfileRepository(config) else DefaultProfileRepository(context, config, callbackManager, profileCache)

            config.log("ON_USER_LOGIN", "Repo provider: ${repo::class.java.simpleName}")
            return repo
        }

        // Splits a five-word element into five 57-bit limbs.
        @JvmStatic
        fun splitLimbs(src: LongArray, dst: LongArray) {
            // Limb i takes bits 57i to 57i+56 of the element. dst[4] is not masked: it holds bits
            // 228 up and fits in 55 bits only when src[4] has nothing above bit 26, as reduce
            // leaves it.
            val x0 = src[0]
            val x1 = src[1]
            val x2 = src[2]
            val x3 = src[3]
            val x4 = src[4]
            dst[0] = x0 and 0x1ffffffffffffffL
            dst[1] = ((x0 ushr 57) xor (x1 shl 7)) and 0x1ffffffffffffffL
            dst[2] = ((x1 ushr 50) xor (x2 shl 14)) and 0x1ffffffffffffffL
            dst[3] = ((x2 ushr 43) xor (x3 shl 21)) and 0x1ffffffffffffffL
            dst[4] = (x3 ushr 36) xor (x4 shl 28)
        }

        // Carry-less multiplication of two elements into a ten-word unreduced product.
        @JvmStatic
        fun multiplyUnreduced(x: LongArray, y: LongArray, zz: LongArray) {
            // p holds thirteen two-word products: the five limb pairs at 0 to 9, two-limb sums at
            // 10 to 17, three-limb sums at 18 to 21, the four-limb sum at 22 and all five limbs at
            // 24; the limbs of the full product are XORs of these.
            val a = LongArray(5)
            val b = LongArray(5)
            splitLimbs(x, a)
            splitLimbs(y, b)
            val p = LongArray(26)
            multiplyWord(a[0], b[0], p, 0)
            multiplyWord(a[1], b[1], p, 2)
            multiplyWord(a[2], b[2], p, 4)
            multiplyWord(a[3], b[3], p, 6)
            multiplyWord(a[4], b[4], p, 8)
            val a0 = a[0]
            val a01 = a0 xor a[1]
            val b0 = b[0]
            val b01 = b0 xor b[1]
            val a2 = a[2]
            val a02 = a0 xor a2
            val b2 = b[2]
            val b02 = b0 xor b2
            val a4 = a[4]
            val a24 = a2 xor a4
            val b4 = b[4]
            val b24 = b2 xor b4
            val a3 = a[3]
            val a34 = a3 xor a4
            val b3 = b[3]
            val b34 = b3 xor b4
            multiplyWord(a02 xor a3, b02 xor b3, p, 18)
            multiplyWord(a24 xor a[1], b24 xor b[1], p, 20)
            val a0134 = a01 xor a34
            val b0134 = b01 xor b34
            val a01234 = a0134 xor a[2]
            val b01234 = b[2] xor b0134
            multiplyWord(a0134, b0134, p, 22)
            multiplyWord(a01234, b01234, p, 24)
            multiplyWord(a01, b01, p, 10)
            multiplyWord(a02, b02, p, 12)
            multiplyWord(a24, b24, p, 14)
            multiplyWord(a34, b34, p, 16)
            val z0 = p[0]
            zz[0] = z0
            val z9 = p[9]
            zz[9] = z9
            val p0 = p[0]
            val s01 = p[1] xor p0
            val s012 = s01 xor p[2]
            val z1 = s012 xor p[10]
            zz[1] = z1
            val s34 = p[3] xor p[4]
            val z2 = s012 xor (s34 xor (p[11] xor p[12]))
            zz[2] = z2
            val s56 = p[5] xor p[6]
            val p8 = p[8]
            val s0to8 = s01 xor s34 xor s56 xor p8
            val s1314 = p[13] xor p[14]
            val p18 = p[18]
            val p22 = p[22]
            val p24 = p[24]
            val z3 = s0to8 xor s1314 xor (p18 xor p22 xor p24)
            zz[3] = z3
            val s78 = p[7] xor p8
            val p9 = p[9]
            val s789 = s78 xor p9
            val z8 = s789 xor p[17]
            zz[8] = z8
            val z7 = s789 xor s56 xor (p[15] xor p[16])
            zz[7] = z7
            val s1920 = p[19] xor p[20]
            val p25 = p[25]
            val p23 = p[23]
            val s = s1920 xor (p25 xor p24)
            val z4 = s xor (p18 xor p23) xor (z7 xor z1)
            zz[4] = z4
            val p21 = p[21]
            val z5 = s xor (z2 xor z8) xor (p21 xor p22)
            zz[5] = z5
            val z6 = p0 xor s0to8 xor p9 xor s1314 xor p21 xor p23 xor p25
            zz[6] = z6
            // Repacks the ten 57-bit limbs into 64-bit words: limb i starts at bit 57i, so word k
            // takes limb k shifted down by 7k and the low bits of limb k+1 shifted up by 64 minus
            // 7(k+1).
            zz[0] = z0 xor (z1 shl 57)
            zz[1] = (z1 ushr 7) xor (z2 shl 50)
            zz[2] = (z2 ushr 14) xor (z3 shl 43)
            zz[3] = (z3 ushr 21) xor (z4 shl 36)
            zz[4] = (z4 ushr 28) xor (z5 shl 29)
            zz[5] = (z5 ushr 35) xor (z6 shl 22)
            zz[6] = (z6 ushr 42) xor (z7 shl 15)
            zz[7] = (z7 ushr 49) xor (z8 shl 8)
            zz[8] = (z8 ushr 56) xor (z9 shl 1)
            zz[9] = z9 ushr 63
        }

        // Carry-less product of two 57-bit limbs, written as two words at the given offset.
        @JvmStatic
        fun multiplyWord(x: Long, y: Long, z: LongArray, zOff: Int) {
            // u[i] is the carry-less product of i and y for i from 0 to 7, so three bits of x pick
            // one table entry. Example: x = 3, y = 5 gives lo = u[3] = 15, the loop adds nothing,
            // and z gets 15 and 0.
            val u = LongArray(8)
            u[1] = y
            val y2 = y shl 1
            u[2] = y2
            val y3 = y2 xor y
            u[3] = y3
            val y4 = y2 shl 1
            u[4] = y4
            u[5] = y4 xor y
            val y6 = y3 shl 1
            u[6] = y6
            u[7] = y6 xor y
            var lo = u[x.toInt() and 7]
            var hi = 0L
            var k = 48
            // Takes nine bits of x per pass, at k = 48, 39, 30, 21, 12 and 3, covering bits 3 to
            // 56; bits 0 to 2 came from the first lookup. The part of each shifted window above
            // bit 63 goes to hi.
            do {
                val j = (x ushr k).toInt()
                val g = u[j and 7] xor (u[(j ushr 3) and 7] shl 3) xor (u[(j ushr 6) and 7] shl 6)
                lo = lo xor (g shl k)
                hi = hi xor (g ushr -k)
                k -= 9
            } while (k > 0)
            z[zOff] = 0x1ffffffffffffffL and lo
            // Writes the low 57 bits, then the bits from 57 up: hi shifted up by 7 joined with
            // lo's top bits, plus a term from x's bits selected by the mask, added only when bit
            // 56 of y is set.
            z[zOff + 1] = ((((x and 0x100804020100800L and ((y shl 7) shr 63)) ushr 8) xor hi) shl 7) xor (lo ushr 57)
        }

        // Spreads the bits of each word apart, squaring without reduction.
        @JvmStatic
        fun expandLimbs(src: LongArray, dst: LongArray) {
            // Words 0 to 3 each fill two words of dst, at 0, 2, 4 and 6; word 4 fills dst[8] from
            // its low 32 bits, which hold all of it when it has at most 27 bits.
            for (i in 0..3) BitSpreader.spreadLong(i shl 1, src[i], dst)
            dst[8] = BitSpreader.spreadInt(src[4].toInt())
        }

        @JvmStatic
        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            val applicationContext = context.applicationContext
            // Recomputes when no answer is stored or the application context differs from the one
            // the stored answer came from; otherwise returns the cached value.
            if (appContext !== applicationContext || instantAppResult == null) {
                instantAppResult = null
                if (SdkLevel.atLeastOreo()) {
                    instantAppResult = applicationContext.packageManager.isInstantApp
                } else {
                    // Before Oreo the answer is whether the class loader of the given context
                    // finds the instant apps runtime class.
                    try {
                        context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                        instantAppResult = true
                    } catch (unused: ClassNotFoundException) {
                        instantAppResult = false
                    }
                }
                appContext = applicationContext
            }

            return instantAppResult!!
        }

        @JvmStatic
        fun multiply(x: LongArray, y: LongArray, z: LongArray) {
            // z may be x or y: both are read into limbs before tt is written, and z is written
            // only by reduce, which reads the first nine words of tt.
            val tt = LongArray(10)
            multiplyUnreduced(x, y, tt)
            reduce(tt, z)
        }

        // Reduces a nine-word value modulo x^283 + x^12 + x^7 + x^5 + 1.
        @JvmStatic
        fun reduce(src: LongArray, dst: LongArray) {
            // Each bit at 283 + n is replaced by bits n, n + 5, n + 7 and n + 12. Example: bit 0
            // of word 5 is bit 320 = 283 + 37, so it lands at bits 37, 42, 44 and 49 of word 0.
            // Words 5 to 8 fold first; x4e gathers word 4 and the part of word 8 that falls there,
            // and its bits from 27 up fold once more into word 0.
            val x0 = src[0]
            val x1 = src[1]
            val x2 = src[2]
            val x3 = src[3]
            val x4 = src[4]
            val x5 = src[5]
            val x6 = src[6]
            val x7 = src[7]
            val x8 = src[8]
            val x4e = x4 xor ((x8 ushr 27) xor (x8 ushr 22) xor (x8 ushr 20) xor (x8 ushr 15))
            val x4e_27 = (x4e ushr 27)
            dst[0] = x0 xor ((x5 shl 37) xor (x5 shl 42) xor (x5 shl 44) xor (x5 shl 49)) xor x4e_27 xor (x4e_27 shl 5) xor (x4e_27 shl 7) xor (x4e_27 shl 12)
            dst[1] = x1 xor ((x6 shl 37) xor (x6 shl 42) xor (x6 shl 44) xor (x6 shl 49)) xor ((x5 ushr 27) xor (x5 ushr 22) xor (x5 ushr 20) xor (x5 ushr 15))
            dst[2] = x2 xor ((x7 shl 37) xor (x7 shl 42) xor (x7 shl 44) xor (x7 shl 49)) xor ((x6 ushr 27) xor (x6 ushr 22) xor (x6 ushr 20) xor (x6 ushr 15))
            dst[3] = x3 xor ((x8 shl 37) xor (x8 shl 42) xor (x8 shl 44) xor (x8 shl 49)) xor ((x7 ushr 27) xor (x7 ushr 22) xor (x7 ushr 20) xor (x7 ushr 15))
            // 4 × 64 + 27 = 283, so word 4 keeps 27 bits.
            dst[4] = 0x7ffffffL and x4e
        }

        @JvmStatic
        fun extract(src: LongArray, dst: LongArray) {
            // Squares src once; src must be reduced, since only the low 32 bits of src[4] are
            // spread.
            val s = LongArray(9)
            expandLimbs(src, s)
            reduce(s, dst)
        }

        // Squares the value the given number of times.
        @JvmStatic
        fun squareTimes(src: LongArray, count: Int, dst: LongArray) {
            // Squares count times, but at least once: count 3 squares three times, while 0 and 1
            // both square once. src may be dst, since t is filled from src before dst is written.
            val t = LongArray(9)
            expandLimbs(src, t)
            reduce(t, dst)
            var cnt = count
            while (--cnt > 0) {
                expandLimbs(dst, t)
                reduce(t, dst)
            }
        }
    }

    /**
     * Answers the ValueSupplier call with what u9_2.b.zza().n() returns.
     */
    override fun zza_3(): Any? {
        val items = FlagRegistry.items
        return u9_2.b.zza().n()
    }
}
