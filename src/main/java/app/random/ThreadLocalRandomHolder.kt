/*
 * Returns threadLocal.get() on every read of random, never caching the result here.
 */
package app.random

import java.util.Random

public class ThreadLocalRandomHolder : RandomSource() {

    private val threadLocal = RandomThreadLocal()

    override val random: Random
        get() = threadLocal.get()
}
