package functions

/** A callback with no arguments whose result, if any, the caller ignores. */
interface Action : () -> Any?
