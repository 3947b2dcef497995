// Stand-in for the LINE SDK's reply to an open chat creation (the LINE SDK is not served by any
// registry): the error that the reply carries, null when the chat was created.
package openchat;

import com.linecorp.linesdk.LineApiError;

public final class OpenChatResult {
    public final LineApiError error;

    public OpenChatResult(LineApiError error) {
        this.error = error;
    }

    public LineApiError getError() {
        return error;
    }
}
