package com.mibeto.advancedmachines.co.aikar.commands.lib.expiringmap;

/**
 * A loader to provide value for a key.
 *
 * @param <K> key
 * @param <V> value
 */
public interface EntryLoader<K, V> {
	/**
	 * Load the value for the given key.
	 */
	V load(K key);
}
