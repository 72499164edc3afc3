/*
 * Immutable value record describing one session: its id, first session id, index, event timestamp,
 * a data collection status and two identifier strings. equals, hashCode and toString cover all
 * seven fields in constructor order. equals and hashCode call equals or hashCode directly on
 * dataCollectionStatus and firebaseInstallationId, so comparing or hashing needs those two to be
 * non-null.
 */
package unnamed;

public final class SessionInfo {
    public final Object dataCollectionStatus;
    public final long eventTimestampUs;
    public final String firebaseAuthenticationToken;
    public final String firebaseInstallationId;
    public final String firstSessionId;
    public final String sessionId;
    public final int sessionIndex;

    public SessionInfo(String sessionId, String firstSessionId, int sessionIndex, long eventTimestampUs, Object dataCollectionStatus, String firebaseInstallationId, String firebaseAuthenticationToken) {
        // These three values are required. The other reference fields are not checked here.
        java.util.Objects.requireNonNull(sessionId);
        java.util.Objects.requireNonNull(firstSessionId);
        java.util.Objects.requireNonNull(firebaseAuthenticationToken);
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.eventTimestampUs = eventTimestampUs;
        this.dataCollectionStatus = dataCollectionStatus;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SessionInfo) {
            SessionInfo sessionInfo = (SessionInfo) obj;
            // Only the three fields checked in the constructor go through Objects.equals.
            if (java.util.Objects.equals(this.sessionId, sessionInfo.sessionId) && java.util.Objects.equals(this.firstSessionId, sessionInfo.firstSessionId) && this.sessionIndex == sessionInfo.sessionIndex && this.eventTimestampUs == sessionInfo.eventTimestampUs && this.dataCollectionStatus.equals(sessionInfo.dataCollectionStatus) && this.firebaseInstallationId.equals(sessionInfo.firebaseInstallationId) && java.util.Objects.equals(this.firebaseAuthenticationToken, sessionInfo.firebaseAuthenticationToken)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain: start with the sessionId hash, then for each next field
        // multiply by 31 and add its hash, ending with the token; overflow simply wraps.
        return (this.firebaseAuthenticationToken.hashCode() + ((this.firebaseInstallationId.hashCode() + ((this.dataCollectionStatus.hashCode() + ((Long.hashCode(this.eventTimestampUs) + ((Integer.hashCode(this.sessionIndex) + ((this.firstSessionId.hashCode() + (this.sessionId.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31));
    }

    @Override
    public final String toString() {
        // Prints every field in full, token included.
        return "SessionInfo(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", eventTimestampUs=" + this.eventTimestampUs + ", dataCollectionStatus=" + this.dataCollectionStatus + ", firebaseInstallationId=" + this.firebaseInstallationId + ", firebaseAuthenticationToken=" + this.firebaseAuthenticationToken + ')';
    }
}
