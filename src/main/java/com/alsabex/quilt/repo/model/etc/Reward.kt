package com.alsabex.quilt.repo.model.etc

import android.os.Parcelable
import aq.b_2

/**
 * Subclasses must implement Parcelable's members, since this base class leaves them abstract.
 */
abstract class Reward(
    @b_2("type")
    private val type: String,
) : Parcelable
