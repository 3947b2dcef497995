package com.alsabex.selfcare.v2.insurance.view

/** The benefits listed on the insurance home before the user has insurance: the same rows as [FeaturesAdapter]. */
class UnknownHomeAdapter : FeaturesAdapter()
