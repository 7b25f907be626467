/*
 * Pools ReentrantLocks in one static list shared by every factory. getLock reuses a pooled lock or
 * creates one, and returns it already locked. release unlocks it and pools it again.
 */
package com.dralafen.jsr107.core;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 锁工厂,用于维护可重入锁
 */
final class LockManager$LockFactory
{
    /** 锁池上限 */
    private static final int CAPACITY = 100;

    /** 锁池 */
    private static final ArrayList LOCKS = new ArrayList(CAPACITY);

    /**
     * 从管理器中获得重入锁
     *
     * @return 重入锁
     */
    final ReentrantLock getLock()
    {
        ReentrantLock lock = null;

        synchronized (LOCKS)
        {
            //若有锁先从中获取
            if (!LOCKS.isEmpty())
            {
                lock = (ReentrantLock) LOCKS.remove(0);
            }
        }

        if (null == lock)
        {
            lock = new ReentrantLock();
        }

        //默认锁住该锁
        lock.lock();
        // The calling thread holds this lock on return, so release must run on that same thread,
        // or unlock throws IllegalMonitorStateException.
        return lock;
    }

    /**
     * 释放锁
     *
     * @param lock 需要释放的锁
     */
    final void release(final ReentrantLock lock)
    {
        //解锁
        lock.unlock();

        synchronized (LOCKS)
        {
            //将锁放回管理器,保持上限的控制
            if (LOCKS.size() <= CAPACITY)
            {
                LOCKS.add(lock);
            }
        }
    }
}
