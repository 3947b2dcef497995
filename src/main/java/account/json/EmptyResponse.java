/*
 * A reply type with no fields of its own; toString yields an empty string.
 */
package account.json;

import base.BaseResponse;

public final class EmptyResponse extends BaseResponse {
    @Override
    public final String toString() {
        return "";
    }
}
