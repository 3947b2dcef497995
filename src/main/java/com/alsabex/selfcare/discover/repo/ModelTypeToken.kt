package com.alsabex.selfcare.discover.repo

import com.google.gson.reflect.TypeToken
import soltavia.SoltaviaData

/**
 * Subclassing captures SoltaviaData as a runtime type that Gson can deserialize.
 */
class ModelTypeToken : TypeToken<SoltaviaData>()
