package payment

/**
 * The payment flows' tracker as the instrumentation module binds it (to dialer.DialerLauncher);
 * no screen calls a member yet.
 */
interface PaymentTracker
