// Stand-in for the Bukkit API (org.bukkit.entity.AbstractArrow): an arrow-like projectile.
package org.bukkit.entity;

public interface AbstractArrow extends Projectile {
}
