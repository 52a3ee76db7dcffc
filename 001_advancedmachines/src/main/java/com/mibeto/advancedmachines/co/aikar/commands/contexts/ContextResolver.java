/*
 * Single-method contract that turns a command execution context into a value of type T, or throws
 * InvalidCommandArgument when it cannot.
 */
package com.mibeto.advancedmachines.co.aikar.commands.contexts;

import com.mibeto.advancedmachines.co.aikar.commands.CommandExecutionContext;
import com.mibeto.advancedmachines.co.aikar.commands.CommandIssuer;
import com.mibeto.advancedmachines.co.aikar.commands.InvalidCommandArgument;

@FunctionalInterface
public interface ContextResolver<T, C extends CommandExecutionContext<?, ? extends CommandIssuer>>
{
    T getContext(C c) throws InvalidCommandArgument;
}
