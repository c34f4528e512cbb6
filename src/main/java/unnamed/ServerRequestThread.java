/*
 * Runs on its own thread. It builds a request body from params, calls the service at serverUrl,
 * and Base64-decodes the reply into response. The reply then goes, together with screen and
 * extraParams, to the owner or ServiceRequests handler chosen by action. An expired-ticket reply
 * adds two more calls: one to Config.authUrl and one repeating the original request. Failures from
 * the calls and from the handlers end in one of four catch blocks that report through
 * owner.showError, except for action 37.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends one SOAP call with the given params, renews the auth ticket once if the server reports it
 * expired, then routes the decoded reply by action.
 */
public class ServerRequestThread extends Thread {
    private String method;
    private Hashtable params;
    private Hashtable extraParams;
    private String serverUrl;
    private SizedComponent screen;
    private String response;
    /**
     * Public, and used as the switch key in run; the value 37 also silences error reporting.
     */
    public int action;
    private MainController owner;

    /**
     * Every key and value in params must be a String; extraParams is only passed on to the
     * handler.
     */
    public ServerRequestThread(int action, Hashtable params, String method, String serverUrl, SizedComponent screen, MainController owner, Hashtable extraParams) {
        this.response = "";
        this.params = params;
        this.serverUrl = serverUrl;
        this.method = method;
        this.screen = screen;
        this.owner = owner;
        this.action = action;
        this.extraParams = extraParams;
    }

    public void run() {
        // Config.url is the target for every PropertyBag here, while the connection itself goes to
        // serverUrl, or to Config.authUrl for renewal.
        String target = Config.url;
        PropertyBag body = new PropertyBag(target, method);

        // These casts run before the try, so a key or value that is not a String ends the thread
        // without a call to showError.
        Enumeration iterator = params.keys();
        while (iterator.hasMoreElements()) {
            String key = (String) iterator.nextElement();
            String value = (String) params.get(key);
            body.addProperty(key, value);
        }

        RequestSender request = new RequestSender(110);
        request.setBody(body);

        try {
            // Each call and its decode hold this thread object's monitor. response starts as ""
            // and is overwritten by each decoded reply.
            synchronized (this) {
                new SoapConnection(serverUrl).call(method, request);
                Object result = request.getResult();
                response = new String(Base64.decode(result.toString()));
            }

            // If the ticket has expired, fetch a new one and repeat the call once with it
            if (response.indexOf("KO.01.002:") != -1) {
                // The renewal uses the credentials from the login screen, each Base64-encoded from
                // getBytes() in the platform's default charset.
                PropertyBag authBag = new PropertyBag(target, "getAuth_Ticker");
                authBag.addProperty("user", Base64.encode(owner.loginScreen.getLogin().getBytes()));
                authBag.addProperty("password", Base64.encode(owner.loginScreen.getPassword().getBytes()));

                RequestSender authRequest = new RequestSender(110);
                authRequest.setBody(authBag);

                synchronized (this) {
                    new SoapConnection(Config.authUrl).call("getAuth_Ticker", authRequest);
                    Object authResult = authRequest.getResult();
                    response = new String(Base64.decode(authResult.toString()));
                }

                // The new ticket is the account reply's auth ticker, stored Base64-encoded.
                AccountInfo info = ApiResponseParser.parseAccount(response);
                owner.dataModel.setAuthTicker(Base64.encode(info.getAuthTicker().getBytes()));

                // The retry rebuilds the body from the same params, replacing only the auth_ticker
                // value. There is no second renewal, so a reply that is still expired goes to the
                // handler as it is.
                PropertyBag retryBag = new PropertyBag(target, method);
                Enumeration retryKeys = params.keys();
                while (retryKeys.hasMoreElements()) {
                    String key = (String) retryKeys.nextElement();
                    String value = (String) params.get(key);
                    if (key.equals("auth_ticker")) {
                        value = owner.dataModel.getAuthTicker();
                    }
                    retryBag.addProperty(key, value);
                }

                RequestSender retryRequest = new RequestSender(110);
                retryRequest.setBody(retryBag);

                synchronized (this) {
                    new SoapConnection(serverUrl).call(method, retryRequest);
                    Object retryResult = retryRequest.getResult();
                    response = new String(Base64.decode(retryResult.toString()));
                }
            }

            // The final decoded reply, whether original or retried, is printed to standard output
            // before dispatch.
            System.out.println(response);
            // Actions 3 and 7 share handleMarkResponse, while 22 and 30 go to different
            // remove-news handlers. 5, 6, 11, 12, 32 and any unlisted value do nothing. Handlers
            // run inside the try, so their exceptions are reported too.
            switch (action) {
                case 1:
                    owner.handleLoginResponse(response, screen, extraParams);
                    break;
                case 2:
                    owner.handleRubricsResponse(response, screen, extraParams);
                    break;
                case 3:
                    owner.handleMarkResponse(response, screen, extraParams);
                    break;
                case 4:
                    owner.handleUpdateCheck(response, screen, extraParams);
                    break;
                case 7:
                    owner.handleMarkResponse(response, screen, extraParams);
                    break;
                case 8:
                    owner.handleUploadResponse(response, screen, extraParams);
                    break;
                case 9:
                    owner.handleSmsResponse(response, screen, extraParams);
                    break;
                case 10:
                    owner.handleInvitationResponse(response, screen, extraParams);
                    break;
                case 13:
                    owner.handleShareResponse(response, screen, extraParams);
                    break;
                case 14:
                    ServiceRequests.handleReminderList(owner, response, screen, extraParams);
                    break;
                case 15:
                    ServiceRequests.handleReminderUpdateResult(owner, response, screen, extraParams);
                    break;
                case 16:
                    ServiceRequests.handleDeleteReminderResult(owner, response, screen, extraParams);
                    break;
                case 17:
                    ServiceRequests.handleAddOrUpdateReminderResult(owner, response, screen, extraParams);
                    break;
                case 18:
                    ServiceRequests.handleContactsResponse(owner, response, screen, extraParams);
                    break;
                case 19:
                    ServiceRequests.handleAddContactsResponse(owner, response, screen, extraParams);
                    break;
                case 20:
                    ServiceRequests.handleSearchedNetworks(owner, response, screen, extraParams);
                    break;
                case 21:
                    ServiceRequests.handleSubscribeToNetworkResponse(owner, response, screen, extraParams);
                    break;
                case 22:
                    ServiceRequests.handleRemoveNewsResponse(owner, response, screen, extraParams);
                    break;
                case 23:
                    ServiceRequests.handleAgendaSmsResponse(owner, response, screen, extraParams);
                    break;
                case 24:
                    ServiceRequests.handleAddNewFeedResponse(owner, response, screen, extraParams);
                    break;
                case 25:
                    ServiceRequests.handleDeleteFeedSubscriptionResponse(owner, response, screen, extraParams);
                    break;
                case 26:
                    ServiceRequests.handleMostReadNewsResponse(owner, response, screen, extraParams);
                    break;
                case 27:
                    ServiceRequests.handleNewsContentResponse(owner, response, screen, extraParams);
                    break;
                case 28:
                    ServiceRequests.handleDocumentStatusUpdate(owner, response, screen, extraParams);
                    break;
                case 29:
                    ServiceRequests.handleSubscriptionStatusResponse(owner, response, screen, extraParams);
                    break;
                case 30:
                    owner.handleRemoveNews(response, screen, extraParams);
                    break;
                case 31:
                    ServiceRequests.handleOutboxResponse(owner, response, screen, extraParams);
                    break;
                case 33:
                    ServiceRequests.handleRegistrationPreparedResponse(owner, response, screen, extraParams);
                    break;
                case 34:
                    ServiceRequests.handlePasswordRecoveryResponse(owner, response, screen, extraParams);
                    break;
                case 35:
                    ServiceRequests.handleCodeRequestResponse(owner, response, screen, extraParams);
                    break;
                case 36:
                    ServiceRequests.handleValidatedTypeResponse(owner, response, screen, extraParams);
                    break;
                case 37:
                    ServiceRequests.handleValidateAccountResponse(owner, response, screen, extraParams);
                    break;
                case 38:
                    ServiceRequests.handleEmptyResponse(owner, response, screen, extraParams);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // Action 37 skips the stack trace and the error dialog in every catch block below.
            if (action != 37) {
                e.printStackTrace();
                owner.showError(LocalizedStrings.getConnectionErrorMessage(), screen);
            }
        } catch (XmlPullParserException e) {
            if (action != 37) {
                e.printStackTrace();
                owner.showError(LocalizedStrings.getConnectionErrorMessage(), screen);
            }
        } catch (SecurityException e) {
            if (action != 37) {
                e.printStackTrace();
                // Security exceptions show localized text 90 instead of the connection message.
                owner.showError(LocalizedStrings.getText(90), screen);
            }
        } catch (Exception e) {
            if (action != 37) {
                e.printStackTrace();
                // Any other exception shows the error title, a colon and the exception's
                // toString().
                owner.showError(new StringBuffer().append(LocalizedStrings.getErrorTitle()).append(":").append(e.toString()).toString(), screen);
            }
        }
    }
}
