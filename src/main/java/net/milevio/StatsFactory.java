/*
 * Returns the shared TimingStats singleton, typed only as a TimingReporter.
 */
package net.milevio;

public class StatsFactory {
    public static TimingReporter getInstance() {
        return TimingStats.getInstance();
    }
}
