/*
 * Adapts one lambda to both ValueConsumer and ValuePredicate: accept drops its result, while test
 * casts it to Boolean.
 */
package functional

import consumers.ValueConsumer
import predicates.ValuePredicate

class FunctionWrapper(val function: (Any?) -> Any?) : ValueConsumer, ValuePredicate {
    override fun accept(value: Any?) {
        function.invoke(value)
    }

    override fun test(value: Any?): Boolean {
        // A null or non-Boolean result makes this cast throw.
        return function.invoke(value) as Boolean
    }
}
