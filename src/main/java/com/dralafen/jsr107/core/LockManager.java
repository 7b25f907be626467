/*
 * Serializes work per key. lock maps the key to a pooled lock that the caller already holds.
 * unLock removes the mapping and returns the lock to the factory. Each lock must be paired with
 * unLock of the same key on the same thread.
 */
package com.dralafen.jsr107.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 对象锁管理器,类似高速内存访问池,用于重复利用管理以对象为中心的锁
 */
public final class LockManager
{
    /** 锁工厂 */
    private final LockManager$LockFactory lockFactory;

    /**
     * 根据对象key作为全局的锁容器,用于管理多线程操作缓存同一对象的串行化
     */
    private final ConcurrentHashMap locks;

    /**
     * Constructor
     */
    LockManager()
    {
        this.locks = new ConcurrentHashMap();
        this.lockFactory = new LockManager$LockFactory();
    }

    /**
     * 锁住key
     *
     * @param key 对象key
     */
    void lock(final Object key)
    {
        //从管理器中获得可重入锁
        final ReentrantLock lock = this.lockFactory.getLock();

        // A losing thread waits by locking and unlocking the winner's lock, then retries, because
        // another thread may claim the freed key first.
        while (true)
        {
            // putIfAbsent lets only one thread win a key. The winner's lock is already held, so
            // other threads block on it.
            final ReentrantLock oldLock = (ReentrantLock) locks.putIfAbsent(key, lock);

            //若之前有锁,则等待老锁释放后重新走一遍流程
            if (null == oldLock)
            {
                return;
            }

            //等待老锁释放
            oldLock.lock();

            //锁等待完成后释放老锁
            oldLock.unlock();
        }
    }

    /**
     * 释放key锁
     *
     * @param key 对象key
     */
    void unLock(final Object key)
    {
        // The mapping is removed before unlocking, so woken waiters find the key free when they
        // retry.
        final ReentrantLock lock = (ReentrantLock) locks.remove(key);
        this.lockFactory.release(lock);
    }
}
