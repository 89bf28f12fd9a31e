package com.evbedex.analysissdk;

import java.util.Random;

/**
 * Spreads retries after a failed send: the base delay is multiplied by 1 to 3.
 */
public class SDKUtils {
    private static final Random RANDOM = new Random();

    /**
     * Returns 1, 2 or 3: nextInt(3) yields 0 to 2, and 1 is added.
     */
    public static long getRandomDelay() {
        return 1 + RANDOM.nextInt(3);
    }
}
