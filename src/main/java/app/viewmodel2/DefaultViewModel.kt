/*
 * Adds nothing to a ValueHolder built from an empty list; its constructor is protected.
 */
package app.viewmodel2

import util.values.ValueHolder

class DefaultViewModel protected constructor() : ValueHolder(emptyList<Nothing>())
