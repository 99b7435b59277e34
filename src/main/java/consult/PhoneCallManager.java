/*
 * Only the listener type is declared; the class holds no state and makes no calls of its own.
 */
package consult;

import java.util.List;

/**
 * Phone consultation: rows that offer a call hand their numbers to a listener, which dials them.
 */
public class PhoneCallManager {

    /**
     * Told the numbers to call (one or more) and the text that goes with the call, such as the
     * sign-up (baoming) id it is about.
     */
    public interface PhoneConsultListener {
        void consult(List<String> phones, String text);
    }
}
