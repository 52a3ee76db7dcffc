// Stand-in for the Bukkit API (org.bukkit.entity.Arrow): an arrow.
package org.bukkit.entity;

public interface Arrow extends AbstractArrow {
}
