/*
 * Map that LinkedHashMap trims after each insert, evicting the eldest entry once size passes 100;
 * the default constructor keeps insertion order, so eldest means first inserted.
 */
package net.milevio;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruMap extends LinkedHashMap<String, String> {
    public final TimingStats owner;

    public LruMap(TimingStats owner) {
        super();
        this.owner = owner;
    }

    // Keeps at most 100 entries by dropping the eldest one.
    @Override
    public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
        if (size() > 100) {
            return true;
        }
        return false;
    }
}
