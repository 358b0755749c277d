package com.renrolia.games.common;

import java.util.Random;

/**
 * The Auxiliary class holds small helpers shared by the games
 */

public class Auxiliary {
    private static Random random = new Random();

    /**
     * Returns a random whole number between min and max, both ends included
     * @param min the lowest number that can be returned
     * @param max the highest number that can be returned
     * @return a number from min to max
     */
    public static int getRandomNumber(int min, int max) {
        // nextInt(n) returns 0 to n - 1, so the + 1 lets max come out: (1, 3) gives 1, 2 or 3. A
        // max below min makes nextInt throw.
        return min + random.nextInt(max - min + 1);
    }
}
