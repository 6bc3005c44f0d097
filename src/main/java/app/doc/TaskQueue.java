package app.doc;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * One worker thread runs each task's work in turn, then posts the task's run to the looper the
 * queue was made with.
 */
public class TaskQueue {

    /**
     * work() is the background step; by default it calls execute(), which calls updateTextRects().
     */
    public static class BaseTextTask implements Runnable {
        public void work() {
            execute();
        }

        public void execute() {
            updateTextRects();
        }

        public void updateTextRects() {
        }

        @Override
        public void run() {
        }
    }

    public final Handler handler;
    public final LinkedBlockingQueue<BaseTextTask> tasks = new LinkedBlockingQueue<>();
    public volatile boolean running;
    public Thread worker;

    public TaskQueue(Looper looper) {
        handler = new Handler(looper);
    }

    public void start() {
        running = true;
        worker = new Thread(() -> {
            while (running) {
                try {
                    BaseTextTask task = tasks.take();
                    task.work();
                    handler.post(task);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "TaskQueue");
        worker.start();
    }

    public void add(BaseTextTask task) {
        enqueue(task);
    }

    public void enqueue(BaseTextTask task) {
        tasks.add(task);
    }
}
