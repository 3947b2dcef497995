package com.alsabex.selfcare.discover.repo

import com.google.gson.reflect.TypeToken
import repomodel.RepoModel

/**
 * Subclassing captures RepoModel as a runtime type that Gson can deserialize.
 */
class ModelTypeToken : TypeToken<RepoModel>()
