package util.values

import android.app.Application
import valueitem.ValueItem

/**
 * A [ValueHolder] holds either an application or an immutable list of values.
 */
abstract class ValueHolder : ValueProvider {
    /**
     * 0 means values holds a List. 1 means it holds an Application.
     */
    @JvmField
    var kind: Int
    @JvmField
    val values: Any

    /**
     * Constructs multiple immutable static values.
     */
    constructor(values: List<*>) {
        kind = 0
        this.values = values
    }

    /**
     * Constructs a single immutable static value.
     */
    constructor(dimensionValue: Float) : this(
        listOf(
            ValueItem(dimensionValue)
        )
    )

    /**
     * Constructs an application-specific and flexible value.
     */
    constructor(application: Application) {
        kind = 1
        values = application
    }

    /**
     * Returns the collection of values.
     */
    final override fun getValues(): List<*> {
        // Only valid for kind 0. With an Application, the cast throws ClassCastException.
        return values as List<*>
    }

    /**
     * Whether the provider provides static values.
     */
    final override fun isStatic(): Boolean {
        val values = values as List<*>
        // Static when the list is empty or its single item is static. Two or more items never
        // count as static. The cast has the same kind 0 precondition.
        return values.isEmpty() || values.size == 1 && (values[0] as ValueItem<*>).isStatic()
    }

    /**
     * Returns a string representation of this `ValueHolder` instance.
     */
    final override fun toString(): String {
        // Only kind 0 gets this form, and an empty list yields "". Kind 1 falls back to
        // Object.toString.
        when (kind) {
            0 -> {
                val stringBuilder = StringBuilder()
                val values = values as List<*>
                if (values.isNotEmpty()) {
                    stringBuilder.append("values=")
                    stringBuilder.append(values.toTypedArray().contentToString())
                }
                return stringBuilder.toString()
            }
        }
        return super.toString()
    }
}
