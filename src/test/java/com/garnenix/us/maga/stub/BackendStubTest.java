package com.garnenix.us.maga.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** State written through one path of the backend stand-in is read back through another. */
public class BackendStubTest {
    private BackendStub stub;
    private HttpClient client;

    @Before
    public void setUp() {
        stub = BackendStub.start();
        client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).sslContext(stub.sslContext()).build();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private JsonObject call(String path, String token, Object... kv) throws Exception {
        return post("http://" + stub.address() + path, token, kv);
    }

    private JsonObject post(String url, String token, Object... kv) throws Exception {
        JsonObject body = new JsonObject();
        if (token != null) body.addProperty("token", token);
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) body.addProperty((String) kv[i], (Number) v);
            else if (v instanceof JsonArray) body.add((String) kv[i], (JsonArray) v);
            else body.addProperty((String) kv[i], String.valueOf(v));
        }
        HttpResponse<String> r = client.send(HttpRequest.newBuilder(URI.create(url))
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private static JsonObject data(JsonObject envelope) {
        assertEquals(envelope.toString(), 1, envelope.get("ret").getAsInt());
        return envelope.getAsJsonObject("data");
    }

    private String guest() throws Exception {
        return data(call("/account/guest_login", null, "device_info", "{}")).get("token").getAsString();
    }

    private static JsonArray ids(long... ids) {
        JsonArray a = new JsonArray();
        for (long id : ids) a.add(id);
        return a;
    }

    @Test
    public void accountsCodesAndTokens() throws Exception {
        String guest = guest();
        data(call("/account/get_phone_login_code", guest, "phone", "5551234", "region_code", "1"));
        assertEquals(-6010, call("/account/login_by_verify_code", guest, "phone", "5551234", "code", "x", "login_type", 1).get("ret").getAsInt());
        JsonObject auth = data(call("/account/login_by_verify_code", guest, "phone", "5551234", "code", stub.lastCode("5551234"), "login_type", 1));
        assertEquals(1, auth.getAsJsonObject("user_info").get("isreg").getAsInt());
        String token = auth.get("token").getAsString();
        long mid = auth.getAsJsonObject("user_info").get("id").getAsLong();

        data(call("/account/get_phone_pw_code", token));
        data(call("/account/modify_passwd", token, "pw", "h1", "code", stub.lastCode("5551234")));
        assertEquals(-6003, call("/account/login", null, "phone", "5551234", "pw", "h2").get("ret").getAsInt());
        assertEquals(mid, data(call("/account/login", null, "phone", "5551234", "pw", "h1")).getAsJsonObject("user_info").get("id").getAsLong());

        stub.expireToken(token);
        assertEquals(-11, call("/my/profile", token).get("ret").getAsInt());
        String nonce = data(call("/account/nonce", token)).get("nonce").getAsString();
        String renewed = data(call("/account/auth", token, "h_aid", auth.get("aid").getAsString(), "nonce", nonce, "random", "123456", "sign", "s")).get("token").getAsString();
        assertEquals(mid, data(call("/my/profile", renewed)).getAsJsonObject("member_info").get("id").getAsLong());
        assertEquals(-6025, call("/account/auth", renewed, "h_aid", auth.get("aid").getAsString(), "nonce", nonce, "sign", "s").get("ret").getAsInt());

        data(call("/account/logout", renewed));
        assertEquals(100, call("/my/profile", renewed).get("ret").getAsInt());
    }

    @Test
    public void membersFollowBlockAndPrivacy() throws Exception {
        long ann = stub.addMember("Ann", null, null, null), bob = stub.addMember("Bob", null, null, null);
        String a = stub.login(ann), b = stub.login(bob);
        data(call("/member/set_name", a, "name", "Annie"));
        data(call("/attention/add", b, "uid", ann));
        JsonObject profile = data(call("/user/profile", b, "mid", ann));
        assertEquals("Annie", profile.getAsJsonObject("member_info").get("name").getAsString());
        assertEquals(1, profile.getAsJsonObject("member_info").get("atted").getAsInt());
        assertEquals(bob, data(call("/attention/user_fans", a, "mid", ann)).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong());

        data(call("/user/block", a, "block_id", bob));
        assertEquals(0, data(call("/attention/user_fans", a, "mid", ann)).get("total").getAsInt());
        assertEquals(bob, data(call("/user/getblock", a)).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong());

        data(call("/user/set_user_privacy_config", a, "like_conf", 1));
        assertEquals(1, data(call("/user/get_user_privacy", a)).get("like_conf").getAsInt());
        assertEquals(-402, call("/user/likes", b, "mid", ann).get("ret").getAsInt());
    }

    @Test
    public void postsLikesVotesAndCollections() throws Exception {
        String g = guest();
        JsonArray opts = new JsonArray();
        opts.add("yes");
        opts.add("no");
        long pid = data(call("/post/create", g, "content", "poll", "c_type", 121, "vote_desc", "ok?", "vote_opts", opts))
                .getAsJsonObject("post").get("id").getAsLong();
        JsonArray feed = data(call("/index/recommend", g, "filter", "all", "direction", "down")).getAsJsonArray("list");
        assertEquals(pid, feed.get(0).getAsJsonObject().get("id").getAsLong());

        String other = stub.login(stub.addMember("Cy", null, null, null));
        data(call("/post/like", other, "pid", pid));
        data(call("/post/vote", other, "pid", pid, "opt", 2));
        JsonObject seen = data(call("/post/detail", other, "pid", pid)).getAsJsonObject("post");
        assertEquals(1, seen.get("likes").getAsInt());
        assertEquals(1, seen.get("liked").getAsInt());
        assertEquals(1, seen.getAsJsonObject("vote").getAsJsonArray("opts").get(1).getAsJsonObject().get("pollcn").getAsInt());

        long folder = data(call("/post/create_collect", other, "name", "keep")).get("collect_id").getAsLong();
        data(call("/post/collect", other, "collect_id", folder, "pid", pid));
        assertEquals(pid, data(call("/user/collect_posts", other, "collect_id", folder)).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong());

        data(call("/post/delete", g, "pid", pid));
        assertEquals(-18, call("/post/detail", other, "pid", pid).get("ret").getAsInt());
    }

    @Test
    public void reviewsRepliesAndGodReviews() throws Exception {
        long ann = stub.addMember("Ann", null, null, null);
        long pid = stub.addPost(ann, 0, "hello");
        String g = guest();
        long rid = data(call("/review/post_review", g, "pid", pid, "review", "nice")).getAsJsonObject("review").get("id").getAsLong();
        long reply = data(call("/review/reply_review", stub.login(ann), "rid", rid, "review", "thanks")).getAsJsonObject("review").get("id").getAsLong();
        data(call("/review/like", g, "pid", pid, "rid", rid));
        data(call("/review/update", g, "pid", pid, "rid", rid, "review", "very nice"));
        JsonObject first = data(call("/review/reviews", g, "pid", pid)).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("very nice", first.get("review").getAsString());
        assertEquals(1, first.get("likes").getAsInt());
        assertEquals(1, first.get("sub_review_cnt").getAsInt());
        assertEquals(reply, data(call("/review/list_sub", g, "pid", pid, "rid", rid)).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong());

        data(call("/review/rec_godrev", g, "pid", pid, "rid", rid));
        assertEquals(rid, data(call("/post/detail", g, "pid", pid)).getAsJsonObject("post").getAsJsonArray("god_reviews").get(0).getAsJsonObject().get("id").getAsLong());
        assertEquals(-4101, call("/review/rec_godrev", g, "pid", pid, "rid", rid).get("ret").getAsInt());
        data(call("/review/del_review", g, "pid", pid, "rid", rid));
        assertEquals(0, data(call("/review/reviews", g, "pid", pid)).get("total").getAsInt());
    }

    @Test
    public void topicsSearchAndAttention() throws Exception {
        String g = guest();
        long tid = data(call("/topic/create", g, "topic", "Rainy days", "brief", "wet")).getAsJsonObject("topic").get("id").getAsLong();
        JsonObject dup = call("/topic/create", g, "topic", "rainy days");
        assertEquals(-40, dup.get("ret").getAsInt());
        assertEquals(tid, dup.getAsJsonObject("data").getAsJsonObject("topic").get("id").getAsLong());
        assertEquals(tid, data(call("/topic/search", g, "q", "rain")).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong());

        String other = stub.login(stub.addMember("Di", null, null, null));
        data(call("/topic/attention", other, "tid", tid));
        long pid = data(call("/post/create", other, "tid", tid, "content", "drops")).getAsJsonObject("post").get("id").getAsLong();
        JsonObject detail = data(call("/topic/detail_v2", g, "tid", tid));
        assertEquals(2, detail.getAsJsonObject("topic").get("atts").getAsInt());
        assertEquals(pid, data(call("/topic/posts_list", g, "tid", tid)).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong());
        JsonObject found = data(call("/search/search_complex", g, "search_text", "drop", "cursor", "0")).getAsJsonObject("request");
        assertEquals(pid, found.getAsJsonObject("post").getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonObject("post").get("id").getAsLong());
    }

    @Test
    public void chatSayFetchReadHide() throws Exception {
        long ann = stub.addMember("Ann", null, null, null), bob = stub.addMember("Bob", null, null, null);
        String a = stub.login(ann), b = stub.login(bob);
        JsonArray none = new JsonArray();
        JsonObject said = data(call("/chat/say", a, "touser", bob, "mtype", 1, "content", "hi bob", "localid", 7, "imgs", none));
        long sid = said.get("session_id").getAsLong();
        JsonObject session = data(call("/chat/sessions", b, "msgid_begin", 0, "limit", 20)).getAsJsonArray("sessions").get(0).getAsJsonObject();
        assertEquals(1, session.get("unread").getAsInt());
        assertEquals(ann, session.getAsJsonObject("other").get("id").getAsLong());
        JsonObject msg = data(call("/chat/messages", b, "session_id", sid, "id_begin", 0)).getAsJsonArray("messages").get(0).getAsJsonObject();
        assertEquals("hi bob", msg.get("content").getAsString());
        assertEquals(said.get("msgid").getAsLong(), msg.get("msgid").getAsLong());

        data(call("/chat/read", b, "session_id", sid));
        assertEquals(0, data(call("/chat/sessions", b)).getAsJsonArray("sessions").get(0).getAsJsonObject().get("unread").getAsInt());
        data(call("/chat/hide_session", b, "session_id", sid, "msgid", said.get("msgid").getAsLong()));
        assertEquals(0, data(call("/chat/sessions", b)).getAsJsonArray("sessions").size());
        assertEquals(1, data(call("/chat/sessions", a)).getAsJsonArray("sessions").size());
    }

    /** The upload trio and the object storage the OSS SDK talks to: a signed PUT, then genid, then a post with the image. */
    @Test
    public void uploadSignedObjectThenPostIt() throws Exception {
        String g = guest();
        JsonObject oss = data(call("/upload/oss_config", g, "version", 1, "type", "post"));
        String bucket = oss.get("imgbuck").getAsString(), key = oss.get("imgdir").getAsString() + "a.png";
        String date = "Mon, 01 Jan 2024 00:00:00 GMT", toSign = "PUT\n\nimage/png\n" + date + "\n/" + bucket + "/" + key;
        String sig = data(call("/upload/custom_auth", g, "cont", toSign)).get("appsig").getAsString();
        byte[] png = {1, 2, 3, 4};
        String url = oss.get("endpoint").getAsString() + "/" + bucket + "/" + key;
        HttpRequest.Builder put = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "image/png").header("Date", date);
        assertEquals(403, client.send(put.header("Authorization", sig.replaceFirst(":.", sig.contains(":x") ? ":y" : ":x"))
                .PUT(HttpRequest.BodyPublishers.ofByteArray(png)).build(), HttpResponse.BodyHandlers.discarding()).statusCode());
        put = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "image/png").header("Date", date);
        assertEquals(200, client.send(put.header("Authorization", sig).PUT(HttpRequest.BodyPublishers.ofByteArray(png)).build(),
                HttpResponse.BodyHandlers.discarding()).statusCode());

        JsonObject res = new JsonObject();
        res.addProperty("resid", key);
        res.addProperty("uri", key);
        res.addProperty("restype", "img");
        JsonArray list = new JsonArray();
        list.add(res);
        long img = data(call("/upload/genid", g, "res", list, "type", "post")).getAsJsonObject("resinfo").getAsJsonObject(key).get("id").getAsLong();
        JsonObject created = data(call("/post/create", g, "content", "pic", "imgs", ids(img))).getAsJsonObject("post");
        String shown = created.getAsJsonArray("imgs").get(0).getAsJsonObject().getAsJsonObject("urls").getAsJsonObject("origin")
                .getAsJsonArray("urls").get(0).getAsString();
        assertArrayEquals(png, client.send(HttpRequest.newBuilder(URI.create(shown)).build(), HttpResponse.BodyHandlers.ofByteArray()).body());
        assertEquals(-1, call("/post/create", g, "content", "x", "imgs", ids(424242)).get("ret").getAsInt());
    }

    /** A multipart upload signed with a registered key pair, as the resumable upload sends it. */
    @Test
    public void multipartUploadWithOwnKey() throws Exception {
        stub.addOssKey("sts", "secret");
        String base = "http://" + stub.address() + "/stub-log/crash/1.log", date = "Mon, 01 Jan 2024 00:00:00 GMT";
        String init = client.send(signed(base + "?uploads", "POST", "/stub-log/crash/1.log?uploads", date, new byte[0]),
                HttpResponse.BodyHandlers.ofString()).body();
        String id = init.replaceAll("(?s).*<UploadId>(.*)</UploadId>.*", "$1");
        byte[] part = "log line".getBytes(StandardCharsets.UTF_8);
        String res = "/stub-log/crash/1.log?partNumber=1&uploadId=" + id;
        HttpResponse<Void> up = client.send(signed(base + "?partNumber=1&uploadId=" + id, "PUT", res, date, part), HttpResponse.BodyHandlers.discarding());
        assertTrue(up.headers().firstValue("ETag").isPresent());
        String done = "<CompleteMultipartUpload><Part><PartNumber>1</PartNumber><ETag>x</ETag></Part></CompleteMultipartUpload>";
        HttpResponse<String> complete = client.send(signed(base + "?uploadId=" + id, "POST", "/stub-log/crash/1.log?uploadId=" + id, date,
                done.getBytes(StandardCharsets.UTF_8)), HttpResponse.BodyHandlers.ofString());
        assertTrue(complete.body(), complete.body().contains("<Key>crash/1.log</Key>"));
        assertEquals(Long.toUnsignedString(BackendStub.crc64(part)), complete.headers().firstValue("x-oss-hash-crc64ecma").get());
        assertArrayEquals(part, stub.object("stub-log", "crash/1.log"));
    }

    private HttpRequest signed(String url, String method, String resource, String date, byte[] body) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String sig = Base64.getEncoder().encodeToString(mac.doFinal((method + "\n\napplication/octet-stream\n" + date + "\n" + resource)
                .getBytes(StandardCharsets.UTF_8)));
        return HttpRequest.newBuilder(URI.create(url)).header("Date", date).header("Content-Type", "application/octet-stream")
                .header("Authorization", "OSS sts:" + sig).method(method, HttpRequest.BodyPublishers.ofByteArray(body)).build();
    }

    /** Stat and insight go to the https listener; what arrived is kept. */
    @Test
    public void statAndInsightOverHttpsAndConfig() throws Exception {
        String base = "https://" + stub.secureAddress();
        data(post(base + "/stat/action", null, "list", "[]", "h_av", "1.73.1"));
        assertEquals("1.73.1", stub.received("/stat/action").get(0).get("h_av").getAsString());
        String task = post(base + "/applog/create_task", null, "task_type", 3).getAsJsonObject("data").get("task_id").getAsString();
        assertFalse(task.isEmpty());
        client.send(HttpRequest.newBuilder(URI.create(base + "/stat/event_action_pb")).POST(HttpRequest.BodyPublishers.ofByteArray(new byte[]{8, 1})).build(),
                HttpResponse.BodyHandlers.discarding());
        assertArrayEquals(new byte[]{8, 1}, stub.statEvents().get(0));

        JsonObject config = data(call("/config/get", null, "version", 0));
        assertTrue(config.getAsJsonObject("config").getAsJsonObject("video_quality_config").has("4g"));
        assertFalse(config.getAsJsonObject("config").has("host_api"));
        stub.config().add("login_required", JsonParser.parseString("{\"like\":1}"));
        stub.configChanged();
        JsonObject next = data(call("/config/get", null, "version", config.get("version").getAsLong()));
        assertNotEquals(config.get("version"), next.get("version"));
        assertEquals(1, next.getAsJsonObject("config").getAsJsonObject("login_required").get("like").getAsInt());
    }
}
