/*
 * Delays main-thread work and holds it while offline. postDelayed waits on the main thread and
 * then puts the task in taskQueue, and a single worker thread takes queued tasks and posts them to
 * the main looper at least 300 ms apart. NetworkStateListener sets running on each connectivity
 * broadcast. Once the worker has stopped, tasks queued while offline wait until the network
 * returns and the worker is started again.
 */
package com.synovan.sdk.ads.network;

import android.os.Handler;
import android.os.Looper;

import app.splash.ActivityUtils;
import com.ads.sdk.util.AdLog;
import com.ads.sdk.util.MainThreadPoster;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    private static final String TAG = "com.b.a.a.c.d";
    /**
     * Written from the connectivity callback and read by the worker thread, hence volatile.
     */
    private static volatile boolean running = true;
    private static ThreadManager instance = new ThreadManager();
    private ThreadPoolExecutor executor;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

    private Runnable queueWorker = new Runnable() {
        @Override
        public void run() {
            // After running turns false, the loop ends only once take returns another task, and
            // that task is still posted first.
            while (running) {
                Runnable task = null;
                try {
                    task = taskQueue.take();
                    AdLog.log(TAG, "等待队列大小：" + taskQueue.size());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (task != null) {
                    mainHandler.post(task);
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                AdLog.log(TAG, "线程池大小：" + executor.getPoolSize());
            }


        }
    };

    private ThreadManager() {
        // One thread and one queue slot. The long-running worker takes the thread, and setRunning
        // submits it only while none runs; anything rejected spills into taskQueue.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                try {
                    taskQueue.put(r);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // NetworkUtil needs a context here, so ActivityUtils.getAppContext must already return one
        // when the class is first used.
        setRunning(NetworkUtil.getNetworkType(ActivityUtils.getAppContext()) != 0);

        ConnectivityReceiver.listeners.add(new NetworkStateListener());
    }

    public static ThreadManager getInstance() {
        return instance;
    }

    private void setRunning(boolean value) {
        running = value;
        if (running) {
            // A worker still in its loop goes on by itself; only a stopped one is started again.
            if (executor.getActiveCount() == 0) {
                executor.execute(queueWorker);
            }
        } else {
            // remove only drops a worker still waiting in the executor queue. A running worker
            // stops through its own running check.
            executor.remove(queueWorker);
        }

        AdLog.log(TAG, "线程池大小：" + executor.getPoolSize());
    }


    public void postDelayed(final Runnable runnable, int delay) {
        // The delay elapses on the main thread before the task enters taskQueue, so it runs no
        // earlier than the delay plus the queue wait.
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    taskQueue.put(runnable);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }

    /**
     *网络状态监听
     */
    class NetworkStateListener implements ConnectivityReceiver.ConnectivityListener {

        @Override
        public void onConnectivityChanged() {
            if (NetworkUtil.getNetworkType(ActivityUtils.getAppContext()) == 0) {
                AdLog.log(TAG, "network error");
                setRunning(false);
            } else {
                AdLog.log(TAG, " 网络已连接");
                setRunning(true);
            }
        }
    }
}
