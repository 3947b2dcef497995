/*
 * Stores four values as plain Objects and casts them to their expected types only when zza_2 runs.
 * A value of the wrong type passed to the constructor therefore fails there with a
 * ClassCastException, not when the object is built.
 */
package app.referral;

import com.google.android.gms.internal.recaptcha.a8_2;
import com.google.android.gms.internal.recaptcha.h7_2;
import com.google.android.gms.internal.recaptcha.h8_2;
import com.google.android.gms.internal.recaptcha.i7_2;
import com.google.android.gms.internal.recaptcha.m3_2;
import com.google.android.gms.internal.recaptcha.r3_2;
import com.google.android.gms.internal.recaptcha.u4_2;
import com.google.android.gms.internal.recaptcha.v7_2;

import java.util.concurrent.Executor;

public final class RecaptchaTaskProvider implements h7_2 {
    public final Object source;
    public final Object input;
    public final Object task;
    public final Object executor;

    public RecaptchaTaskProvider(Object source, Object input, Object task, Object executor) {
        this.source = source;
        this.input = input;
        this.task = task;
        this.executor = executor;
    }

    /**
     * input is cast and passed straight on. source, task and executor are first combined into one
     * m3_2, which is passed to u4_2.b before the outer call.
     */
    @Override // com.google.android.gms.internal.recaptcha.h7_2
    public final a8_2 zza_2() {
        return v7_2.e((a8_2) this.input, u4_2.b(new m3_2((r3_2) this.source, (i7_2) this.task, (Executor) this.executor)), h8_2.b());
    }
}
