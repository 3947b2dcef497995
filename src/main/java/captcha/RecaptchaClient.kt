package captcha

/** The shrunk name of Play services' reCAPTCHA entry point (`Recaptcha.getClient`). */
typealias RecaptchaClient = com.google.android.gms.recaptcha.Recaptcha
