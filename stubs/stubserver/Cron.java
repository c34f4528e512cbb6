/*
 * Part of the stub server, which stands in for the app's own service (that service cannot be had).
 * The schedule of a reminder: the Quartz-style cron_period built from the saved fields
 * ("sec min hour day-of-month month day-of-week [year]", e.g. "0 30 8 ? * MON") and its next
 * trigger time.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class Cron {
    private Cron() { }

    static final String[] DAYS = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    /**
     * Weekly: "s m h ? * DOW[,DOW]"; monthly: "s m h D * ?"; yearly: "s m h D M ?"; custom: every X
     * days "s m h D/X * ?" when repeatEveryX > 0, else once "s m h D M ? Y". dayOfWeek is 1..7
     * (1 = Sunday, as java.util.Calendar and Quartz) or a day name, comma-separated for several;
     * month is 1..12. Throws IllegalArgumentException when a needed field is missing or out of range.
     */
    static String build(State.Reminder r) {
        String time = field(r.second, 0, 0, 59) + " " + field(r.minute, 0, 0, 59) + " " + field(r.hour, 0, 0, 23);
        if ("WEEKLYEVENT".equals(r.type)) {
            return time + " ? * " + days(r.dayOfWeek);
        } else if ("MONTHLYEVENT".equals(r.type)) {
            return time + " " + field(r.dayOfMonth, -1, 1, 31) + " * ?";
        } else if ("YEARLYEVENT".equals(r.type)) {
            return time + " " + field(r.dayOfMonth, -1, 1, 31) + " " + field(r.month, -1, 1, 12) + " ?";
        } else if ("CUSTOMEVENT".equals(r.type)) {
            int every = field(r.repeatEveryX, 0, 0, 366);
            if (every > 0) return time + " " + field(r.dayOfMonth, 1, 1, 31) + "/" + every + " * ?";
            return time + " " + field(r.dayOfMonth, -1, 1, 31) + " " + field(r.month, -1, 1, 12) + " ? "
                    + field(r.year, -1, 1970, 2999);
        }
        throw new IllegalArgumentException("type " + r.type);
    }

    /** A number in [min, max]; an empty value gives dflt, or fails when dflt is -1. */
    private static int field(String v, int dflt, int min, int max) {
        v = v == null ? "" : v.trim();
        if (v.length() == 0) {
            if (dflt < 0) throw new IllegalArgumentException("missing field");
            return dflt;
        }
        int n = Integer.parseInt(v);
        if (n < min || n > max) throw new IllegalArgumentException("out of range: " + v);
        return n;
    }

    private static String days(String v) {
        StringBuilder out = new StringBuilder();
        for (String t : (v == null ? "" : v).split(",")) {
            t = t.trim().toUpperCase();
            if (t.length() == 0) continue;
            String day = null;
            if (Character.isDigit(t.charAt(0))) {
                int n = Integer.parseInt(t);
                if (n >= 1 && n <= 7) day = DAYS[n - 1];
            } else {
                for (String d : DAYS) if (t.startsWith(d)) day = d;
            }
            if (day == null) throw new IllegalArgumentException("day " + t);
            if (out.indexOf(day) < 0) out.append(out.length() == 0 ? "" : ",").append(day);
        }
        if (out.length() == 0) throw new IllegalArgumentException("missing day of week");
        return out.toString();
    }

    /** The first time after now that the cron matches, as "yyyy-MM-dd HH:mm:ss", or "" if none within 6 years. */
    static String next(String cron, Date now) {
        String[] t = cron.split(" ");
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t[2]));
        c.set(Calendar.MINUTE, Integer.parseInt(t[1]));
        c.set(Calendar.SECOND, Integer.parseInt(t[0]));
        c.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 366 * 6; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            if (!c.getTime().after(now)) continue;
            if (matchesDay(t[3], c.get(Calendar.DAY_OF_MONTH))
                    && (t[4].equals("*") || Integer.parseInt(t[4]) == c.get(Calendar.MONTH) + 1)
                    && (t[5].equals("?") || t[5].equals("*") || t[5].contains(DAYS[c.get(Calendar.DAY_OF_WEEK) - 1]))
                    && (t.length < 7 || Integer.parseInt(t[6]) == c.get(Calendar.YEAR))) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
            }
        }
        return "";
    }

    private static boolean matchesDay(String f, int day) {
        if (f.equals("?") || f.equals("*")) return true;
        int slash = f.indexOf('/');
        if (slash < 0) return Integer.parseInt(f) == day;
        int start = Integer.parseInt(f.substring(0, slash)), every = Integer.parseInt(f.substring(slash + 1));
        return day >= start && (day - start) % every == 0;
    }
}
