/*
 * Records the latest timing for each connected host as a small JSON-style string in a synchronized
 * LRU map capped at 100 hosts. One instance is created on first use through a holder class and
 * shared. Blank host names are ignored.
 */
package net.milevio;

import anet.channel.util.StringUtils;

import java.util.Collections;
import java.util.Map;

import timing.RequestTiming;

public class TimingStats implements TimingReporter {
    public Map<String, String> cache = Collections.synchronizedMap(new LruMap(this));

    public TimingStats() {
    }

    public static class SingletonHolder {
        public static TimingStats instance = new TimingStats();
    }

    public static TimingStats getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void report(String conHost, RequestTiming timing) {
        if (StringUtils.isBlank(conHost)) {
            return;
        }
        StringBuilder buf = new StringBuilder(48);
        // Produces for example {"oneWayTime" : 12, "totalSize" : 340}; a later report for the same
        // host replaces the stored string without moving its insertion position.
        buf.append("{\"oneWayTime\" : ").append(timing.oneWayTime).append(", \"totalSize\" : ").append(timing.totalSize).append("}");
        cache.put(conHost, buf.toString());
    }
}
