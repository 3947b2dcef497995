package com.alsabex.selfcare.v2.secretprefs;

import com.alsabex.fbrc.annotations.CountryKt;
import com.alsabex.fbrc.annotations.FeatureFlag;
import com.alsabex.selfcare.v2.secretprefs.annotations.Category;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import logging.AppLogger;
import logging.AppLogger.LogEntry;

/**
 * Backs a proxy of a flag interface. A category accessor answers with the proxy of its category;
 * every other non-Object method answers with a Boolean, so those methods must return boolean.
 */
public class FeatureFlagsInvocationHandler implements InvocationHandler {
    private FeatureFlagDataStore dataStore;
    private final String tag;

    public FeatureFlagsInvocationHandler(FeatureFlagDataStore dataStore, String tag) {
        this.dataStore = dataStore;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Class<?> declaringClass = method.getDeclaringClass();
        Class<Object> objectClass = Object.class;
        // Object methods such as equals, hashCode and toString run on this handler, not on the
        // proxy.
        if (declaringClass == objectClass) {
            return method.invoke(this, args);
        }
        FeatureFlag featureFlag = method.getAnnotation(FeatureFlag.class);

        // A category accessor (its return type has @Category) gives the flags of that category,
        // over the category's own preferences; any other method without @FeatureFlag reads as
        // disabled.
        if (featureFlag == null) {
            if (method.getReturnType().isAnnotationPresent(Category.class)) {
                return FeatureFlagsFactory.INSTANCE.create(method.getReturnType());
            }
            return Boolean.FALSE;
        }
        Object[] logArgs = new Object[3];

        String country = "jp";
        logArgs[0] = country;
        // The stored value, with defaultVal as fallback, is passed lazily; checkIfEnabledFor
        // decides against the flag's countries whether it is read.
        boolean checkIfEnabledFor = CountryKt.checkIfEnabledFor(featureFlag.countries(), country, () -> dataStore.getBoolean(featureFlag.key(), featureFlag.defaultVal()));
        LogEntry logger = AppLogger.tag(this.tag);
        logArgs[1] = featureFlag.key();
        logArgs[2] = Boolean.valueOf(checkIfEnabledFor);
        // Produces lines such as "[jp]someKey = true".
        logger.log("[%s]%s = %s", logArgs);

        return Boolean.valueOf(checkIfEnabledFor);
    }
}
