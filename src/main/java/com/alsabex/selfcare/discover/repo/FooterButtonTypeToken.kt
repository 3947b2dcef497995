/*
 * Subclassing captures EventDetailsFooterData.FooterButton as a runtime type that Gson can
 * deserialize.
 */
package com.alsabex.selfcare.discover.repo

import com.alsabex.selfcare.discover.dailypack.model.EventDetailsFooterData
import com.google.gson.reflect.TypeToken

class FooterButtonTypeToken : TypeToken<EventDetailsFooterData.FooterButton>()
