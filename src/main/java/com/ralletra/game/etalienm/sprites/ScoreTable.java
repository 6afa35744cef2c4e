/*
 * Sums per-digit widths held in a ten-entry table, each set to 10 by the constructor. sumBelow and
 * sumUpTo add the widths of the digits below or up to an index, countAt looks one up and gives 0
 * outside 0-9, and textWidth uses countAt to measure a number.
 */
package com.ralletra.game.etalienm.sprites;

/**
 * Per-digit glyph widths; textWidth sums them over the decimal digits of a number,
 * skipping leading zeros.
 */
public final class ScoreTable {
    private int[] counts;
    private int limit;

    public final int getLimit() {
        return limit;
    }

    public final int sumBelow(int i) {
        int sum = 0;
        for (int k = 0; k < 10; k++)
            if (i > k) {
                sum += counts[k];
            }

        return sum;
    }

    public final int sumUpTo(int i) {
        int sum = 0;
        for (int k = 0; k < 10; k++)
            if (i >= k) {
                sum += counts[k];
            }

        return sum;
    }

    public final int countAt(int i) {
        int value = 0;
        for (int k = 0; k < 10; k++)
            if (i == k) {
                value = counts[k];
                break;
            }

        return value;
    }

    public final int textWidth(int i) {
        boolean leading = true;
        // Only the lowest eight decimal digits are read, least significant first, and the loop
        // walks from index 7 down so leading zeros can be skipped. Example: 1205 counts 1, 2, 0
        // and 5 for 40, while 0 still counts its units digit for 10.
        int[] digits = {i % 10, i / 10 % 10, i / 100 % 10, i / 1000 % 10, i / 10000 % 10, i / 100000 % 10, i / 1000000 % 10, i / 10000000 % 10};
        int j = digits.length - 1;
        int total = 0;
        for (; j >= 0; j--) {
            int digit = digits[j];
            if (digit != 0 || !leading || j == 0) {
                total += countAt(digit);
                leading = false;
            }
        }

        return total;
    }

    public ScoreTable() {
        counts = new int[10];
        limit = 15;
        counts[0] = 10;
        counts[1] = 10;
        counts[2] = 10;
        counts[3] = 10;
        counts[4] = 10;
        counts[5] = 10;
        counts[6] = 10;
        counts[7] = 10;
        counts[8] = 10;
        counts[9] = 10;
    }
}
