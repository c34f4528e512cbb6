/*
 * Maps an error code to a fixed English message by testing each ErrorCodes constant in turn with
 * equals, so the first match wins. Any other code gets the localized undefined-error message.
 */
package unnamed;

public class ErrorMessages {
	public static String getErrorMessage(String errorCode) {
		// A null code throws NullPointerException here, since equals is called on it.
		if (errorCode.equals(ErrorCodes.authFailure))
			return "Authentication failure!";
		if (errorCode.equals(ErrorCodes.nullPointerError))
			return "Null pointer exception from web services!";
		if (errorCode.equals(ErrorCodes.ticketExpired))
			return "Authentication ticket expired!";
		if (errorCode.equals(ErrorCodes.ticketBroken))
			return "Authentication ticket broken!";
		if (errorCode.equals(ErrorCodes.mailPhoneInvalid))
			return "Mail and phone invalidated!";
		if (errorCode.equals(ErrorCodes.mailInvalid))
			return "Mail invalidated!";
		if (errorCode.equals(ErrorCodes.phoneInvalid))
			return "Phone invalidated!";
		if (errorCode.equals(ErrorCodes.invalidatedByAdmin))
			return "User was invalidated by admin";
		if (errorCode.equals(ErrorCodes.checkUpdateFailed))
			return "Check update failed";
		return LocalizedStrings.getUndefinedErrorMessage();
	}
}
