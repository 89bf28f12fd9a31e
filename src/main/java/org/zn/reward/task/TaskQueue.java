package org.zn.reward.task;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import logging.ExceptionLogger;

/**
 * Runs added tasks on its own worker threads, in the order of ITask.compareTo.
 */
public class TaskQueue {
    private final PriorityBlockingQueue<ITask> mQueue = new PriorityBlockingQueue<ITask>();
    private final AtomicInteger mSequence = new AtomicInteger();
    private final Thread[] mWorkers;

    public TaskQueue(int size) {
        mWorkers = new Thread[size];
    }

    /**
     * Interrupts any previous workers before making new ones, so a restart does not double the
     * threads. Queued tasks stay in the queue, and an old worker may finish the task it is
     * running.
     */
    public synchronized void start() {
        stop();
        for (int i = 0; i < mWorkers.length; i++) {
            mWorkers[i] = new Thread("TaskQueue-" + i) {
                @Override
                public void run() {
                    // An interrupt while waiting in take ends the thread. One during a task is
                    // seen by this check once the task returns.
                    while (!isInterrupted()) {
                        try {
                            mQueue.take().run();
                        } catch (InterruptedException e) {
                            return;
                        } catch (RuntimeException e) {
                            ExceptionLogger.log(e);
                        }
                    }
                }
            };
            mWorkers[i].start();
        }
    }

    public synchronized void stop() {
        for (Thread worker : mWorkers) {
            if (worker != null) {
                worker.interrupt();
            }
        }
    }

    public void add(ITask task) {
        // The sequence is set before queueing, so tasks of equal priority run in the order they
        // were added.
        task.setSequence(mSequence.incrementAndGet());
        mQueue.add(task);
    }
}
