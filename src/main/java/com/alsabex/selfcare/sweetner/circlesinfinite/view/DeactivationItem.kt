/*
 * Sealed marker interface implemented by the Type1, Type2, Type3, Type4 and Type12 models.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

sealed interface DeactivationItem
