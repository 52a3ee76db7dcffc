/*
 * Callback that receives the key and value of an expired entry.
 */
package com.mibeto.advancedmachines.co.aikar.commands.lib.expiringmap;

public interface ExpirationListener<K, V> {
	public void expired(K key, V val);
}
