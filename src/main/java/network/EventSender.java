/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package network;

import com.conviva.apptracker.network.HttpMethod;

import java.util.List;

/** Sends the emitter's requests to the collector. */
public interface EventSender {
    HttpMethod getHttpMethod();

    List<RequestResult> sendRequests(List<EmitRequest> requests);

    String getCollectorPath();
}
