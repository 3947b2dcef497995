/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package gdpr;

import com.conviva.apptracker.util.Basis;

/** The GDPR context that the tracker attaches to its events. */
public final class GdprSettings {
    public final Basis basisForProcessing;
    public final String documentId;
    public final String documentVersion;
    public final String documentDescription;

    public GdprSettings(Basis basisForProcessing, String documentId, String documentVersion, String documentDescription) {
        this.basisForProcessing = basisForProcessing;
        this.documentId = documentId;
        this.documentVersion = documentVersion;
        this.documentDescription = documentDescription;
    }
}
