/*
 * No-op MCTiming: starting returns the same instance and stopping does nothing.
 */
package com.mibeto.advancedmachines.co.aikar.commands.lib.timings;

class EmptyTiming extends MCTiming {

    @Override
    public final MCTiming startTiming() {
        return this;
    }

    @Override
    public final void stopTiming() {
    }
}
