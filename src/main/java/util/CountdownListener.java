/*
 * CountdownTimer calls these; ticks report the seconds left, counting down to 1 before the finish.
 */
package util;

/**
 * Hears a CountdownTimer: each second left, then the end.
 */
public interface CountdownListener {
    void onCountdownTick(int second);

    void onCountdownFinished();
}
