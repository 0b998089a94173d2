/*
 * Turns numbers into short display strings, scaling large values by powers of 1000 to k, M, G, T,
 * P or E, or by 1024 for binary byte counts. Non-positive or flagged inputs give an empty string.
 * In several formatters the second argument, a prescaler or baud rate, only decides whether
 * anything is shown. String.format uses the default locale, so the decimal separator follows the
 * device.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

/**
 * Formatting helpers. An empty string means there is no value to show. parseDecimalOrZero reads
 * the number fields.
 */
public final class HumanReadable
{
    //==============================================================================================
    // Static  Methods
    //==============================================================================================
    public static String humanReadablePositiveOrEmpty(Integer val)
    {
        // 0 still shows as "0"; only negative values give an empty string.
        if (val < 0)
            return "";
        else
            return val.toString();
    }

    public static String humanReadableRealHz(Double val, int prescaler)
    {
        // A negative prescaler blanks the text. Values up to 1000 stay unscaled, and 2,500 gives
        // "2.5kHz".
        if (prescaler < 0)
            return "";
        else
            return humanReadableValue(val, 100) + "Hz";
    }

    public static String humanReadablePreciseRealHz(double val)
    {
        if (val <= 0.)
            return "";

        if (val < 1000.)
        {
            return String.format("%.4fHz", val);
        }
        else
        {
            // exp is the number of whole powers of 1000 in val: 1,234.5 gives 1, so the text is
            // "1.2345kHz".
            int exp = (int) (Math.log(val) / Math.log(1000.));
            Character pre = ("kMGTPE").charAt(exp - 1);
            return String.format("%.4f%sHz", val / Math.pow(1000., exp), pre);
        }
    }

    public static String humanReadableHzError(double val, int prescaler)
    {
        if (prescaler < 0)
            return "";
        else
            return humanReadableError(val);
    }

    public static String humanReadableUBRR(Integer val, int baudrate)
    {
        if (baudrate <= 0)
            return "";
        else if (val >= 0)
            return val.toString();
        else
            return "";
    }

    public static String humanReadableUBRRError(double val, int baudrate)
    {
        if (baudrate <= 0)
            return "";
        else
            return humanReadableError(val) + "\n" + "(" + (humanReadableBaud(baudrate, 100000)) + ")";
    }

    public static String humanReadableError(double val)
    {
        return String.format("%.2f%%", round2(val));
    }

    public static String humanReadableValue(double val, long stepTransfer)
    {
        if (val <= 0.)
            return "";

        // Values below 1000, or not above stepTransfer, stay unscaled: 125,000 with stepTransfer 0
        // gives "125.0k", with 200,000 it gives "125000.0".
        if (val < 1000. || val <= stepTransfer)
        {
            return String.format("%.1f", val);
        }
        else
        {
            int exp = (int) (Math.log(val) / Math.log(1000.));
            Character pre = ("kMGTPE").charAt(exp - 1);
            return String.format("%.1f%s", val / Math.pow(1000., exp), pre);
        }
    }

    /**
     * A field's number. Text that is not one, such as a lone "." or "-" left while typing, gives 0,
     * as an empty field does.
     */
    public static double parseDecimalOrZero(String val)
    {
        try
        {
            return Double.parseDouble(val);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public static double round2(double val)
    {
        // Rounds to two decimals, so 1.236 becomes 1.24.
        return Math.round(val * 100d) / 100d;
    }

    public static String humanReadableBaud(int val, long stepTransfer)
    {
        if (val <= 0)
            return "";
        else if (val < 1000 || val <= stepTransfer)
        {
            return val + "";
        }
        else
        {
            int exp = (int) (Math.log(val) / Math.log(1000.));
            Character pre = ("kMGTPE").charAt(exp - 1);
            return String.format("%.1f%s", val / Math.pow(1000., exp), pre);
        }
    }

    public static String humanReadableByteCount(long bytes, boolean si)
    {
        int unit = si ? 1000 : 1024;
        if (bytes < unit)
            return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // SI uses a lower-case k and powers of 1000; binary adds "i": 1500 SI gives "1.5 kB", 2048
        // binary gives "2.0 KiB".
        String str = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), str);
    }
}
