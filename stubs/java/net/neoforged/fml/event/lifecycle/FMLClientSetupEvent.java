// Stand-in for FML's FMLClientSetupEvent: work queued here runs on the main thread after the event.
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final Executor mainThread;

    public FMLClientSetupEvent(Executor mainThread) { this.mainThread = mainThread; }

    public CompletableFuture<Void> enqueueWork(Runnable work) { return CompletableFuture.runAsync(work, mainThread); }
}
