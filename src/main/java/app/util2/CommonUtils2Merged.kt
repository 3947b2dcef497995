// The members the shrinker merged into CommonUtils2 from library internals (Litho, Gson, Play
// services reCAPTCHA and measurement, Koin, Kotlin's runtime, the datastore protobuf) that the
// libraries keep internal. Left out of the build (README); the friends-liked line that the
// discover screens show stays in CommonUtils2.kt.
package app.util2

import android.app.AppOpsManager
import android.content.ComponentCallbacks
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Build
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.TextView

import androidx.datastore.preferences.protobuf.g_2
import org.koin.core.context.GlobalContext

import app.di.ScopeHolder
import app.referral.ReferralInfo
import app.runnable.PlanUpgradePresenterContract
import app.runnable.PlanUpgradeView
import app.state.KoinApplication

import callbacks.Predicate

import com.alsabex.api.model.ContactFriend
import com.facebook.litho.c3_2
import com.facebook.litho.l_2
import com.facebook.litho.r1_2
import com.facebook.litho.w_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.u9_2
import com.google.android.gms.internal.recaptcha.ca_2
import com.google.android.gms.internal.recaptcha.zzvj
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.kddi.kdla.jp.R

import compat.ObjectUtils

import drawables.ComparableDrawable

import ioutil.IoUtils

import java.io.IOException
import java.io.InputStream
import java.util.Properties
import java.util.concurrent.Executor

import kotlin.jvm.internal.ClassBasedDeclarationContainer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

import libversion.Checks
import libversion.VersionRegistry

import measurement.FlagRegistry
import measurement.FlagSupplier

import nativeloader.NclGamesDataSource

import tasks.LocationRequestResult

import textutil.TextViewUtils

/**
 * Gathers mostly independent helpers in one singleton. Through its three interfaces it also acts
 * as a Gson object constructor that yields empty LinkedTreeMaps, an Int-to-zzvj mapper and a flag
 * supplier. The helpers cover sorted-array binary search, a runtime-permission check that also
 * consults app-op modes, and binomial counting that countArrangements builds on. They also include
 * bit interleaving, Kotlin class and progression helpers, Koin lookup, a sensitive-text test and a
 * component-tree dump, where describeComponentTree starts the recursive appendComponentTree. Its
 * mutable state is nativeLoaderConfig, stored once under the class lock, while getLibraryVersion
 * reads and fills the registry's version cache.
 */
object CommonUtils2 : ca_2, ObjectConstructor<Any>, FlagSupplier {
    /**
     * Zero-length arrays kept once so callers needing an empty result can share them instead of
     * allocating; having no elements, their contents cannot change.
     */
    val EMPTY_INTS = IntArray(0)
    val EMPTY_LONGS = LongArray(0)
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    /**
     * Searches the first size entries of intArray, which must be sorted ascending, and returns a
     * matching index or -(insertion point + 1). For example, searching 4 in [1, 3, 5] ends with
     * low = 2 and returns -3, so a negative result marks a miss and still encodes where the key
     * would go.
     */
    fun binarySearchInts(size: Int, key: Int, intArray: IntArray): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            // ushr reads the sum as unsigned, so the midpoint stays correct even when low + high
            // exceeds Int.MAX_VALUE.
            val middle = (low + high) ushr 1
            val value = intArray[middle]
            if (value < key) {
                low = middle + 1
            } else if (value <= key) {
                return middle
            } else {
                high = middle - 1
            }
        }
        return -(low + 1)
    }

    /**
     * Same search as binarySearchInts over a sorted LongArray, with the same -(insertion point +
     * 1) result on a miss.
     */
    fun binarySearchLongs(size: Int, key: Long, longArray: LongArray): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val middle = (low + high) ushr 1
            val value = longArray[middle]
            if (value < key) {
                low = middle + 1
            } else if (value <= key) {
                return middle
            } else {
                high = middle - 1
            }
        }
        return -(low + 1)
    }

    /**
     * Returns 0 when granted, -1 when the runtime permission is denied, and -2 when the permission
     * is held but its app-op mode is not 0; a permission with no app-op mapping counts as granted
     * once checkPermission passes.
     */
    fun hasPermissionGranted(context: Context, permission: String?): Int {
        val myPid = android.os.Process.myPid()
        val myUid = android.os.Process.myUid()
        var packageName: String? = context.packageName
        val checkPermission = context.checkPermission(permission, myPid, myUid)
        // Only -1 returns early; any other checkPermission result goes on to the app-op check.
        return if (checkPermission == -1) {
            checkPermission
        } else {
            val op = PlanUpgradePresenterContract.permissionToOp(permission)
            if (op == null) {
                return 0
            }
            // Falls back to the first package registered for this uid, and reports -1 if the uid
            // has none.
            if (packageName == null) {
                val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                if (packagesForUid == null || packagesForUid.isEmpty()) {
                    return -1
                }
                packageName = packagesForUid[0]
            }
            val currentUid = android.os.Process.myUid()
            val ownPackageName = context.packageName
            // The proxy-op path is taken when the uid or package differs from this process's own;
            // otherwise newer platforms check the op directly.
            val mode = if (currentUid != myUid || !ObjectUtils.areEqual(ownPackageName, packageName)) {
                val appOpsManager = PlanUpgradePresenterContract.getSystemService(context, AppOpsManager::class.java)
                PlanUpgradePresenterContract.noteProxyOpNoThrow(appOpsManager, op, packageName)
            } else if (Build.VERSION.SDK_INT >= 29) {
                val appOpsManager = PlanUpgradeView.getAppOpsManager(context)
                var opMode = PlanUpgradeView.checkOpNoThrow(appOpsManager, op, Binder.getCallingUid(), packageName)
                if (opMode == 0) {
                    opMode = PlanUpgradeView.checkOpNoThrow(appOpsManager, op, myUid, PlanUpgradeView.getOpPackageName(context))
                }
                opMode
            } else {
                val appOpsManager = PlanUpgradePresenterContract.getSystemService(context, AppOpsManager::class.java)
                PlanUpgradePresenterContract.noteProxyOpNoThrow(appOpsManager, op, packageName)
            }
            // Any mode other than 0 is reported as -2, kept apart from the -1 of a denied
            // permission.
            return if (mode != 0) -2 else 0
        }
    }

    /**
     * Computes n choose k by multiplying the largest factors of n! downward and dividing by 1, 2,
     * 3 along the way; each partial result is a product of consecutive integers over a factorial,
     * so every division is exact. E.g. binomial(5, 2): 5/1 = 5, then 5*4/2 = 10.
     */
    fun binomial(n: Int, k: Int): Int {
        var top = n
        var larger = n - k
        var smaller = k
        // Swapping makes larger the bigger of k and n - k, so the loop multiplies the fewer
        // factors.
        if (larger <= smaller) {
            val swap = larger
            larger = smaller
            smaller = swap
        }
        var result = 1
        var divisor = 1
        while (top > larger) {
            result *= top
            if (divisor <= smaller) {
                result /= divisor
                divisor++
            }
            top--
        }
        // Applies any divisors the first loop did not reach.
        while (divisor <= smaller) {
            result /= divisor
            divisor++
        }
        return result
    }

    /**
     * megabytes is size truncated to Int, then divided by 1024 with integer division, e.g. 3071.5
     * gives 2; zero, negative and NaN sizes give 0.
     */
    fun formatMegabytes(size: Float): String? {
        var megabytes = 0
        if (size > 0.0f) {
            megabytes = (size.toInt()) / 1024
        }
        return g_2.concat("Plus ", megabytes, " MB")
    }

    /**
     * Returns a fixed message for a null context, null when no root node is found, and otherwise
     * the text built by appendComponentTree from depth 0.
     */
    fun describeComponentTree(componentContext: l_2?): String? {
        if (componentContext != null) {
            val root = w_2.e(componentContext.H)
            return if (root == null) null else {
                val sb = StringBuilder()
                appendComponentTree(root, 0, sb)
                sb.toString()
            }
        }
        return "ComponentContext is null"
    }

    // Spreads the low 16 bits so that a zero bit sits between each pair of them.
    fun spreadBits(value: Int): Int {
        // Each masked shift-or pushes the bit groups further apart, by 8, 4, 2, then 1. E.g. 3
        // (binary 11) becomes 5 (binary 101).
        var x = value and 65535
        x = x shl 8 or x and 16711935
        x = x shl 4 or x and 252645135
        x = x shl 2 or x and 858993459
        return x shl 1 or x and 1431655765
    }

    // Separates the even and odd bits: odd bits go to the high word, even bits to the low word.
    fun unspreadBits(value: Int): Long {
        // The four delta swaps, 8 down to 1, interleave the two 16-bit halves so low-half bit i
        // lands at bit 2i and high-half bit i at bit 2i + 1. The return then puts the spread high
        // half in the upper 32 bits and the spread low half in the lower 32: 0x00030000 gives 5
        // shl 32, and 0x00010001 gives 0x100000001.
        var t = (value ushr 8 xor value) and 0xff00
        var x = value xor (t xor (t shl 8))
        t = (x ushr 4 xor x) and 0xf000f0
        x = x xor (t xor (t shl 4))
        t = (x ushr 2 xor x) and 0xc0c0c0c
        x = x xor (t xor (t shl 2))
        t = (x ushr 1 xor x) and 0x22222222
        x = x xor (t xor (t shl 1))
        return (((x ushr 1).toLong() and 0x55555555L) shl 32) or (0x55555555L and x.toLong())
    }

    // Writes the spread even bits to target[index] and the spread odd bits to target[index + 1].
    fun spreadBitsToLongs(index: Int, value: Long, target: LongArray) {
        // The same interleave on 64 bits with swaps of 16 down to 1, so low-half bit i moves to
        // bit 2i and high-half bit i to bit 2i + 1. Masking leaves target[index] with the low 32
        // bits of value spread out and target[index + 1] with the high 32; e.g. 1 or (1 shl 32)
        // stores 1 in both. target needs at least index + 2 entries.
        var t = (value ushr 16 xor value) and 0xffff0000L
        var x = value xor (t xor (t shl 16))
        t = (x ushr 8 xor x) and 0xff000000ff00L
        x = x xor (t xor (t shl 8))
        t = (x ushr 4 xor x) and 0xf000f000f000f0L
        x = x xor (t xor (t shl 4))
        t = (x ushr 2 xor x) and 0xc0c0c0c0c0c0c0cL
        x = x xor (t xor (t shl 2))
        t = (x ushr 1 xor x) and 0x2222222222222222L
        x = x xor (t xor (t shl 1))
        target[index] = x and 0x5555555555555555L
        target[index + 1] = (x ushr 1) and 0x5555555555555555L
    }

    /**
     * Wraps executor with the kotlinx.coroutines extension, so coroutines dispatched there run on
     * that executor's threads.
     */
    fun asCoroutineDispatcher(executor: Executor): CoroutineDispatcher {
        return executor.asCoroutineDispatcher()
    }

    /**
     * The cast throws ClassCastException when the argument is not a
     * ClassBasedDeclarationContainer.
     */
    fun getJavaClass(kClass: Predicate): Class<*> {
        return (kClass as ClassBasedDeclarationContainer).jClass
    }

    /**
     * Returns the boxed class for a primitive, e.g. int gives Integer and void gives Void, and
     * returns other classes unchanged.
     */
    fun getJavaObjectType(kClass: Predicate): Class<*> {
        val javaClass = getJavaClass(kClass)
        if (!javaClass.isPrimitive) {
            return javaClass
        }
        val name = javaClass.name
        return when (name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> javaClass
        }
    }

    /**
     * Prefers the ScopeHolder's own container, then the application registered in GlobalContext,
     * and throws if neither exists.
     */
    fun getKoin(componentCallbacks: ComponentCallbacks): KoinApplication {
        return if (componentCallbacks is ScopeHolder) {
            componentCallbacks.getScopeContainer()
        } else if (GlobalContext.getKoinApplicationOrNull() != null) {
            GlobalContext.getKoinApplicationOrNull()!!
        } else {
            throw IllegalStateException("KoinApplication has not been started")
        }
    }

    /**
     * Returns the last value reached from start by step without passing end, using non-negative
     * remainders so negative numbers work. E.g. (1, 9, 3) gives 9 - ((0 - 1) mod 3) = 9 - 2 = 7,
     * from 1, 4, 7. An empty progression returns end unchanged, and step 0 throws.
     */
    fun progressionLastElement(start: Int, end: Int, step: Int): Int {
        return if (step > 0) {
            if (start < end) {
                val endRem = end % step
                val endMod = if (endRem < 0) endRem + step else endRem
                val startRem = start % step
                val diff = (endMod - (if (startRem < 0) startRem + step else startRem)) % step
                end - (if (diff < 0) diff + step else diff)
            } else {
                end
            }
        } else if (step == 0) {
            throw IllegalArgumentException("Step is zero.")
        } else if (start > end) {
            val negatedStep = -step
            val startRem = start % negatedStep
            val startMod = if (startRem < 0) startRem + negatedStep else startRem
            val endRem = end % negatedStep
            val diff = (startMod - (if (endRem < 0) endRem + negatedStep else endRem)) % negatedStep
            end + (if (diff < 0) diff + negatedStep else diff)
        } else {
            end
        }
    }

    // Counts the element-width combinations that come before the given widths.
    fun countArrangements(widths: IntArray, maxWidth: Int, noNarrow: Boolean): Int {
        // remaining starts as the total width and loses each finished element's width, so it holds
        // the width left for the current element and those after it.
        var remaining = 0
        for (width in widths) {
            remaining += width
        }
        val length = widths.size
        val lastBar = length - 1
        var bar = 0
        var value = 0
        var narrowMask = 0
        // Ranks widths among width sequences of the same length and total, each element at least
        // 1. For every element but the last, each smaller width it could have had adds the number
        // of valid ways to fill the rest. E.g. [2, 1] returns 1, counting only [1, 2].
        while (bar < lastBar) {
            // narrowMask keeps the bit of every finished element whose width was 1; this element's
            // bit is set now and cleared after its first, width-1 trial.
            val barBit = 1 shl bar
            narrowMask = narrowMask or barBit
            var elementWidth = 1
            while (elementWidth < widths[bar]) {
                val rest = remaining - elementWidth
                val elementsLeft = length - bar
                val choose = elementsLeft - 2
                // binomial(rest - 1, elementsLeft - 2) counts the ways to split rest into the
                // elementsLeft - 1 remaining positive widths.
                var subValue = binomial(rest - 1, choose)
                // With noNarrow, when neither the tried width nor any earlier element is 1,
                // completions with no width-1 element are removed. Those number binomial(rest -
                // elementsLeft, choose) and exist only when rest is at least twice the remaining
                // count.
                if (noNarrow && narrowMask == 0) {
                    val others = elementsLeft - 1
                    if (rest - others >= others) {
                        subValue -= binomial(rest - elementsLeft, choose)
                    }
                }
                // Removes completions where a remaining element exceeds maxWidth. For each
                // too-large width, binomial(rest - widest - 1, elementsLeft - 3) fills the others,
                // multiplied by the lastBar - bar positions it can take; rest - choose is the
                // widest any one of them can be.
                if (elementsLeft - 1 > 1) {
                    var lessValue = 0
                    var widest = rest - choose
                    while (widest > maxWidth) {
                        lessValue += binomial(rest - widest - 1, elementsLeft - 3)
                        widest--
                    }
                    subValue -= (lastBar - bar) * lessValue
                } else if (rest > maxWidth) {
                    subValue--
                }
                value += subValue
                elementWidth++
                narrowMask = narrowMask and barBit.inv()
            }
            // The inner loop exits with elementWidth equal to widths[bar], so this takes off the
            // element's actual width.
            remaining -= elementWidth
            bar++
        }
        return value
    }

    /**
     * Stores config only while none is set, under the class lock; once a config is stored, later
     * calls leave it unchanged.
     */
    fun initNativeLoader(config: NclGamesDataSource?) {
        synchronized(CommonUtils2::class.java) {
            val initialized = nativeLoaderConfig != null
            if (!initialized) {
                if (nativeLoaderConfig != null) {
                    throw IllegalStateException("Cannot re-initialize NativeLoader.")
                }
                nativeLoaderConfig = config
            }
        }
    }

    var nativeLoaderConfig: NclGamesDataSource? = null

    /**
     * Two nulls are equal and one null is not; two ComparableDrawables are compared with isSameAs,
     * and other pairs with equals.
     */
    fun drawablesEqual(drawable: Drawable?, drawable2: Drawable?): Boolean {
        if (drawable == null) {
            return drawable2 == null
        }
        return if (drawable2 != null) {
            if (drawable is ComparableDrawable && drawable2 is ComparableDrawable) {
                drawable.isSameAs(drawable2)
            } else drawable == drawable2
        } else false
    }

    /**
     * A TextView counts as sensitive when its input type or password transformation marks it, when
     * its text without whitespace passes the card-number test, or when the whole text matches
     * Patterns.EMAIL_ADDRESS; any other view type returns false.
     */
    fun isSensitiveTextField(view: View): Boolean {
        if (view !is TextView) {
            return false
        } else if ((view as TextView).inputType == 128 || view.transformationMethod is PasswordTransformationMethod) {
            return true
        } else {
            val digits = TextViewUtils.getTextString(view).replace(Regex("\\s"), "")
            var isCardNumber = false
            // Luhn check for card-number-like input
            if (digits.length >= 12 && digits.length <= 19) {
                var sum = 0
                var doubleNext = false
                var allDigits = true
                for (index in digits.length - 1 downTo 0) {
                    val code = digits[index].code
                    if (code < 48 || code > 57) {
                        allDigits = false
                        break
                    }
                    var digit = code - 48
                    if (doubleNext) {
                        digit *= 2
                        if (digit > 9) {
                            digit = digit % 10 + 1
                        }
                    }
                    sum += digit
                    doubleNext = !doubleNext
                }
                if (allDigits && sum % 10 == 0) {
                    isCardNumber = true
                }
            }
            // A card-like number or any one of these exact inputType values is enough.
            if (isCardNumber ||
                    (view as TextView).inputType == 96 ||
                    (view as TextView).inputType == 112 ||
                    (view as TextView).inputType == 3 ||
                    (view as TextView).inputType == 32
            ) {
                return true
            } else {
                // The email test runs on the original text, whitespace included; null or empty
                // text never matches.
                val text = TextViewUtils.getTextString(view)
                val matches: Boolean
                if (text.isNullOrEmpty())
                    matches = false
                else {
                    matches = Patterns.EMAIL_ADDRESS.matcher(text).matches()
                }
                return matches
            }
        }
    }

    /**
     * Writes the text from component.a.B() followed by braces holding V or H, then, when node.c is
     * 0, an optional [clickable] and the layout height x width; each child is written on a new
     * line by recursion. Since 0..depth runs depth + 1 times, children of depth 0 get 2 spaces,
     * and each level adds 2 more.
     */
    fun appendComponentTree(
        node: w_2?,
        depth: Int,
        builder: StringBuilder
    ) {
        if (node == null) {
            return
        }

        val component = node.b.c.get(node.c) as c3_2
        builder.append(component.a.B())
            .append('{')
        val view = node.d()
        val componentContext = node.a
        val referralInfo = if (node.c == 0) ReferralInfo(componentContext) else null
        // V is written only when a view exists and is VISIBLE; a missing view also gives H.
        if (view != null) {
            builder.append(if (view.visibility == View.VISIBLE) "V" else "H")
        } else {
            builder.append("H")
        }
        if (referralInfo != null && referralInfo.getClickHandler() != null) {
            builder.append(" [clickable]")
        }
        if (referralInfo != null) {
            builder.append(" ")
            val renderProps = referralInfo.layoutNode as r1_2
            builder.append(renderProps.e.layoutHeight)
                .append("x")
                .append(renderProps.e.layoutWidth)
        }
        builder.append('}')
        for (nextChild in node.b()) {
            builder.append("\n")
            for (i in 0..depth) {
                builder.append("  ")
            }
            appendComponentTree(nextChild, depth + 1, builder)
        }
    }

    /**
     * The task gets obj as its result when status.n() is true, and otherwise an exception built
     * from status.
     */
    fun completeTask(status: Status, obj: Any?, task: LocationRequestResult) {
        if (status.n()) {
            task.setResult(obj)
        } else {
            task.setException(androidx.appcompat.widget.j_2.apiException(status))
        }
    }

    // Inverse of spreading bits to even/odd positions: regroups interleaved bits.
    fun compactLongBits(value: Long): Long {
        // Runs the same delta swaps as spreadBitsToLongs in reverse order, 1 up to 16. Each swap
        // undoes itself, so this gathers even-position bits into the low 32 bits and odd-position
        // bits into the high 32. E.g. 3 (bits 0 and 1) becomes 1 or (1 shl 32).
        var t = (value ushr 1 xor value) and 0x2222222222222222L
        var x = value xor (t xor (t shl 1))
        t = (x ushr 2 xor x) and 0xc0c0c0c0c0c0c0cL
        x = x xor (t xor (t shl 2))
        t = (x ushr 4 xor x) and 0xf000f000f000f0L
        x = x xor (t xor (t shl 4))
        t = (x ushr 8 xor x) and 0xff000000ff00L
        x = x xor (t xor (t shl 8))
        t = (x ushr 16 xor x) and 0xffff0000L
        return x xor (t xor (t shl 16))
    }



    /**
     * Returns the version for the fixed library name. On a cache miss it reads a classpath
     * properties file and stores the outcome, or UNKNOWN when the file or its version key is
     * missing or unreadable, so later calls get the cached value.
     */
    fun getLibraryVersion(): String {
        val registry: VersionRegistry = VersionRegistry.INSTANCE
        val logger = VersionRegistry.LOGGER
        Checks.checkNotEmpty("Please provide a valid libraryName", "play-services-recaptcha")
        val cache = registry.versionCache
        var version: String? = null
        if (cache.containsKey("play-services-recaptcha")) {
            version = cache.get("play-services-recaptcha") as String?
        } else {
            val properties: Properties = Properties()
            var inputStream: InputStream? = null
            try {
                // The resource path is /play-services-recaptcha.properties, and only its version
                // key is read.
                inputStream = VersionRegistry::class.java.getResourceAsStream(String.format("/%s.properties", "play-services-recaptcha"))
                if (inputStream != null) {
                    properties.load(inputStream)
                    val property: String? = properties.getProperty("version", null)
                    val versionMessage: String = "play-services-recaptcha version is $property"
                    if (Log.isLoggable(logger.tag, 2)) {
                        val prefix: String? = logger.prefix
                        if (prefix != null) {
                            prefix + versionMessage
                        }
                    }
                    version = property
                } else if (Log.isLoggable(logger.tag, 5)) {
                    val prefix: String? = logger.prefix
                    Log.w(
                        "LibraryVersion",
                        if (prefix == null) "Failed to get app version for libraryName: play-services-recaptcha" else prefix +
                            "Failed to get app version for libraryName: play-services-recaptcha"
                    )
                }
            } catch (e: IOException) {
                if (Log.isLoggable(logger.tag, 6)) {
                    val prefix: String? = logger.prefix
                    Log.e(
                        "LibraryVersion",
                        if (prefix == null) "Failed to get app version for libraryName: play-services-recaptcha" else prefix +
                            "Failed to get app version for libraryName: play-services-recaptcha",
                        e
                    )
                }
            } finally {
                // The stream is closed quietly whether loading succeeded or threw.
                if (inputStream != null) {
                    IoUtils.closeQuietly(inputStream)
                }
            }
            if (version == null) {
                if (Log.isLoggable(logger.tag, 3)) {
                    val prefix: String? = logger.prefix
                    if (prefix != null) {
                        prefix + ".properties file is dropped during release process. Failure to read app version is expected during Google internal testing where locally-built libraries are used"
                    }
                }
                // UNKNOWN is cached too, so a missing file is not looked up again on later calls.
                version = "UNKNOWN"
            }
            cache.put("play-services-recaptcha", version)
        }
        return version!!
    }

    /**
     * Formats message with args only when condition is false, e.g. (false, "bad %d", 3) throws
     * IllegalArgumentException("bad 3").
     */
    fun checkArgument(condition: Boolean, message: String, vararg args: Any?) {
        if (!condition) {
            throw IllegalArgumentException(String.format(message, *args))
        }
    }

    /**
     * Maps an Int to a zzvj through zzvj.c, falling back to zzvj.UNRECOGNIZED when that returns
     * null; an argument that is not an Int fails the cast.
     */
    override fun b(obj: Any?): zzvj {
        return zzvj.c(obj as Int) ?: zzvj.UNRECOGNIZED
    }

    /**
     * Each call returns a new empty LinkedTreeMap, so separate constructions never share one map.
     */
    override fun construct(): Any {
        return LinkedTreeMap<Any?, Any?>()
    }

    override fun get(): Any {
        val flags = FlagRegistry.flags
        return u9_2.b.zza().F()
    }
}
