/*
 * Wraps each remote service operation in a pair of static methods: a sender that builds a
 * form-parameter Hashtable and starts a ServerRequestThread against Config.SERVICE_URL, and a
 * handler that takes the reply text, checks or parses it with ApiResponseParser, and then updates
 * the MainController's screens, navigator or cached data. Senders put auth_ticker in as given and
 * every other field as Base64.encode of the string's default-charset bytes. Handlers share one
 * signature and wrap their whole body in a try block, so a failed parse, a missing params entry or
 * a bad cast ends in controller.showError against the sending screen. Several handlers expect the
 * caller to have put objects such as "net", "news", "feed" or "doc" into params.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class ServiceRequests {
    /**
     * Sends the ticker and the encoded rubric id under the method name getMyReminders. Because
     * getBytes is called on each argument, a null id throws NullPointerException here, on the
     * caller's thread, and no request is started.
     */
    public static void getMyReminders(int requestId, String authTicker, String idRubricMyNotifications,
            MainController controller, Hashtable params, SizedComponent screen) {
        // A new table is built on every call, so two requests running at once never share post
        // parameters.
        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", authTicker);
        postParams.put("idRubricMyNotifications", Base64.encode(idRubricMyNotifications.getBytes()));

        // start() runs the request on its own thread, so this method returns before any reply
        // exists; params and the screen are handed to the thread as given.
        new ServerRequestThread(requestId, postParams, "getMyReminders", Config.SERVICE_URL, screen,
                controller, params).start();

    }

    /**
     * Turns a reminder reply into a list of events and shows it on the shared EventListScreen
     * returned by getInstance.
     */
    public static void handleReminderList(MainController controller, String response, SizedComponent sender,
            Hashtable params) {

        try {
            Vector v = ApiResponseParser.parseReminders(response);
            EventListScreen screen = EventListScreen.getInstance(controller);
            // The list reports back to the home screen, not to the screen that sent the request.
            screen.setListener(controller.homeScreen);
            screen.setEvents(v);
            // The screen is filled and refreshed before the show task is posted, so it is already
            // up to date when it appears.
            screen.refresh();
            controller.navigator.post(new ShowEventListTask(controller, screen));
        } catch (Exception ex) {
            // Any exception from parsing or from the screen calls ends here with text 197 shown
            // against the sender.
            controller.showError(LocalizedStrings.getText(197), sender);
        }
    }

    /**
     * Sends the four fields as strings exactly as the caller formats them; activate, for example,
     * goes out as the encoded form of whatever text was passed, with no conversion to a boolean.
     */
    public static void updateReminderState(int requestId, String authTicker, String idAlert, String idDocument,
            String typeTransport, String activate, MainController controller, Hashtable params, SizedComponent screen) {
        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", authTicker);
        postParams.put("idAlert", Base64.encode(idAlert.getBytes()));
        postParams.put("idDocument", Base64.encode(idDocument.getBytes()));
        postParams.put("typeTransport", Base64.encode(typeTransport.getBytes()));
        postParams.put("activate", Base64.encode(activate.getBytes()));

        new ServerRequestThread(requestId, postParams, "updateReminderState", Config.SERVICE_URL,
                screen, controller, params).start();

    }

    /**
     * On an OK reply it returns to the home screen. A KO reply and a parsing exception both show
     * the same text 198, so the user cannot tell them apart.
     */
    public static void handleReminderUpdateResult(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {
            boolean ok = ApiResponseParser.isResponseOk(response);
            if (ok) {
                controller.returnTo(controller.homeScreen);
            } else {
                controller.showError(LocalizedStrings.getText(198), sender);
            }

        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(198), sender);
        }
    }

    /**
     * The idDoc argument is posted under the key idDocument, the same key updateReminderState
     * uses.
     */
    public static void deleteReminder(int requestId, String authTicker, String idAlert, String idDoc,
            MainController controller, Hashtable params, SizedComponent screen) {
        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", authTicker);
        postParams.put("idAlert", Base64.encode(idAlert.getBytes()));
        postParams.put("idDocument", Base64.encode(idDoc.getBytes()));

        new ServerRequestThread(requestId, postParams, "deleteReminder", Config.SERVICE_URL, screen,
                controller, params).start();

    }

    /**
     * Same flow as the update handler, with text 199 for both a KO reply and a parsing exception.
     */
    public static void handleDeleteReminderResult(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {
            boolean ok = ApiResponseParser.isResponseOk(response);
            if (ok) {
                controller.returnTo(controller.homeScreen);
            } else {
                controller.showError(LocalizedStrings.getText(199), sender);
            }
        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(199), sender);
        }
    }

    /**
     * Posts sixteen entries: the raw ticker and fifteen encoded fields. Date and time parts travel
     * as separate strings, so the caller decides their format; for example, month "3" and month
     * "03" are sent as different payloads. A null in any of the fifteen throws before the thread
     * is created. The transport id goes out under idTransport, unlike the typeTransport key in
     * updateReminderState.
     */
    public static void addOrUpdateReminder(int requestId, String authTicker, String idRubric, String idDocument,
            String idAlert, String idTransport, String message, String type, String year, String month,
            String dayOfMonth, String dayOfWeek, String hour, String minute, String second, String repeatEveryX,
            String repeatCount, MainController controller, Hashtable params, SizedComponent screen) {

        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", authTicker);
        postParams.put("idRubric", Base64.encode(idRubric.getBytes()));
        postParams.put("idDocument", Base64.encode(idDocument.getBytes()));
        postParams.put("idAlert", Base64.encode(idAlert.getBytes()));
        postParams.put("idTransport", Base64.encode(idTransport.getBytes()));
        postParams.put("message", Base64.encode(message.getBytes()));
        postParams.put("type", Base64.encode(type.getBytes()));
        postParams.put("year", Base64.encode(year.getBytes()));
        postParams.put("month", Base64.encode(month.getBytes()));
        postParams.put("dayOfMonth", Base64.encode(dayOfMonth.getBytes()));
        postParams.put("dayOfWeek", Base64.encode(dayOfWeek.getBytes()));
        postParams.put("hour", Base64.encode(hour.getBytes()));
        postParams.put("minute", Base64.encode(minute.getBytes()));
        postParams.put("second", Base64.encode(second.getBytes()));
        postParams.put("repeatEveryX", Base64.encode(repeatEveryX.getBytes()));
        postParams.put("repeatCount", Base64.encode(repeatCount.getBytes()));

        new ServerRequestThread(requestId, postParams, "addOrUpdateReminder", Config.SERVICE_URL,
                screen, controller, params).start();
    }

    /**
     * Returns to the home screen on success and otherwise shows text 200.
     */
    public static void handleAddOrUpdateReminderResult(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {
            boolean ok = ApiResponseParser.isResponseOk(response);
            if (ok) {
                controller.returnTo(controller.homeScreen);
            } else {
                controller.showError(LocalizedStrings.getText(200), sender);
            }
        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(200), sender);
        }
    }

    /**
     * Posts four encoded search fields. Empty strings are encoded and sent like any other value.
     */
    public static void getSearchedContacts(int requestId, String authTicker, String searchText, String searchType,
            String idGroup, String nidoType, MainController controller, Hashtable params,
            SizedComponent screen) {

        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", authTicker);
        postParams.put("searchText", Base64.encode(searchText.getBytes()));
        postParams.put("searchType", Base64.encode(searchType.getBytes()));
        postParams.put("idGroup", Base64.encode(idGroup.getBytes()));
        postParams.put("nidoType", Base64.encode(nidoType.getBytes()));

        new ServerRequestThread(requestId, postParams, "getSearchedContacts", Config.SERVICE_URL,
                screen, controller, params).start();

    }

    /**
     * The parsed vector goes straight to showContactList, so an empty result is shown as an empty
     * list rather than as a separate message.
     */
    public static void handleContactsResponse(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {
            Vector v = ApiResponseParser.parseContacts(response);
            controller.showContactList(v, sender);
        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(201), sender);
        }
    }

    /**
     * The profile ids arrive as one comma-joined string and are encoded as a whole; for example,
     * "12,15" becomes one Base64 value, not two.
     */
    public static void addContacts(int requestId, String authTicker, String idProfileCommaSeparated, String idGroup,
            MainController controller, Hashtable params, SizedComponent screen) {
        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", authTicker);
        postParams.put("idProfileCommaSeparated", Base64.encode(idProfileCommaSeparated.getBytes()));
        postParams.put("idGroup", Base64.encode(idGroup.getBytes()));

        new ServerRequestThread(requestId, postParams, "addContacts", Config.SERVICE_URL, screen,
                controller, params).start();
    }

    /**
     * On success it posts an InfoAlertTask through the navigator instead of changing screens
     * directly. Text 202 covers both a KO reply and an exception.
     */
    public static void handleAddContactsResponse(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {
            boolean ok = ApiResponseParser.isResponseOk(response);
            if (ok) {
                controller.navigator.post(new InfoAlertTask(controller));
            } else {
                controller.showError(LocalizedStrings.getText(202), sender);
            }
        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(202), sender);
        }
    }

    /**
     * Sends only the ticker and the encoded search text.
     */
    public static void getSearchedNetworks(int requestId, String authTicker, String searchText,
            MainController controller, Hashtable params, SizedComponent screen) {
        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", authTicker);
        postParams.put("searchText", Base64.encode(searchText.getBytes()));

        new ServerRequestThread(requestId, postParams, "getSearchedNetworks", Config.SERVICE_URL,
                screen, controller, params).start();
    }

    /**
     * Handles three outcomes: zero networks shows an info dialog built from texts 193 and 235, one
     * or more networks goes to showNetworks, and a parse exception shows text 203.
     */
    public static void handleSearchedNetworks(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {
            Vector networks = ApiResponseParser.parseNetworks(response);
            if (networks.size() == 0) {
                controller.showInfo(LocalizedStrings.getText(193), LocalizedStrings
                        .getText(235), sender);
            } else {

                controller.showNetworks(networks, sender);
            }
        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(203), sender);
        }
    }

    /**
     * The idProfileOwner argument is posted under the key idProfileGroupOwner.
     */
    public static void subscribeToNetwork(int requestId, String authTicker, String idGroup, String idProfileOwner,
            MainController controller, Hashtable params, SizedComponent screen) {
        Hashtable postParams = new Hashtable();

        postParams.put("auth_ticker", authTicker);
        postParams.put("idGroup", Base64.encode(idGroup.getBytes()));
        postParams.put("idProfileGroupOwner", Base64.encode(idProfileOwner.getBytes()));

        new ServerRequestThread(requestId, postParams, "subscribeToNetwork", Config.SERVICE_URL, screen,
                controller, params).start();
    }

    /**
     * Expects params to hold a Network under "net". On success, the first cached event whose
     * URL equals the network's group id, in string form, is re-tagged STATUS_ACCEPTED. The loop
     * stops at the first match, so later duplicates keep their status.
     */
    public static void handleSubscribeToNetworkResponse(MainController controller, String response,
            SizedComponent sender, Hashtable params) {
        try {
            boolean ok = ApiResponseParser.isResponseOk(response);
            if (ok) {
                Network net = (Network) params.get("net");
                NetworkListScreen screen = NetworkListScreen.getInstance(controller);
                // The subscribed network is removed from the shared list screen before the cached
                // events are searched.
                screen.removeNetwork(net);
                // The list is read as MediaInfo. Any element of another type throws
                // ClassCastException and lands in the error branch.
                Vector networks = controller.dataModel.getNidos();
                int length = networks.size();
                for (int i = 0; i < length; i++) {
                    MediaInfo mi = (MediaInfo) networks.elementAt(i);
                    // Matching is exact string equality; for example, group id 42 matches a URL of
                    // "42" but not "042" or " 42".
                    if (mi.getUrl().equals(String.valueOf(net.getGroupId()))) {
                        mi.setStatus(String.valueOf(MediaInfo.STATUS_ACCEPTED));
                        break;
                    }
                }
                // Posted last, after the list screen and the cached event have both been changed.
                controller.navigator.post(new ShowReportTask(controller, net, screen));
            } else {
                controller.showError(LocalizedStrings.getText(204), sender);
            }
        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(204), sender);
        }
    }

    /**
     * Posts the answer under the key acceptInvitationResponse, in whatever string form the caller
     * passes.
     */
    public static void respondToInvitation(int requestId, String authTicker, String idGroupInvitationOwner,
            String idProfileInvitationOwner, String answer, MainController controller, Hashtable params,
            SizedComponent screen) {
        Hashtable postParams = new Hashtable();

        postParams.put("auth_ticker", authTicker);
        postParams.put("idGroupInvitationOwner", Base64.encode(idGroupInvitationOwner.getBytes()));
        postParams
                .put("idProfileInvitationOwner", Base64.encode(idProfileInvitationOwner.getBytes()));
        postParams.put("acceptInvitationResponse", Base64.encode(answer.getBytes()));

        new ServerRequestThread(requestId, postParams, "respondToInvitation", Config.SERVICE_URL,
                screen, controller, params).start();
    }

    /**
     * Expects the NewsItem that was displayed under "news". removeElement compares with equals and
     * drops only the first match, and it does nothing if the item is already gone.
     */
    public static void handleRemoveNewsResponse(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {
            boolean ok = ApiResponseParser.isResponseOk(response);
            if (ok) {
                NewsItem info = (NewsItem) params.get("news");
                controller.dataModel.getNidoNews().removeElement(info);
                controller.showNewsList(controller.homeScreen);
            } else {
                controller.showError(LocalizedStrings.getText(216), sender);
            }
        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(216), sender);
        }
    }

    /**
     * Maps its arguments to different wire keys: name goes under nickName and body under message.
     */
    public static void addSMSUsingAgendaGroup(int requestId, String authTicker, String idGroupAgenda, String name,
            String phoneNumber, String body, MainController controller, Hashtable params, SizedComponent screen) {
        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", authTicker);
        postParams.put("idGroupAgenda", Base64.encode(idGroupAgenda.getBytes()));
        postParams.put("nickName", Base64.encode(name.getBytes()));
        postParams.put("phoneNumber", Base64.encode(phoneNumber.getBytes()));
        postParams.put("message", Base64.encode(body.getBytes()));

        new ServerRequestThread(requestId, postParams, "addSMSUsingAgendaGroup", Config.SERVICE_URL,
                screen, controller, params).start();
    }

    /**
     * An OK reply goes straight to the home screen. A KO reply and a parse exception both show
     * text 215.
     */
    public static void handleAgendaSmsResponse(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {
            System.out.println("before parsing");
            boolean ok = ApiResponseParser.isResponseOk(response);
            System.out.println("parsing res:" + ok);
            if (ok) {
                controller.showHomeScreen();
            } else {
                controller.showError(LocalizedStrings.getText(215), sender);
            }
        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(215), sender);
        }
    }

    /**
     * The argument named sender is the screen handed to the request thread, in the same position
     * other senders call screen.
     */
    public static void addNewFeed(int requestId, String authTicker, String urlFeed, String idRubricFeed,
            MainController controller, Hashtable params, SizedComponent sender) {
        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", authTicker);
        postParams.put("urlFeed", Base64.encode(urlFeed.getBytes()));
        postParams.put("idRubricFeed", Base64.encode(idRubricFeed.getBytes()));

        new ServerRequestThread(requestId, postParams, "addNewFeed", Config.SERVICE_URL, sender,
                controller, params).start();

    }

    /**
     * Posts the document and rubric ids that together identify the feed subscription to delete.
     */
    public static void deleteFeedSubscription(int requestId, String authTicker, String idDocument,
            String idRubricFeed, MainController controller, Hashtable params, SizedComponent sender) {
        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", authTicker);
        postParams.put("idDocument", Base64.encode(idDocument.getBytes()));
        postParams.put("idRubricFeed", Base64.encode(idRubricFeed.getBytes()));

        new ServerRequestThread(requestId, postParams, "deleteFeedSubscription", Config.SERVICE_URL,
                sender, controller, params).start();

    }

    /**
     * Reopens the feeds overview with the home screen as its return screen. Unlike the delete
     * handler, it leaves the cached feed list unchanged.
     */
    public static void handleAddNewFeedResponse(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {
            boolean ok = ApiResponseParser.isResponseOk(response);
            if (ok) {
                controller.showFeedsOverview(controller.homeScreen);
            } else {
                controller.showError(LocalizedStrings.getText(217), sender);
            }
        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(217), sender);
        }
    }

    /**
     * Expects the deleted MediaInfo under "feed". removeElement drops only the first equal element
     * and does nothing if none is found, and the overview is reopened after the removal.
     */
    public static void handleDeleteFeedSubscriptionResponse(MainController controller, String response,
            SizedComponent sender, Hashtable params) {
        try {
            boolean ok = ApiResponseParser.isResponseOk(response);
            if (ok) {
                MediaInfo info = (MediaInfo) params.get("feed");
                controller.dataModel.getFeeds().removeElement(info);
                controller.showFeedsOverview(controller.homeScreen);
            } else {
                controller.showError(LocalizedStrings.getText(218), sender);
            }
        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(218), sender);
        }
    }

    /**
     * Sends only the ticker and no other fields.
     */
    public static void getMostReadNewsList(int requestId, String authTicker, MainController controller,
            Hashtable params, SizedComponent screen) {

        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", authTicker);

        new ServerRequestThread(requestId, postParams, "getMostReadNewsList", Config.SERVICE_URL,
                screen, controller, params).start();

    }

    /**
     * The parsed news vector is passed to showNewsVector as it is, including when it is empty.
     */
    public static void handleMostReadNewsResponse(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {
            Vector news = ApiResponseParser.parseNewsFeed(response);
            controller.showNewsVector(news, sender);
        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(223), sender);
        }
    }

    /**
     * Posts seven encoded fields plus the ticker; the loginId argument goes under the key loginID.
     */
    public static void getNewsContent(int requestId, String authTicker, String idRubric, String idDocument,
            String idFeedSubscription, String idFeed, String idNews, String rubricName, String loginId,
            MainController controller, Hashtable params, SizedComponent screen) {
        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", authTicker);
        postParams.put("idRubric", Base64.encode(idRubric.getBytes()));
        postParams.put("idDocument", Base64.encode(idDocument.getBytes()));
        postParams.put("idFeedSubscription", Base64.encode(idFeedSubscription.getBytes()));
        postParams.put("idFeed", Base64.encode(idFeed.getBytes()));
        postParams.put("idNews", Base64.encode(idNews.getBytes()));
        postParams.put("rubricName", Base64.encode(rubricName.getBytes()));
        postParams.put("loginID", Base64.encode(loginId.getBytes()));

        new ServerRequestThread(requestId, postParams, "getNewsContent", Config.SERVICE_URL, screen,
                controller, params).start();

    }

    /**
     * Expects "type" and "news" in params. A missing "type" throws NullPointerException, which is
     * caught and shown as an error. The original NewsItem is marked read before the type check, so
     * it counts as read even when the type is not "rss". For other types nothing further is shown.
     */
    public static void handleNewsContentResponse(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {
            System.out.println("back from service");
            String type = (String) params.get("type");
            // Parsing runs before the original item is fetched and marked, so a reply that fails
            // to parse leaves the item unread.
            NewsItem news = ApiResponseParser.parseNews(response);
            NewsItem info = ((NewsItem) params.get("news"));
            info.setRead(true);
            if (type.equals("rss")) {
                FeedScreen screen = FeedScreen.getInstance(controller);
                screen.setListener(sender);
                controller.navigator.post(new ResultDispatchTask(screen, news, controller));

            }
        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(226), sender);
        }
    }

    /**
     * Unlike subscribeToNetwork, the owner goes under the key idProfileOwner.
     */
    public static void unsubscribeFromGroup(int requestId, String authTicker, String idGroup, String idProfileOwner,
            MainController controller, Hashtable params, SizedComponent screen) {
        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", authTicker);
        postParams.put("idGroup", Base64.encode(idGroup.getBytes()));
        postParams.put("idProfileOwner", Base64.encode(idProfileOwner.getBytes()));

        new ServerRequestThread(requestId, postParams, "unsubscribeFromGroup", Config.SERVICE_URL,
                screen, controller, params).start();

    }

    /**
     * Expects the MediaInfo under "doc". On success it is re-tagged KIND_UNKNOWN, then the detail
     * view is reopened against the network detail screen's current return screen.
     */
    public static void handleDocumentStatusUpdate(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {
            boolean status = ApiResponseParser.isResponseOk(response);
            if (status) {
                MediaInfo info = (MediaInfo) params.get("doc");
                info.setStatus(String.valueOf(MediaInfo.KIND_UNKNOWN));
                NetworkDetailScreen screen = NetworkDetailScreen.getInstance(controller);
                controller.showDocDetail(screen.getListener(), info);
            } else {
                controller.showError(LocalizedStrings.getText(228), sender);
            }
        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(228), sender);
        }
    }

    /**
     * Sends the new status, network type and owner as encoded strings alongside the group id.
     */
    public static void setSubscriptionGroupStatus(int requestId, String authTicker, String idGroup, String status,
            String nidoType, String idProfileOwner, MainController controller, Hashtable params,
            SizedComponent screen) {
        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", authTicker);
        postParams.put("idGroup", Base64.encode(idGroup.getBytes()));
        postParams.put("status", Base64.encode(status.getBytes()));
        postParams.put("nidoType", Base64.encode(nidoType.getBytes()));
        postParams.put("idProfileOwner", Base64.encode(idProfileOwner.getBytes()));
        new ServerRequestThread(requestId, postParams, "setSubscriptionGroupStatus",
                Config.SERVICE_URL, screen, controller, params).start();

    }

    /**
     * Expects "doc" and "newStatus" in params. The status string is stored on the MediaInfo
     * exactly as the caller supplied it, and then the detail view reopens against the network
     * detail screen's current listener. Both failure paths show a fixed text that is not taken
     * from LocalizedStrings.
     */
    public static void handleSubscriptionStatusResponse(MainController controller, String response,
            SizedComponent sender, Hashtable params) {
        try {
            boolean status = ApiResponseParser.isResponseOk(response);
            if (status) {
                MediaInfo info = (MediaInfo) params.get("doc");
                String newStatus = (String) params.get("newStatus");
                info.setStatus(newStatus);
                NetworkDetailScreen screen = NetworkDetailScreen.getInstance(controller);
                controller.showDocDetail(screen.getListener(), info);
            } else {

                controller.showError("Error changing netowrk status", sender);
            }
        } catch (Exception ex) {
            controller.showError("Error changing netowrk status", sender);
        }
    }

    /**
     * Posts the same news identifiers as getNewsContent plus an encoded markType.
     */
    public static void markNews(int requestId, String authTicker, String idRubric, String idDocument,
            String idFeedSubscription, String idFeed, String idNews, String rubricName, String loginId,
            String markType, SizedComponent sender, MainController controller, Hashtable params) {

        Hashtable postParams = new Hashtable();
        // The ticker is taken from the data model's current value at the moment of sending.
        postParams.put("auth_ticker", controller.dataModel.getAuthTicker());
        postParams.put("idRubric", Base64.encode(idRubric.getBytes()));
        postParams.put("idDocument", Base64.encode(idDocument.getBytes()));
        postParams.put("idFeedSubscription", Base64.encode(idFeedSubscription.getBytes()));
        postParams.put("idFeed", Base64.encode(idFeed.getBytes()));
        postParams.put("idNews", Base64.encode(idNews.getBytes()));
        postParams.put("rubricName", Base64.encode(rubricName.getBytes()));
        postParams.put("loginID", Base64.encode(loginId.getBytes()));
        postParams.put("markType", Base64.encode(markType.getBytes()));

        new ServerRequestThread(requestId, postParams, "markNews", Config.SERVICE_URL, sender,
                controller, params).start();

    }

    /**
     * Posts the search text and idLimit. The ticker is again read from the data model.
     */
    public static void getOutboxContent(int requestId, String authTicker, String searchText, String idLimit,
            SizedComponent sender, MainController controller, Hashtable params) {

        Hashtable postParams = new Hashtable();
        postParams.put("auth_ticker", controller.dataModel.getAuthTicker());
        postParams.put("searchText", Base64.encode(searchText.getBytes()));
        postParams.put("idLimit", Base64.encode(idLimit.getBytes()));

        new ServerRequestThread(requestId, postParams, "getOutboxContent", Config.SERVICE_URL, sender,
                controller, params).start();

    }

    /**
     * Expects "limit" in params as a decimal string that selects between replacing and extending
     * the outbox list.
     */
    public static void handleOutboxResponse(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {
            Vector messages = ApiResponseParser.parseInfos(response);
            // For example, "0" shows the messages as a new list, while "20" appends them to the
            // list already shown. A missing or non-numeric limit throws NumberFormatException,
            // which is caught below.
            int limit = Integer.parseInt((String) params.get("limit"));
            if (limit == 0) {
                controller.showOutboxItems(sender, messages);
            } else {
                controller.appendOutboxItems(messages);
            }
        } catch (Exception ex) {
            // The stack trace is printed before the error dialog, unlike most handlers here.
            ex.printStackTrace();
            controller.showError(LocalizedStrings.getText(233), sender);
        }

    }

    /**
     * Starts the request with an empty post table, so no ticker or other field is sent.
     */
    public static void prepareRegistration(int requestId, SizedComponent sender, MainController controller,
            Hashtable params) {
        Hashtable postParams = new Hashtable();

        new ServerRequestThread(requestId, postParams, "prepareRegistration", Config.SERVICE_URL,
                sender, controller, params).start();

    }

    /**
     * Reads the user, pass, mail and phone values the caller stored and hands them on to the
     * selection screen together with the parsed locale lists. An explicit gc request runs before
     * parsing the locale payload.
     */
    public static void handleRegistrationPreparedResponse(MainController controller, String response,
            SizedComponent sender, Hashtable params) {
        try {
            // Missing entries are not checked; each one reaches showLocationInfo as null.
            String username = (String) params.get("user");
            String password = (String) params.get("pass");
            String email = (String) params.get("mail");
            String phone = (String) params.get("phone");
            Runtime.getRuntime().gc();

            // The three locale lists are read from one parsed object and passed on in the order
            // languages, countries, timezones.
            LocaleSettings locale = ApiResponseParser.parseLocaleSettings(response);
            controller.showLocationInfo(sender, username, password, email, phone, locale.getLanguages(), locale
                    .getCountries(), locale.getTimezones());

        } catch (Exception ex) {
            ex.printStackTrace();
            controller.showError(LocalizedStrings.getText(272), sender);
        }
    }

    /**
     * Sends seven encoded fields and no auth_ticker. Language, country and timezone are posted as
     * ids under idLanguage, idCountry and idTimezone.
     */
    public static void doRegistration(int requestId, String username, String password, String emailAddress,
            String phoneNumber, String language, String country, String timezone, SizedComponent sender,
            MainController controller, Hashtable params) {
        Hashtable postParams = new Hashtable();

        postParams.put("userName", Base64.encode(username.getBytes()));
        postParams.put("password", Base64.encode(password.getBytes()));
        postParams.put("email", Base64.encode(emailAddress.getBytes()));
        postParams.put("phone", Base64.encode(phoneNumber.getBytes()));
        postParams.put("idLanguage", Base64.encode(language.getBytes()));
        postParams.put("idCountry", Base64.encode(country.getBytes()));
        postParams.put("idTimezone", Base64.encode(timezone.getBytes()));

        new ServerRequestThread(requestId, postParams, "doRegistration", Config.SERVICE_URL, sender,
                controller, params).start();

    }

    /**
     * The message is built before the outcome is checked, so a null "mail" entry is joined in as
     * the text "null". On success the stored credentials replace the login screen's, which is
     * refreshed before the info task is posted.
     */
    public static void handlePasswordRecoveryResponse(MainController controller, String response,
            SizedComponent sender, Hashtable params) {
        try {
            boolean ok = ApiResponseParser.isResponseOk(response);
            String email = (String) params.get("mail");

            // For example, with mail "a@b" the message is text 270, then "a@b", then text 271,
            // with no separator added.
            String message = LocalizedStrings.getText(270) + email + LocalizedStrings.getText(271);
            if (ok) {
                String username = (String) params.get("user");
                String password = (String) params.get("pass");
                // The login screen receives the stored user and pass before refresh, so the
                // refreshed screen shows them.
                controller.loginScreen.setLogin(username);
                controller.loginScreen.setPassword(password);
                controller.loginScreen.refresh();
                controller.navigator.post(new InfoMessageTask(controller, message));
            } else {
                controller.showError(LocalizedStrings.getText(273), sender);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            controller.showError(LocalizedStrings.getText(273), sender);
        }
    }

    /**
     * The type argument selects the remote method: 20 posts to requestCodePhone and every other
     * value to requestCodeEmail.
     */
    public static void requestValidationCode(int requestId, String username, String password, String address, int type,
            SizedComponent sender, final MainController controller, Hashtable params) {
        Hashtable postParams = new Hashtable();

        postParams.put("userName", Base64.encode(username.getBytes()));
        postParams.put("password", Base64.encode(password.getBytes()));
        postParams.put("address", Base64.encode(address.getBytes()));

        // The empty initial value is always replaced by one of the two branches.
        String method = "";
        if (type == 20) {
            method = "requestCodePhone";
            System.out.println("phone code request");
        } else {
            method = "requestCodeEmail";
            System.out.println("mail code request");
        }

        // The handler receives this new table holding only "type", stored as a string such as
        // "20", because handlers in this file read "type" back with Integer.parseInt. The params
        // argument is not forwarded.
        Hashtable handlerParams = new Hashtable();
        handlerParams.put("type", String.valueOf(type));
        new ServerRequestThread(requestId, postParams, method, Config.SERVICE_URL, sender, controller, handlerParams).start();

    }

    /**
     * Sends the code the user entered as "code". Type 20 posts to validatePhone and every other
     * value to validateEmail. As in requestValidationCode, only the type is forwarded to the
     * handler.
     */
    public static void submitValidationCode(int requestId, String username, String password, String code, int type,
            SizedComponent sender, final MainController controller, Hashtable params) {
        Hashtable postParams = new Hashtable();

        postParams.put("userName", Base64.encode(username.getBytes()));
        postParams.put("password", Base64.encode(password.getBytes()));
        postParams.put("code", Base64.encode(code.getBytes()));

        String method = "";
        if (type == 20) {
            method = "validatePhone";
        } else {
            method = "validateEmail";
        }
        Hashtable handlerParams = new Hashtable();
        handlerParams.put("type", String.valueOf(type));
        new ServerRequestThread(requestId, postParams, method, Config.SERVICE_URL, sender, controller, handlerParams).start();

    }

    /**
     * On OK it parses "type" and shows a notice over the login screen. On KO it looks for a known
     * error text and otherwise falls back to a generic message.
     */
    public static void handleCodeRequestResponse(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {
            boolean status = ApiResponseParser.isResponseOk(response);
            if (status) {
                int type = Integer.parseInt((String) params.get("type"));
                controller.showNotice(controller.loginScreen, type, false);
            } else {
                // If the reply has no "KO", pos is -1 and substring throws
                // StringIndexOutOfBoundsException, which the catch turns into the generic message.
                int pos = response.indexOf("KO");
                String errorDesc = response.toLowerCase().substring(pos);
                // Both sides are lowercased, so the match ignores case; for example, a reply
                // containing "ko.00.000:PHONE ALREADY VALIDATED" matches and shows text 282.
                String errorKO = "KO.00.000:Phone already validated".toLowerCase();
                if (errorDesc.startsWith(errorKO)) {
                    controller.showError(LocalizedStrings.getText(282), sender);
                } else {
                    controller.showError("Error getting code", sender);
                }
            }
        } catch (Exception ex) {
            controller.showError("Error getting code", sender);
        }
    }

    /**
     * Resets the shared alert before the outcome is known, so every branch below starts from the
     * same state. The setTexts call clears its two text fields with empty strings. Each later
     * branch sets the flag to true again before posting its own task.
     */
    public static void handleValidateAccountResponse(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        final ValidationScreen alert = ValidationScreen.getInstance(controller);
        alert.setMode(20, false);
        alert.setTexts("", "");
        alert.refresh();
        // The phone number of the login reply, shown by the success task.
        final String phone = controller.dataModel.getAccount().getPhone();
        try {
            boolean status = ApiResponseParser.isResponseOk(response);
            if (status) {

                // The phone read above is handed to the success task together with the reset
                // alert.
                controller.navigator.post(new ShowInfoTask2(controller, phone, alert));

            } else {
                // before showing a dialog to enter the code check whether is a response signaling that phone was
                // already validated
                int pos = response.indexOf("KO");
                // Mode 20 is switched back on with the flag set to true and refreshed before any
                // of the three failure tasks is posted.
                alert.setMode(20, true);
                alert.refresh();
                // Checking pos first keeps substring from being called with -1 in this handler.
                if (pos != -1) {
                    String errorDesc = response.toLowerCase().substring(pos);
                    String errorKO = "KO.00.000:Phone already validated".toLowerCase();
                    if (errorDesc.startsWith(errorKO)) {
                        controller.navigator.post(new ShowNoticeTask(controller, alert));
                    } else {
                        controller.navigator.post(new PhoneCodeInfoTask2(controller, alert));
                    }
                } else {
                    // A KO reply with no "KO" marker at all gets its own task, separate from the
                    // known and unknown KO cases.
                    controller.navigator.post(new ShowInfoTask(controller, alert));
                }
            }
        } catch (Exception ex) {
            // A parse or other exception also re-enables the alert, but it posts PhoneCodeInfoTask
            // rather than the task used for an unknown KO reply.
            alert.setMode(20, true);
            alert.refresh();
            controller.navigator.post(new PhoneCodeInfoTask(controller, alert));
        }
    }

    /**
     * On OK it acts on the integer in "type": 30 chains a further request, while 10 and every
     * other value both post an InfoNoticeTask. A KO reply or an exception shows text 281.
     */
    public static void handleValidatedTypeResponse(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        try {

            boolean status = ApiResponseParser.isResponseOk(response);
            if (status) {
                int type = Integer.parseInt((String) params.get("type"));
                if (type == 30) {
                    String phone = controller.dataModel.getAccount().getPhone();
                    // Starts a new code request with request id 37 and type 20, so it posts to
                    // requestCodePhone using the login screen's credentials and the account phone.
                    // Passing null params is harmless because requestValidationCode builds its own
                    // handler table.
                    requestValidationCode(37, controller.loginScreen.getLogin(),
                            controller.loginScreen.getPassword(), phone, 20,
                            sender, controller, null);
                } else if (type == 10) {
                    controller.navigator.post(new InfoNoticeTask(controller));
                }

                else {
                    controller.navigator.post(new InfoNoticeTask(controller));
                }
            } else {
                controller.showError(LocalizedStrings.getText(281), sender);
            }
        } catch (Exception ex) {
            controller.showError(LocalizedStrings.getText(281), sender);
        }
    }

    /**
     * Sends no request and ignores every argument except controller and sender; it only shows
     * localized text 49.
     */
    public static void showDisabledMessage(int requestId, String idGroup, String idProfileOwner, String networkType,
            String status, boolean isCreated, boolean isPlacedFirstInTheList, MainController controller,
            Hashtable params, SizedComponent sender) {
        controller.showError(LocalizedStrings.getText(49), sender);
    }

    /**
     * Takes any reply and leaves every screen and every piece of cached data unchanged.
     */
    public static void handleEmptyResponse(MainController controller, String response, SizedComponent sender,
            Hashtable params) {
        // do nothing
    }
}
