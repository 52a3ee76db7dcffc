/*
 * Subclass that passes the given player straight to its Bukkit-package parent and adds no fields
 * or behaviour of its own.
 */
package com.mibeto.advancedmachines.co.aikar.commands.contexts;

import org.bukkit.entity.Player;

/**
 * @deprecated Moved to {@link com.mibeto.advancedmachines.co.aikar.commands.bukkit.contexts.OnlinePlayer}.
 */
@Deprecated
public class OnlinePlayer extends com.mibeto.advancedmachines.co.aikar.commands.bukkit.contexts.OnlinePlayer {

    public OnlinePlayer(Player player) {
        super(player);
    }
}
