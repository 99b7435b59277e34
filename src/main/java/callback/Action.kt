package callback

/**
 * A piece of work handed to someone else to run later, giving a T.
 */
typealias Action<T> = () -> T
