// Stand-in for the affan.ahmad OTPView library's entry listener, under the package the app names it by (the library is not on Maven Central).
package otpinput;

/** Hears the code once the user has typed it. */
public interface OtpListener {
    void onOtpEntered(String otp);
}
