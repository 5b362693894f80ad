// Stand-in for the Bukkit API (see README): only the members SatellitePlugin calls.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
}
