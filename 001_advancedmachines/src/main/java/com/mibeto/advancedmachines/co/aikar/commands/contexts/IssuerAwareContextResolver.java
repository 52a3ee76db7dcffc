package com.mibeto.advancedmachines.co.aikar.commands.contexts;

import com.mibeto.advancedmachines.co.aikar.commands.CommandExecutionContext;
import com.mibeto.advancedmachines.co.aikar.commands.CommandIssuer;

/**
 * @see ContextResolver
 */
public interface IssuerAwareContextResolver<T, C extends CommandExecutionContext<?, ? extends CommandIssuer>>
       extends ContextResolver<T, C>{}
