package com.mibeto.advancedmachines.co.aikar.commands.lib.expiringmap;

/**
 * <p>Extension of {@link EntryLoader} with capabilities to provide individual lifetime of each entry.</p>
 *
 * @param <K> key
 * @param <V> value
 */
public interface ExpiringEntryLoader<K, V> {
	/**
	 * Load the value for the given key along with a particular TTL for this value.
	 */
	ExpiringValue<V> load(K key);
}
