/*
 * Holds the server's error strings as mutable statics. All but checkUpdateFailed follow a
 * "KO.group.number:message" pattern, and ServerRequestThread matches the expired-ticket prefix as
 * a literal rather than through ticketExpired.
 */
package unnamed;

public class ErrorCodes {
    public static String nullPointerError = "KO.00.000:java.lang.NullPointerException";
    public static String checkUpdateFailed = "Check update failed";
    public static String authFailure = "KO.01.001:Authentication failure";
    public static String ticketExpired = "KO.01.002:Authentication ticket expired";
    public static String ticketBroken = "KO.01.003:Authentication ticket broken";
    public static String mailPhoneInvalid = "KO.01.004:Mail and phone invalidated";
    public static String mailInvalid = "KO.01.005:Mail invalidated";
    public static String phoneInvalid = "KO.01.006:Phone invalidated";
    public static String invalidatedByAdmin = "KO.01.007:User was invalidated by admin";
}
