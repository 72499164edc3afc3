/*
 * Collects the fields of one session summary under the instance lock, then hands itself to a
 * SessionSummary on the first build call. Setters return this for chaining, and setErrorInfo and
 * setDetail store values only while the SESSION_ENABLED flag reads true. captureState records the
 * network type, a coded orientation and the start time, and captureEndTime records the end time.
 * Both times come from SystemClock.elapsedRealtime, and build calls whichever of the two has not
 * yet run, so a caller may capture early or leave it to build. carrierName and subscriberName are
 * written by both setResponseInfo and setNetworkInfo, so the last call with non-empty values
 * decides them.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.List;

public final class EventBuilder implements EventBuilderContract {

	public final Context context;
	public final int version;

	// Cached properties
	public long startTime = 0L;
	/**
	 * -1 marks an end time not yet recorded; build records one only while this is negative.
	 */
	public long endTime = -1;
	public boolean enabled = false;
	public int quality = 2;
	public int orientation = 2;
	public int networkType = 0;

	public String carrierName = "";

	public String subscriberName = "";
	public String host = "";
	public String sessionId = "";
	public int subtype = 2;
	public String errorDigest = "";
	public String errorText = "";
	public String detail = "";

	/**
	 * Set by the first build call, after which every later build returns null.
	 */
	public boolean started = false;
	/**
	 * Set by captureState so that build does not overwrite a start time taken earlier through
	 * capture().
	 */
	public boolean captured = false;

	public EventBuilder(Context context, int version) {
		this.context = context;
		this.version = version;
	}

	@Override
	public final EventBuilderContract setSessionId(String sessionId) {
		synchronized(this) {
			this.sessionId = sessionId;
		}
		return this;
	}

	@Override
	public final EventBuilderContract capture() {
		this.captureState();
		return this;
	}

	@Override
	public final EventBuilderContract setEnabled(boolean enabled) {
		synchronized(this) {
			this.enabled = enabled;
		}
		return this;
	}

	@Override
	public final EventBuilderContract setErrorInfo(Throwable throwable) {
		synchronized(this) {
			FlagHolder flags = FlagHolder.flags;
			FlagKey flagKey = FlagKeys.SESSION_ENABLED;
			FlagProvider provider = flags.provider;
			if(((Boolean) provider.getValue(flagKey)).booleanValue()) {
				// errorText receives the SHA-256 hex of the full formatted trace, or an empty
				// string when hashing yields null, while errorDigest receives the trace's first
				// line.
				String trace = StackTraces.format(throwable);
				String hex = SignalScaler.hash(trace, "SHA-256");
				if(hex == null) {
					hex = "";
				}

				this.errorText = hex;
				String fullTrace = StackTraces.format(throwable);
				TextSplitter splitter = TextSplitter.on(new CharDelimiter('\n'));

				// Keep only the first line of the stack trace
				this.errorDigest = (String) ((StringIterator) ((SplitterBase) splitter.strategy).iterator(splitter, fullTrace)).next();
			}

			return this;
		}
	}

	@Override
	public final synchronized boolean isCaptured() {
		return this.captured;
	}

	@Override
	public final EventBuilderContract setDetail(String detail) {
		synchronized(this) {
			FlagHolder flags = FlagHolder.flags;
			FlagKey flagKey = FlagKeys.SESSION_ENABLED;
			FlagProvider provider = flags.provider;
			// With the flag off, the earlier detail stays unchanged.
			if(((Boolean) provider.getValue(flagKey)).booleanValue()) {
				this.detail = detail;
			}

			return this;
		}
	}

	@Override
	public final EventBuilderContract markEnd() {
		this.captureEndTime();
		return this;
	}

	@Override
	public final EventBuilderContract setResponseInfo(ResponseData response) {
		synchronized(this) {
			AdHeaderData header = (AdHeaderData) response.header;
			String name = header.name;
			// A null or empty header name keeps the previous carrierName.
			if(!TextUtils.isEmpty(name)) {
				this.carrierName = name;
			}

			// The first configuration with an origin wins
			for(AdConfig config : (List<AdConfig>) response.configurations) {
				String origin = config.origin;
				if(!TextUtils.isEmpty(origin)) {
					this.subscriberName = origin;
					break;
				}
			}

			return this;
		}
	}

	@Override
	public final boolean hasHostname() {
		return !TextUtils.isEmpty(this.host);
	}

	@Override
	public final EventBuilderContract setNetworkInfo(RemoteErrorInfo error) {
		synchronized(this) {
			IBinder binder = error.binder;
			if(binder != null) {
				// The binder is cast to AdResponseInfo, so a binder of any other type throws
				// ClassCastException here.
				AdResponseInfo info = (AdResponseInfo) binder;
				String hostName = info.hostName;
				if(!TextUtils.isEmpty(hostName)) {
					this.carrierName = hostName;
				}

				String subscriber = info.subscriberName;
				if(!TextUtils.isEmpty(subscriber)) {
					this.subscriberName = subscriber;
				}
			}

			return this;
		}
	}

	@Override
	public final EventBuilderContract setQuality(int quality) {
		synchronized(this) {
			this.quality = quality;
			return this;
		}
	}

	@Override
	public final SessionSummary build() {
		synchronized(this) {
			// Only the first build returns a summary, and it fills in whatever the caller has not
			// recorded; e.g. after capture() with no markEnd, only endTime is taken now.
			if(!this.started) {
				this.started = true;
				if(!this.captured) {
					this.captureState();
				}

				if(this.endTime < 0L) {
					this.captureEndTime();
				}

				return new SessionSummary(this);
			} else {
				return null;
			}
		}
	}

	public final synchronized void captureState() {
		ServiceLocator locator = ServiceLocator.INSTANCE;
		this.networkType = locator.networkProvider.getNetworkType(this.context);
		// Starts at 2 so a missing Resources or Configuration still leaves a value; otherwise a
		// Configuration orientation of 2 (landscape) becomes 4 and any other orientation becomes
		// 3.
		this.orientation = 2;
		Resources res = this.context.getResources();
		if(res != null) {
			Configuration cfg = res.getConfiguration();
			if(cfg != null) {
				this.orientation = cfg.orientation == 2 ? 4 : 3;
			}
		}
		locator.clock.getClass();
		// elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
		// endTime minus startTime is a usable duration.
		startTime = SystemClock.elapsedRealtime();
		captured = true;
	}

	public final synchronized void captureEndTime() {
		ServiceLocator.INSTANCE.clock.getClass();
		// Each call overwrites the previous end time, so the latest markEnd before build wins.
		this.endTime = SystemClock.elapsedRealtime();
	}

	@Override
	public final EventBuilderContract setSubtype(int subtype) {
		synchronized(this) {
			this.subtype = subtype;
			return this;
		}
	}

	@Override
	public final EventBuilderContract setHost(String host) {
		synchronized(this) {
			this.host = host;
			return this;
		}
	}
}
