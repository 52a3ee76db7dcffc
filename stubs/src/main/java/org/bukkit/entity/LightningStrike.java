// Stand-in for the Bukkit API (org.bukkit.entity.LightningStrike): a lightning bolt.
package org.bukkit.entity;

public interface LightningStrike extends Entity {
}
