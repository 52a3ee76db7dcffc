package com.mibeto.advancedmachines.co.aikar.commands.lib.expiringmap;

/**
 * The expiration policy.
 */
public enum ExpirationPolicy {
	/**
	 * The expiration time since last access.
	 */
	ACCESSED,
	/**
	 * The expiration time since creation.
	 */
	CREATED
}
