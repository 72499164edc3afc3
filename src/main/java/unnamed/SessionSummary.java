/*
 * Builds an immutable snapshot whose fields are copied from an EventBuilder at construction. Most
 * field names differ from the builder fields they come from; for example, priority comes from
 * version and rowCount from quality.
 */
package unnamed;

public final class SessionSummary {

  public final long timestamp;
  public final int priority;
  public final long durationMillis;
  public final boolean finished;

  public final int rowCount;
  public final int columnCount;
  public final int sourceId;

  public SessionSummary(final EventBuilder builder) {
    this.priority = builder.version;
    // Duration is end time minus start time; for example, 1500 − 1000 gives 500. The start time
    // also becomes timestamp.
    this.durationMillis = builder.endTime - builder.startTime;
    this.finished = builder.enabled;
    this.rowCount = builder.quality;
    this.columnCount = builder.orientation;
    this.sourceId = builder.networkType;
    this.title = builder.subscriberName;
    this.author = builder.carrierName;
    this.summary = builder.host;
    this.link = builder.sessionId;
    this.level = builder.subtype;
    this.tag = builder.errorDigest;
    this.notes = builder.errorText;
    this.extra = builder.detail;
    this.timestamp = builder.startTime;
  }

  public final String title;

  public final String author;

  public final String summary;

  public final String link;

  public final int level;

  public final String tag;

  public final String notes;

  public final String extra;
}
