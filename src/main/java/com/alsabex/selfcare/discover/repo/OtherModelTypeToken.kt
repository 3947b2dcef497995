/*
 * Subclassing captures GiveawayDetail as a runtime type for Gson deserialization.
 */
package com.alsabex.selfcare.discover.repo

import com.google.gson.reflect.TypeToken
import app.discover3.GiveawayDetail

class OtherModelTypeToken : TypeToken<GiveawayDetail>()
