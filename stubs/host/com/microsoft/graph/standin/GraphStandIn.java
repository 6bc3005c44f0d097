/*
 * Stand-in for Microsoft Graph v1.0 (graph.microsoft.com can't be reached here): a small HTTP
 * server on loopback that keeps one mailbox (folders with children, messages with bodies,
 * recipients, read flags, attachments, a meeting, a photo) and answers the mail requests the app
 * makes, computing every answer from the mailbox and changing it on writes. Requests must carry a
 * token that SignInStandIn handed out. The app reaches it through the system property
 * graph.serviceRoot, which start() sets.
 */
package com.microsoft.graph.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.LoopbackServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A single HTTP handler answers every request under /v1.0/me, holding the object's lock, and
 * dispatches on the path segments to the photo, the calendar view, contacts, mail folders,
 * sendMail or messages. All routes read and change the same maps, so a write is seen by the next
 * request. Each stored or patched mail takes the next value of one mailbox-wide change counter. A
 * removed mail is kept with its folder and counter value, and the delta route compares both
 * against the token it gets back. Any RuntimeException in a route becomes a 500 answer with the
 * exception text.
 */
public class GraphStandIn extends LoopbackServer {
    public static final String USER = "adele@workspace.example";
    /** The well-known folder names that Graph resolves besides folder ids. */
    private static final String[][] WELL_KNOWN = {{"inbox", "Inbox"}, {"drafts", "Drafts"}, {"sentitems", "Sent Items"}};

    public final Map<String, JsonObject> folders = new LinkedHashMap<>();
    public final Map<String, JsonObject> messages = new LinkedHashMap<>();
    public final Map<String, List<JsonObject>> attachments = new HashMap<>();
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    public final Map<String, JsonObject> contacts = new LinkedHashMap<>();
    public final Map<String, JsonObject> events = new LinkedHashMap<>();
    /** The change number of each message, and of each removed message with its folder. */
    private final Map<String, Long> changes = new HashMap<>();
    private final Map<String, String[]> removed = new HashMap<>();
    private long changeCount;
    private int nextId;
    public byte[] photo;
    private String root;

    /** A mailbox: Inbox with a child and a grandchild, Drafts, Sent Items, a project folder. */
    public GraphStandIn() {
        String inbox = addFolder("Inbox", null);
        String receipts = addFolder("Receipts", inbox);
        addFolder("2026", receipts);
        addFolder("Drafts", null);
        String sent = addFolder("Sent Items", null);
        addFolder("Projects", null);
        JsonObject report = addMessage(inbox, "Quarterly report", "Megan Bowen", "megan@workspace.example",
                "<p>Hello Adele,</p><p>the report is attached. See <a href=\"https://example.org/report\">the summary</a>.</p>",
                false, "2026-12-14T09:30:00Z");
        byte[] pdf = new byte[2048];
        for (int i = 0; i < pdf.length; i++) {
            pdf[i] = (byte) i;
        }
        addAttachment(report, "report.pdf", "application/pdf", pdf);
        addAttachment(report, "scan.bin", "application/octet-stream", new byte[3 * 1024 * 1024]);
        JsonObject meeting = addMessage(inbox, "Team meeting", "Lee Gu", "lee@workspace.example",
                "<p>Planning for next year.</p>", false, "2026-12-13T08:00:00Z");
        meeting.addProperty("@odata.type", "#microsoft.graph.eventMessage");
        meeting.addProperty("meetingMessageType", "meetingRequest");
        JsonObject event = new JsonObject();
        event.addProperty("bodyPreview", "Planning for next year.");
        event.add("start", dateTime("2026-12-18T10:00:00.0000000"));
        event.add("end", dateTime("2026-12-18T11:00:00.0000000"));
        JsonObject location = new JsonObject();
        location.addProperty("displayName", "Room 4");
        event.add("location", location);
        meeting.add("event", event);
        addMessage(inbox, "Lunch on Friday?", "Megan Bowen", "megan@workspace.example",
                "<p>Shall we?</p>", true, "2026-12-12T11:00:00Z");
        photo = portrait();
        addMessage(sent, "Welcome", USER, USER, "<p>Welcome to the team.</p>", true, "2026-12-10T10:00:00Z");
        addMessage(receipts, "Your order", "Shop", "orders@shop.example",
                "<p>Thanks for your order.</p>", false, "2026-12-11T15:00:00Z");
        addContact("Megan", "Bowen", "megan@workspace.example", "+1 555 0100");
        addContact("Lee", "Gu", "lee@workspace.example", "+1 555 0101");
        java.time.LocalDate month = java.time.LocalDate.now(java.time.ZoneOffset.UTC).withDayOfMonth(1);
        addEvent("Team meeting", false, month.plusDays(9).atTime(10, 0), month.plusDays(9).atTime(11, 0), "Room 4");
        addEvent("Offsite", true, month.plusDays(19).atStartOfDay(), month.plusDays(22).atStartOfDay(), "Lakeside");
    }

    /** An event of the user's calendar, its times in UTC. */
    public final synchronized JsonObject addEvent(String subject, boolean allDay, java.time.LocalDateTime start,
                                                  java.time.LocalDateTime end, String location) {
        JsonObject event = new JsonObject();
        event.addProperty("id", "event" + (++nextId));
        event.addProperty("subject", subject);
        event.addProperty("isAllDay", allDay);
        event.add("start", dateTime(start + ":00.0000000"));
        event.add("end", dateTime(end + ":00.0000000"));
        JsonObject place = new JsonObject();
        place.addProperty("displayName", location);
        event.add("location", place);
        events.put(event.get("id").getAsString(), event);
        return event;
    }

    /** The events that overlap the calendar view's window (startDateTime, endDateTime: UTC). */
    private void calendarView(Exchange exchange, Map<String, String> query) throws IOException {
        java.time.LocalDateTime from = java.time.LocalDateTime.parse(query.get("startDateTime").replaceFirst("Z$", ""));
        java.time.LocalDateTime to = java.time.LocalDateTime.parse(query.get("endDateTime").replaceFirst("Z$", ""));
        JsonArray value = new JsonArray();
        for (JsonObject event : events.values()) {
            java.time.LocalDateTime start = java.time.LocalDateTime.parse(event.getAsJsonObject("start").get("dateTime").getAsString());
            java.time.LocalDateTime end = java.time.LocalDateTime.parse(event.getAsJsonObject("end").get("dateTime").getAsString());
            if (start.isBefore(to) && end.isAfter(from)) {
                value.add(event.deepCopy());
            }
        }
        json(exchange, 200, page(value, null));
    }

    /** A contact in the user's address book. */
    public final synchronized JsonObject addContact(String givenName, String surname, String address, String mobilePhone) {
        JsonObject contact = new JsonObject();
        contact.addProperty("givenName", givenName);
        contact.addProperty("surname", surname);
        contact.addProperty("mobilePhone", mobilePhone);
        contact.add("businessPhones", new JsonArray());
        JsonArray addresses = new JsonArray();
        addresses.add(recipient(givenName + " " + surname, address).get("emailAddress"));
        contact.add("emailAddresses", addresses);
        return storeContact(contact);
    }

    private JsonObject storeContact(JsonObject contact) {
        String id = "contact" + (++nextId);
        contact.addProperty("id", id);
        contacts.put(id, contact);
        return contact;
    }

    /** The address book: count and list (top), create, get, update, delete. */
    private void contacts(Exchange exchange, String method, String[] parts, Map<String, String> query) throws IOException {
        if (parts.length == 2 && method.equals("POST")) {
            json(exchange, 201, storeContact(JsonParser.parseString(body(exchange)).getAsJsonObject()));
        } else if (parts.length == 2) {
            JsonArray value = new JsonArray();
            int top = query.containsKey("top") ? Integer.parseInt(query.get("top")) : 10;
            contacts.values().stream().limit(top).forEach(contact -> value.add(contact.deepCopy()));
            JsonObject page = page(value, null);
            if ("true".equals(query.get("count"))) {
                page.addProperty("@odata.count", contacts.size());
            }
            json(exchange, 200, page);
        } else if (!contacts.containsKey(parts[2])) {
            error(exchange, 404, "ErrorItemNotFound", "The specified object was not found in the store.");
        } else if (method.equals("PATCH")) {
            JsonObject contact = contacts.get(parts[2]);
            JsonParser.parseString(body(exchange)).getAsJsonObject().entrySet().forEach(field -> contact.add(field.getKey(), field.getValue()));
            json(exchange, 200, contact);
        } else if (method.equals("DELETE")) {
            contacts.remove(parts[2]);
            send(exchange, 204, null, null);
        } else {
            json(exchange, 200, contacts.get(parts[2]));
        }
    }

    /** Serves the mailbox on a free loopback port and points the app's Graph client at it. */
    public GraphStandIn start() throws IOException {
        listen("graph-stand-in");
        root = address + "/v1.0";
        System.setProperty("graph.serviceRoot", root);
        return this;
    }

    public void stop() throws IOException {
        close();
        System.clearProperty("graph.serviceRoot");
    }

    public final synchronized String addFolder(String name, String parentId) {
        JsonObject folder = new JsonObject();
        String id = "f" + (++nextId);
        folder.addProperty("id", id);
        folder.addProperty("displayName", name);
        if (parentId != null) {
            folder.addProperty("parentFolderId", parentId);
        }
        folders.put(id, folder);
        return id;
    }

    /** Delivers a mail to a folder, as a new mail from the server's side. */
    public final synchronized JsonObject addMessage(String folderId, String subject, String fromName, String fromAddress,
                                                     String html, boolean read, String received) {
        JsonObject message = new JsonObject();
        message.addProperty("subject", subject);
        JsonObject body = new JsonObject();
        body.addProperty("contentType", "html");
        body.addProperty("content", html);
        message.add("body", body);
        message.add("from", recipient(fromName, fromAddress));
        JsonArray to = new JsonArray();
        to.add(recipient("Adele Vance", USER));
        message.add("toRecipients", to);
        JsonArray cc = new JsonArray();
        cc.add(recipient("Lee Gu", "lee@workspace.example"));
        message.add("ccRecipients", cc);
        message.addProperty("receivedDateTime", received);
        message.addProperty("isRead", read);
        return store(folderId, message);
    }

    /** Files a mail in a folder under a new id, with the fields Graph keeps for every mail. */
    private JsonObject store(String folderId, JsonObject message) {
        String id = "m" + (++nextId);
        message.addProperty("id", id);
        message.addProperty("parentFolderId", folderId);
        for (String recipients : new String[]{"toRecipients", "ccRecipients", "bccRecipients"}) {
            if (!message.has(recipients) || message.get(recipients).isJsonNull()) {
                message.add(recipients, new JsonArray());
            }
        }
        if (!message.has("from")) {
            message.add("from", recipient("Adele Vance", USER));
        }
        if (!message.has("body")) {
            JsonObject body = new JsonObject();
            body.addProperty("contentType", "html");
            body.addProperty("content", "");
            message.add("body", body);
        }
        String subject = message.has("subject") && !message.get("subject").isJsonNull() ? message.get("subject").getAsString() : "";
        message.addProperty("subject", subject);
        // The preview keeps the whole tag-stripped body, whereas Graph cuts bodyPreview to 255
        // characters.
        message.addProperty("bodyPreview", message.getAsJsonObject("body").get("content").getAsString().replaceAll("<[^>]*>", " ").trim());
        if (!message.has("receivedDateTime")) {
            message.addProperty("receivedDateTime", Instant.now().toString());
        }
        if (!message.has("isRead")) {
            message.addProperty("isRead", true);
        }
        message.addProperty("isDraft", folderId.equals(folderId("drafts")));
        message.addProperty("hasAttachments", false);
        message.addProperty("internetMessageId", "<" + id + "@WORKSPACE.PROD.OUTLOOK.COM>");
        message.addProperty("conversationId", "c" + id);
        message.addProperty("webLink", "https://outlook.example/?ItemID=" + id);
        messages.put(id, message);
        changed(id);
        return message;
    }

    /**
     * Sends a mail: it is filed in Sent Items (when asked), and a copy is delivered unread to the
     * inbox when the signed-in user is among its recipients.
     */
    private void deliver(JsonObject message, boolean saveToSentItems, List<JsonObject> files) {
        JsonObject sent = message.deepCopy();
        sent.addProperty("receivedDateTime", Instant.now().toString());
        if (saveToSentItems) {
            attach(store(folderId("sentitems"), sent.deepCopy()), files);
        }
        for (String recipients : new String[]{"toRecipients", "ccRecipients", "bccRecipients"}) {
            if (sent.has(recipients) && sent.get(recipients).isJsonArray()) {
                for (JsonElement recipient : sent.getAsJsonArray(recipients)) {
                    if (USER.equalsIgnoreCase(recipient.getAsJsonObject().getAsJsonObject("emailAddress").get("address").getAsString())) {
                        JsonObject delivered = sent.deepCopy();
                        delivered.addProperty("isRead", false);
                        attach(store(folderId("inbox"), delivered), files);
                        return;
                    }
                }
            }
        }
    }

    private void attach(JsonObject message, List<JsonObject> files) {
        for (JsonObject file : files) {
            JsonObject copy = file.deepCopy();
            copy.addProperty("id", "a" + (++nextId));
            attachments.computeIfAbsent(message.get("id").getAsString(), k -> new ArrayList<>()).add(copy);
            message.addProperty("hasAttachments", true);
        }
    }

    /** A draft that answers or forwards a mail, as Graph makes it: prefixed subject, the original quoted. */
    private JsonObject answer(JsonObject original, String action) {
        JsonObject draft = new JsonObject();
        String subject = original.get("subject").getAsString();
        draft.addProperty("subject", (action.equals("createForward") ? "FW: " : "RE: ") + subject);
        JsonObject sender = original.getAsJsonObject("from");
        JsonArray to = new JsonArray();
        JsonArray cc = new JsonArray();
        if (!action.equals("createForward")) {
            to.add(sender.deepCopy());
        }
        if (action.equals("createReplyAll")) {
            for (String recipients : new String[]{"toRecipients", "ccRecipients"}) {
                for (JsonElement recipient : original.getAsJsonArray(recipients)) {
                    String address = recipient.getAsJsonObject().getAsJsonObject("emailAddress").get("address").getAsString();
                    if (!USER.equalsIgnoreCase(address)) {
                        (recipients.equals("toRecipients") ? to : cc).add(recipient.deepCopy());
                    }
                }
            }
        }
        draft.add("toRecipients", to);
        draft.add("ccRecipients", cc);
        JsonObject body = new JsonObject();
        body.addProperty("contentType", "html");
        body.addProperty("content", "<html><body><hr><p>From: " + sender.getAsJsonObject("emailAddress").get("name").getAsString()
                + "<br>Subject: " + subject + "</p>" + original.getAsJsonObject("body").get("content").getAsString() + "</body></html>");
        draft.add("body", body);
        return store(folderId("drafts"), draft);
    }

    /** Deletes a mail for good; the next delta of its folder reports it removed. */
    public synchronized void removeMessage(String id) {
        JsonObject message = messages.remove(id);
        attachments.remove(id);
        changes.remove(id);
        removed.put(id, new String[]{message.get("parentFolderId").getAsString(), String.valueOf(++changeCount)});
    }

    public final synchronized JsonObject addAttachment(JsonObject message, String name, String type, byte[] content) {
        JsonObject attachment = new JsonObject();
        attachment.addProperty("@odata.type", "#microsoft.graph.fileAttachment");
        attachment.addProperty("id", "a" + (++nextId));
        attachment.addProperty("name", name);
        attachment.addProperty("contentType", type);
        attachment.addProperty("size", content.length);
        attachment.addProperty("isInline", false);
        attachment.addProperty("contentBytes", Base64.getEncoder().encodeToString(content));
        attachments.computeIfAbsent(message.get("id").getAsString(), k -> new ArrayList<>()).add(attachment);
        message.addProperty("hasAttachments", true);
        return attachment;
    }

    /** The folder that Graph resolves for an id or a well-known name. */
    public synchronized String folderId(String key) {
        if (folders.containsKey(key)) {
            return key;
        }
        for (String[] known : WELL_KNOWN) {
            if (known[0].equalsIgnoreCase(key)) {
                for (JsonObject folder : folders.values()) {
                    if (!folder.has("parentFolderId") && folder.get("displayName").getAsString().equals(known[1])) {
                        return folder.get("id").getAsString();
                    }
                }
            }
        }
        return null;
    }

    private void changed(String id) {
        changes.put(id, ++changeCount);
    }

    @Override
    protected synchronized void handle(Exchange exchange) throws IOException {
        try {
            String authorization = exchange.headers.get("Authorization");
            if (authorization == null || !tokens.contains(authorization.replaceFirst("^Bearer ", ""))) {
                error(exchange, 401, "InvalidAuthenticationToken", "Access token is empty or invalid.");
                return;
            }
            String path = exchange.uri.getPath().replaceFirst("^/v1\\.0/", "");
            String[] parts = path.split("/");
            Map<String, String> query = exchange.query();
            String method = exchange.method;
            if (parts.length < 2 || !parts[0].equals("me")) {
                error(exchange, 400, "BadRequest", "Unsupported segment " + path);
            } else if (parts[1].equals("photo")) {
                // Every path under me/photo returns the PNG bytes. In Graph, /me/photo returns the
                // photo's metadata as JSON, and only /me/photo/$value returns the image.
                if (photo == null) {
                    error(exchange, 404, "ImageNotFound", "The photo wasn't found.");
                } else {
                    send(exchange, 200, "image/png", photo);
                }
            } else if (path.equals("me/calendar/calendarView")) {
                calendarView(exchange, query);
            } else if (parts[1].equals("contacts")) {
                contacts(exchange, method, parts, query);
            } else if (parts[1].equals("mailFolders")) {
                mailFolders(exchange, parts, query);
            } else if (parts[1].endsWith("sendMail") && method.equals("POST")) {
                JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
                deliver(request.getAsJsonObject("message"), !request.has("saveToSentItems") || request.get("saveToSentItems").getAsBoolean(),
                        new ArrayList<>());
                send(exchange, 202, null, null);
            } else if (parts[1].equals("messages")) {
                if (parts.length == 2 && method.equals("POST")) {
                    json(exchange, 201, store(folderId("drafts"), JsonParser.parseString(body(exchange)).getAsJsonObject()));
                } else if (parts.length == 2) {
                    list(exchange, new ArrayList<>(messages.values()), query, "/me/messages");
                } else {
                    message(exchange, method, parts, query);
                }
            } else {
                error(exchange, 400, "BadRequest", "Unsupported segment " + path);
            }
        } catch (RuntimeException e) {
            error(exchange, 500, "InternalServerError", String.valueOf(e));
        }
    }

    private void mailFolders(Exchange exchange, String[] parts, Map<String, String> query) throws IOException {
        if (parts.length == 2) {
            json(exchange, 200, page(folderList(null), null));
            return;
        }
        String folderId = folderId(parts[2]);
        if (folderId == null) {
            error(exchange, 404, "ErrorInvalidIdMalformed", "Id is malformed.");
        } else if (parts.length == 4 && parts[3].equals("childFolders")) {
            json(exchange, 200, page(folderList(folderId), null));
        } else if (parts.length >= 4 && parts[3].equals("messages")) {
            List<JsonObject> inFolder = new ArrayList<>();
            for (JsonObject message : messages.values()) {
                if (message.get("parentFolderId").getAsString().equals(folderId)) {
                    inFolder.add(message);
                }
            }
            if (parts.length == 4) {
                list(exchange, inFolder, query, "/me/mailFolders/" + parts[2] + "/messages");
            } else if (parts[4].endsWith("delta")) {
                delta(exchange, folderId, inFolder, query, "/me/mailFolders/" + parts[2] + "/messages/microsoft.graph.delta");
            } else if (messages.containsKey(parts[4]) && inFolder.contains(messages.get(parts[4]))) {
                json(exchange, 200, messages.get(parts[4]));
            } else {
                error(exchange, 404, "ErrorItemNotFound", "The specified object was not found in the store.");
            }
        } else {
            json(exchange, 200, folders.get(folderId));
        }
    }

    /** The folders under a parent (the top when null), by name, as Graph lists them. */
    private JsonArray folderList(String parentId) {
        JsonArray list = new JsonArray();
        List<JsonObject> byName = new ArrayList<>(folders.values());
        byName.sort(Comparator.comparing((JsonObject f) -> f.get("displayName").getAsString()));
        for (JsonObject folder : byName) {
            String parent = folder.has("parentFolderId") ? folder.get("parentFolderId").getAsString() : null;
            if (parentId == null ? parent == null : parentId.equals(parent)) {
                String id = folder.get("id").getAsString();
                JsonObject answer = folder.deepCopy();
                int children = 0, unread = 0;
                for (JsonObject other : folders.values()) {
                    if (other.has("parentFolderId") && other.get("parentFolderId").getAsString().equals(id)) {
                        children++;
                    }
                }
                for (JsonObject message : messages.values()) {
                    if (message.get("parentFolderId").getAsString().equals(id) && !message.get("isRead").getAsBoolean()) {
                        unread++;
                    }
                }
                answer.addProperty("childFolderCount", children);
                answer.addProperty("unreadItemCount", unread);
                list.add(answer);
            }
        }
        return list;
    }

    /** A page of messages, newest first: $filter, $skip, $top (10 when absent), $count. */
    private void list(Exchange exchange, List<JsonObject> all, Map<String, String> query, String path) throws IOException {
        // Only filter, skip, top and count are read from the query, so $select and $orderby are
        // ignored: each page holds the full stored messages, newest first, whatever the request
        // asks for.
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject message : all) {
            if (matches(message, query.get("filter"))) {
                matching.add(message);
            }
        }
        matching.sort(Comparator.comparing((JsonObject m) -> m.get("receivedDateTime").getAsString()).reversed());
        int skip = query.containsKey("skip") ? Integer.parseInt(query.get("skip")) : 0;
        int top = query.containsKey("top") ? Integer.parseInt(query.get("top")) : 10;
        JsonArray value = new JsonArray();
        for (int i = skip; i < Math.min(matching.size(), skip + top); i++) {
            value.add(matching.get(i));
        }
        // The next link carries only $top and the advanced $skip, without the request's filter or
        // count. In Graph, a nextLink keeps the request's other query options. For example, a
        // filtered request with top 10 and 12 matches links to $skip=10 without the filter.
        String next = skip + top < matching.size() ? root + path + "?$top=" + top + "&$skip=" + (skip + top) : null;
        JsonObject page = page(value, next);
        if ("true".equals(query.get("count"))) {
            page.addProperty("@odata.count", matching.size());
        }
        json(exchange, 200, page);
    }

    /**
     * The delta of a folder: without a token every mail (filtered), with one the mails changed and
     * removed since the round that handed it out; each answer ends with a new delta link.
     */
    private void delta(Exchange exchange, String folderId, List<JsonObject> inFolder, Map<String, String> query,
                       String path) throws IOException {
        // The delta token is the mailbox's change counter written as a plain number, where Graph's
        // token is opaque. On a round with a token, the filter is not applied; only the change
        // number decides which mails are returned.
        long since = query.containsKey("deltatoken") ? Long.parseLong(query.get("deltatoken")) : -1;
        JsonArray value = new JsonArray();
        for (JsonObject message : inFolder) {
            if (since < 0 ? matches(message, query.get("filter")) : changes.get(message.get("id").getAsString()) > since) {
                value.add(message);
            }
        }
        for (Map.Entry<String, String[]> gone : removed.entrySet()) {
            if (since >= 0 && gone.getValue()[0].equals(folderId) && Long.parseLong(gone.getValue()[1]) > since) {
                JsonObject item = new JsonObject();
                item.addProperty("id", gone.getKey());
                JsonObject reason = new JsonObject();
                reason.addProperty("reason", "deleted");
                item.add("@removed", reason);
                value.add(item);
            }
        }
        JsonObject page = page(value, null);
        page.addProperty("@odata.deltaLink", root + path + "?$deltatoken=" + changeCount);
        json(exchange, 200, page);
    }

    /** The filters the app sends: receivedDateTime ge, isRead eq, contains(internetMessageId,'…'). */
    private static boolean matches(JsonObject message, String filter) {
        if (filter == null) {
            return true;
        }
        for (String term : filter.split(" and ")) {
            term = term.trim();
            if (term.startsWith("receivedDateTime ge ")) {
                Instant from = Instant.parse(term.substring(20).toUpperCase());
                if (Instant.parse(message.get("receivedDateTime").getAsString()).isBefore(from)) {
                    return false;
                }
            } else if (term.startsWith("isRead eq ")) {
                if (message.get("isRead").getAsBoolean() != Boolean.parseBoolean(term.substring(10))) {
                    return false;
                }
            } else if (term.startsWith("contains(internetMessageId,'")) {
                String part = term.substring(28, term.length() - 2);
                if (!message.get("internetMessageId").getAsString().contains(part)) {
                    return false;
                }
            } else {
                // A term other than the three above throws, and handle turns that into a 500,
                // while Graph answers 400 for a filter it rejects.
                throw new IllegalArgumentException("filter " + term);
            }
        }
        return true;
    }

    private void message(Exchange exchange, String method, String[] parts, Map<String, String> query) throws IOException {
        String id = parts[2];
        JsonObject message = messages.get(id);
        if (message == null) {
            error(exchange, 404, "ErrorItemNotFound", "The specified object was not found in the store.");
        } else if (parts.length == 3 && method.equals("GET")) {
            JsonObject answer = message.deepCopy();
            if (!String.valueOf(query.get("expand")).contains("event")) {
                answer.remove("event");
            }
            json(exchange, 200, answer);
        } else if (parts.length == 3 && method.equals("PATCH")) {
            JsonObject patch = JsonParser.parseString(body(exchange)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : patch.entrySet()) {
                message.add(field.getKey(), field.getValue());
            }
            changed(id);
            json(exchange, 200, message);
        } else if (parts.length == 3 && method.equals("DELETE")) {
            // DELETE removes the mail, its attachments and its change number outright, and the
            // folder's next delta reports it as deleted. Graph's DELETE on a message moves it to
            // Deleted Items instead.
            removeMessage(id);
            send(exchange, 204, null, null);
        } else if (parts.length == 4 && parts[3].startsWith("microsoft.graph.create") && method.equals("POST")) {
            json(exchange, 201, answer(message, parts[3].substring(16)));
        } else if (parts.length == 4 && parts[3].equals("microsoft.graph.send") && method.equals("POST")) {
            List<JsonObject> files = attachments.getOrDefault(id, new ArrayList<>());
            removeMessage(id);
            deliver(message, true, files);
            send(exchange, 202, null, null);
        } else if (parts.length == 4 && parts[3].equals("attachments") && method.equals("POST")) {
            JsonObject upload = JsonParser.parseString(body(exchange)).getAsJsonObject();
            // An attachment of any size is accepted here, but Graph refuses a POSTed attachment
            // over 3 MB and needs an upload session for larger files.
            json(exchange, 201, addAttachment(message, upload.get("name").getAsString(), upload.get("contentType").getAsString(),
                    Base64.getDecoder().decode(upload.get("contentBytes").getAsString())));
        } else if (parts.length == 5 && parts[3].equals("attachments") && method.equals("DELETE")) {
            attachments.getOrDefault(id, new ArrayList<>()).removeIf(a -> a.get("id").getAsString().equals(parts[4]));
            message.addProperty("hasAttachments", !attachments.getOrDefault(id, new ArrayList<>()).isEmpty());
            send(exchange, 204, null, null);
        } else if (parts.length == 4 && parts[3].equals("attachments") && method.equals("GET")) {
            JsonArray value = new JsonArray();
            for (JsonObject attachment : attachments.getOrDefault(id, new ArrayList<>())) {
                JsonObject listed = attachment.deepCopy();
                listed.remove("contentBytes");
                value.add(listed);
            }
            json(exchange, 200, page(value, null));
        } else if (parts.length == 5 && parts[3].equals("attachments") && method.equals("GET")) {
            for (JsonObject attachment : attachments.getOrDefault(id, new ArrayList<>())) {
                if (attachment.get("id").getAsString().equals(parts[4])) {
                    json(exchange, 200, attachment);
                    return;
                }
            }
            error(exchange, 404, "ErrorItemNotFound", "The attachment was not found.");
        } else {
            error(exchange, 405, "ErrorInvalidRequest", method + " " + String.join("/", parts));
        }
    }

    /** The user's photo: a plain blue square. */
    private static byte[] portrait() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, 0x1565C0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private static JsonObject recipient(String name, String address) {
        JsonObject emailAddress = new JsonObject();
        emailAddress.addProperty("name", name);
        emailAddress.addProperty("address", address);
        JsonObject recipient = new JsonObject();
        recipient.add("emailAddress", emailAddress);
        return recipient;
    }

    private static JsonObject dateTime(String value) {
        JsonObject dateTime = new JsonObject();
        dateTime.addProperty("dateTime", value);
        dateTime.addProperty("timeZone", "UTC");
        return dateTime;
    }

    private static JsonObject page(JsonArray value, String nextLink) {
        JsonObject page = new JsonObject();
        page.add("value", value);
        if (nextLink != null) {
            page.addProperty("@odata.nextLink", nextLink);
        }
        return page;
    }

    private static void error(Exchange exchange, int status, String code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        json(exchange, status, answer);
    }

    private static void json(Exchange exchange, int status, JsonObject answer) throws IOException {
        exchange.json(status, answer);
    }

    private static void send(Exchange exchange, int status, String type, byte[] content) throws IOException {
        exchange.send(status, type, content);
    }

    private static String body(Exchange exchange) {
        return exchange.text();
    }
}
