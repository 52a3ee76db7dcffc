// Stand-in for the Bukkit API (org.bukkit.entity.TNTPrimed): lit TNT (the cause of console explosions).
package org.bukkit.entity;

public interface TNTPrimed extends Entity {
}
