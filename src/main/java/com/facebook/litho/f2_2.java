/*
 * Empty final class with no members or behaviour.
 */
package com.facebook.litho;

public final class f2_2 {}
