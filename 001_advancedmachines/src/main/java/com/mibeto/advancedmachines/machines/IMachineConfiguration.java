/*
 * A typed consumer that factories apply to each newly created machine.
 */
package com.mibeto.advancedmachines.machines;

import java.util.function.Consumer;

public interface IMachineConfiguration<T extends IMachine> extends Consumer<T> {



}
