package org.zn.reward.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskQueueTest {

    @Test
    public void runsHigherPriorityFirst() throws Exception {
        final List<String> order = new CopyOnWriteArrayList<String>();
        final CountDownLatch done = new CountDownLatch(2);
        TaskQueue queue = new TaskQueue(1);
        queue.add(task("low", Priority.LOW, order, done));
        queue.add(task("high", Priority.HIGH, order, done));
        queue.start();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        queue.stop();
        assertEquals("high", order.get(0));
    }

    private static BasicTask task(final String name, Priority priority, final List<String> order, final CountDownLatch done) {
        BasicTask task = new BasicTask() {
            @Override
            public void run() {
                order.add(name);
                done.countDown();
            }
        };
        task.setPriority(priority);
        return task;
    }
}
