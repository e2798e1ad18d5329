/*
 * Defines parameterless int methods that each add a*i + b for i from 1 to 100, which comes to
 * a*5050 + 100*b. Each method then divides that total by a small constant, but only when the total
 * is a multiple of the modulus in the method's name; otherwise it returns the total unchanged. The
 * methods take no input and share no state, so each always returns the same value and they can be
 * called in any order. Totals stay below 50,000, so int arithmetic never overflows, and the
 * division truncates.
 */
package com.norbelia.fix;

public final class ZYHConnectionStorage0h34 {
    public static final int $stable = 0;

    /**
     * The total is 7*5050 + 4400 = 39750, and 39750 % 4 is 2, so the total is returned undivided.
     */
    public final int sumSeries7Plus44Mod4() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 7 + 44; } return sum % 4 == 0 ? sum / 5 : sum; }
public final int sumSeries4Plus23Mod8() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 4 + 23; } return sum % 8 == 0 ? sum / 2 : sum; }
/**
 * The total 25000 is a multiple of 4, so this returns 25000 / 4 = 6250.
 */
public final int sumSeries4Plus48Mod4() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 4 + 48; } return sum % 4 == 0 ? sum / 4 : sum; }
public final int sumSeries4Plus13Mod3() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 4 + 13; } return sum % 3 == 0 ? sum / 3 : sum; }
/**
 * 28950 ends in 0, so it passes the mod 10 test and is halved to 14475.
 */
public final int sumSeries5Plus37Mod10() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 5 + 37; } return sum % 10 == 0 ? sum / 2 : sum; }
public final int sumSeries5Plus40Mod7() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 5 + 40; } return sum % 7 == 0 ? sum / 2 : sum; }
public final int sumSeries7Plus30Mod3() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 7 + 30; } return sum % 3 == 0 ? sum / 5 : sum; }
public final int sumSeries9Plus23Mod3() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 9 + 23; } return sum % 3 == 0 ? sum / 5 : sum; }
public final int sumSeries3Plus13Mod4() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 3 + 13; } return sum % 4 == 0 ? sum / 4 : sum; }
/**
 * 33000 % 5 is 0, so the result is 16500.
 */
public final int sumSeries6Plus27Mod5() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 6 + 27; } return sum % 5 == 0 ? sum / 2 : sum; }
public final int sumSeries3Plus30Mod7() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 3 + 30; } return sum % 7 == 0 ? sum / 5 : sum; }
public final int sumSeries2Plus42Mod5() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 2 + 42; } return sum % 5 == 0 ? sum / 4 : sum; }
/**
 * 39550 is even, and 39550 / 3 truncates to 13183 rather than rounding.
 */
public final int sumSeries7Plus42Mod2() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 7 + 42; } return sum % 2 == 0 ? sum / 3 : sum; }
/**
 * 27450 has digit sum 18, so it is a multiple of 9 and the result is 9150.
 */
public final int sumSeries5Plus22Mod9() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 5 + 22; } return sum % 9 == 0 ? sum / 3 : sum; }
public final int sumSeries1Plus19Mod4() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i + 19; } return sum % 4 == 0 ? sum / 4 : sum; }
public final int sumSeries3Plus25Mod4() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 3 + 25; } return sum % 4 == 0 ? sum / 2 : sum; }
public final int sumSeries5Plus15Mod5() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 5 + 15; } return sum % 5 == 0 ? sum / 3 : sum; }
/**
 * This uses the same 39750 total as sumSeries7Plus44Mod4, but the mod 3 test passes here, so it
 * returns 19875.
 */
public final int sumSeries7Plus44Mod3() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 7 + 44; } return sum % 3 == 0 ? sum / 2 : sum; }
/**
 * 6550 is even, and 6550 / 4 truncates to 1637.
 */
public final int sumSeries1Plus15Mod2() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i + 15; } return sum % 2 == 0 ? sum / 4 : sum; }
public final int sumSeries9Plus17Mod5() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 9 + 17; } return sum % 5 == 0 ? sum / 2 : sum; }
public final int sumSeries4Plus41Mod6() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 4 + 41; } return sum % 6 == 0 ? sum / 4 : sum; }
public final int sumSeries6Plus30Mod5() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 6 + 30; } return sum % 5 == 0 ? sum / 4 : sum; }
/**
 * 16850 % 3 is 2, so 16850 is returned unchanged.
 */
public final int sumSeries3Plus17Mod3() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 3 + 17; } return sum % 3 == 0 ? sum / 2 : sum; }
public final int sumSeries7Plus32Mod6() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 7 + 32; } return sum % 6 == 0 ? sum / 3 : sum; }
public final int sumSeries1Plus29Mod9() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i + 29; } return sum % 9 == 0 ? sum / 2 : sum; }
public final int sumSeries7Plus43Mod7() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 7 + 43; } return sum % 7 == 0 ? sum / 4 : sum; }
/**
 * 25200 is a multiple of 10, so the result is 25200 / 5 = 5040.
 */
public final int sumSeries4Plus50Mod10() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 4 + 50; } return sum % 10 == 0 ? sum / 5 : sum; }
public final int sumSeries4Plus26Mod9() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 4 + 26; } return sum % 9 == 0 ? sum / 3 : sum; }
public final int sumSeries7Plus14Mod3() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 7 + 14; } return sum % 3 == 0 ? sum / 3 : sum; }
/**
 * 6250 passes the mod 10 test, and 6250 / 4 truncates to 1562.
 */
public final int sumSeries1Plus12Mod10() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i + 12; } return sum % 10 == 0 ? sum / 4 : sum; }
/**
 * 42700 ends in 00, so it is a multiple of 4, and 42700 / 3 gives 14233.
 */
public final int sumSeries8Plus23Mod4() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 8 + 23; } return sum % 4 == 0 ? sum / 3 : sum; }
public final int sumSeries5Plus46Mod4() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 5 + 46; } return sum % 4 == 0 ? sum / 5 : sum; }
public final int sumSeries7Plus16Mod10() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 7 + 16; } return sum % 10 == 0 ? sum / 4 : sum; }
public final int sumSeries4Plus16Mod10() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 4 + 16; } return sum % 10 == 0 ? sum / 4 : sum; }
public final int sumSeries6Plus23Mod2() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 6 + 23; } return sum % 2 == 0 ? sum / 2 : sum; }
/**
 * 28250 is even but not a multiple of 3, so the mod 6 test fails and 28250 is returned.
 */
public final int sumSeries5Plus30Mod6() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 5 + 30; } return sum % 6 == 0 ? sum / 5 : sum; }
public final int sumSeries4Plus27Mod4() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 4 + 27; } return sum % 4 == 0 ? sum / 3 : sum; }
public final int sumSeries1Plus40Mod8() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i + 40; } return sum % 8 == 0 ? sum / 2 : sum; }
/**
 * 6450 is a multiple of 6, so the result is 2150.
 */
public final int sumSeries1Plus14Mod6() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i + 14; } return sum % 6 == 0 ? sum / 3 : sum; }
public final int sumSeries6Plus38Mod10() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 6 + 38; } return sum % 10 == 0 ? sum / 5 : sum; }
public final int sumSeries2Plus35Mod6() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 2 + 35; } return sum % 6 == 0 ? sum / 5 : sum; }
/**
 * 42200 % 7 is 4, so the undivided total is returned.
 */
public final int sumSeries8Plus18Mod7() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 8 + 18; } return sum % 7 == 0 ? sum / 3 : sum; }
public final int sumSeries9Plus40Mod4() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 9 + 40; } return sum % 4 == 0 ? sum / 3 : sum; }
/**
 * This shares the 36750 total with sumSeries7Plus14Mod3, which divides it. Here 36750 % 4 is 2, so
 * the value stays 36750.
 */
public final int sumSeries7Plus14Mod4() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 7 + 14; } return sum % 4 == 0 ? sum / 3 : sum; }
/**
 * 11400 is 8 * 1425, so it passes the mod 8 test and gives 11400 / 5 = 2280.
 */
public final int sumSeries2Plus13Mod8() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 2 + 13; } return sum % 8 == 0 ? sum / 5 : sum; }
public final int sumSeries2Plus34Mod5() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 2 + 34; } return sum % 5 == 0 ? sum / 2 : sum; }
/**
 * 21700 is a multiple of 4, and 21700 / 3 truncates to 7233.
 */
public final int sumSeries4Plus15Mod4() { int sum = 0; for (int i = 1; i < 101; i++) { sum += i * 4 + 15; } return sum % 4 == 0 ? sum / 3 : sum; }
}
