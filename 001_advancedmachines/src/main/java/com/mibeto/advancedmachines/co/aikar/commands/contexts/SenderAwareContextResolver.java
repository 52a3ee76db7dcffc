package com.mibeto.advancedmachines.co.aikar.commands.contexts;

import com.mibeto.advancedmachines.co.aikar.commands.CommandExecutionContext;
import com.mibeto.advancedmachines.co.aikar.commands.CommandIssuer;

/**
 * @see ContextResolver
 * @deprecated @see IssuerAwareContextResolver
 */
@Deprecated
public interface SenderAwareContextResolver<T, C extends CommandExecutionContext<?, ? extends CommandIssuer>>
       extends IssuerAwareContextResolver<T, C> {
}
