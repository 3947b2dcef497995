/*
 * Supplies the current time as a long through now().
 */
package app.time;

import qualifier.Provided;

public interface Clock {

    @Provided
    long now();
}
