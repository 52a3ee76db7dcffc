// Stand-in for the Bukkit API (org.bukkit.entity.Projectile): a launched entity.
package org.bukkit.entity;

public interface Projectile extends Entity {
}
