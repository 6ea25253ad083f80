/*
 * Each read returns the calling thread's ThreadLocalRandom, so threads never share one generator.
 */
package app.random.thread

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadRandom : RandomSource() {

    override val random: Random
        get() = ThreadLocalRandom.current()
}
