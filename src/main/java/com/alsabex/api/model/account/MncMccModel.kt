/*
 * A mobile network code and mobile country code pair, held as integers.
 */
package com.alsabex.api.model.account

import java.io.Serializable

class MncMccModel(val mnc: Int, val mcc: Int) : Serializable
