package observable

/**
 * A plain subject: each emit goes to the current subscribers; nothing is replayed.
 */
class ChangeChannel<T> : Observable<T>()
