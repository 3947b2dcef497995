/*
 * Adapts one untyped Kotlin function to RxJava's Consumer and Predicate interfaces, so the same
 * object can act as a side-effect callback or as a filter test. The kind code picks a branch, but
 * every branch makes the same call. Behaviour therefore depends only on the wrapped function.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

// Each kind stands for one callback; all of them forward to the wrapped function.
public class FragmentLambdaConsumer(public val kind: Int, public val it: (Any?) -> Any?) : Consumer<Any?>, Predicate<Any?> {
  /**
   * Whatever the function returns is discarded, and an exception it throws propagates to the
   * caller.
   */
  public override fun accept(t: Any?) {
    when (this.kind) {
      0 -> {
        this.it(t)
      }
      1 -> {
        this.it(t)
      }
      2 -> {
        this.it(t)
      }
      3 -> {
        this.it(t)
      }
      4 -> {
        this.it(t)
      }
      5 -> {
        this.it(t)
      }
      6 -> {
        this.it(t)
      }
      7 -> {
        this.it(t)
      }
      8 -> {
        this.it(t)
      }
      9 -> {
        this.it(t)
      }
      10 -> {
        this.it(t)
      }
      11 -> {
        this.it(t)
      }
      12 -> {
        this.it(t)
      }
      13 -> {
        this.it(t)
      }
      14 -> {
        this.it(t)
      }
      15 -> {
        this.it(t)
      }
      16 -> {
        this.it(t)
      }
      17 -> {
        this.it(t)
      }
      18 -> {
        this.it(t)
      }
      19 -> {
        this.it(t)
      }
      20 -> {
        this.it(t)
      }
      21 -> {
        this.it(t)
      }
      22 -> {
        this.it(t)
      }
      23 -> {
        this.it(t)
      }
      24 -> {
        this.it(t)
      }
      25 -> {
        this.it(t)
      }
      26 -> {
        this.it(t)
      }
      27 -> {
        this.it(t)
      }
      28 -> {
        this.it(t)
      }
      else -> {
        this.it(t)
      }
    }
  }

  /**
   * The function must return a Boolean here, because the cast throws when it returns anything
   * else, null included.
   */
  public override fun test(t: Any?): Boolean {
    when (this.kind) {
      0 -> {
        return this.it(t) as Boolean
      }
      1 -> {
        return this.it(t) as Boolean
      }
      else -> {
        return this.it(t) as Boolean
      }
    }
  }
}
