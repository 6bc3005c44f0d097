/*
 * Stand-in for Google's Gmail API (gmail.googleapis.com can't be reached here): a small HTTP
 * server on loopback that keeps one mailbox (labels, messages with their MIME parts, attachments,
 * history) and answers the calls the app makes, computing every answer from the mailbox and
 * changing it on writes. Requests must carry a token that GoogleTokenStandIn handed out. The app's
 * Google clients reach it through the system property google.rootUrl, which start() sets.
 */
package com.google.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import standin.LoopbackServer;

public class GoogleStandIn extends LoopbackServer {
    public static final String USER = "alex@workspace.example";
    /** The stand-in that the token stand-in registers its tokens with. */
    static GoogleStandIn running;

    public final Map<String, JsonObject> labels = new LinkedHashMap<>();
    public final Map<String, JsonObject> messages = new LinkedHashMap<>();
    public final Map<String, byte[]> attachments = new LinkedHashMap<>();
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Set while the user has not allowed the app's scopes: no token is handed out. */
    public volatile boolean consentNeeded;
    /** The primary calendar's events. */
    public final List<JsonObject> events = new ArrayList<>();
    /** The People API's contacts by resource name. */
    public final Map<String, JsonObject> people = new LinkedHashMap<>();
    /** Draft ids and the ids of their messages. */
    public final Map<String, String> drafts = new LinkedHashMap<>();
    /** The history: each entry an id and the messages it added. */
    private final List<JsonObject> history = new ArrayList<>();
    /** The metadata that opened each resumable upload, by upload id. */
    private final Map<String, JsonObject> uploads = new java.util.HashMap<>();
    private static final long FIRST_HISTORY_ID = 1000;
    private long historyId = FIRST_HISTORY_ID;
    private int nextId;

    /** A mailbox: the system labels, a user label, three mails in the inbox (one with a file), one sent. */
    public GoogleStandIn() {
        for (String system : new String[]{"INBOX", "SENT", "DRAFT", "TRASH", "UNREAD", "STARRED"}) {
            addLabel(system, system, "system");
        }
        addLabel("Label_1", "Projects", "user");
        JsonObject report = addMessage("Megan Bowen <megan@workspace.example>", USER, "Quarterly report",
                "<p>Hello Alex,</p><p>the report is attached.</p>", "2026-12-14T09:30:00Z", "INBOX", "UNREAD");
        addAttachment(report, "report.pdf", "application/pdf", new byte[2048]);
        addMessage("Lee Gu <lee@workspace.example>", USER, "Team meeting", "<p>Planning for next year.</p>",
                "2026-12-13T08:00:00Z", "INBOX", "UNREAD", "Label_1")
                .getAsJsonObject("payload").getAsJsonArray("headers").add(header("Cc", "Megan Bowen <megan@workspace.example>"));
        addMessage("Megan Bowen <megan@workspace.example>", USER, "Lunch on Friday?", "<p>Shall we?</p>",
                "2026-12-12T11:00:00Z", "INBOX");
        addMessage(USER, "lee@workspace.example", "Welcome", "<p>Welcome to the team.</p>", "2026-12-10T10:00:00Z", "SENT");
        addPerson("Megan", "Bowen", "megan@workspace.example", "+1 555 0100");
        addPerson("Lee", "Gu", "lee@workspace.example", "+1 555 0101");
        java.time.LocalDate month = java.time.LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1);
        addEvent("Review", month.plusDays(11).atTime(14, 0), month.plusDays(11).atTime(15, 0));
        addEvent("Planning", month.plusMonths(1).plusDays(4).atTime(9, 0), month.plusMonths(1).plusDays(4).atTime(10, 0));
    }

    /** An event of the primary calendar, its times in UTC. */
    public final synchronized JsonObject addEvent(String summary, java.time.LocalDateTime start, java.time.LocalDateTime end) {
        JsonObject event = new JsonObject();
        event.addProperty("id", "ev" + (++nextId));
        event.addProperty("summary", summary);
        event.addProperty("location", "Room 4");
        JsonObject from = new JsonObject();
        from.addProperty("dateTime", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(start.atOffset(ZoneOffset.UTC)));
        event.add("start", from);
        JsonObject to = new JsonObject();
        to.addProperty("dateTime", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(end.atOffset(ZoneOffset.UTC)));
        event.add("end", to);
        events.add(event);
        return event;
    }

    /** The Calendar API's events list of the primary calendar between timeMin and timeMax, by start. */
    private void calendarEvents(Exchange exchange) throws IOException {
        // Both timeMin and timeMax must be present here: a missing one makes parse fail, and the
        // request ends with status 500. The Calendar API treats both as optional. orderBy and
        // singleEvents are not read, and results always come sorted by start.
        java.time.OffsetDateTime min = java.time.OffsetDateTime.parse(exchange.query().get("timeMin"));
        java.time.OffsetDateTime max = java.time.OffsetDateTime.parse(exchange.query().get("timeMax"));
        JsonArray items = new JsonArray();
        events.stream().filter(event -> java.time.OffsetDateTime.parse(event.getAsJsonObject("start").get("dateTime").getAsString()).isBefore(max)
                        && java.time.OffsetDateTime.parse(event.getAsJsonObject("end").get("dateTime").getAsString()).isAfter(min))
                .sorted(Comparator.comparing(event -> event.getAsJsonObject("start").get("dateTime").getAsString()))
                .forEach(event -> items.add(event.deepCopy()));
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "calendar#events");
        answer.add("items", items);
        exchange.json(200, answer);
    }

    /** A contact of the user's Google account. */
    public final synchronized JsonObject addPerson(String givenName, String familyName, String email, String mobile) {
        JsonObject person = com.google.gson.JsonParser.parseString("{\"names\": [{}], \"emailAddresses\": [{}], \"phoneNumbers\": [{}]}").getAsJsonObject();
        person.getAsJsonArray("names").get(0).getAsJsonObject().addProperty("givenName", givenName);
        person.getAsJsonArray("names").get(0).getAsJsonObject().addProperty("familyName", familyName);
        person.getAsJsonArray("emailAddresses").get(0).getAsJsonObject().addProperty("value", email);
        person.getAsJsonArray("phoneNumbers").get(0).getAsJsonObject().addProperty("value", mobile);
        person.getAsJsonArray("phoneNumbers").get(0).getAsJsonObject().addProperty("type", "mobile");
        return storePerson("people/c" + (++nextId), person);
    }

    private JsonObject storePerson(String resourceName, JsonObject person) {
        person.addProperty("resourceName", resourceName);
        person.addProperty("etag", "e" + (++nextId));
        people.put(resourceName, person);
        return person;
    }

    /** The People API: connections, createContact, updateContact (with the stored etag), deleteContact. */
    private void people(Exchange exchange, String path) throws IOException {
        if (path.equals("people/me/connections")) {
            // personFields is not read, so every stored field comes back. The People API rejects a
            // connections list that has no personFields.
            JsonArray connections = new JsonArray();
            people.values().forEach(person -> connections.add(person.deepCopy()));
            JsonObject answer = new JsonObject();
            answer.add("connections", connections);
            answer.addProperty("totalPeople", connections.size());
            exchange.json(200, answer);
            return;
        }
        if (path.equals("people:createContact")) {
            exchange.json(200, storePerson("people/c" + (++nextId), com.google.gson.JsonParser.parseString(exchange.text()).getAsJsonObject()));
            return;
        }
        String resourceName = path.replaceFirst(":.*", "");
        if (!people.containsKey(resourceName)) {
            error(exchange, 404, "Requested entity was not found.");
        } else if (path.endsWith(":deleteContact")) {
            people.remove(resourceName);
            exchange.json(200, new JsonObject());
        } else if (path.endsWith(":updateContact")) {
            JsonObject person = people.get(resourceName);
            JsonObject update = com.google.gson.JsonParser.parseString(exchange.text()).getAsJsonObject();
            if (!person.get("etag").equals(update.get("etag"))) {
                error(exchange, 400, "Request person.etag is different than the current person.etag.");
                return;
            }
            for (String field : exchange.query().getOrDefault("updatePersonFields", "").split(",")) {
                person.add(field, update.has(field) ? update.get(field) : new JsonArray());
            }
            person.addProperty("etag", "e" + (++nextId));
            exchange.json(200, person);
        } else {
            error(exchange, 400, "Invalid request " + exchange.method + " " + path);
        }
    }

    /** Serves the mailbox on a free loopback port and points the app's Google clients at it. */
    public GoogleStandIn start() throws IOException {
        listen("google-stand-in");
        running = this;
        System.setProperty("google.rootUrl", address + "/");
        return this;
    }

    public void stop() throws IOException {
        close();
        running = null;
        System.clearProperty("google.rootUrl");
    }

    public final synchronized void addLabel(String id, String name, String type) {
        JsonObject label = new JsonObject();
        label.addProperty("id", id);
        label.addProperty("name", name);
        label.addProperty("type", type);
        labels.put(id, label);
    }

    /** Delivers a mail with an HTML body, as a new mail from the server's side. */
    public final synchronized JsonObject addMessage(String from, String to, String subject, String html, String received,
                                                     String... labelIds) {
        JsonObject message = new JsonObject();
        String id = "g" + (++nextId);
        message.addProperty("id", id);
        message.addProperty("threadId", "t" + id);
        JsonArray labelList = new JsonArray();
        for (String label : labelIds) {
            labelList.add(label);
        }
        message.add("labelIds", labelList);
        message.addProperty("snippet", html.replaceAll("<[^>]*>", " ").trim());
        message.addProperty("internalDate", String.valueOf(ZonedDateTime.parse(received).toInstant().toEpochMilli()));
        JsonObject payload = new JsonObject();
        payload.addProperty("partId", "");
        payload.addProperty("mimeType", "multipart/mixed");
        payload.addProperty("filename", "");
        JsonArray headers = new JsonArray();
        headers.add(header("From", from));
        headers.add(header("To", to));
        headers.add(header("Subject", subject));
        headers.add(header("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.parse(received).withZoneSameInstant(ZoneOffset.UTC))));
        payload.add("headers", headers);
        JsonObject empty = new JsonObject();
        empty.addProperty("size", 0);
        payload.add("body", empty);
        JsonArray parts = new JsonArray();
        JsonObject text = new JsonObject();
        text.addProperty("partId", "0");
        text.addProperty("mimeType", "text/html");
        text.addProperty("filename", "");
        JsonArray textHeaders = new JsonArray();
        textHeaders.add(header("Content-Type", "text/html; charset=UTF-8"));
        text.add("headers", textHeaders);
        JsonObject textBody = new JsonObject();
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        textBody.addProperty("size", bytes.length);
        textBody.addProperty("data", Base64.getUrlEncoder().encodeToString(bytes));
        text.add("body", textBody);
        parts.add(text);
        payload.add("parts", parts);
        message.add("payload", payload);
        messages.put(id, message);
        changed(id, "messagesAdded");
        return message;
    }

    /** A draft as the user saved it elsewhere. */
    public final synchronized String addDraft(String to, String subject, String html) {
        String draftId = "r" + (++nextId);
        drafts.put(draftId, addMessage(USER, to, subject, html, java.time.Instant.now().toString(), "DRAFT").get("id").getAsString());
        return draftId;
    }

    public final synchronized void addAttachment(JsonObject message, String name, String type, byte[] content) {
        String attachmentId = "att" + (++nextId);
        attachments.put(attachmentId, content);
        JsonObject part = new JsonObject();
        JsonArray parts = message.getAsJsonObject("payload").getAsJsonArray("parts");
        part.addProperty("partId", String.valueOf(parts.size()));
        part.addProperty("mimeType", type);
        part.addProperty("filename", name);
        JsonArray headers = new JsonArray();
        headers.add(header("Content-Type", type + "; name=\"" + name + "\""));
        headers.add(header("Content-Disposition", "attachment; filename=\"" + name + "\""));
        part.add("headers", headers);
        JsonObject body = new JsonObject();
        body.addProperty("attachmentId", attachmentId);
        body.addProperty("size", content.length);
        part.add("body", body);
        parts.add(part);
    }

    /** Records a change in the history and stamps the mail with its history id. */
    private void changed(String id, String kind) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(++historyId));
        JsonArray changedMessages = new JsonArray();
        JsonObject item = new JsonObject();
        JsonObject reference = new JsonObject();
        reference.addProperty("id", id);
        reference.addProperty("threadId", "t" + id);
        if (messages.containsKey(id)) {
            reference.add("labelIds", messages.get(id).get("labelIds").deepCopy());
            messages.get(id).addProperty("historyId", String.valueOf(historyId));
        }
        item.add("message", reference);
        changedMessages.add(item);
        entry.add(kind, changedMessages);
        history.add(entry);
    }

    public synchronized boolean hasLabel(String id, String label) {
        return messages.get(id).getAsJsonArray("labelIds").contains(new com.google.gson.JsonPrimitive(label));
    }

    @Override
    protected synchronized void handle(Exchange exchange) throws IOException {
        try {
            String authorization = exchange.headers.get("Authorization");
            if (authorization == null || !tokens.contains(authorization.replaceFirst("^Bearer ", ""))) {
                error(exchange, 401, "Request had invalid authentication credentials.");
                return;
            }
            if (exchange.uri.getPath().equals("/calendar/v3/calendars/primary/events")) {
                calendarEvents(exchange);
                return;
            }
            if (exchange.uri.getPath().startsWith("/v1/")) {
                people(exchange, exchange.uri.getPath().substring("/v1/".length()));
                return;
            }
            if (exchange.uri.getPath().startsWith("/upload/")) {
                upload(exchange);
                return;
            }
            // Any user id in the path is accepted and given this one mailbox. Gmail accepts only
            // me or the authorised user's address.
            String[] parts = exchange.uri.getPath().replaceFirst("^/gmail/v1/users/[^/]+/", "").split("/");
            Map<String, String> query = exchange.query();
            if (parts[0].equals("labels")) {
                labels(exchange, parts);
            } else if (parts[0].equals("messages")) {
                messages(exchange, parts, query);
            } else if (parts[0].equals("drafts")) {
                drafts(exchange, parts);
            } else if (parts[0].equals("history")) {
                history(exchange, Long.parseLong(query.get("startHistoryId")));
            } else {
                error(exchange, 404, "Not Found");
            }
        } catch (RuntimeException e) {
            error(exchange, 500, String.valueOf(e));
        }
    }

    private void labels(Exchange exchange, String[] parts) throws IOException {
        if (parts.length == 1) {
            JsonArray list = new JsonArray();
            labels.values().forEach(list::add);
            JsonObject answer = new JsonObject();
            answer.add("labels", list);
            exchange.json(200, answer);
        } else if (labels.containsKey(parts[1])) {
            JsonObject label = labels.get(parts[1]).deepCopy();
            int total = 0, unread = 0;
            for (String id : messages.keySet()) {
                if (hasLabel(id, parts[1])) {
                    total++;
                    unread += hasLabel(id, "UNREAD") ? 1 : 0;
                }
            }
            label.addProperty("messagesTotal", total);
            label.addProperty("messagesUnread", unread);
            // The thread counts copy the message counts. This matches Gmail only because every
            // message here has its own thread id.
            label.addProperty("threadsTotal", total);
            label.addProperty("threadsUnread", unread);
            exchange.json(200, label);
        } else {
            error(exchange, 404, "Requested entity was not found.");
        }
    }

    /** Lists (labelIds, maxResults, pageToken: newest first), gets, modifies, deletes, and hands out attachments. */
    private void messages(Exchange exchange, String[] parts, Map<String, String> query) throws IOException {
        if (parts.length == 1) {
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject message : messages.values()) {
                boolean all = true;
                for (String label : query.getOrDefault("labelIds", "").split(",")) {
                    all &= label.isEmpty() || hasLabel(message.get("id").getAsString(), label);
                }
                if (all) {
                    matching.add(message);
                }
            }
            matching.sort(Comparator.comparing((JsonObject m) -> Long.parseLong(m.get("internalDate").getAsString())).reversed());
            // The page token is a plain numeric offset into the sorted list, unlike Gmail's opaque
            // tokens. A token that is not a number fails parsing and gives status 500.
            int from = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
            int size = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 100;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(matching.size(), from + size); i++) {
                JsonObject reference = new JsonObject();
                reference.addProperty("id", matching.get(i).get("id").getAsString());
                reference.addProperty("threadId", matching.get(i).get("threadId").getAsString());
                page.add(reference);
            }
            JsonObject answer = new JsonObject();
            if (page.size() > 0) {
                answer.add("messages", page);
            }
            if (from + size < matching.size()) {
                answer.addProperty("nextPageToken", String.valueOf(from + size));
            }
            answer.addProperty("resultSizeEstimate", matching.size());
            exchange.json(200, answer);
            return;
        }
        JsonObject message = messages.get(parts[1]);
        if (message == null) {
            error(exchange, 404, "Requested entity was not found.");
        } else if (parts.length == 2 && exchange.method.equals("GET")) {
            // The format parameter is ignored and the full message always comes back. Gmail can
            // also answer in the raw, metadata or minimal forms.
            exchange.json(200, message);
        } else if (parts.length == 2 && exchange.method.equals("DELETE")) {
            messages.remove(parts[1]);
            changed(parts[1], "messagesDeleted");
            exchange.send(204, null, null);
        } else if (parts.length == 3 && parts[2].equals("modify")) {
            JsonObject change = JsonParser.parseString(exchange.text()).getAsJsonObject();
            JsonArray labelIds = message.getAsJsonArray("labelIds");
            // Label ids are not checked against the labels map, so an unknown id is added, where
            // Gmail answers 400.
            if (change.has("removeLabelIds")) {
                for (JsonElement label : change.getAsJsonArray("removeLabelIds")) {
                    labelIds.remove(label);
                }
            }
            if (change.has("addLabelIds")) {
                for (JsonElement label : change.getAsJsonArray("addLabelIds")) {
                    if (!labelIds.contains(label)) {
                        labelIds.add(label);
                    }
                }
            }
            changed(parts[1], "labelsModified");
            exchange.json(200, message);
        } else if (parts.length == 4 && parts[2].equals("attachments") && attachments.containsKey(parts[3])) {
            JsonObject attachment = new JsonObject();
            attachment.addProperty("attachmentId", parts[3]);
            attachment.addProperty("size", attachments.get(parts[3]).length);
            attachment.addProperty("data", Base64.getUrlEncoder().encodeToString(attachments.get(parts[3])));
            exchange.json(200, attachment);
        } else {
            error(exchange, 400, "Invalid request " + exchange.method + " " + String.join("/", parts));
        }
    }

    /**
     * A mail sent, or a draft saved, as raw MIME through Google's resumable upload: the first
     * request opens the upload, the second brings the message, which is parsed and kept labelled
     * SENT (and in the inbox, unread, when it is addressed to the user) or DRAFT.
     */
    private void upload(Exchange exchange) throws IOException {
        String uploadId = exchange.query().get("upload_id");
        if (uploadId == null) {
            uploadId = String.valueOf(++nextId);
            uploads.put(uploadId, exchange.body.length == 0 ? new JsonObject()
                    : com.google.gson.JsonParser.parseString(new String(exchange.body, StandardCharsets.UTF_8)).getAsJsonObject());
            exchange.answerHeaders.put("Location", address + exchange.uri.getPath() + "?upload_id=" + uploadId);
            exchange.send(200, null, null);
            return;
        }
        String[] path = exchange.uri.getPath().split("/");
        JsonObject metadata = uploads.remove(uploadId);
        String draftId = !path[path.length - 1].equals("send") ? path[path.length - 1]
                : metadata != null && metadata.has("id") ? metadata.get("id").getAsString() : null;
        try {
            if (path[path.length - 1].equals("send") && draftId != null) {
                // a draft sent: its message leaves the drafts and the mail is kept as sent
                if (!drafts.containsKey(draftId)) {
                    error(exchange, 404, "Requested entity was not found.");
                    return;
                }
                // the sent mail is kept before the draft goes, so a draft gone means the mail is there
                JsonObject sent = storeMime(exchange.body, "SENT");
                messages.remove(drafts.remove(draftId));
                exchange.json(200, sent);
            } else if (path[path.length - 2].equals("drafts")) {
                // a draft updated: it keeps its id and gets the new message
                if (!drafts.containsKey(draftId)) {
                    error(exchange, 404, "Requested entity was not found.");
                    return;
                }
                messages.remove(drafts.get(draftId));
                drafts.put(draftId, storeMime(exchange.body, "DRAFT").get("id").getAsString());
                exchange.json(200, draft(draftId, false));
            } else if (exchange.uri.getPath().endsWith("/drafts")) {
                JsonObject message = storeMime(exchange.body, "DRAFT");
                draftId = "r" + (++nextId);
                drafts.put(draftId, message.get("id").getAsString());
                exchange.json(200, draft(draftId, false));
            } else {
                String to = javax.mail.internet.InternetAddress.toString(mime(exchange.body).getRecipients(javax.mail.Message.RecipientType.TO));
                boolean toUser = to != null && to.toLowerCase().contains(USER);
                exchange.json(200, storeMime(exchange.body, toUser ? new String[]{"SENT", "INBOX", "UNREAD"} : new String[]{"SENT"}));
            }
        } catch (javax.mail.MessagingException e) {
            error(exchange, 400, "Invalid RFC 822 message: " + e.getMessage());
        }
    }

    private static javax.mail.internet.MimeMessage mime(byte[] raw) throws javax.mail.MessagingException {
        return new javax.mail.internet.MimeMessage(javax.mail.Session.getInstance(new java.util.Properties()), new java.io.ByteArrayInputStream(raw));
    }

    /** Keeps a raw MIME mail with its HTML text and files under the given labels. */
    private JsonObject storeMime(byte[] raw, String... labelIds) throws javax.mail.MessagingException, IOException {
        javax.mail.internet.MimeMessage mime = mime(raw);
        String html = "";
        List<Object[]> files = new ArrayList<>();
        Object content = mime.getContent();
        if (content instanceof javax.mail.Multipart) {
            javax.mail.Multipart multipart = (javax.mail.Multipart) content;
            for (int i = 0; i < multipart.getCount(); i++) {
                javax.mail.BodyPart part = multipart.getBodyPart(i);
                if (part.getFileName() != null) {
                    files.add(new Object[]{part.getFileName(), part.getContentType().split(";")[0], part.getInputStream().readAllBytes()});
                } else {
                    html += part.getContent().toString();
                }
            }
        } else {
            html = String.valueOf(content);
        }
        String to = javax.mail.internet.InternetAddress.toString(mime.getRecipients(javax.mail.Message.RecipientType.TO));
        JsonObject stored = addMessage(javax.mail.internet.InternetAddress.toString(mime.getFrom()), to == null ? "" : to,
                mime.getSubject() == null ? "" : mime.getSubject(), html, java.time.Instant.now().toString(), labelIds);
        for (Object[] file : files) {
            addAttachment(stored, (String) file[0], (String) file[1], (byte[]) file[2]);
        }
        return stored;
    }

    /** A draft as the drafts calls answer it: with the message's id, or the whole message. */
    private JsonObject draft(String draftId, boolean full) {
        JsonObject message = messages.get(drafts.get(draftId));
        JsonObject draft = new JsonObject();
        draft.addProperty("id", draftId);
        if (full) {
            draft.add("message", message);
        } else {
            JsonObject reference = new JsonObject();
            reference.addProperty("id", message.get("id").getAsString());
            reference.addProperty("threadId", message.get("threadId").getAsString());
            reference.add("labelIds", message.get("labelIds").deepCopy());
            draft.add("message", reference);
        }
        return draft;
    }

    /** Lists drafts (newest first), gets one with its message, deletes one. */
    private void drafts(Exchange exchange, String[] parts) throws IOException {
        if (parts.length == 1) {
            JsonArray list = new JsonArray();
            List<String> ids = new ArrayList<>(drafts.keySet());
            java.util.Collections.reverse(ids);
            ids.forEach(id -> list.add(draft(id, false)));
            JsonObject answer = new JsonObject();
            if (list.size() > 0) {
                answer.add("drafts", list);
            }
            answer.addProperty("resultSizeEstimate", list.size());
            exchange.json(200, answer);
        } else if (!drafts.containsKey(parts[1])) {
            error(exchange, 404, "Requested entity was not found.");
        } else if (exchange.method.equals("DELETE")) {
            String messageId = drafts.remove(parts[1]);
            messages.remove(messageId);
            changed(messageId, "messagesDeleted");
            exchange.send(204, null, null);
        } else {
            exchange.json(200, draft(parts[1], true));
        }
    }

    /** The changes after a history id, and the newest history id. */
    private void history(Exchange exchange, long start) throws IOException {
        if (start < FIRST_HISTORY_ID) {
            // older than the history kept, as for a start id that no listing gave
            error(exchange, 404, "Requested entity was not found.");
            return;
        }
        // Only startHistoryId is read. Gmail's historyTypes, labelId, maxResults and pageToken are
        // ignored, so every change after the start comes back in one answer without paging.
        JsonArray entries = new JsonArray();
        for (JsonObject entry : history) {
            if (Long.parseLong(entry.get("id").getAsString()) > start) {
                entries.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        if (entries.size() > 0) {
            answer.add("history", entries);
        }
        answer.addProperty("historyId", String.valueOf(historyId));
        exchange.json(200, answer);
    }

    private static JsonObject header(String name, String value) {
        JsonObject header = new JsonObject();
        header.addProperty("name", name);
        header.addProperty("value", value);
        return header;
    }

    private static void error(Exchange exchange, int status, String message) throws IOException {
        // The error body holds only code and message. Google's error responses also carry status
        // and errors fields.
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        exchange.json(status, answer);
    }
}
