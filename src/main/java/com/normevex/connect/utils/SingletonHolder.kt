package com.normevex.connect.utils

/**
 * Holds a single instance that is created on first access.
 *
 * [A] is the type of the argument passed to the initialization lambda [creator]
 * [T] is the type of the value that need to be stored (Singleton)
 */
open class ISingletonHolder<out T : Any, in A>(creator: (A) -> T) {

    @Volatile
    private var instance: T? = null

    private var creator: ((A) -> T)? = creator

    fun getInstance(arg: A): T {
        // Double-checked locking: the volatile read skips the lock once set, and the second check
        // stops two threads both creating.
        return instance ?: synchronized(this) {
            instance ?: creator!!(arg).apply {
                instance = this
                // Dropping the lambda releases what it captured; later arguments are ignored.
                creator = null
            }
        }
    }
}
