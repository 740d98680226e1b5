package net.milevio;

import timing.RequestTiming;

/**
 * Receives timing for one request to the given host.
 */
public interface TimingReporter {
    /**
     * report request timing stats, like oneWayTime and total size
     *
     * @param conHost - host connected to
     * @param timing  - timing stats of the request
     */
    void report(String conHost, RequestTiming timing);
}
