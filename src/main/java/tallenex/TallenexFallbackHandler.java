/*
 * Proxy handler: every call, whatever the method or arguments, logs one fixed message and returns
 * Kotlin's Unit instance.
 */
package tallenex;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import logging.AppLogger;

public final class TallenexFallbackHandler implements InvocationHandler {
    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        AppLogger.tag("TallenexController").log("TalleNex not available for this flavor!, doing noting");
        return kotlin.Unit.INSTANCE;
    }
}
