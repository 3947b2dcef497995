/*
 * Declares an empty final class with no fields or methods.
 */
package com.alsabex.selfcare.v2.quiltV2.view;

public final class QuiltV2Stub {
}
