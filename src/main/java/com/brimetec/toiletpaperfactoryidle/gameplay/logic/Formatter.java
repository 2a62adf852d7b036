/*
 * Turns numbers and durations into short display strings. Amounts of 1000 or more are divided by
 * 1000 until they fall below 1000, then given a suffix: k, M, B, T or Q, and after those,
 * generated doubled or tripled letters.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Formatter {

  private static DecimalFormat oneDecimalFormat = new DecimalFormat("###.#");
  private static DecimalFormat twoDecimalFormat = new DecimalFormat("###.##");

  private static String[] units = new String[] { "", "k", "M", "B", "T", "Q" };

  static {
    // Ties round down, and the decimal separator is forced to '.' whatever the default locale
    // uses.
    oneDecimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
    twoDecimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
    DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
    symbols.setDecimalSeparator('.');
    oneDecimalFormat.setDecimalFormatSymbols(symbols);
    twoDecimalFormat.setDecimalFormatSymbols(symbols);
  }

  public static String format(double amount) {
    return format(amount, false);
  }

  public static String format(double amount, boolean showDecimals) {
    // Below 1000 the value is shown whole and truncated (999.9 gives 999), or with up to two
    // decimals when showDecimals is set.
    if (amount < 1000) {
      return showDecimals
        ? twoDecimalFormat.format(amount)
        : Integer.toString((int) amount);
    }

    int currentUnit = 0;
    // E.g. 1,234,567 becomes 1.234567 after two divisions, unit index 2, giving 1.23M.
    while (amount >= 1000) {
      amount /= 1000;
      currentUnit++;
    }

    // Three-digit values keep one decimal, e.g. 123.46 gives 123.5k.
    return ((amount >= 100) ? oneDecimalFormat : twoDecimalFormat).format(
        amount
      ) +
    getUnit(currentUnit);
  }

  private static String getUnit(int currentUnit) {
    if (currentUnit < units.length) {
      return units[currentUnit];
    }

    // Past Q, unit index 6 becomes offset 1 ("aa"), index 31 becomes offset 26 ("zz"), and offset
    // 27 starts "AAA".
    currentUnit += 1;

    int offsetIndex = currentUnit - units.length;

    if (offsetIndex <= 26) {
      //from [a-z]
      char c = (char) (offsetIndex + 'a' - 1);
      return "" + c + c;
    } else {
      //from [A-Z]
      char c = (char) (offsetIndex + 'A' - 26 - 1);
      return "" + c + c + c;
    }
  }

  public static String formatDurationInSeconds(double s) {
    return twoDecimalFormat.format(s) + "s";
  }

  public static String formatDurationHoursMinutes(int seconds) {
    // E.g. 3660 gives "1 h : 1 min "; anything under a minute gives an empty string.
    int hours = seconds / 3600;
    int minutes = (seconds % 3600) / 60;

    StringBuilder sb = new StringBuilder();

    if (hours > 0) {
      sb.append(hours + " h ");
    }

    if (hours > 0 && minutes > 0) {
      sb.append(": ");
    }

    if (minutes > 0) {
      sb.append(minutes + " min ");
    }

    return sb.toString();
  }

  public static String formatDurationHoursMinutesSeconds(int seconds) {
    String hoursMinutes = formatDurationHoursMinutes(seconds);
    int sec = seconds % 60;

    // The separator appears only when both parts exist: 3661 gives "1 h : 1 min : 1 sec", and 45
    // gives "45 sec".
    boolean showColon = !hoursMinutes.equals("") && sec > 0;

    return hoursMinutes + (showColon ? ": " : "") + (sec > 0 ? (sec + " sec") : "");
  }
}
