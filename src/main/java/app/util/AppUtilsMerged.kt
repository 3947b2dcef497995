// The members the shrinker merged into AppUtils from libraries (zxing's Aztec encoder, RxJava,
// Play services' SafeParcelWriter and measurement, kotlinx.coroutines, Gson, a prime-field
// multiplier, ...), whose pieces the libraries keep internal or package-private. Left out of the
// build (README); the app's own members stay in AppUtils.kt.
package app.util

import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.appcompat.app.k_2
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.FragmentFactory
import aztec.AztecTextEncoder
import aztec.EncodeState
import aztec.StateComparator
import aztec.Token
import barcode.BarcodeEncoder
import bits.BitBuffer
import bits.BitGrid
import app.ui.callback.Function0
import app.ui.callback.Function1
import kotlin.jvm.functions.Function2
import com.alsabex.quilt.adapter.cadapters.AddonDisclaimerAdapter
import com.alsabex.quilt.adapter.cadapters.AddonSectionAdapter
import com.alsabex.quilt.adapter.cadapters.AddonTileDelegate
import com.alsabex.quilt.adapter.cadapters.AddonTileDelegate2
import com.alsabex.quilt.adapter.cadapters.BannerDelegate
import com.alsabex.quilt.adapter.cadapters.CountdownBannerDelegate
import com.alsabex.quilt.adapter.cadapters.CreditCardTileDelegate
import com.alsabex.quilt.adapter.cadapters.DisclaimerTileDelegate
import com.alsabex.quilt.adapter.cadapters.ElevatedCardImageAdapter
import com.alsabex.quilt.adapter.cadapters.ElevatedCardListDelegate
import com.alsabex.quilt.adapter.cadapters.ElevatedCardListDelegate2
import com.alsabex.quilt.adapter.cadapters.HeaderCenterDelegate
import com.alsabex.quilt.adapter.cadapters.HorizontalButtonsAdapterDelegate
import com.alsabex.quilt.adapter.cadapters.HtmlTileTextDelegate
import com.alsabex.quilt.adapter.cadapters.ImageActionRightDelegate
import com.alsabex.quilt.adapter.cadapters.ImageCenterDelegate
import com.alsabex.quilt.adapter.cadapters.LegendTileDelegate
import com.alsabex.quilt.adapter.cadapters.LoyaltyBadgeDelegate
import com.alsabex.quilt.adapter.cadapters.ManageTileDelegate
import com.alsabex.quilt.adapter.cadapters.NotificationBannerDelegate
import com.alsabex.quilt.adapter.cadapters.NotificationTileDelegate
import com.alsabex.quilt.adapter.cadapters.PlanDetailAdapter
import com.alsabex.quilt.adapter.cadapters.PlanHeaderAdapter
import com.alsabex.quilt.adapter.cadapters.UserRoamingCardUsageComponentAdapter
import com.alsabex.quilt.adapter.cadapters.SecondaryDestructiveButtonDelegate
import com.alsabex.quilt.adapter.cadapters.SectionExpanderDelegate
import com.alsabex.quilt.adapter.cadapters.SeeMoreButtonDelegate
import com.alsabex.quilt.adapter.cadapters.TelcoDetailDelegate
import com.alsabex.quilt.adapter.cadapters.TextCenterAdapterDelegate
import com.alsabex.quilt.adapter.cadapters.TileAddressDelegate
import com.alsabex.quilt.adapter.cadapters.TileButtonAdapter
import com.alsabex.quilt.adapter.cadapters.TileButtonDelegate
import com.alsabex.quilt.adapter.cadapters.TileButtonSecondaryAdapter
import com.alsabex.quilt.adapter.cadapters.TileElevatedCardTextDelegate
import com.alsabex.quilt.adapter.cadapters.TileIconHelpComponentAdapter
import com.alsabex.quilt.adapter.cadapters.TelcoProfileDelegate
import com.alsabex.quilt.adapter.cadapters.TileImageComponentAdapter
import com.alsabex.quilt.adapter.cadapters.TileImageDelegate
import com.alsabex.quilt.adapter.cadapters.TileNavRightComponentAdapter
import com.alsabex.quilt.adapter.cadapters.TileNavRightElevatedCardComponentAdapter
import com.alsabex.quilt.adapter.cadapters.TileRewardTrackerAdapter
import com.alsabex.quilt.adapter.cadapters.TileStatusCardDelegate
import com.alsabex.quilt.adapter.cadapters.TileTextPairDelegate
import com.alsabex.quilt.adapter.cadapters.TileToggleRightDelegate
import com.alsabex.quilt.adapter.cadapters.ToggleRightHelpDelegate
import com.alsabex.quilt.adapter.cadapters.UserBaseCardUsageDelegate
import com.alsabex.quilt.adapter.cadapters.UserGridDelegate
import com.alsabex.quilt.adapter.cadapters.UserRoamingCardDelegate
import com.alsabex.quilt.adapter.wadapters.CarouselMediumListDelegate
import com.alsabex.quilt.adapter.wadapters.CarouselDelegate
import com.alsabex.quilt.adapter.wadapters.GridMaxFourDelegate
import com.alsabex.quilt.adapter.wadapters.GridMaxTwoDelegate
import com.alsabex.quilt.adapter.wadapters.GridMaxTwoExpandableWidgetAdapter
import com.alsabex.quilt.adapter.wadapters.AddonExpandableWidgetAdapter
import com.alsabex.quilt.adapter.wadapters.ListDelegate
import com.alsabex.quilt.adapter.wadapters.PaddedCarouselDelegate
import com.alsabex.quilt.adapter.wadapters.SectionExpanderListener
import com.alsabex.quilt.utils.ActionRunnable
import com.alsabex.quilt.utils.UiActionRunnable
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.util.SslErrorDialogs
import com.google.android.gms.internal.gtm.zzfa
import com.google.android.gms.internal.measurement.s8_2
import com.google.android.gms.internal.measurement.t8_2
import com.google.android.gms.internal.measurement.u9_2
import com.google.gson.internal.ObjectConstructor
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.kddi.kdla.jp.R
import config.ConfigDefaults
import config.InstanceSupplier
import theme.ThemeResources
import com.alsabex.quilt.adapter.QuiltAdapter as NestedAdapter
import dialer.DialerLauncher
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ecc.ErrorCorrectionEncoder
import galois.GaloisField
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.operators.maybe.MaybeToObservable
import io.reactivex.internal.operators.single.SingleToObservable
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import io.reactivex.functions.Function
import plugins.RxPlugins
import queues.SimplePlainQueue
import queues.SimpleQueue
import app.quilt.QuiltRepository
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import savedstate.StateRegistryOwner
import validation.ObjectHelper
import zendesk.chat.Chat

/**
 * An instance serves three roles: a BarcodeEncoder that draws Aztec symbols, a Gson
 * ObjectConstructor that builds empty ArrayDeques, and an InstanceSupplier. The companion's
 * helpers are static functions that keep no state of their own; the field arithmetic shares the
 * constants below.
 */
class AppUtils : BarcodeEncoder, PaymentAction, com.facebook.yoga.e, InstanceSupplier, ObjectConstructor<Any> {

    companion object {
        /**
         * Masks a sign-extended Int down to its unsigned 32-bit value. This lets the field
         * arithmetic below add and subtract words as Longs without the sign bit interfering.
         */
        private const val M = 0xffffffffL

        @JvmField
        val measurementFactory = s8_2()

        @JvmField
        val measurementRegistry = t8_2()

        /**
         * Passed together with a result to b_2.h in reduceModP, subtractSmallModP and addModP,
         * where it decides whether a final addOneModP pass runs.
         */
        @JvmField
        val eccShiftPatternA = intArrayOf(1, 0, 0, -1, -1, -1, -1)

        @JvmField
        val eccShiftPatternB = intArrayOf(1, 0, 0, -2, -1, -1, 0, 2, 0, 0, -2, -1, -1, -1)

        @JvmField
        val eccShiftPatternC = intArrayOf(-1, -1, -1, 1, 0, 0, -1, -3, -1, -1, 1)

        /**
         * The Aztec word size in bits, indexed by layer count 0 to 32: 4 at index 0, 6 at 1 and 2,
         * 8 at 3 to 8, 10 at 9 to 22, and 12 at 23 to 32. encode looks it up with the chosen layer
         * count.
         */
        @JvmField
        val WORD_SIZES = intArrayOf(
            4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10,
            10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 12, 12, 12, 12,
            12, 12, 12, 12, 12, 12
        )


        /**
         * Short-cuts a source that is also a Callable: its value is read synchronously, mapped to
         * a Single, and the observer is subscribed to that. Returns true when the observer has
         * been dealt with here, and false when the source is not a Callable and the caller must
         * subscribe the usual way.
         */
        @JvmStatic
        fun subscribeFromCallableSingle(
            source: Observable<*>,
            mapper: Function,
            observer: Observer<in Any>
        ): Boolean {
            if (source is Callable<*>) {
                val single = try {
                    // A null value from call() skips the mapper and yields null, which ends in
                    // onComplete below with no item.
                    source.call()?.let {
                        val mapped = mapper.apply(it)
                        // A null from the mapper is turned into an exception here, so it reaches
                        // the observer as onError instead of being read as empty.
                        ObjectHelper.requireNonNull(mapped, "The mapper returned a null SingleSource")
                        mapped as Single<*>
                    }
                } catch (ex: Throwable) {
                    // The throwable first goes to j_2.throwIfFatal. If that returns, the observer
                    // gets a disposable and then the error, because the Rx protocol needs
                    // onSubscribe before any other signal.
                    androidx.appcompat.widget.j_2.throwIfFatal(ex)
                    observer.onSubscribe(EmptyDisposable.INSTANCE)
                    observer.onError(ex)
                    return true
                }
                if (single == null) {
                    observer.onSubscribe(EmptyDisposable.INSTANCE)
                    observer.onComplete()
                } else {
                    // SingleToObservable adapts the Observer so it can subscribe to the Single.
                    single.subscribe(SingleToObservable.create(observer))
                }
                return true
            }
            return false
        }

        /**
         * The same short-cut as subscribeFromCallableSingle, with the mapper's result taken as a
         * MaybeSource.
         */
        @JvmStatic
        fun subscribeFromCallableMaybe(
            source: Observable<*>,
            mapper: Function,
            observer: Observer<in Any>
        ): Boolean {
            if (source is Callable<*>) {
                val maybe = try {
                    source.call()?.let {
                        val mapped = mapper.apply(it)
                        ObjectHelper.requireNonNull(mapped, "The mapper returned a null MaybeSource")
                        mapped as MaybeSource<*>
                    }
                } catch (ex: Throwable) {
                    androidx.appcompat.widget.j_2.throwIfFatal(ex)
                    observer.onSubscribe(EmptyDisposable.INSTANCE)
                    observer.onError(ex)
                    return true
                }
                if (maybe == null) {
                    observer.onSubscribe(EmptyDisposable.INSTANCE)
                    observer.onComplete()
                } else {
                    maybe.subscribe(MaybeToObservable.create(observer))
                }
                return true
            }
            return false
        }

        /**
         * The same short-cut again, this time for a CompletableSource. The observer is already a
         * CompletableObserver, so the source subscribes it directly without an adapter.
         */
        @JvmStatic
        fun subscribeFromCallableCompletable(
            source: Observable<*>,
            mapper: Function,
            observer: CompletableObserver
        ): Boolean {
            if (source is Callable<*>) {
                val completable = try {
                    source.call()?.let {
                        val mapped = mapper.apply(it)
                        ObjectHelper.requireNonNull(mapped, "The mapper returned a null CompletableSource")
                        mapped as CompletableSource
                    }
                } catch (ex: Throwable) {
                    androidx.appcompat.widget.j_2.throwIfFatal(ex)
                    observer.onSubscribe(EmptyDisposable.INSTANCE)
                    observer.onError(ex)
                    return true
                }
                if (completable == null) {
                    observer.onSubscribe(EmptyDisposable.INSTANCE)
                    observer.onComplete()
                } else {
                    completable.subscribe(observer)
                }
                return true
            }
            return false
        }

        /**
         * Adds n to a request counter without losing concurrent updates: the compare-and-set loop
         * retries until no other thread changed the value in between. Long.MAX_VALUE counts as
         * unbounded and is left as is. Returns the value before the addition; for example, 5 plus
         * n = 3 stores 8 and returns 5.
         */
        @JvmStatic
        fun getAndAddCapped(requested: AtomicLong, n: Long): Long {
            var current: Long
            var update: Long
            do {
                current = requested.get()
                if (current == Long.MAX_VALUE) {
                    return Long.MAX_VALUE
                }
                // saturatedAdd keeps the counter from wrapping to a negative value on overflow.
                update = saturatedAdd(current, n)
            } while (!requested.compareAndSet(current, update))
            return current
        }

        /**
         * A sum of two non-negative values that overflows comes out negative and is clamped. For
         * example, Long.MAX_VALUE - 1 plus 5 gives Long.MAX_VALUE.
         */
        @JvmStatic
        fun saturatedAdd(a: Long, b: Long): Long {
            val sum = a + b
            return if (sum < 0) Long.MAX_VALUE else sum
        }

        /**
         * Takes n produced items off the counter with the same compare-and-set retry. An unbounded
         * counter at Long.MAX_VALUE is never decreased.
         */
        @JvmStatic
        fun decrementRequested(requested: AtomicLong, n: Long) {
            var current: Long
            var update: Long
            do {
                current = requested.get()
                if (current == Long.MAX_VALUE) {
                    return
                }
                update = current - n
                // Producing more than was requested is reported through RxPlugins.onError, and the
                // counter is floored at 0 instead of going negative. For example, 3 minus 5
                // reports -2 and stores 0.
                if (update < 0) {
                    RxPlugins.onError(
                        IllegalStateException(
                            k_2.concat(
                                "More produced than requested: ",
                                update
                            )
                        )
                    )
                    update = 0
                }
            } while (!requested.compareAndSet(current, update))
        }

        /**
         * Decides whether the drain loop must stop. It returns true after clearing or disposing as
         * needed and, where the stream ended, signalling the observer. A false result means items
         * may still be emitted.
         */
        @JvmStatic
        fun drainDone(
            done: Boolean,
            empty: Boolean,
            actual: Observer<*>,
            queue: SimpleQueue<*>,
            disposable: Disposable?,
            qd: io.reactivex.internal.observers.j_2<*, *, *>
        ): Boolean {
            // When qd.d is true, the queue is cleared and the upstream disposed, with no signal to
            // the observer.
            if (qd.d) {
                queue.clear()
                disposable!!.dispose()
                return true
            }
            // Once done, a non-null value in app.image.litho.A is delivered as onError after the
            // queue is cleared, even if items remained. Without such a value, onComplete waits
            // until the queue is empty.
            if (done) {
                val ex = app.image.litho.A
                if (ex != null) {
                    queue.clear()
                    disposable?.dispose()
                    actual.onError(ex)
                    return true
                } else {
                    if (empty) {
                        disposable?.dispose()
                        actual.onComplete()
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Delivers queued items to the observer until no more work was missed
         * or the stream terminates.
         */
        @JvmStatic
        fun drainLoop(
            q: SimplePlainQueue<Any?>,
            a: Observer<Any?>,
            upstreamDisposable: Disposable?,
            qd: io.reactivex.internal.observers.j_2<Any?, Any?, Any?>
        ) {
            // missed starts at 1, and each pass hands its negation to qd.h. The loop ends only
            // when that call returns 0.
            var missed = 1
            while (true) {
                // Termination is checked before polling, so a stream that finished with an empty
                // queue completes without a poll.
                if (drainDone(qd.e, q.isEmpty(), a, q, upstreamDisposable, qd)) {
                    return
                }
                while (true) {
                    // qd.e is read before the poll, so drainDone sees that flag as it stood before
                    // the queue was found empty.
                    val d = qd.e
                    val o = q.poll()
                    val empty = o === null
                    if (drainDone(d, empty, a, q, upstreamDisposable, qd)) {
                        return
                    }
                    if (empty) {
                        break
                    }
                    // Each polled item goes to qd.b together with the observer.
                    qd.b(a, o)
                }
                // The return value of qd.h becomes missed. A non-zero value runs the outer loop
                // again, and zero ends the drain.
                missed = qd.h(-missed)
                if (missed == 0) {
                    break
                }
            }
        }

        /**
         * Each field starts with a header int holding the field id n in its low 16 bits. The high
         * 16 bits hold either the payload's byte length or 0xffff when the length follows in a
         * separate int. n must fit in 16 bits, since it is OR-ed with the length.
         */
        @JvmStatic
        fun writeParcelable(
            parcel: Parcel, n: Int, p: Parcelable?, i1: Int,
            z: Boolean
        ) {
            // A null with z true still writes a header with length 0, so the reader finds the
            // field present and empty. With z false, nothing at all is written.
            if (p == null) {
                if (z) {
                    parcel.writeInt(n or 0)
                }
                return
            }
            // The Parcelable writes itself after a length placeholder, which finishFieldHeader
            // then fills with the number of bytes it took.
            val s = finishFieldHeaderStart(n, parcel)
            p.writeToParcel(parcel, i1)
            finishFieldHeader(s, parcel)
        }

        /**
         * A fixed 4-byte field: the header's high half is 4, and true or false is written as the
         * int 1 or 0.
         */
        @JvmStatic
        fun writeBoolean(parcel: Parcel, n: Int, z: Boolean) {
            parcel.writeInt(n or 0x00040000)
            parcel.writeInt(if (z) 1 else 0)
        }

        /**
         * A null array is skipped entirely and leaves no header.
         */
        @JvmStatic
        fun writeStringArray(parcel: Parcel, n: Int, array: Array<String>?) {
            if (array == null) {
                return
            }
            val s = finishFieldHeaderStart(n, parcel)
            parcel.writeStringArray(array)
            finishFieldHeader(s, parcel)
        }

        /**
         * Writes the element count, then each element as 0 for null or as a length-prefixed
         * Parcelable through writeParcelableWithSize, all inside one variable-length field.
         */
        @JvmStatic
        fun writeParcelableList(
            parcel: Parcel,
            n: Int,
            list: List<Parcelable?>?,
            z: Boolean
        ) {
            if (list == null) {
                if (z) {
                    parcel.writeInt(n or 0)
                }
                return
            }
            val s = finishFieldHeaderStart(n, parcel)
            val size = list.size
            parcel.writeInt(size)
            var i = 0
            while (i < size) {
                val p = list[i]
                if (p == null) {
                    parcel.writeInt(0)
                } else {
                    // Elements here are written with flags 0, unlike writeParcelableArray, which
                    // passes its i1 on to each element.
                    writeParcelableWithSize(parcel, p, 0)
                }
                i++
            }
            finishFieldHeader(s, parcel)
        }

        /**
         * A null list writes nothing; otherwise Parcel.writeStringList runs inside a
         * variable-length field.
         */
        @JvmStatic
        fun writeStringList(parcel: Parcel, n: Int, list: List<String>?) {
            if (list == null) {
                return
            }
            val s = finishFieldHeaderStart(n, parcel)
            parcel.writeStringList(list)
            finishFieldHeader(s, parcel)
        }

        /**
         * A 4-byte field like writeInt, since a float takes 4 bytes in a Parcel.
         */
        @JvmStatic
        fun writeFloat(parcel: Parcel, n: Int, f: Float) {
            parcel.writeInt(n or 0x00040000)
            parcel.writeFloat(f)
        }

        /**
         * The boxed form writes nothing for null, so a reader finds the field absent.
         */
        @JvmStatic
        fun writeFloatObject(parcel: Parcel, n: Int, f: Float?) {
            if (f == null) {
                return
            }
            parcel.writeInt(n or 0x00040000)
            parcel.writeFloat(f)
        }

        /**
         * A null with z writes a zero-length header. Non-null bytes go through
         * Parcel.writeByteArray inside a variable-length field.
         */
        @JvmStatic
        fun writeByteArray(
            parcel: Parcel,
            n: Int,
            b: ByteArray?,
            z: Boolean
        ) {
            if (b == null) {
                if (z) {
                    parcel.writeInt(n or 0)
                }
                return
            }
            val s = finishFieldHeaderStart(n, parcel)
            parcel.writeByteArray(b)
            finishFieldHeader(s, parcel)
        }

        /**
         * A null writes nothing. Otherwise this is an 8-byte field, hence 8 in the header's high
         * half.
         */
        @JvmStatic
        fun writeLongObject(parcel: Parcel, n: Int, l: Long?) {
            if (l == null) {
                return
            }
            parcel.writeInt(n or 0x00080000)
            parcel.writeLong(l)
        }

        /**
         * A null binder writes nothing. Otherwise the binder is written inside a variable-length
         * field.
         */
        @JvmStatic
        fun writeStrongBinder(parcel: Parcel, n: Int, binder: IBinder?) {
            if (binder == null) {
                return
            }
            val s = finishFieldHeaderStart(n, parcel)
            parcel.writeStrongBinder(binder)
            finishFieldHeader(s, parcel)
        }

        /**
         * A null with z leaves a zero-length header, and a null without z leaves nothing.
         * Otherwise Parcel.writeString runs inside a variable-length field.
         */
        @JvmStatic
        fun writeString(parcel: Parcel, n: Int, string: String?, z: Boolean) {
            if (string == null) {
                if (z) {
                    parcel.writeInt(n or 0)
                }
                return
            }
            val s = finishFieldHeaderStart(n, parcel)
            parcel.writeString(string)
            finishFieldHeader(s, parcel)
        }

        /**
         * The same layout as writeParcelableList: a count, then 0 or a length-prefixed element for
         * each entry, with i1 handed to each element's writeToParcel.
         */
        @JvmStatic
        fun writeParcelableArray(
            parcel: Parcel,
            n: Int,
            t: Array<Parcelable?>?,
            i1: Int
        ) {
            if (t == null) {
                return
            }
            val s = finishFieldHeaderStart(n, parcel)
            val length = t.size
            parcel.writeInt(length)
            var i = 0
            while (i < length) {
                val e = t[i]
                if (e == null) {
                    parcel.writeInt(0)
                } else {
                    writeParcelableWithSize(parcel, e, i1)
                }
                i++
            }
            finishFieldHeader(s, parcel)
        }

        /**
         * An 8-byte field: a header with 8 in its high half, then the long.
         */
        @JvmStatic
        fun writeLong(parcel: Parcel, n: Int, l: Long) {
            parcel.writeInt(n or 0x00080000)
            parcel.writeLong(l)
        }

        /**
         * A null bundle writes nothing. Others go through Parcel.writeBundle inside a
         * variable-length field.
         */
        @JvmStatic
        fun writeBundle(parcel: Parcel, n: Int, bundle: Bundle?) {
            if (bundle == null) {
                return
            }
            val s = finishFieldHeaderStart(n, parcel)
            parcel.writeBundle(bundle)
            finishFieldHeader(s, parcel)
        }

        /**
         * A 4-byte field: the header, then the int.
         */
        @JvmStatic
        fun writeInt(parcel: Parcel, n: Int, i1: Int) {
            parcel.writeInt(n or 0x00040000)
            parcel.writeInt(i1)
        }

        /**
         * The byte is widened to a full int, so it takes the same 4 bytes as writeInt.
         */
        @JvmStatic
        fun writeByte(parcel: Parcel, n: Int, b: Byte) {
            parcel.writeInt(n or 0x00040000)
            parcel.writeInt(b.toInt())
        }

        /**
         * Stores the owner as a view tag under the saved-state-registry-owner id. Passing null
         * sets that tag to null.
         */
        @JvmStatic
        fun setSavedStateRegistryOwner(roofView: View, savedStateRegistryOwner: StateRegistryOwner?) {
            roofView.setTag(R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner)
        }

        /**
         * Turns stuffed data bits into exactly numTotalBits bits: zero padding, then the data
         * words, then the error-correction words. For example, an 8-bit mode message with
         * numTotalBits 28 and wordSize 4 gives 7 words, 2 of data and 5 of check, with no padding.
         */
        @JvmStatic
        fun encodeWords(numTotalBits: Int, wordSize: Int, stuffedBits: BitBuffer): BitBuffer {
            val numDataBits = stuffedBits.size
            val numTotalWords = numTotalBits / wordSize
            val numDataWords = numDataBits / wordSize
            // The Galois field is picked by word size. Only 4, 6, 8, 10 and 12 are accepted, the
            // same sizes that WORD_SIZES holds.
            val rs = ErrorCorrectionEncoder(
                when (wordSize) {
                    4 -> GaloisField.DATA_4
                    6 -> GaloisField.DATA_6
                    8 -> GaloisField.DATA_8
                    10 -> GaloisField.DATA_10
                    12 -> GaloisField.DATA_12
                    else -> throw IllegalArgumentException("Unsupported word size $wordSize")
                }
            )

            val dataWords = IntArray(numTotalWords)
            val dataWordsBitCount = stuffedBits.size / wordSize
            // Bits are packed most significant first: bit j of word i lands at position wordSize -
            // j - 1. Any bits after the last whole word are dropped.
            for (i in 0 until dataWordsBitCount) {
                var flag = 0
                for (j in 0 until wordSize) {
                    flag =
                        flag or (if (stuffedBits.get(i * wordSize + j)) 1 shl wordSize - j - 1 else 0)
                }
                dataWords[i] = flag
            }

            // The encoder fills the trailing numTotalWords - numDataWords slots of dataWords with
            // check words.
            rs.encode(dataWords, numTotalWords - numDataWords)
            // The remainder that no whole word fills is emitted as leading zeros. For example, 104
            // bits with 6-bit words get 2 zero bits before 17 words.
            val startPad = numTotalBits % wordSize
            val messageBits = BitBuffer()
            messageBits.appendBits(0, startPad)
            for (messageWord in dataWords) {
                messageBits.appendBits(messageWord, wordSize)
            }
            return messageBits
        }


        /**
         * Draws square rings around center at distances 0, 2, 4 and so on below size, leaving the
         * odd distances blank. It then sets six single modules at the corners of the square at
         * distance size. With size 5, the rings are at 0, 2 and 4.
         */
        @JvmStatic
        fun drawBullseye(
            matrix: BitGrid,
            center: Int,
            size: Int
        ) {
            run {
                var i = 0
                while (i < size) {
                    val top = center - i
                    val bottom = center + i
                    run {
                        var j = top
                        while (j <= bottom) {
                            // Each of the four set calls traces one side of the ring from one end
                            // to the other, so each corner is set more than once.
                            matrix.set(j, top)
                            matrix.set(j, bottom)
                            matrix.set(top, j)
                            matrix.set(bottom, j)
                            j++
                        }
                    }
                    i += 2
                }
            }
            // These six modules mark the corners unequally: three modules at one corner, two at
            // the next, one at the third, and none at the fourth.
            matrix.set(center - size, center - size)
            matrix.set(center - size + 1, center - size)
            matrix.set(center - size, center - size + 1)
            matrix.set(center + size, center - size)
            matrix.set(center + size, center - size + 1)
            matrix.set(center + size, center + size - 1)
        }


        /**
         * Splits bits into wordSize-bit words, padding past the end with 1 bits. Any word whose
         * top wordSize - 1 bits are all equal is rewritten, so no emitted word is all zeros or all
         * ones.
         */
        @JvmStatic
        fun stuffBits(
            wordSize: Int,
            bits: BitBuffer
        ): BitBuffer {
            val out = BitBuffer()

            val n = bits.size
            // The mask selects every bit but the lowest; for 6-bit words it is 62, binary 111110.
            val mask = (1 shl wordSize) - 2
            var i = 0
            while (i < n) {
                var word = 0
                for (j in 0 until wordSize) {
                    if (i + j >= n || bits.get(i + j)) {
                        word = word or (1 shl wordSize - 1 - j)
                    }
                }
                // When the masked bits are all ones, the word goes out with its lowest bit
                // cleared. i-- makes the bit just read start the next word, so only wordSize - 1
                // input bits are used. For input 111111 with 6-bit words, 111110 is emitted and
                // the sixth 1 is read again.
                if (word and mask == mask) {
                    out.appendBits(word and mask, wordSize)
                    i--
                } else if (word and mask == 0) {
                    // When the masked bits are all zeros, the lowest bit is set instead, again
                    // using only wordSize - 1 input bits. Input 000001 is emitted as is, and its
                    // final 1 is read again.
                    out.appendBits(word or 0x1, wordSize)
                    i--
                } else {
                    out.appendBits(word, wordSize)
                }
                i += wordSize
            }

            return out
        }

        /**
         * Writes an int placeholder and then the Parcelable, goes back to overwrite the
         * placeholder with the Parcelable's byte count, and returns to the end. The leading int
         * therefore holds the element's size, as against the 0 that callers write for a null
         * element.
         */
        @JvmStatic
        fun writeParcelableWithSize(parcel: Parcel, p: Parcelable, i1: Int) {
            val i0 = parcel.dataPosition()
            parcel.writeInt(1)
            val i2 = parcel.dataPosition()
            p.writeToParcel(parcel, i1)
            val i3 = parcel.dataPosition()
            parcel.setDataPosition(i0)
            parcel.writeInt(i3 - i2)
            parcel.setDataPosition(i3)
        }

        /**
         * Begins a variable-length field: the header carries 0xffff in its high half to say the
         * length follows, and a 0 placeholder comes after it. The returned position is where the
         * payload starts, and it must be passed to finishFieldHeader.
         */
        @JvmStatic
        fun finishFieldHeaderStart(n: Int, parcel: Parcel): Int {
            parcel.writeInt(n or 0xffff0000.toInt())
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        /**
         * i0 is the payload start returned by finishFieldHeaderStart. The placeholder sits in the
         * 4 bytes just before it and receives the payload length, then the write position returns
         * to the end. For example, a 12-byte payload starting at 40 writes 12 at 36.
         */
        @JvmStatic
        fun finishFieldHeader(i0: Int, parcel: Parcel) {
            val i1 = parcel.dataPosition()
            val diff: Int = i1 - i0
            parcel.setDataPosition(i0 - 4)
            parcel.writeInt(diff)
            parcel.setDataPosition(i1)
        }

        /**
         * Tells whether a size measured under the spec flexBasisInt, which gave axisSize, still
         * holds under the new spec axisSpecSize, so that the measurement can be reused.
         */
        @JvmStatic
        fun canSatisfyMeasureSpec(
            flexBasisInt: Int,
            axisSpecSize: Int,
            axisSize: Int
        ): Boolean {
            val specMode = View.MeasureSpec.getMode(axisSpecSize)
            val specSize = View.MeasureSpec.getSize(axisSpecSize)
            val flexBasisMode = View.MeasureSpec.getMode(flexBasisInt)
            val flexBasisSize = View.MeasureSpec.getSize(flexBasisInt)
            // Five cases qualify: identical specs; both specs unspecified; an exact new size equal
            // to the measured size; a new at-most limit with an unspecified old spec, where the
            // measurement fits the limit; or both at-most, with the old limit larger than the new
            // one and the measurement fitting the new one. For example, old at-most 300 measuring
            // 120 against new at-most 200 gives 300 > 200 and 120 <= 200, so the size is reused.
            return flexBasisInt == axisSpecSize /* Same MeasureSpec */ ||
                    flexBasisMode == View.MeasureSpec.UNSPECIFIED && specMode == View.MeasureSpec.UNSPECIFIED /* UNSPECIFIED */ ||

                    /* EXACTLY */ specMode == View.MeasureSpec.EXACTLY && specSize == axisSize
                    /* AT_MOST (should only match if smaller) */ ||
                    specMode == View.MeasureSpec.AT_MOST && flexBasisMode == View.MeasureSpec.UNSPECIFIED && specSize >= axisSize ||
                    flexBasisMode == View.MeasureSpec.AT_MOST && specMode == View.MeasureSpec.AT_MOST && flexBasisSize > specSize && axisSize <= specSize
        }

        /**
         * Counts a character if either Java test accepts it. A no-break space, for one, passes
         * isSpaceChar but not isWhitespace.
         */
        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        /**
         * Writes the map as a flat JSON object in HashMap iteration order. Each value is quoted as
         * a string and a null is written bare, so a map of a to 1 and b to null gives
         * {"a":"1","b":null}, in some order.
         */
        @JvmStatic
        fun appendJsonMap(builder: StringBuilder, map: HashMap<String, String?>) {
            builder.append("{")
            // firstPut keeps the comma off the first entry. An empty map yields {}.
            var firstPut = true
            for (key in map.keys) {
                if (!firstPut) builder.append(",")
                val value = map[key]
                builder.append("\"").append(key).append("\":")
                if (value == null) {
                    builder.append("null")
                } else {
                    builder.append("\"").append(value).append("\"")
                }
                firstPut = false
            }
            builder.append("}")
        }

        /**
         * Reads fieldName from the bundle. A missing or null entry returns defaultValue, and a
         * value of expectedClass or a subclass is returned. Anything else throws
         * IllegalStateException naming both types.
         */
        @JvmStatic
        fun getConditionalPropertyValue(
            bundle: Bundle,
            fieldName: String,
            expectedClass: Class<*>,
            defaultValue: Any?
        ): Any? {
            val actualValue = bundle[fieldName] ?: return defaultValue
            if (!expectedClass.isAssignableFrom(actualValue.javaClass)) {
                throw IllegalStateException(
                    String.format(
                        "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                        fieldName,
                        expectedClass.canonicalName,
                        actualValue.javaClass.canonicalName
                    )
                )
            }
            return actualValue
        }

        /**
         * Closes the given [Closeable], suppressing the given exception instance if unsuccessful.
         */
        @JvmStatic
        fun closeWithSuppressed(closeable: Closeable?, cause: Throwable?) {
            // With no pending cause, a failure from close propagates normally. With one, the close
            // failure is attached to it as suppressed, so the first exception stays the one
            // reported.
            when {
                closeable == null -> Unit
                cause == null -> closeable.close()
                else -> try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepts 2 through 36, the Character.MIN_RADIX to MAX_RADIX range, and throws
            // IllegalArgumentException naming that range otherwise.
            if (radix !in IntRange(Character.MIN_RADIX, Character.MAX_RADIX)) {
                throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(Character.MIN_RADIX, Character.MAX_RADIX)}")
            }
        }

        @JvmStatic
        fun checkArgument(b: Boolean, errorMessage: String?) {
            if (!b) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun putValueInBundle(bundle: Bundle, value: Any) {
            // Double and Long keep their type under the "value" key. Every other value, Int
            // included, is stored as its toString text, so an Int 5 becomes "5".
            when (value) {
                is Double -> bundle.putDouble("value", value)
                is Long -> bundle.putLong("value", value)
                else -> bundle.putString("value", value.toString())
            }
        }

        @JvmStatic
        fun requireNonNull(reference: Any?) {
            if (reference == null) {
                throw NullPointerException("Argument must not be null")
            }
        }

        /**
         * Without ignoreCase, only identical chars match. With it, the upper-case forms are
         * compared and then their lower-case forms as well, since some letters match only after
         * both conversions.
         */
        @JvmStatic
        fun charEquals(c: Char, other: Char, ignoreCase: Boolean): Boolean {
            if (c == other) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upper = Character.toUpperCase(c)
            val otherUpper = Character.toUpperCase(other)
            return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper)
        }

        // Field arithmetic on 7-word little-endian numbers modulo the prime held in eccShiftPatternA.

        @JvmStatic
        fun multiplyModP(a: IntArray, b: IntArray, z: IntArray) {
            // tt receives the 14-word result of b_2.n on a and b, which reduceModP folds back into
            // 7 words in z.
            val tt = IntArray(14)
            android.support.v4.media.b_2.n(a, b, tt)
            reduceModP(tt, z)
        }

        /** Reduces a 14-word product [tt] into the 7-word result [z]. */
        @JvmStatic
        fun reduceModP(tt: IntArray, z: IntArray) {
            // Each word is read as unsigned through M. The running sums c0 to c6 stay signed
            // Longs, so shr 32 carries a borrow forward as -1 as well as a carry as +1.
            val tt10 = M and tt[10].toLong()
            val tt11 = M and tt[11].toLong()
            val tt12 = M and tt[12].toLong()
            val tt13 = M and tt[13].toLong()
            // The high words fold into both halves: t0 to t2 are subtracted at words 0 to 2 and
            // added at words 3 to 5, while tt10 to tt13 also enter words 3 to 6. The -1 here takes
            // 1 from word 3 and gives 1 to word 0, and the +1 in cc below undoes it.
            val t0 = (M and tt[7].toLong()) + tt11 - 1
            val t1 = (M and tt[8].toLong()) + tt12
            val t2 = (M and tt[9].toLong()) + tt13
            val c0 = (M and tt[0].toLong()) - t0
            val low0 = c0 and M
            val c1 = (M and tt[1].toLong()) - t1 + (c0 shr 32)
            val z1 = c1.toInt()
            z[1] = z1
            val c2 = (M and tt[2].toLong()) - t2 + (c1 shr 32)
            val z2 = c2.toInt()
            z[2] = z2
            val c3 = (M and tt[3].toLong()) + t0 - tt10 + (c2 shr 32)
            val c4 = (M and tt[4].toLong()) + t1 - tt11 + (c3 shr 32)
            z[4] = c4.toInt()
            val c5 = (M and tt[5].toLong()) + t2 - tt12 + (c4 shr 32)
            z[5] = c5.toInt()
            val c6 = (M and tt[6].toLong()) + tt10 - tt13 + (c5 shr 32)
            z[6] = c6.toInt()
            // cc is the carry out of word 6 plus the 1 that cancels the offset in t0. It is folded
            // back by adding it at word 3 and subtracting it at word 0.
            val cc = (c6 shr 32) + 1
            var z3 = (c3 and M) + cc
            val dd = low0 - cc
            z[0] = dd.toInt()
            // A borrow out of word 0 is passed up through words 1 and 2 into z3, reusing the z1
            // and z2 values written above.
            val borrow = dd shr 32
            if (borrow != 0L) {
                val eh = borrow + (M and z1.toLong())
                z[1] = eh.toInt()
                val fh = (eh shr 32) + (M and z2.toLong())
                z[2] = fh.toInt()
                z3 += fh shr 32
            }
            z[3] = z3.toInt()
            // A final addOneModP runs when word 3 overflowed and c_2.b0(7, 4, z) returns non-zero,
            // or when the top word is all ones and b_2.h(z, eccShiftPatternA) holds.
            if (z3 shr 32 != 0L && android.support.v4.media.c_2.b0(7, 4, z) != 0
                || z[6] == -1 && android.support.v4.media.b_2.h(z, eccShiftPatternA)
            ) {
                addOneModP(z)
            }
        }

        @JvmStatic
        fun squareModP(a: IntArray, z: IntArray) {
            // Works like multiplyModP, except that b_2.r fills the 14-word xx from a alone.
            val xx = IntArray(14)
            android.support.v4.media.b_2.r(a, xx)
            reduceModP(xx, z)
        }

        /**
         * Subtracts 1 at word 0 and adds 1 at word 3, each with its carry, so the 7-word value
         * grows by 2^96 - 1. A carry out of word 3 goes to c_2.b0(7, 4, z).
         */
        @JvmStatic
        fun addOneModP(z: IntArray) {
            val t0 = (M and z[0].toLong()) - 1
            z[0] = t0.toInt()
            var cy = t0 shr 32
            if (cy != 0L) {
                val t1 = cy + (M and z[1].toLong())
                z[1] = t1.toInt()
                val t2 = (t1 shr 32) + (M and z[2].toLong())
                z[2] = t2.toInt()
                cy = t2 shr 32
            }
            val t3 = (M and z[3].toLong()) + 1 + cy
            z[3] = t3.toInt()
            if (t3 shr 32 != 0L) {
                android.support.v4.media.c_2.b0(7, 4, z)
            }
        }

        /**
         * For non-zero b, takes b from word 0 and adds it at word 3 with the carries in between,
         * which adds b times (2^96 - 1) to a in place. With b = 0 the words stay as they are, but
         * the final check still runs.
         */
        @JvmStatic
        fun subtractSmallModP(a: IntArray, b: Int) {
            val cy: Long
            if (b != 0) {
                val bb = M and b.toLong()
                val t0 = (M and a[0].toLong()) - bb
                a[0] = t0.toInt()
                var c = t0 shr 32
                if (c != 0L) {
                    val t1 = c + (M and a[1].toLong())
                    a[1] = t1.toInt()
                    val t2 = (t1 shr 32) + (M and a[2].toLong())
                    a[2] = t2.toInt()
                    c = t2 shr 32
                }
                val t3 = (M and a[3].toLong()) + bb + c
                a[3] = t3.toInt()
                cy = t3 shr 32
            } else {
                cy = 0L
            }
            if (cy != 0L && android.support.v4.media.c_2.b0(7, 4, a) != 0
                || a[6] == -1 && android.support.v4.media.b_2.h(a, eccShiftPatternA)
            ) {
                addOneModP(a)
            }
        }

        @JvmStatic
        fun subtractModP(a: IntArray, b: IntArray, z: IntArray) {
            // When b_2.u, which writes into z, returns non-zero, 1 is added at word 0 and 1 taken
            // from word 3, which subtracts 2^96 - 1. c_2.A receives any borrow past word 3.
            if (android.support.v4.media.b_2.u(a, b, z) != 0) {
                val t0 = (M and z[0].toLong()) + 1
                z[0] = t0.toInt()
                var cy = t0 shr 32
                if (cy != 0L) {
                    val t1 = cy + (M and z[1].toLong())
                    z[1] = t1.toInt()
                    val t2 = (t1 shr 32) + (M and z[2].toLong())
                    z[2] = t2.toInt()
                    cy = t2 shr 32
                }
                val t3 = (M and z[3].toLong()) - 1 + cy
                z[3] = t3.toInt()
                if (t3 shr 32 != 0L) {
                    android.support.v4.media.c_2.A(7, 4, z)
                }
            }
        }

        @JvmStatic
        fun addModP(a: IntArray, b: IntArray, z: IntArray) {
            // b_2.a writes into z. A non-zero return, or an all-ones top word for which b_2.h
            // holds, triggers addOneModP.
            if (android.support.v4.media.b_2.a(a, b, z) != 0
                || z[6] == -1 && android.support.v4.media.b_2.h(z, eccShiftPatternA)
            ) {
                addOneModP(z)
            }
        }

        /**
         * Reads a numeric system property. An absent property, or one that a SecurityException
         * hides, gives defaultValue. A non-numeric value throws IllegalStateException through
         * error, and a number outside minValue..maxValue throws one through check; for example,
         * "0" with minValue 1 throws.
         */
        @JvmStatic
        fun getSystemProperty(name: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
            val value = try {
                System.getProperty(name)
            } catch (e: SecurityException) {
                null
            }
            return value?.let {
                value.toLongOrNull()?.also { parsed ->
                    check(parsed in minValue .. maxValue) {
                        "System property '$name' should be in range $minValue..$maxValue, but is '$parsed'"
                    }
                }
                        ?: error("System property '$name' has unrecognized value '$value'")
            } ?: defaultValue
        }

        /**
         * The Int form defaults to the range 1 to Int.MAX_VALUE and narrows the Long result, which
         * that range check keeps within Int.
         */
        @JvmStatic
        fun getSystemProperty(name: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int =
            getSystemProperty(name, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()

        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean {
            // Kotlin == checks for null before calling equals, so two nulls are equal and a null
            // never equals a non-null value.
            return a == b
        }

        /**
         * A positive index is appended to the prefix, so 3 and "item" give "item3". Zero or a
         * negative index passes a message and the prefix to zzfa.zzb and returns an empty string.
         */
        @JvmStatic
        fun prefixWithIndex(
            index: Int,
            prefix: String,
        ) = if (index > 0) prefix + index else { zzfa.zzb("index out of range for prefix", prefix); "" }


        /**
         * Creates the coroutine from block with receiver and completion, intercepts it and resumes
         * it with Unit. Any throwable along the way is reported to completion as a failure and
         * then rethrown to the caller as well.
         */
        @JvmStatic
        fun startCoroutineSafely(
            block: Function2<Any?, Continuation<Unit>, Any?>,
            receiver: Any?,
            completion: Continuation<Unit>
        ) {
            try {
                val safeCompletion =
                    SslErrorDialogs.createCoroutineUnintercepted(receiver, completion, block)
                val intercepted = SslErrorDialogs.intercepted(safeCompletion)
                DialerLauncher.resumeCancellableWith(intercepted, Unit, null)
            } catch (ex: Throwable) {
                completion.resumeWith(Result.failure(ex))
                throw ex
            }
        }

        /**
         * Collects nodes into one slot that holds nothing, a single node or an ArrayList. null
         * plus A gives A; A plus B gives a new list [A, B]; adding C to that list appends in place
         * and returns the same list.
         */
        @JvmStatic
        fun appendNode(tail: Any?, node: LockFreeLinkedListNode): Any {
            return when (tail) {
                null -> node
                is ArrayList<*> -> (tail as ArrayList<LockFreeLinkedListNode>).apply { add(node) }
                else -> ArrayList<Any>(4).apply { add(tail); add(node) }

            }
        }
    }



    /**
     * Encodes contents as an Aztec symbol and returns it scaled into a grid at least 200 modules
     * on each side. Hints may set the charset, which is ISO-8859-1 otherwise, the error-correction
     * percentage and the layer count. Any format other than AZTEC is rejected after the hints are
     * read.
     */
    override fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<EncodeHintType, *>): BitGrid {
        var charset = StandardCharsets.ISO_8859_1
        if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
            charset = Charset.forName(hints[EncodeHintType.CHARACTER_SET]!!.toString())
        }

        // Error correction percentage; 33 is the default.
        var eccPercent = 33
        if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
            eccPercent = Integer.parseInt(hints[EncodeHintType.ERROR_CORRECTION]!!.toString())
        }

        // Layer count: 0 picks the smallest that fits, a negative value asks for a compact code.
        var layers = 0
        if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
            layers = Integer.parseInt(hints[EncodeHintType.AZTEC_LAYERS]!!.toString())
        }
        require(format == BarcodeFormat.AZTEC) { "Can only encode AZTEC, but got $format" }

        // The text becomes bytes in the chosen charset, and every later step indexes those bytes.
        val textEncoder = AztecTextEncoder(contents.toByteArray(charset))
        val text = textEncoder.text
        // A set of partial encodings is carried through the text. Each byte widens the set with
        // every way to emit that byte, and simplify prunes it before the next byte.
        var states: List<EncodeState> = Collections.singletonList(EncodeState.INITIAL)
        var index = 0
        while (index < text.size) {
            val nextIndex = index + 1
            val nextChar = if (nextIndex < text.size) text[nextIndex].toInt() else 0
            // Character pairs that have a single punctuation code
            val pairCode = when (text[index].toInt()) {
                // The pair codes are matched against the current byte and the one after it. A
                // non-zero code lets both bytes be emitted as one symbol.
                13 -> if (nextChar == 10) 2 else 0
                44 -> if (nextChar == 32) 4 else 0
                46 -> if (nextChar == 32) 3 else 0
                58 -> if (nextChar == 32) 5 else 0
                else -> 0
            }
            if (pairCode > 0) {
                val nextStates = LinkedList<EncodeState>()
                for (state in states) {
                    val stateNoBinary = state.endBinaryShift(index)
                    // Each state may latch to mode 4 for the pair, or shift to it when not already
                    // in mode 4. For codes 3 and 4 it may also latch to mode 2 for two mode-2
                    // codes. A state already in binary shift may instead add both bytes as raw
                    // bytes.
                    nextStates.add(stateNoBinary.latchAndAppend(4, pairCode))
                    if (state.mode != 4) {
                        nextStates.add(stateNoBinary.shiftAndAppend(4, pairCode))
                    }
                    if (pairCode == 3 || pairCode == 4) {
                        nextStates.add(stateNoBinary.latchAndAppend(2, 16 - pairCode).latchAndAppend(2, 1))
                    }
                    if (state.binaryShiftCount > 0) {
                        nextStates.add(state.addBinaryShiftChar(index).addBinaryShiftChar(nextIndex))
                    }
                }
                states = AztecTextEncoder.simplify(nextStates)
                // Setting index to nextIndex, together with the index++ below, moves past both
                // bytes of the pair.
                index = nextIndex
            } else {
                val nextStates = LinkedList<EncodeState>()
                for (state in states) {
                    val ch = text[index].toInt() and 0xff
                    val charMap = AztecTextEncoder.CHAR_MAP
                    // Whether the byte has a code in the state's current mode decides which moves
                    // are tried below.
                    val charInCurrentTable = charMap[state.mode][ch] > 0
                    var stateNoBinary: EncodeState? = null
                    var mode = 0
                    while (mode <= 4) {
                        val charInMode = charMap[mode][ch]
                        if (charInMode > 0) {
                            if (stateNoBinary == null) {
                                stateNoBinary = state.endBinaryShift(index)
                            }
                            // Latching is tried for every mode that holds the byte. When the
                            // current mode already holds it, only the current mode and mode 2 are
                            // tried.
                            if (!charInCurrentTable || mode == state.mode || mode == 2) {
                                nextStates.add(stateNoBinary!!.latchAndAppend(mode, charInMode))
                            }
                            // A shift is added only when the current mode lacks the byte and
                            // SHIFT_TABLE allows a shift from the current mode to this one.
                            if (!charInCurrentTable && AztecTextEncoder.SHIFT_TABLE[state.mode][mode] >= 0) {
                                nextStates.add(stateNoBinary!!.shiftAndAppend(mode, charInMode))
                            }
                        }
                        mode++
                    }
                    // A binary-shift path is kept when one is already running or when the current
                    // mode has no code for the byte.
                    if (state.binaryShiftCount > 0 || charMap[state.mode][ch] == 0) {
                        nextStates.add(state.addBinaryShiftChar(index))
                    }
                }
                states = AztecTextEncoder.simplify(nextStates)
            }
            index++
        }

        // The cheapest state by StateComparator wins. Its open binary shift is closed at the text
        // end, and its tokens, linked from last to first through previous, are put back in order
        // by addFirst.
        val minState = Collections.min(states, StateComparator())
        val tokens = LinkedList<Token>()
        var token: Token? = minState.endBinaryShift(text.size).token
        while (token != null) {
            tokens.addFirst(token)
            token = token.previous
        }
        val bits = BitBuffer()
        for (t in tokens) {
            t.appendTo(bits, text)
        }

        val numBits = bits.size
        // eccBits comes from a_2.a given the percentage, the data size, 100 and 11. totalSizeBits
        // is the space the symbol must offer for data and check bits together.
        val eccBits = android.support.v4.media.session.a_2.a(eccPercent, numBits, 100, 11)
        val totalSizeBits = numBits + eccBits
        val wordSizes = WORD_SIZES
        var compact = false
        var layerCount = 0
        var totalBitsInLayer = 0
        var wordSize = 0
        var stuffedBits: BitBuffer? = null
        // With no layer hint, i from 0 to 32 is tried in order. i from 0 to 3 gives compact
        // symbols of 1 to 4 layers, and i from 4 up gives full symbols of i layers, so a full
        // symbol with fewer than 4 layers is never chosen here.
        if (layers == 0) {
            var found = false
            for (i in 0..32) {
                compact = i <= 3
                layerCount = if (compact) i + 1 else i
                // Capacity is (88 + 16 times layers) times layers for compact symbols and (112 +
                // 16 times layers) times layers for full ones. One compact layer holds 104 bits,
                // and four full layers hold 704.
                totalBitsInLayer = ((if (compact) 88 else 112) + (layerCount shl 4)) * layerCount
                if (totalSizeBits <= totalBitsInLayer) {
                    // Stuffing depends only on the word size, so it is redone only when this
                    // candidate's word size differs from the last one.
                    if (stuffedBits == null || wordSize != wordSizes[layerCount]) {
                        wordSize = wordSizes[layerCount]
                        stuffedBits = stuffBits(wordSize, bits)
                    }
                    val stuffedSize = stuffedBits!!.size
                    // Bits that do not fill a whole word at the edge cannot hold data. For
                    // example, 104 bits with 6-bit words leave 102 usable.
                    val usableBitsInLayers = totalBitsInLayer - totalBitsInLayer % wordSize
                    // A compact symbol must also keep to 64 words, because its mode message has
                    // only 6 bits for the word count.
                    if ((!compact || stuffedSize <= wordSize shl 6) && stuffedSize + eccBits <= usableBitsInLayers) {
                        found = true
                        break
                    }
                }
            }
            if (!found) {
                throw IllegalArgumentException("Data too large for an Aztec code")
            }
        } else {
            // layerCount is the hint's magnitude. It is capped at 4 for compact and 32 for full
            // symbols, and larger values throw.
            compact = layers < 0
            layerCount = Math.abs(layers)
            if (layerCount > (if (compact) 4 else 32)) {
                throw IllegalArgumentException(String.format("Illegal value %s for layers", Integer.valueOf(layers)))
            }
            totalBitsInLayer = ((if (compact) 88 else 112) + (layerCount shl 4)) * layerCount
            wordSize = wordSizes[layerCount]
            val usableBitsInLayers = totalBitsInLayer - totalBitsInLayer % wordSize
            val userStuffedBits = stuffBits(wordSize, bits)
            stuffedBits = userStuffedBits
            val stuffedSize = userStuffedBits.size
            // The stuffed data plus eccBits must fit the usable bits, and a compact symbol must
            // keep to 64 words; otherwise the hint is refused.
            if (eccBits + stuffedSize > usableBitsInLayers) {
                throw IllegalArgumentException("Data to large for user specified layer")
            }
            if (compact && stuffedSize > wordSize shl 6) {
                throw IllegalArgumentException("Data to large for user specified layer")
            }
        }

        val dataBits = stuffedBits!!
        // The data and its check words are laid out to fill the whole layer capacity.
        val messageBits = encodeWords(totalBitsInLayer, wordSize, dataBits)
        var messageSizeInWords = dataBits.size / wordSize
        val modeMessage = BitBuffer()
        val modeMessageBits: BitBuffer
        // The mode message holds the layer count and the word count, each stored minus 1. Compact
        // symbols use 2 and 6 bits encoded into 28, and full ones use 5 and 11 bits encoded into
        // 40, both with 4-bit words.
        if (compact) {
            modeMessage.appendBits(layerCount - 1, 2)
            messageSizeInWords--
            modeMessage.appendBits(messageSizeInWords, 6)
            modeMessageBits = encodeWords(28, 4, modeMessage)
        } else {
            modeMessage.appendBits(layerCount - 1, 5)
            messageSizeInWords--
            modeMessage.appendBits(messageSizeInWords, 11)
            modeMessageBits = encodeWords(40, 4, modeMessage)
        }

        // Full-size codes leave a gap every 15 modules for the reference grid
        val baseMatrixSize = (if (compact) 11 else 14) + (layerCount shl 2)
        // alignmentMap turns a position in the layout without grid lines into a matrix coordinate.
        // Compact symbols have no grid, so for them it is the identity.
        val alignmentMap = IntArray(baseMatrixSize)
        val matrixSize: Int
        if (compact) {
            for (i in 0 until baseMatrixSize) {
                alignmentMap[i] = i
            }
            matrixSize = baseMatrixSize
        } else {
            val origCenter = baseMatrixSize / 2
            // Two modules are added for every 15 between the old center and each edge, plus one
            // for the center line. For 4 full layers: base 30, origCenter 15, (14 / 15) * 2 = 0,
            // so the matrix is 31 wide with center 15.
            matrixSize = (origCenter - 1) / 15 * 2 + (baseMatrixSize + 1)
            val newCenter = matrixSize / 2
            for (i in 0 until origCenter) {
                // i / 15 skips one module every 15 steps out from the center. With base 30,
                // positions 0 to 14 keep their value and 15 to 29 move to 16 to 30, leaving column
                // 15 free.
                val newOffset = i / 15 + i
                alignmentMap[origCenter - i - 1] = newCenter - newOffset - 1
                alignmentMap[origCenter + i] = newOffset + newCenter + 1
            }
        }

        val matrix = BitGrid(matrixSize, matrixSize)
        var rowOffset = 0
        for (i in 0 until layerCount) {
            // A layer's side has rowSize pairs of modules, shrinking by 4 for each layer inward.
            // The layer takes 8 times rowSize bits, 2 times rowSize for each of its four sides,
            // read in turn at offsets 0, 2, 4 and 6 times rowSize.
            val rowSize = ((layerCount - i) shl 2) + (if (compact) 9 else 12)
            for (j in 0 until rowSize) {
                val columnOffset = j shl 1
                for (k in 0 until 2) {
                    if (messageBits.get(rowOffset + columnOffset + k)) {
                        val layerOffset = i shl 1
                        matrix.set(alignmentMap[layerOffset + k], alignmentMap[layerOffset + j])
                    }
                    if (messageBits.get((rowSize shl 1) + rowOffset + columnOffset + k)) {
                        val layerOffset = i shl 1
                        matrix.set(alignmentMap[layerOffset + j], alignmentMap[baseMatrixSize - 1 - layerOffset - k])
                    }
                    if (messageBits.get((rowSize shl 2) + rowOffset + columnOffset + k)) {
                        val edge = baseMatrixSize - 1 - (i shl 1)
                        matrix.set(alignmentMap[edge - k], alignmentMap[edge - j])
                    }
                    if (messageBits.get(rowSize * 6 + rowOffset + columnOffset + k)) {
                        val layerOffset = i shl 1
                        matrix.set(alignmentMap[baseMatrixSize - 1 - layerOffset - j], alignmentMap[layerOffset + k])
                    }
                }
            }
            rowOffset += rowSize shl 3
        }

        // The mode message surrounds the bullseye: at distance 5 with 7 bits per side for compact
        // symbols, and at distance 7 with 10 bits per side for full ones. The third and fourth
        // sides read their bits in reverse.
        val center = matrixSize / 2
        if (compact) {
            for (i in 0 until 7) {
                val offset = center - 3 + i
                if (modeMessageBits.get(i)) {
                    matrix.set(offset, center - 5)
                }
                if (modeMessageBits.get(i + 7)) {
                    matrix.set(center + 5, offset)
                }
                if (modeMessageBits.get(20 - i)) {
                    matrix.set(offset, center + 5)
                }
                if (modeMessageBits.get(27 - i)) {
                    matrix.set(center - 5, offset)
                }
            }
        } else {
            for (i in 0 until 10) {
                // i / 5 skips the center module: i from 0 to 4 lands on center - 5 to center - 1,
                // and i from 5 to 9 on center + 1 to center + 5.
                val offset = i / 5 + (center - 5 + i)
                if (modeMessageBits.get(i)) {
                    matrix.set(offset, center - 7)
                }
                if (modeMessageBits.get(i + 10)) {
                    matrix.set(center + 7, offset)
                }
                if (modeMessageBits.get(29 - i)) {
                    matrix.set(offset, center + 7)
                }
                if (modeMessageBits.get(39 - i)) {
                    matrix.set(center - 7, offset)
                }
            }
        }

        if (compact) {
            // Compact symbols use a bullseye reaching distance 5, and full ones distance 7.
            drawBullseye(matrix, center, 5)
        } else {
            drawBullseye(matrix, center, 7)
            // Draws the reference grid: lines at center plus and minus 0, 16, 32 and so on, each
            // set on every other module starting at the parity of center. Lines are added while i,
            // stepping by 15, stays below baseMatrixSize / 2 - 1.
            var i = 0
            var j = 0
            while (i < baseMatrixSize / 2 - 1) {
                var k = center and 1
                while (k < matrixSize) {
                    val low = center - j
                    matrix.set(low, k)
                    val high = center + j
                    matrix.set(high, k)
                    matrix.set(k, low)
                    matrix.set(k, high)
                    k += 2
                }
                i += 15
                j += 16
            }
        }

        // Scale the symbol up to at least 200x200 and center it
        val inputWidth = matrix.width
        val outputWidth = Math.max(200, inputWidth)
        val inputHeight = matrix.height
        val outputHeight = Math.max(200, inputHeight)
        // The same whole-number scale is used on both axes, and the leftover is split into
        // padding. A 31-module symbol gets scale 6, spans 186 modules and has 7 modules of padding
        // before it on each axis.
        val multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight)
        val leftPadding = (outputWidth - inputWidth * multiple) / 2
        var outputY = (outputHeight - inputHeight * multiple) / 2
        val output = BitGrid(outputWidth, outputHeight)
        var inputY = 0
        while (inputY < inputHeight) {
            var inputX = 0
            var outputX = leftPadding
            while (inputX < inputWidth) {
                if (matrix.get(inputX, inputY)) {
                    // Each set module becomes a block of multiple by multiple modules in the
                    // output.
                    output.setRegion(outputX, outputY, multiple, multiple)
                }
                inputX++
                outputX += multiple
            }
            inputY++
            outputY += multiple
        }
        return output
    }

    /**
     * Gson calls this for the instance it then fills; here it is always a new empty ArrayDeque.
     */
    override fun construct(): Any {
        return ArrayDeque<Any>()
    }


    override fun createInstance(): Any {
        val list: List<*> = ConfigDefaults.values
        return u9_2.b.zza().K()
    }
}
