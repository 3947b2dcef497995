package signal

/** The signal that cancels a fingerprint scan: AndroidX's CancellationSignal. */
typealias FingerprintCancellation = androidx.core.os.CancellationSignal
