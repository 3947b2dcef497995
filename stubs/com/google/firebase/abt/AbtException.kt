// Stand-in for Firebase A/B testing's error (com.google.firebase:firebase-abt, not on Maven
// Central): the failure of an experiment update.
package com.google.firebase.abt

class AbtException(message: String, cause: Throwable? = null) : Exception(message, cause)
