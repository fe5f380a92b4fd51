/*
 * Sends queued RawCommands to the connected UartService on a single background thread. enqueue
 * adds under a lock and starts a worker if connected. The worker wakes every 100 ms, moves as many
 * head commands as CommandAggregateBuilder accepts into one aggregate, and sends it with up to
 * three tries. It exits once the queue is empty. onConnected must be called before anything is
 * sent, and onDisconnected interrupts the worker and drops all pending commands.
 */
package cz.garbevio.communication.bluetooth;

import cz.garbevio.communication.bluetooth.command.CommandAggregate;
import cz.garbevio.communication.bluetooth.command.CommandAggregateBuilder;
import cz.garbevio.communication.bluetooth.command.RawCommand;
import cz.garbevio.communication.bluetooth.uart.UartService;

import app.util.ErrorMapper;

import timber.log.Timber;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class CommandQueue {

    /**
     * Guards both the queue and the check-then-submit of the worker.
     */
    private final Object lock = new Object(); // monitor
    private List<RawCommand> queue = new LinkedList<RawCommand>();

    /**
     * Held weakly, so the queue does not keep the service alive. The worker returns early if the
     * reference has been cleared.
     */
    private WeakReference<UartService> serviceRef;

    /**
     * With a single thread, and with ensureWorker refusing to submit while a worker runs, at most
     * one aggregate is in flight at a time.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private volatile Future worker;
    /**
     * Written by the connection callbacks and read by the worker-start check, so changes must be
     * visible across threads.
     */
    private volatile boolean connected;

    /**
     * A command enqueued while disconnected stays queued until onConnected starts a worker, unless
     * onDisconnected clears the queue first.
     */
    public void enqueue(RawCommand cmd) {
        synchronized (lock) {
            queue.add(cmd);
        }
        ensureWorker();
    }

    public void clearQueue() {
        synchronized (lock) {
            queue.clear();
        }
    }

    public void onConnected(UartService service) {
        Timber.d("CommandQueue - BLE Connected.");
        serviceRef = new WeakReference<UartService>(service);
        connected = true;
        ensureWorker();
    }

    /**
     * cancel(true) interrupts the worker, which ends the loop either through the interrupted check
     * or by making sleep throw. The remaining commands are then discarded.
     */
    public void onDisconnected() {
        Timber.d("CommandQueue - BLE Disonnected.");
        connected = false;
        if (worker != null && !worker.isCancelled() && !worker.isDone()) {
            worker.cancel(true);
        }
        clearQueue();
    }

    /**
     * The check and the submit happen under the lock, so two concurrent callers cannot start two
     * workers.
     */
    private void ensureWorker() {
        synchronized (lock) {
            boolean workerIsRunning = worker != null && !worker.isCancelled() && !worker.isDone();
            if (connected && !workerIsRunning) {
                worker = executor.submit(new QueueWorker());
            }
        }
    }

    public class QueueWorker implements Runnable {

        @Override
        public void run() {
            processQueue();
        }

        private void processQueue() {
            // serviceRef is assigned in onConnected before connected becomes true, so it is
            // already set whenever a worker gets submitted.
            UartService uartService = serviceRef.get();
            if (uartService == null) {
                Timber.e("CRITICAL ERROR - uartService is not running - shouldn't happen");
                return;
            }

            Timber.d("Start processing commands queue (" + queue.size() + ")");

            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // Throttle the queue
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }

                CommandAggregate aggregatedCommand;
                synchronized (lock) {
                    // worker is cleared under the lock before run returns. Otherwise the Future
                    // would still look unfinished, and a command enqueued during that window would
                    // not start a new worker and would sit in the queue.
                    if (queue.size() < 1) {
                        Timber.d("Commands queue is empty - finishing - size(" + queue.size() + ")");
                        worker = null;
                        break;
                    }

                    CommandAggregateBuilder aggregateBuilder = new CommandAggregateBuilder();

                    // When addCommand refuses a command, that command stays at the head of the
                    // queue and opens the next aggregate.
                    while (queue.size() > 0 && aggregateBuilder.addCommand(queue.get(0))) {
                        queue.remove(0);
                    }

                    aggregatedCommand = aggregateBuilder.build();
                }

                // The blocking write runs outside the lock, so enqueue is not held up while the
                // box responds.
                sendAggregate(aggregatedCommand, uartService);
            }
            Timber.d("End processing commands queue (" + queue.size() + ")");
        }

        /**
         * A false result or an exception counts as a failed try. After three failures the
         * aggregate is logged and dropped, and the queue moves on to the next one. An interrupt
         * stops retrying at once.
         */
        private void sendAggregate(CommandAggregate aggregatedCommand, UartService uartService) {
            int maxTries = 3;
            int i;
            for (i = 0; i < maxTries; i++) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }

                String processMsg = "Command:" + aggregatedCommand + " Try number: " + (i + 1);
                Timber.d(processMsg + " is about to be processed.");

                boolean success = false;
                try {
                    success = uartService.writeEncryptedRx(aggregatedCommand)
                                            .toBlocking()
                                            .first();
                } catch (Exception e) {
                    Timber.e(e, "Failed to write encrypted command");
                    ErrorMapper.handleThrowable(e);
                }

                if (success) {
                    Timber.d(processMsg + " has been processed.");
                    return;
                }
            }
            Timber.e("Sending aggregate command failed -  Command:" + aggregatedCommand + " Try number: " + (i + 1));
        }
    }
}
