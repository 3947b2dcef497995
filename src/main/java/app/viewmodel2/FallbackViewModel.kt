package app.viewmodel2

import util.values.ValueHolder

class FallbackViewModel protected constructor() : ValueHolder(null as List<Nothing>?)
