package com.alsabex.selfcare.core.repository

import com.google.gson.Gson
import org.json.JSONObject

/** A general add-on as the server lists it; AccountRepository.generalAddonGet reads the list into these. */
class ServerGeneralAddon

/** This JSON object read by Gson into a [T]. */
inline fun <reified T> JSONObject.toObject(): T = Gson().fromJson(toString(), T::class.java)
