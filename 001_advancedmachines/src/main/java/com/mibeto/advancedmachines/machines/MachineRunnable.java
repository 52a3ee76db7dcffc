/*
 * Ticks machines round-robin within a per-run time budget taken from configuration and clamped to
 * 1–50 ms. Each run first gives every queued machine not marked for removal an energy distribution
 * tick. It then polls machines from the head of the deque, ticking each one and moving it to the
 * tail, until the budget is spent or as many polls have been made as there were queued machines;
 * the next run resumes where this one stopped. Removal only marks a machine, which is dropped when
 * it is next polled. The total and energy durations of each run go into short and long ring
 * buffers behind the mean timing getters.
 */
package com.mibeto.advancedmachines.machines;

import com.mibeto.advancedmachines.io.BaseConfiguration;
import com.google.common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MachineRunnable implements Runnable {

    /**
     * Long buffers hold 6,000 runs and short ones 100. The long means divide by all 6,000 slots,
     * so slots not yet written count as zero.
     */
    private static final int LONG_TIMINGS_TRACK = 6_000;
    private static final int TIMINGS_TRACK = 100;

    private final long[] longTimings = new long[LONG_TIMINGS_TRACK];
    private final long[] timings = new long[TIMINGS_TRACK];

    private final long[] longEnergyTimings = new long[LONG_TIMINGS_TRACK];
    private final long[] energyTimings = new long[TIMINGS_TRACK];

    private int timingsIndex;
    private int longTimingsIndex;

    private final long maxNanosPerCycle;
    private final ArrayDeque<IMachine> machineDeque;
    private final Set<IMachine> removeCandidates;

    private long currentStartTime;
    /**
     * queueSize limits the polls in one run: it is the deque size after the previous run plus any
     * machines added since. queueCounter counts the polls made in the current run.
     */
    private int queueSize;
    private int queueCounter;

    public MachineRunnable(final BaseConfiguration configuration) {
        this.timingsIndex = 0;
        this.longTimingsIndex = 0;
        this.currentStartTime = System.nanoTime();
        double maxMsPerCycle = configuration.getMaxMillisecondsPerTick();
        // A configured 0.2 becomes 1.0 ms (1,000,000 ns) and 80 becomes 50.0 ms (50,000,000 ns).
        maxMsPerCycle = Math.min(Math.max(maxMsPerCycle, 1.0), 50.0);
        this.maxNanosPerCycle = (long) (maxMsPerCycle * 1_000_000L);
        this.machineDeque = new ArrayDeque<>();
        this.removeCandidates = new HashSet<>();
    }

    /**
     * Both indices are advanced before writing, so the first sample lands in slot 1, and each
     * index wraps to 0 at its array's length.
     */
    private void nextTimings(final long value, final long energyValue) {
        if (++this.timingsIndex == this.timings.length) {
            this.timingsIndex = 0;
        }
        this.timings[this.timingsIndex] = value;
        this.energyTimings[this.timingsIndex] = energyValue;

        if (++this.longTimingsIndex == this.longTimings.length) {
            this.longTimingsIndex = 0;
        }
        this.longTimings[this.longTimingsIndex] = value;
        this.longEnergyTimings[this.longTimingsIndex] = energyValue;
    }

    protected void addMachine(final IMachine machine) {
        Preconditions.checkArgument(machine != null);
        this.machineDeque.add(machine);
        this.queueSize++;
    }

    protected void removeMachine(final IMachine machine) {
        Preconditions.checkArgument(machine != null);
        this.removeCandidates.add(machine);
    }

    public double getLongMeanTimingsMs() {
        double sum = 0D;
        for (int i = 0; i < LONG_TIMINGS_TRACK; i++) {
            sum += (this.longTimings[i] / 1_000_000D);
        }
        return sum / LONG_TIMINGS_TRACK;
    }

    /**
     * Sums the 100 short samples in nanoseconds and divides by 100 × 1,000,000 to give the mean in
     * milliseconds; for example, 100 samples of 2,000,000 ns sum to 200,000,000 and give 2.0.
     */
    public double getMeanTimingsMs() {
        long sum = 0;
        for (int i = 0; i < TIMINGS_TRACK; i++) {
            sum += this.timings[i];
        }
        return sum / 100_000_000D;
    }

    public double getLongEnergyMeanTimings() {
        double sum = 0D;
        for (int i = 0; i < LONG_TIMINGS_TRACK; i++) {
            sum += (this.longEnergyTimings[i] / 1_000_000D);
        }
        return sum / LONG_TIMINGS_TRACK;
    }

    /**
     * Same arithmetic as getMeanTimingsMs, applied to the energy durations, so the result is also
     * in milliseconds.
     */
    public double getEnergyMeanTimings() {
        long sum = 0;
        for (int i = 0; i < TIMINGS_TRACK; i++) {
            sum += this.energyTimings[i];
        }
        return sum / 100_000_000D;
    }

    public double getTargetTimingsMs() {
        return this.maxNanosPerCycle / 1_000_000D;
    }

    @Override
    public void run() {
        if (this.machineDeque.isEmpty()) {
            return;
        }
        this.queueCounter = 0;
        this.currentStartTime = System.nanoTime();

        // The energy pass is timed inside the run, so it also uses up the tick budget and is part
        // of the total timing.
        final long energyDuration = preTickEnergyNetworkProcessing();
        final List<IMachine> tickedMachines = new ArrayList<>();
        while (shouldProceed()) {
            final IMachine machine = proceed();
            if (machine != null) {
                tickedMachines.add(machine);
            }
        }
        // postTickCleanup runs only once all ticks of this run are done, and only for machines
        // that were actually ticked.
        tickedMachines.forEach(IMachine::postTickCleanup);

        nextTimings(System.nanoTime() - this.currentStartTime, energyDuration);
        // Resets the poll limit to the current deque size, which no longer includes machines
        // dropped as removed during this run.
        this.queueSize = this.machineDeque.size();
    }

    private long preTickEnergyNetworkProcessing() {
        final long energyStart = System.nanoTime();
        // Removed machines wait in the deque until they are polled, but no longer take part.
        this.machineDeque.stream().filter(machine -> !this.removeCandidates.contains(machine)).forEach(IMachine::energyDistributionTick);
        AbstractMachine.clearTraversalCache();
        return System.nanoTime() - energyStart;
    }

    /**
     * A polled machine marked for removal is discarded and its mark cleared; otherwise it is
     * ticked and moved to the tail. The poll counts toward queueCounter either way.
     */
    private IMachine proceed() {
        final IMachine machine = this.machineDeque.poll();
        this.queueCounter++;
        if (this.removeCandidates.remove(machine) || machine == null) {
            return null;
        }
        machine.tick();
        this.machineDeque.add(machine);
        return machine;
    }

    /**
     * The time check comes first, so a run whose energy pass already used the whole budget ticks
     * no machines.
     */
    private boolean shouldProceed() {
        if ((System.nanoTime() - this.currentStartTime) >= this.maxNanosPerCycle) {
            return false;
        }
        return !this.machineDeque.isEmpty() && this.queueCounter != this.queueSize;
    }

}
