package com.garnenix.us.maga.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stands in for the app's backend server, which can't be had: the main API host (every POST path the
 * app's services declare, JSON in and out), the object storage that the Aliyun OSS SDK uploads to
 * (path-style requests on the same port, signed through /upload/custom_auth), and the https-only stat
 * and insight hosts (a second, TLS listener with a self-signed certificate made at start-up), and the
 * push server of the long connection: a like, follow, comment, reply or chat message by one member is
 * queued for the member it is for, in the form PushMessageHandler reads, and handed out by the long
 * poll /paladin/poll of the PaladinService stand-in.
 * Own code written from the app's callers; all state lives in memory and one path reads what another
 * wrote. Used by tests and by the start command only; the app reaches it through its host settings.
 *
 * Envelope: {"ret":1,"data":{payload}} on success, {"ret":code,"msg":m,"errmsg":m[,"data":{..}]} on
 * failure. Paging: {list, next_cb, cursor, more, offset, total}; the cursor is the next start index.
 * The caller is known by the "token" body field (common params); an unknown token answers 100, an
 * expired one (see {@link #expireToken}) answers -11.
 *
 * Adding a path: one {@code api.put("/group/name", r -> ...)} line in the routes method of its group
 * (accounts, members, posts, reviews, topics, chat, misc), reading the body through {@code r} and
 * keeping what it writes in the fields under "state"; return the payload (null for {}), throw
 * {@code new Fail(code, msg)} for an error answer.
 */
public final class BackendStub {

    /** Access key that signs object-storage requests handed out by /upload/custom_auth. */
    public static final String OSS_KEY_ID = "stub-key";
    private static final String[] BUCKETS = {"stub-img", "stub-video", "stub-log"};
    private static final Gson GSON = new Gson();
    private static final int PAGE = 10;
    private static KeyStore keyStore;

    private ServerSocket http, https;
    private final Set<Socket> sockets = Collections.synchronizedSet(new HashSet<>());
    private ExecutorService pool;
    private SSLContext sslContext;
    private final SecureRandom random = new SecureRandom();
    private long seq = 1000;

    // accounts
    private final Map<Long, Account> members = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Set<String> expired = new HashSet<>();
    private final Set<String> nonces = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> guests = new HashMap<>();
    // content
    private final Map<Long, Res> resources = new LinkedHashMap<>();
    private final Map<Long, Post> posts = new LinkedHashMap<>();
    private final Map<Long, Review> reviews = new LinkedHashMap<>();
    private final Map<Long, Topic> topics = new LinkedHashMap<>();
    private final Map<Long, String> categories = new LinkedHashMap<>();
    private final Map<Long, Folder> folders = new LinkedHashMap<>();
    private final Map<Long, Emoticon> emoticons = new LinkedHashMap<>();
    private final Map<Long, Session> sessions = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Long> defaultAvatars = new ArrayList<>();
    private final Map<String, JsonObject> pushes = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> banners = new LinkedHashMap<>();
    private final List<JsonObject> feedAds = new ArrayList<>();
    private final Map<Long, String> stems = new LinkedHashMap<>();
    private final Map<String, Map<Long, Integer>> served = new HashMap<>();
    private final JsonObject config = new JsonObject();
    private final JsonObject experiments = new JsonObject();
    // the newest release (none until publishRelease): /config/get_update_info compares it with the asking app's h_av
    private String releaseVersion = "", releaseTitle = "", releaseText = "";
    private boolean releaseForced;
    private int releaseAlertDelay = 30;
    // the notification prompt (push_pop): at most POP_MAX a member, POP_GAP seconds apart; /config/get_push_config serves both
    private static final int POP_MAX = 3, POP_GAP = 0;
    private final JsonObject adConfig = new JsonObject();
    private long configVersion = 1;
    // object storage
    private final Map<String, String> ossKeys = new HashMap<>();
    private final Map<String, Obj> objects = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    // what arrived
    private final Map<String, List<JsonObject>> received = new LinkedHashMap<>();
    private final List<byte[]> statPb = new ArrayList<>();
    // the push connection: frames queued per member for /paladin/poll
    private final Map<Long, List<JsonObject>> frames = new HashMap<>();
    private long frameTs;
    private final Map<String, Api> api = new HashMap<>();

    // ------------------------------------------------------------------ lifecycle

    private static BackendStub shared;

    /**
     * One stand-in per class loader, started on first use and never stopped: the app reads its hosts
     * (key_maga_api_host...) once per process, and a Robolectric sandbox keeps the app's classes for
     * every test class that runs in it, so tests that go through the app's own HTTP engine share it.
     */
    public static synchronized BackendStub shared() {
        if (shared == null) shared = start();
        return shared;
    }

    /** Starts both listeners on free loopback ports. */
    public static BackendStub start() {
        BackendStub stub = new BackendStub();
        stub.open();
        return stub;
    }

    /** Host of the http listener ("127.0.0.1:PORT", no scheme): key_maga_api_host and the OSS endpoint. */
    public String address() {
        return "127.0.0.1:" + http.getLocalPort();
    }

    /**
     * Host of the https listener ("127.0.0.1:PORT"): the stat host (key_maga_stat_host) and the insight
     * host (key_maga_diagnosis_host). Object storage is on the http listener only: the OSS SDK refuses an
     * https endpoint given as an IP, so an endpoint is "http://" + address().
     */
    public String secureAddress() {
        return "127.0.0.1:" + https.getLocalPort();
    }

    public void stop() {
        try {
            http.close();
            https.close();
            synchronized (sockets) {
                for (Socket s : sockets) s.close();
            }
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** An SSLContext that trusts this stub's certificate (and only it). */
    public SSLContext sslContext() {
        return sslContext;
    }

    public X509Certificate certificate() {
        try {
            return (X509Certificate) keyStore.getCertificate("stub");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public X509TrustManager trustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, null);
            ts.setCertificateEntry("stub", certificate());
            tmf.init(ts);
            return (X509TrustManager) tmf.getTrustManagers()[0];
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes this JVM trust the stub's certificate: writes a trust store, points javax.net.ssl.trustStore
     * at it (read by TrustManagerFactory.init(null), so by clients built afterwards) and sets the default
     * SSLContext and HttpsURLConnection factory.
     */
    public void trustInJvm() {
        try {
            File file = File.createTempFile("backend-stub-trust", ".p12");
            file.deleteOnExit();
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, null);
            ts.setCertificateEntry("stub", certificate());
            try (OutputStream out = new FileOutputStream(file)) {
                ts.store(out, "changeit".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            SSLContext.setDefault(sslContext);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void open() {
        try {
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            sslContext = SSLContext.getInstance("TLS");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys(), "changeit".toCharArray());
            sslContext.init(kmf.getKeyManagers(), new TrustManager[]{trustManager()}, null);
            http = new ServerSocket(0, 50, lo);
            https = sslContext.getServerSocketFactory().createServerSocket(0, 50, lo);
            for (ServerSocket ss : new ServerSocket[]{http, https}) {
                pool.execute(() -> {
                    while (!ss.isClosed()) {
                        try {
                            Socket s = ss.accept();
                            pool.execute(() -> connection(s));
                        } catch (IOException closed) {
                            return;
                        }
                    }
                });
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ossKeys.put(OSS_KEY_ID, Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        routes();
        JsonObject quality = obj("wifi", 1, "4g", 1, "other", 0);
        config.add("video_quality_config", quality);
        config.add("login_required", obj("like", 0));
        config.addProperty("android_h265_open", false);
        config.addProperty("feedback_switch", true);
        config.addProperty("use_https", false);
        config.addProperty("buried_open", 1);
        config.add("white_web_domains", new JsonArray());
        // the reasons a report offers, per kind (ReportManager reads each as a JSON list in a string)
        config.add("report_reasons", obj(
                "report_post_reasons", reasons("Spam", "Nudity", "Violence", "Hate speech", "Misinformation"),
                "report_comment_reasons", reasons("Spam", "Abuse", "Hate speech"),
                "report_topic_reasons", reasons("Spam", "Off-topic name or cover", "Hate speech"),
                "report_user_reasons", reasons("Fake account", "Spam", "Harassment", "Inappropriate name or avatar")));
        for (String c : new String[]{"Funny", "Daily", "Pets"}) categories.put(++seq, c);
    }

    /** One self-signed RSA certificate per JVM (SAN 127.0.0.1 and localhost), made with the JDK's keytool. */
    private static synchronized KeyStore keys() throws Exception {
        if (keyStore == null) {
            File file = File.createTempFile("backend-stub", ".p12");
            file.delete();
            file.deleteOnExit();
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize",
                    "2048", "-validity", "30", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                    "-keystore", file.getAbsolutePath(), "-storetype", "PKCS12", "-storepass", "changeit",
                    "-keypass", "changeit").redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) throw new IOException("keytool: " + out);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                ks.load(in, "changeit".toCharArray());
            }
            keyStore = ks;
        }
        return keyStore;
    }

    /** Starts a stub with a little content and prints its addresses; stops on end of input. */
    public static void main(String[] args) throws IOException {
        BackendStub stub = start();
        long ann = stub.addMember("Ann", "5550001", "ann@example.com", "secret1");
        long bob = stub.addMember("Bob", "5550002", "bob@example.com", "secret2");
        long cats = stub.addTopic("Cats", ann, "Cats and more cats");
        stub.addPost(ann, cats, "Hello from the stand-in backend");
        long p = stub.addPost(bob, 0, "A post with a review");
        stub.addReview(p, ann, "First!");
        System.out.println("api host (key_maga_api_host): " + stub.address());
        System.out.println("stat host (https): " + stub.secureAddress());
        System.in.read();
        stub.stop();
    }

    // ------------------------------------------------------------------ seeding (tests and the start command)

    /** A registered member; phone, email and password (plain text, stored as the app sends it: sha256 hex) may be null. */
    public synchronized long addMember(String name, String phone, String email, String password) {
        Account a = newAccount(name);
        a.isreg = 1;
        a.phone = phone;
        a.region = phone == null ? null : "1";
        a.email = email;
        a.pw = password == null ? null : sha256(password);
        return a.id;
    }

    /** Logs a member in without the app, e.g. to act as another user; returns the token. */
    public synchronized String login(long mid) {
        return issue(members.get(mid));
    }

    /** A text chat message from one member to another, as /chat/say keeps it; returns its msgid. */
    public synchronized long say(long from, long to, String content) {
        Session s = session(from, to);
        Msg m = new Msg();
        m.id = ++seq;
        m.sid = s.id;
        m.from = from;
        m.to = to;
        m.time = now();
        m.mtype = 1;
        m.content = content;
        messages.add(m);
        s.read.put(from, m.id);
        pushChat(m);
        return m.id;
    }

    /** A fresh login answer (XCAuth: aid, token, did, is_new, login_type, user_info) for a member. */
    public synchronized JsonObject xcAuth(long mid) {
        Account a = members.get(mid);
        return auth(a, a.isreg == 0 ? 0 : a.phone != null ? 2 : 2048, false);
    }

    public synchronized long addTopic(String name, long ownerMid, String brief) {
        Topic t = new Topic();
        t.id = ++seq;
        t.name = name;
        t.brief = brief;
        t.mid = ownerMid;
        t.cid = categories.keySet().iterator().next();
        t.ct = now();
        topics.put(t.id, t);
        return t.id;
    }

    public synchronized long addPost(long mid, long tid, String content) {
        Post p = new Post();
        p.id = ++seq;
        p.mid = mid;
        p.tid = tid;
        p.content = content;
        p.ct = now();
        posts.put(p.id, p);
        return p.id;
    }

    /** Adds stored image imageId (see addImage) to post pid, as /post/create stores its imgs. */
    public synchronized void addPostImage(long pid, long imageId) {
        posts.get(pid).imgs.add(imageId);
    }

    /** Adds stored image imageId to review rid, as review/post_review stores its imgs. */
    public synchronized void addReviewImage(long rid, long imageId) {
        reviews.get(rid).imgs.add(imageId);
    }

    /** Deletes every post, as /post/delete does, so that a test starts from an empty feed. */
    public synchronized void deleteAllPosts() {
        posts.values().forEach(p -> p.deleted = true);
    }

    /** A poll post (c_type 121) with its question and two or more options. */
    public synchronized long addPoll(long mid, long tid, String content, String question, String... options) {
        Post p = posts.get(addPost(mid, tid, content));
        p.cType = 121;
        p.voteDesc = question;
        p.opts.addAll(List.of(options));
        return p.id;
    }

    /** Member mid likes post pid, as /post/like stores it. */
    public synchronized void like(long mid, long pid) {
        like(posts.get(pid).liked, mid, 1, posts.get(pid));
    }

    /** Member from follows member to, as /attention/add stores it. */
    public synchronized void follow(long from, long to) {
        if (members.get(from).following.add(to)) pushNotice(to, from, 0, 100, null, obj("atted", members.get(to).following.contains(from) ? 1 : 0));
    }

    public synchronized long addReview(long pid, long mid, String text) {
        return newReview(posts.get(pid), mid, 0, text).id;
    }

    /** A reply to review rid, stored as review/reply_review stores one; returns its id. */
    public synchronized long addReply(long rid, long mid, String text) {
        Review to = reviews.get(rid);
        return newReview(posts.get(to.pid), mid, to.id, text).id;
    }

    /** A stored image (bytes in the image bucket) usable as avatar, cover or post image; returns its id. */
    public synchronized long addImage(byte[] bytes, int w, int h, boolean defaultAvatar) {
        String key = "seed/" + (seq + 1) + ".png";
        objects.put(BUCKETS[0] + "/" + key, new Obj(bytes, "image/png", new TreeMap<>()));
        Res r = newRes("img", "png", BUCKETS[0], key, w, h);
        if (defaultAvatar) defaultAvatars.add(r.id);
        return r.id;
    }

    /** A stored video (bytes in the video bucket) shown as post pid's first picture, with its entry in the post's videos; returns its id. */
    public synchronized long addPostVideo(long pid, byte[] bytes, int w, int h) {
        String key = "seed/" + (seq + 1) + ".mp4";
        objects.put(BUCKETS[1] + "/" + key, new Obj(bytes, "video/mp4", new TreeMap<>()));
        Res r = newRes("video", "mp4", BUCKETS[1], key, w, h);
        posts.get(pid).imgs.add(0, r.id);
        posts.get(pid).videos.add(r.id);
        return r.id;
    }

    /** Where a stored image is served, as a config's image links give it. */
    public synchronized String imageUrl(long id) {
        return url(resources.get(id));
    }

    /** A banner of the carousel that /user/banner_list serves for a source ("discovery"...): a stored image and the scheme a tap opens. */
    public synchronized void addBanner(String source, long imageId, String scheme) {
        banners.computeIfAbsent(source, k -> new ArrayList<>()).add(obj("img", url(resources.get(imageId)), "link", scheme));
    }

    /** A hot sticker that /config/get_stem_expressions serves: a stored image and its caption. */
    public synchronized void addStemExpression(long imageId, String desc) {
        stems.put(imageId, desc);
    }

    /** A picture in a member's sticker collection, as /user/add_emoticon stores one; returns its id. */
    public synchronized long addEmoticon(long mid, long imageId) {
        Emoticon e = new Emoticon();
        e.id = ++seq;
        e.mid = mid;
        e.img = imageId;
        emoticons.put(e.id, e);
        return e.id;
    }

    /**
     * An ad row (c_type 20: ad slots "list"/"list_v2", "filter_words", "extra") that the next
     * /index/recommend page carries as its second row; served once.
     */
    public synchronized void addFeedAd(JsonObject row) {
        row.addProperty("c_type", 20);
        feedAds.add(row);
    }

    /** A message the pull worker gets from /misc/get_latest_push; must hold a string "id". */
    public synchronized void addPush(JsonObject pushdata) {
        pushes.put(pushdata.get("id").getAsString(), pushdata);
    }

    /** The remote config served by /config/get (mutable; call {@link #configChanged()} after a change). */
    public synchronized JsonObject config() {
        return config;
    }

    public synchronized void configChanged() {
        configVersion++;
    }

    /** The ad config served by /ad/config (mutable; empty: every ad network off). */
    public synchronized JsonObject adConfig() {
        return adConfig;
    }

    /** Publishes a newer release: apps older than [version] are told of it, forced or not, after alertDelay seconds. */
    public synchronized void publishRelease(String version, String title, String text, boolean forced, int alertDelay) {
        releaseVersion = version;
        releaseTitle = title;
        releaseText = text;
        releaseForced = forced;
        releaseAlertDelay = alertDelay;
    }

    /** The experiments served by /config/abtest (mutable). */
    public synchronized JsonObject experiments() {
        return experiments;
    }

    /** From now on this token answers -11 (expired) until /account/nonce + /account/auth renew the session. */
    public synchronized void expireToken(String token) {
        expired.add(token);
    }

    /** Registers an object-storage key pair (e.g. the insight STS pair) whose signatures the storage accepts. */
    public synchronized void addOssKey(String id, String secret) {
        ossKeys.put(id, secret);
    }

    // ------------------------------------------------------------------ inspection

    /** The last code sent to a phone number (digits as the app sends them) or an email address. */
    public synchronized String lastCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    /** Bodies that arrived at a path, oldest first (every JSON path is kept, e.g. /stat/action, /applog/create_task). */
    public synchronized List<JsonObject> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
    }

    /** Protobuf bodies that arrived at /stat/event_action_pb. */
    public synchronized List<byte[]> statEvents() {
        return new ArrayList<>(statPb);
    }

    /** Bytes stored in object storage, or null. */
    public synchronized byte[] object(String bucket, String key) {
        Obj o = objects.get(bucket + "/" + key);
        return o == null ? null : o.data;
    }

    /** Stores a file on the CDN side (object storage, one of the stand-in buckets), readable at "http://" + address() + "/bucket/key". */
    public synchronized void putObject(String bucket, String key, byte[] data, String type) {
        objects.put(bucket + "/" + key, new Obj(data, type, new HashMap<>()));
    }

    /** The id of the member that owns a token, or 0. */
    public synchronized long memberOf(String token) {
        return tokens.getOrDefault(token, 0L);
    }

    /** A member, post, topic or review as a given viewer (0: nobody) reads it. */
    public synchronized JsonObject member(long id, long viewer) {
        return memberJson(members.get(id), viewer);
    }

    public synchronized JsonObject post(long id, long viewer) {
        return postJson(posts.get(id), viewer);
    }

    public synchronized JsonObject topic(long id, long viewer) {
        return topicJson(topics.get(id), viewer);
    }

    public synchronized JsonObject review(long id, long viewer) {
        return reviewJson(reviews.get(id), viewer);
    }

    /** Ids of the posts a member wrote, newest first (deleted ones left out). */
    public synchronized List<Long> postsOf(long mid) {
        return visiblePosts(0, p -> p.mid == mid).stream().map(p -> p.id).collect(Collectors.toList());
    }

    /** The image ids of a member's sticker collection, oldest first. */
    public synchronized List<Long> emoticonsOf(long mid) {
        return emoticons.values().stream().filter(e -> e.mid == mid).map(e -> e.img).collect(Collectors.toList());
    }

    // ------------------------------------------------------------------ state

    private static final class Account {
        long id, birth, avatar, cover, ct;
        String name, sign = "", phone, region, email, pw, aid, did, open;
        int gender, isreg, likeConf = -1, chatConf;
        final JsonObject push = obj("good", 1, "indirect", 1, "msg", 1, "review", 1);
        final Set<Long> following = new LinkedHashSet<>(), blocked = new LinkedHashSet<>();
        boolean gone, pushAwarded, notifyOff;
        int pops;
        long lastPop;
    }

    private static final class Res {
        long id;
        String restype, fmt, bucket, key, md5;
        int w, h;
    }

    private static final class Post {
        long id, mid, tid, ct;
        String content = "", voteDesc;
        int cType = 1, shares, audit;
        boolean deleted;
        final List<Long> imgs = new ArrayList<>(), videos = new ArrayList<>(), god = new ArrayList<>();
        final List<String> opts = new ArrayList<>();
        final Map<Long, Integer> votes = new HashMap<>(), liked = new HashMap<>();
        final Set<Long> notLiked = new HashSet<>();
    }

    private static final class Review {
        long id, pid, mid, prid, sid, ct;
        String text;
        boolean deleted;
        int god;
        final List<Long> imgs = new ArrayList<>();
        final Map<Long, Integer> liked = new HashMap<>();
    }

    private static final class Topic {
        long id, mid, cid, cover, ct;
        String name, brief, attsTitle;
        final Set<Long> fans = new LinkedHashSet<>();
    }

    private static final class Folder {
        long id, mid;
        String name;
        final List<Long> pids = new ArrayList<>();
    }

    private static final class Emoticon {
        long id, mid, img;
        String md5;
    }

    private static final class Session {
        long id, a, b;
        final Map<Long, Long> read = new HashMap<>(), hidden = new HashMap<>();

        long other(long me) {
            return me == a ? b : a;
        }
    }

    private static final class Msg {
        long id, sid, from, to, time, localid;
        int mtype;
        String content;
        final Set<Long> hiddenFor = new HashSet<>();
    }

    private static final class Obj {
        final byte[] data;
        final String type;
        final Map<String, String> meta;
        final long time = System.currentTimeMillis();

        Obj(byte[] data, String type, Map<String, String> meta) {
            this.data = data;
            this.type = type;
            this.meta = meta;
        }
    }

    private static final class Upload {
        String bucket, key, type;
        Map<String, String> meta;
        final TreeMap<Integer, byte[]> parts = new TreeMap<>();
    }

    private static final class Fail extends RuntimeException {
        final int code;
        final JsonElement data;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, JsonElement data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private interface Api {
        Object run(Req r);
    }

    /** One API request: its body and the caller. */
    private final class Req {
        final String path;
        final JsonObject b;

        Req(String path, JsonObject b) {
            this.path = path;
            this.b = b;
        }

        long viewer() {
            String t = BackendStub.str(b, "token");
            if (t.isEmpty()) return 0;
            if (expired.contains(t)) throw new Fail(-11, "token expired");
            Long mid = tokens.get(t);
            if (mid == null || members.get(mid).gone) throw new Fail(100, "please log in again");
            return mid;
        }

        long me() {
            long m = viewer();
            if (m == 0) throw new Fail(100, "please log in");
            return m;
        }

        Account acc() {
            return members.get(me());
        }

        long id(String... keys) {
            for (String k : keys) {
                long v = num(b, k);
                if (v != 0) return v;
            }
            return 0;
        }

        String str(String k) {
            return BackendStub.str(b, k);
        }

        Post post() {
            Post p = posts.get(id("pid"));
            if (p == null) throw new Fail(-18, "post not found");
            if (p.deleted) throw new Fail(-18, "post deleted");
            return p;
        }

        Review review() {
            Review r = reviews.get(id("rid"));
            if (r == null || r.deleted) throw new Fail(-1, "review not found");
            return r;
        }

        Topic topic() {
            Topic t = topics.get(id("tid", "id"));
            if (t == null) throw new Fail(-1, "topic not found");
            return t;
        }

        Account member(String... keys) {
            Account a = members.get(id(keys));
            if (a == null || a.gone) throw new Fail(-1, "member not found");
            return a;
        }

        int start() {
            for (String k : new String[]{"next_cb", "cursor", "offset", "t"}) {
                long v = num(b, k);
                if (v > 0) return (int) v;
            }
            return 0;
        }
    }

    // ------------------------------------------------------------------ http plumbing

    /**
     * One request as read off the socket. A small HTTP/1.1 server of its own keeps response header
     * names exactly as written (the OSS SDK looks "Content-Type", "ETag" and "x-oss-*" up case-sensitively).
     */
    private static final class Exchange {
        String method, path, query;
        final Map<String, String> in = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, String> out = new LinkedHashMap<>();
        OutputStream os;
        boolean sent;
    }

    private void connection(Socket s) {
        sockets.add(s);
        try (Socket sock = s) {
            sock.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
                Exchange ex = new Exchange();
                String[] request = line.split(" ");
                URI uri = URI.create(request[1]);
                ex.method = request[0];
                ex.path = uri.getPath();
                ex.query = uri.getRawQuery();
                for (String h; !(h = readLine(in)).isEmpty(); ) {
                    int i = h.indexOf(':');
                    if (i > 0) ex.in.put(h.substring(0, i).trim(), h.substring(i + 1).trim());
                }
                if ("100-continue".equalsIgnoreCase(ex.in.get("Expect"))) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                byte[] body;
                if ("chunked".equalsIgnoreCase(ex.in.get("Transfer-Encoding"))) {
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) all.write(in.readNBytes(n));
                    while (!readLine(in).isEmpty()) ;
                    body = all.toByteArray();
                } else {
                    body = in.readNBytes(Integer.parseInt(ex.in.getOrDefault("Content-Length", "0")));
                }
                ex.os = out;
                exchange(ex, body);
                if ("close".equalsIgnoreCase(ex.in.get("Connection"))) return;
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            sockets.remove(s);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private void exchange(Exchange ex, byte[] body) throws IOException {
        try {
            String path = ex.path.replaceAll("/+", "/");
            String first = path.length() > 1 ? path.substring(1).split("/")[0] : "";
            if (List.of(BUCKETS).contains(first)) {
                synchronized (this) {
                    oss(ex, first, path.substring(first.length() + 1).replaceFirst("^/", ""), body);
                }
                return;
            }
            Api a = api.get(path);
            if (a == null || !"POST".equals(ex.method)) {
                send(ex, 404, "application/json", envelope(new Fail(-404, "no such path " + path)));
                return;
            }
            JsonObject out;
            synchronized (this) {
                if (path.equals("/stat/event_action_pb")) statPb.add(body);
                JsonObject in = parse(body);
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(in);
                try {
                    Object r = a.run(new Req(path, in));
                    out = new JsonObject();
                    out.addProperty("ret", 1);
                    out.add("data", r == null ? new JsonObject() : toJson(r));
                } catch (Fail f) {
                    out = envelope(f);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (!ex.sent) send(ex, 500, "application/json", envelope(new Fail(-500, String.valueOf(e))));
        }
    }

    private static JsonObject envelope(Fail f) {
        JsonObject o = obj("ret", f.code, "msg", f.getMessage(), "errmsg", f.getMessage());
        if (f.data != null) o.add("data", f.data);
        return o;
    }

    private static JsonObject parse(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void send(Exchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        if (type != null) ex.out.put("Content-Type", type);
        if (status != 204) ex.out.putIfAbsent("Content-Length", String.valueOf(bytes.length));
        StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(status).append(status < 300 ? " OK" : " Error").append("\r\n");
        ex.out.forEach((k, v) -> sb.append(k).append(": ").append(v).append("\r\n"));
        ex.os.write(sb.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        if (!"HEAD".equals(ex.method) && status != 204) ex.os.write(bytes);
        ex.os.flush();
        ex.sent = true;
    }

    // ------------------------------------------------------------------ json helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], toJson(kv[i + 1]));
        return o;
    }

    private static JsonElement toJson(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) a.add(toJson(o));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A number sent as a number or as a string; 0 when absent or not a number. */
    private static long num(JsonObject o, String k) {
        try {
            return Long.parseLong(str(o, k).trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(str(o, k).trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** Ids sent as an array or as a list printed into a string ("[1, 2]"). */
    private static List<Long> ids(JsonObject o, String k) {
        List<Long> out = new ArrayList<>();
        Matcher m = Pattern.compile("-?\\d+").matcher(str(o, k));
        while (m.find()) out.add(Long.parseLong(m.group()));
        return out;
    }

    /** A map of ids sent as a JSON object or as a map printed into a string ("{1=2, 3=4}"). */
    private static Map<Long, Long> pairs(JsonObject o, String k) {
        Map<Long, Long> out = new LinkedHashMap<>();
        Matcher m = Pattern.compile("(-?\\d+)\"?\\s*[=:]\\s*(-?\\d+)").matcher(str(o, k));
        while (m.find()) out.put(Long.parseLong(m.group(1)), Long.parseLong(m.group(2)));
        return out;
    }

    private static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
        return out;
    }

    private static JsonObject page(List<JsonObject> all, int start, int size) {
        int from = Math.min(start, all.size()), to = Math.min(from + size, all.size());
        String next = String.valueOf(to);
        return obj("list", new ArrayList<>(all.subList(from, to)), "more", to < all.size() ? 1 : 0, "next_cb", next,
                "cursor", next, "offset", to, "total", all.size());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ------------------------------------------------------------------ rendering

    private String url(Res r) {
        return "http://" + address() + "/" + r.bucket + "/" + r.key;
    }

    private JsonObject sizes(long resId) {
        Res r = resources.get(resId);
        if (r == null) return null;
        JsonObject src = obj("w", r.w, "h", r.h, "urls", List.of(url(r)));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"origin", "aspect_low", "360", "480", "540", "720"}) o.add(k, src);
        return o;
    }

    private JsonObject imageJson(long id) {
        Res r = resources.get(id);
        if (r == null) return obj("id", id);
        JsonObject o = obj("id", r.id, "fmt", r.fmt, "w", r.w, "h", r.h, "urls", sizes(id));
        if ("video".equals(r.restype)) o.addProperty("video", 1);
        return o;
    }

    private JsonObject videoJson(long id) {
        Res r = resources.get(id);
        return obj("id", id, "w", r.w, "h", r.h, "thumb", id, "dur", 0, "url", url(r), "urlsrc", url(r), "cover_urls", List.of(url(r)));
    }

    private int fans(long mid) {
        int n = 0;
        for (Account a : members.values()) if (!a.gone && a.following.contains(mid)) n++;
        return n;
    }

    private JsonObject memberJson(Account a, long viewer) {
        if (a == null) return null;
        int likes = 0;
        for (Post p : posts.values()) if (p.mid == a.id && !p.deleted) likes += count(p.liked, 1);
        JsonObject o = obj("id", a.id, "name", a.name, "sign", a.sign, "gender", a.gender, "birth", a.birth,
                "avatar", a.avatar, "cover", a.cover, "atts", a.following.size(), "fans", fans(a.id), "likes", likes,
                "isreg", a.isreg, "isbind", a.phone != null ? 1 : 0, "ct", a.ct, "gender_modify_enable", true,
                "birth_modify_enable", true);
        if (a.avatar > 0) o.add("avatar_urls", sizes(a.avatar));
        if (a.cover > 0) o.add("cover_urls", sizes(a.cover));
        Account v = members.get(viewer);
        if (v != null) {
            o.addProperty("atted", v.following.contains(a.id) ? 1 : 0);
            o.addProperty("block", v.blocked.contains(a.id) ? 1 : 0);
        }
        if (viewer == a.id) {
            o.addProperty("phone", a.phone);
            o.addProperty("email", a.email);
        }
        return o;
    }

    private static int count(Map<Long, Integer> liked, int state) {
        int n = 0;
        for (int v : liked.values()) if (v == state) n++;
        return n;
    }

    private JsonObject topicJson(Topic t, long viewer) {
        if (t == null) return null;
        int n = 0;
        for (Post p : posts.values()) if (p.tid == t.id && !p.deleted) n++;
        JsonObject o = obj("id", t.id, "topic", t.name, "brief", t.brief, "cover", t.cover, "mid", t.mid, "cid", t.cid,
                "atts", t.fans.size(), "atted", t.fans.contains(viewer) ? 1 : 0, "atts_title", t.attsTitle, "ct", t.ct,
                "_posts", n, "status", 0, "searchable", 1, "admins", List.of(t.mid));
        if (t.cover > 0) {
            o.add("cover_img", imageJson(t.cover));
            o.add("cover_urls", sizes(t.cover));
        }
        return o;
    }

    private JsonObject voteJson(Post p, long viewer) {
        List<JsonObject> opts = new ArrayList<>();
        JsonObject voted = null;
        for (int i = 0; i < p.opts.size(); i++) {
            int n = 0;
            for (int v : p.votes.values()) if (v == i + 1) n++;
            JsonObject item = obj("id", i + 1, "name", p.opts.get(i), "pollcn", n);
            opts.add(item);
            if (p.votes.getOrDefault(viewer, 0) == i + 1) voted = item;
        }
        return obj("id", p.id, "desc", p.voteDesc, "total", p.votes.size(), "opts", opts, "voted", voted);
    }

    private JsonObject postJson(Post p, long viewer) {
        if (p == null) return null;
        int up = count(p.liked, 1), down = count(p.liked, -1), revs = 0;
        for (Review r : reviews.values()) if (r.pid == p.id && !r.deleted) revs++;
        JsonObject o = obj("id", p.id, "mid", p.mid, "ct", p.ct, "content", p.content, "title", "", "c_type", p.cType,
                "type", 0, "status", p.audit, "liked", p.liked.getOrDefault(viewer, 0), "up", up, "down", down,
                "likes", up - down, "reviews", revs, "share", p.shares, "member", memberJson(members.get(p.mid), viewer));
        if (p.tid > 0) o.add("topic", topicJson(topics.get(p.tid), viewer));
        o.add("imgs", toJson(p.imgs.stream().map(this::imageJson).collect(Collectors.toList())));
        if (!p.videos.isEmpty()) {
            JsonObject v = new JsonObject();
            for (long id : p.videos) v.add(String.valueOf(id), videoJson(id));
            o.add("videos", v);
        }
        if (p.voteDesc != null) o.add("vote", voteJson(p, viewer));
        List<JsonObject> god = new ArrayList<>();
        for (long rid : p.god) if (!reviews.get(rid).deleted) god.add(reviewJson(reviews.get(rid), viewer));
        o.add("god_reviews", toJson(god));
        for (Folder f : folders.values()) if (f.mid == viewer && f.pids.contains(p.id)) o.addProperty("collect_id", f.id);
        return o;
    }

    /** A report reason list as the config carries it: a JSON array of {id, text} in a string. */
    private static String reasons(String... texts) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < texts.length; i++) a.add(obj("id", i + 1, "text", texts[i]));
        return a.toString();
    }

    /** The notification prompt for member mid while the app last told us its notifications are off; null otherwise. */
    private JsonObject pushPop(long mid) {
        Account a = members.get(mid);
        if (a == null || !a.notifyOff || a.pops >= POP_MAX || now() - a.lastPop < POP_GAP) return null;
        a.pops++;
        a.lastPop = now();
        return obj("title", "Turn on notifications", "desc", "Know at once when someone replies to you or likes your posts",
                "button", "Turn on", "alert_type", 0, "open_type", 0);
    }

    /** o with the member's notification prompt (push_pop) when one is due. */
    private JsonObject withPop(JsonObject o, long mid) {
        JsonObject pop = pushPop(mid);
        if (pop != null) o.add("push_pop", pop);
        return o;
    }

    /** Compares dotted versions ("1.73.1") part by part. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private List<Review> replies(Review root) {
        List<Review> out = new ArrayList<>();
        for (Review r : reviews.values()) if (r.prid == root.id && !r.deleted) out.add(r);
        return out;
    }

    private JsonObject reviewJson(Review r, long viewer) {
        if (r == null) return null;
        Account a = members.get(r.mid);
        int up = count(r.liked, 1), down = count(r.liked, -1);
        List<Review> subs = replies(r);
        JsonObject o = obj("id", r.id, "pid", r.pid, "mid", r.mid, "prid", r.prid, "ct", r.ct, "review", r.text,
                "member", memberJson(a, viewer), "mname", a.name, "avatar", a.avatar, "avatar_urls", sizes(a.avatar),
                "up", up, "down", down, "likes", up - down, "liked", r.liked.getOrDefault(viewer, 0),
                "sub_review_cnt", subs.size(), "isgod", r.god,
                // 1: this member may recommend it for the top comments (a top-level comment of another member), 2: recommended
                "rec_godrev_status", r.prid != 0 || r.mid == viewer ? 0 : r.god != 0 ? 2 : 1, "modify", r.mid == viewer,
                "status", 0, "del_flag", 0, "imgs", r.imgs.stream().map(this::imageJson).collect(Collectors.toList()));
        Review to = reviews.get(r.sid);
        if (to != null) {
            o.addProperty("sid", to.id);
            o.addProperty("smid", to.mid);
            o.addProperty("sname", members.get(to.mid).name);
            o.addProperty("sreview", to.text);
        }
        if (r.prid == 0 && !subs.isEmpty()) {
            List<JsonObject> first = new ArrayList<>();
            for (Review s : subs.subList(0, Math.min(2, subs.size()))) first.add(reviewJson(s, viewer));
            o.add("sub_review", toJson(first));
            o.addProperty("more", subs.size() > 2 ? 1 : 0);
            o.addProperty("next_cb", String.valueOf(first.size()));
        }
        return o;
    }

    private JsonObject msgJson(Msg m, long viewer) {
        return obj("msgid", m.id, "session_id", m.sid, "session_type", 1, "fromuser", m.from, "touser", m.to,
                "content", m.content, "time", m.time, "mtype", m.mtype, "status", 0, "localid", m.localid,
                "from", memberJson(members.get(m.from), viewer));
    }

    private List<Post> visiblePosts(long viewer, Predicate<Post> which) {
        Account v = members.get(viewer);
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            if (p.deleted || !which.test(p) || p.notLiked.contains(viewer)) continue;
            if (v != null && v.blocked.contains(p.mid)) continue;
            out.add(p);
        }
        out.sort(Comparator.comparingLong((Post p) -> p.id).reversed());
        return out;
    }

    private List<JsonObject> postsJson(List<Post> list, long viewer) {
        return list.stream().map(p -> postJson(p, viewer)).collect(Collectors.toList());
    }

    // ------------------------------------------------------------------ accounts

    private Account newAccount(String name) {
        Account a = new Account();
        a.id = ++seq;
        a.name = name;
        a.aid = "a" + a.id;
        a.did = "d" + hex(8);
        a.ct = now();
        members.put(a.id, a);
        return a;
    }

    private String issue(Account a) {
        String t = "t" + a.id + "." + hex(12);
        tokens.put(t, a.id);
        return t;
    }

    private JsonObject auth(Account a, int loginType, boolean isNew) {
        return obj("aid", a.aid, "token", issue(a), "did", a.did, "is_new", isNew ? 1 : 0, "login_type", loginType,
                "user_info", memberJson(a, a.id));
    }

    /** The address a code goes to: the body's phone or email, else the caller's own. */
    private String target(Req r) {
        if (!r.str("email").isEmpty()) return r.str("email");
        if (!r.str("phone").isEmpty()) return r.str("phone");
        Account a = r.acc();
        String t = a.phone != null ? a.phone : a.email;
        if (t == null) throw new Fail(-6021, "no phone or email bound");
        return t;
    }

    private Object sendCode(Req r) {
        String t = target(r);
        codes.put(t, String.format("%06d", random.nextInt(1000000)));
        long v = r.viewer();
        return obj("did", v != 0 ? members.get(v).did : "d" + hex(8));
    }

    private void checkCode(Req r, String target) {
        String code = codes.get(target);
        if (code == null || !code.equals(r.str("code"))) throw new Fail(-6010, "wrong verification code");
        codes.remove(target);
    }

    private Account byPhone(String phone) {
        for (Account a : members.values()) if (!a.gone && phone.equals(a.phone)) return a;
        return null;
    }

    private Account byEmail(String email) {
        for (Account a : members.values()) if (!a.gone && email.equalsIgnoreCase(String.valueOf(a.email))) return a;
        return null;
    }

    /** login_by_verify_code: login_type 1 logs in (registering a new number), 2 binds and 3 changes the caller's phone. */
    private Object phoneCode(Req r) {
        String phone = r.str("phone");
        checkCode(r, phone);
        Account a = byPhone(phone);
        int type = (int) r.id("login_type");
        if (type == 2 || type == 3) {
            Account me = r.acc();
            if (a != null && a != me) throw new Fail(-6021, "this number is bound to another account");
            me.phone = phone;
            me.region = r.str("region_code");
            me.isreg = 1;
            return auth(me, 2, false);
        }
        boolean isNew = a == null;
        if (isNew) {
            a = newAccount("user" + phone.substring(Math.max(0, phone.length() - 4)));
            a.phone = phone;
            a.region = r.str("region_code");
            a.isreg = 1;
        }
        if (!r.str("pw").isEmpty()) a.pw = r.str("pw");
        return auth(a, 2, isNew);
    }

    private Object emailCode(Req r) {
        String email = r.str("email");
        checkCode(r, email);
        Account a = byEmail(email);
        boolean isNew = a == null;
        if (isNew) {
            a = newAccount(email.replaceAll("@.*", ""));
            a.email = email;
            a.isreg = 1;
        }
        if (!r.str("pw").isEmpty()) a.pw = r.str("pw");
        return auth(a, 2048, isNew);
    }

    private Object password(Account a, Req r, int type) {
        if (a == null) throw new Fail(-6028, "no such account, log in with a code");
        if (a.pw == null) throw new Fail(-6003, "no password set, log in with a code");
        if (!a.pw.equals(r.str("pw"))) throw new Fail(-6003, "wrong password");
        return auth(a, type, false);
    }

    /** Password change while logged in: proven by a code sent to the caller, or by the old password. */
    private Object changePassword(Req r) {
        Account a = r.acc();
        if (!r.str("old_pw").isEmpty()) {
            if (a.pw == null || !a.pw.equals(r.str("old_pw"))) throw new Fail(-6052, "wrong old password");
        } else {
            checkCode(r, target(r));
        }
        if (r.str("pw").isEmpty()) throw new Fail(-1, "empty password");
        a.pw = r.str("pw");
        return auth(a, a.email != null && a.phone == null ? 2048 : 2, false);
    }

    private void routes() {
        api.put("/account/guest_login", r -> {
            JsonObject d = r.b.get("device_info") instanceof JsonObject ? r.b.getAsJsonObject("device_info") : new JsonObject();
            String dev = !str(d, "install_id").isEmpty() ? str(d, "install_id") : str(d, "android_id");
            Account a = members.get(guests.get(dev));
            boolean isNew = a == null || a.gone || a.isreg == 1;
            if (isNew) {
                a = newAccount("Guest");
                a.name = "Guest" + a.id;
                guests.put(dev, a.id);
            }
            return auth(a, 0, isNew);
        });
        api.put("/account/nonce", r -> {
            String n = hex(8);
            nonces.add(n);
            return obj("nonce", n);
        });
        api.put("/account/auth", r -> {
            String aid = r.str("h_aid");
            Account a = null;
            for (Account x : members.values()) if (x.aid.equals(aid)) a = x;
            if (a == null) a = members.get(tokens.get(r.str("token")));
            if (a == null || a.gone) throw new Fail(-6025, "unknown account");
            if (!nonces.remove(r.str("nonce")) || r.str("sign").isEmpty()) throw new Fail(-6025, "bad nonce or sign");
            return obj("aid", a.aid, "token", issue(a));
        });
        api.put("/account/get_did", r -> obj("did", r.viewer() != 0 ? r.acc().did : "d" + hex(8)));
        api.put("/account/logout", r -> {
            tokens.remove(r.str("token"));
            return null;
        });
        for (String p : new String[]{"get_phone_login_code", "get_email_login_code", "get_phone_pw_code",
                "get_email_pw_code", "get_phone_check_code"}) {
            api.put("/account/" + p, this::sendCode);
        }
        api.put("/account/check_by_verify_code", r -> {
            Account a = r.acc();
            checkCode(r, target(r));
            return auth(a, 2, false);
        });
        api.put("/account/login_by_verify_code", this::phoneCode);
        api.put("/account/login_by_verify_email_code", this::emailCode);
        api.put("/account/login", r -> password(byPhone(r.str("phone")), r, 2));
        api.put("/account/login_by_email_pw", r -> password(byEmail(r.str("email")), r, 4096));
        api.put("/account/modify_passwd", this::changePassword);
        api.put("/account/modify_passwd_by_email", this::changePassword);
        api.put("/account/modify_passwd_by_old_pwd", this::changePassword);
        api.put("/account/open_login", r -> {
            String key = r.id("open_type") + ":" + r.str("openid") + r.str("auth_code");
            Account a = null;
            for (Account x : members.values()) if (!x.gone && key.equals(x.open)) a = x;
            boolean isNew = a == null;
            if (isNew) {
                a = newAccount(r.str("nickname").isEmpty() ? "user" : r.str("nickname"));
                a.open = key;
                a.isreg = 1;
                if (!r.str("email").isEmpty()) a.email = r.str("email");
            }
            return auth(a, (int) r.id("open_type"), isNew);
        });
        api.put("/member/unregister", r -> {
            r.acc().gone = true;
            return null;
        });
        memberRoutes();
        postRoutes();
        reviewRoutes();
        topicRoutes();
        chatRoutes();
        miscRoutes();
    }

    // ------------------------------------------------------------------ members

    private Account update(Req r) {
        Account a = r.acc();
        if (r.b.has("name")) {
            String n = r.str("name").trim();
            if (n.isEmpty()) throw new Fail(-1, "empty name");
            for (Account x : members.values()) if (x != a && n.equals(x.name)) throw new Fail(-1, "name taken");
            a.name = n;
        }
        if (r.b.has("sign")) a.sign = r.str("sign");
        if (r.b.has("gender")) a.gender = (int) r.id("gender");
        if (r.b.has("birth")) a.birth = r.id("birth");
        for (String k : new String[]{"avatar_id", "avatar", "cover"}) {
            long id = r.id(k);
            if (r.b.has(k) && !resources.containsKey(id)) throw new Fail(-1, "unknown image " + id);
            if (r.b.has(k) && k.equals("cover")) a.cover = id;
            else if (r.b.has(k)) a.avatar = id;
        }
        return a;
    }

    private void memberRoutes() {
        api.put("/member/update", r -> obj("member", memberJson(update(r), r.me())));
        api.put("/member/update_cover", r -> obj("member", memberJson(update(r), r.me())));
        api.put("/member/set_name", r -> memberJson(update(r), r.me()));
        api.put("/member/set_sign", r -> memberJson(update(r), r.me()));
        api.put("/member/set_avatar", r -> memberJson(update(r), r.me()));
        api.put("/member/avatar_list", r -> obj("list", defaultAvatars.stream()
                .map(id -> obj("id", id, "urls", sizes(id))).collect(Collectors.toList())));
        api.put("/member/user_profile_for_chat", r -> memberJson(r.member("mid", "uid", "id", "touser"), r.viewer()));
        api.put("/user/profile", r -> {
            long v = r.viewer();
            Account a = r.member("mid", "uid");
            int revs = 0, liked = 0;
            for (Review x : reviews.values()) if (x.mid == a.id && !x.deleted) revs++;
            for (Post p : posts.values()) if (!p.deleted && p.liked.getOrDefault(a.id, 0) == 1) liked++;
            List<JsonObject> att = new ArrayList<>();
            for (Topic t : topics.values()) if (t.fans.contains(a.id)) att.add(topicJson(t, v));
            JsonObject m = memberJson(a, v);
            return obj("member_info", m, "gotlikes", m.get("likes"), "gotrecs", revs, "topattedlist", att,
                    "block", members.containsKey(v) && members.get(v).blocked.contains(a.id) ? 1 : 0,
                    "like_private", a.likeConf == 1 ? 1 : 0, "liked_num", liked, "posts_num", postsOf(a.id).size(),
                    "reviews_num", revs, "postlist", page(postsJson(visiblePosts(v, p -> p.mid == a.id), v), 0, PAGE));
        });
        api.put("/my/profile", r -> {
            Account a = r.acc();
            return obj("member_info", memberJson(a, a.id), "profile_incomplete", a.avatar == 0,
                    "movers_red_point", false, "account", obj("has_pw", a.pw != null ? 1 : 0,
                            "open_type", a.phone != null ? 2 : a.email != null ? 2048 : 0, "phone", a.phone, "email", a.email));
        });
        api.put("/user/posts", r -> {
            long v = r.viewer(), mid = r.id("mid", "uid");
            return page(postsJson(visiblePosts(v, p -> p.mid == mid), v), r.start(), PAGE);
        });
        api.put("/user/likes", r -> {
            long v = r.viewer();
            Account a = r.member("mid", "uid");
            if (a.likeConf == 1 && v != a.id) throw new Fail(-402, "likes are private");
            return page(postsJson(visiblePosts(v, p -> p.liked.getOrDefault(a.id, 0) == 1), v), r.start(), PAGE);
        });
        api.put("/user/reviews", r -> {
            long v = r.viewer(), mid = r.id("uid", "mid");
            List<JsonObject> out = new ArrayList<>();
            List<Review> list = new ArrayList<>(reviews.values());
            Collections.reverse(list);
            for (Review x : list) {
                if (x.mid != mid || x.deleted || posts.get(x.pid).deleted) continue;
                out.add(obj("review", reviewJson(x, v), "post", postJson(posts.get(x.pid), v)));
            }
            return page(out, r.start(), PAGE);
        });
        api.put("/post/get_posts_by_pids", r -> {
            long v = r.viewer();
            List<JsonObject> out = new ArrayList<>();
            for (long pid : ids(r.b, "pids")) if (posts.containsKey(pid) && !posts.get(pid).deleted) out.add(postJson(posts.get(pid), v));
            return obj("post_list", out);
        });
        api.put("/attention/add", r -> {
            Account me = r.acc(), to = r.member("uid", "mid");
            if (to == me) throw new Fail(-1, "cannot follow yourself");
            if (to.blocked.contains(me.id)) throw new Fail(-1, "blocked by this member");
            follow(me.id, to.id);
            return withPop(obj("atted", 1, "ret", 1), me.id);
        });
        api.put("/attention/cancel", r -> {
            r.acc().following.remove(r.id("uid", "mid"));
            return null;
        });
        api.put("/attention/user_atts", r -> {
            long v = r.viewer();
            List<JsonObject> out = new ArrayList<>();
            List<Long> ids = new ArrayList<>(r.member("mid", "uid").following);
            Collections.reverse(ids);
            for (long id : ids) if (!members.get(id).gone) out.add(memberJson(members.get(id), v));
            return page(out, r.start(), 20);
        });
        api.put("/attention/user_fans", r -> {
            long v = r.viewer(), mid = r.member("mid", "uid").id;
            List<JsonObject> out = new ArrayList<>();
            for (Account a : members.values()) if (!a.gone && a.following.contains(mid)) out.add(memberJson(a, v));
            Collections.reverse(out);
            return page(out, r.start(), 20);
        });
        api.put("/user/block", r -> {
            Account me = r.acc(), x = r.member("block_id", "mid", "uid");
            me.blocked.add(x.id);
            me.following.remove(x.id);
            x.following.remove(me.id);
            return null;
        });
        api.put("/user/unblock", r -> {
            r.acc().blocked.remove(r.id("block_id", "mid", "uid"));
            return null;
        });
        api.put("/user/getblock", r -> {
            Account me = r.acc();
            List<JsonObject> out = new ArrayList<>();
            for (long id : me.blocked) out.add(memberJson(members.get(id), me.id));
            return page(out, r.start(), 20);
        });
        api.put("/user/get_user_privacy", r -> obj("like_conf", r.acc().likeConf, "chat_conf", r.acc().chatConf));
        api.put("/user/set_user_privacy_config", r -> {
            Account a = r.acc();
            if (r.b.has("like_conf")) a.likeConf = (int) r.id("like_conf");
            if (r.b.has("chat_conf")) a.chatConf = (int) r.id("chat_conf");
            return obj("like_conf", a.likeConf, "chat_conf", a.chatConf);
        });
        api.put("/setting/get_push", r -> r.acc().push);
        api.put("/setting/push", r -> {
            JsonObject push = r.acc().push;
            for (String k : new ArrayList<>(push.keySet())) if (r.b.has(k)) push.addProperty(k, r.id(k));
            if (r.b.has("type") && push.has(r.str("type"))) push.addProperty(r.str("type"), r.id("status", "open", "value"));
            return null;
        });
        api.put("/user/search", r -> {
            long v = r.viewer();
            String q = r.str("q").toLowerCase(Locale.ROOT);
            List<JsonObject> out = new ArrayList<>();
            for (Account a : members.values()) if (!a.gone && a.isreg == 1 && a.name.toLowerCase(Locale.ROOT).contains(q)) out.add(memberJson(a, v));
            return page(out, r.start(), 20);
        });
    }

    // ------------------------------------------------------------------ posts and collections

    private Topic topicByName(String name, long mid) {
        for (Topic t : topics.values()) if (t.name.equalsIgnoreCase(name)) return t;
        return topics.get(addTopic(name, mid, ""));
    }

    private Object like(Map<Long, Integer> liked, long me, int state, Post p) {
        if (!Integer.valueOf(state).equals(liked.put(me, state)) && state == 1) pushNotice(p.mid, me, 100, 10, postJson(p, p.mid), null);
        JsonObject o = obj("pid", p.id, "liked", state, "up", count(liked, 1), "down", count(liked, -1));
        return state == 1 ? withPop(o, me) : o;
    }

    private void postRoutes() {
        api.put("/post/create", r -> {
            long me = r.me();
            Post p = new Post();
            p.content = r.str("content");
            p.cType = (int) r.id("c_type") == 121 ? 121 : 1;
            for (long id : ids(r.b, "imgs")) {
                if (!resources.containsKey(id)) throw new Fail(-1, "unknown resource " + id);
                p.imgs.add(id);
            }
            for (long id : ids(r.b, "videos")) {
                if (!resources.containsKey(id)) throw new Fail(-1, "unknown resource " + id);
                p.videos.add(id);
            }
            if (p.cType == 121) {
                p.voteDesc = r.str("vote_desc");
                p.opts.addAll(strings(r.b, "vote_opts"));
                if (p.opts.size() < 2) throw new Fail(-1, "a vote needs two options");
            }
            if (p.content.trim().isEmpty() && p.imgs.isEmpty() && p.videos.isEmpty() && p.voteDesc == null) throw new Fail(-1, "empty post");
            if (r.id("tid") > 0) p.tid = r.topic().id;
            else if (!r.str("topic_name").isEmpty()) p.tid = topicByName(r.str("topic_name"), me).id;
            p.id = ++seq;
            p.mid = me;
            p.ct = now();
            posts.put(p.id, p);
            return obj("post", postJson(p, me));
        });
        api.put("/post/detail", r -> {
            long v = r.viewer();
            Post p = r.post();
            JsonObject page = reviewPage(p, 0, v, r.str("sort"), 0);
            page.add("post", postJson(p, v));
            page.add("rev_list", page.get("list"));
            return page;
        });
        api.put("/post/delete", r -> {
            Post p = r.post();
            if (p.mid != r.me()) throw new Fail(-1, "not your post");
            p.deleted = true;
            return null;
        });
        api.put("/post/like", r -> like(r.post().liked, r.me(), 1, r.post()));
        api.put("/post/dislike", r -> like(r.post().liked, r.me(), -1, r.post()));
        api.put("/post/cancel_like", r -> like(r.post().liked, r.me(), 0, r.post()));
        api.put("/post/cancel_dislike", r -> like(r.post().liked, r.me(), 0, r.post()));
        api.put("/post/notlike", r -> {
            r.post().notLiked.add(r.me());
            return null;
        });
        api.put("/post/vote", r -> {
            Post p = r.post();
            long opt = r.id("opt");
            if (p.voteDesc == null || opt < 1 || opt > p.opts.size()) throw new Fail(-1, "no such option");
            if (p.votes.containsKey(r.me())) throw new Fail(-1, "already voted");
            p.votes.put(r.me(), (int) opt);
            return obj("vote", voteJson(p, r.me()));
        });
        api.put("/share/appreport", r -> {
            if (r.id("pid") > 0) r.post().shares++;
            return null;
        });
        api.put("/share/content", r -> {
            Post p = r.post();
            Review rev = reviews.get(r.id("rid"));
            // a comment's picture, or the post's picture img_index (the first when absent), else its video; and its id
            Long res = rev != null && !rev.imgs.isEmpty() ? rev.imgs.get(0) : !p.imgs.isEmpty() ? p.imgs.get((int) Math.min(r.id("img_index"), p.imgs.size() - 1)) : !p.videos.isEmpty() ? p.videos.get(0) : null;
            String media = res == null ? null : url(resources.get(res));
            return obj("url", "http://" + address() + "/share/" + p.id, "download_url", media, "title", p.content, "id", res);
        });
        api.put("/index/recommend", r -> {
            long v = r.viewer();
            boolean image = "image".equals(r.str("filter"));
            String key = v + "/" + r.str("filter");
            List<Post> all = visiblePosts(v, p -> !image || !p.imgs.isEmpty());
            Map<Long, Integer> seen = served.computeIfAbsent(key, k -> new HashMap<>());
            if (!"up".equals(r.str("direction"))) seen.clear();
            List<Post> fresh = all.stream().filter(p -> !seen.containsKey(p.id)).limit(PAGE).collect(Collectors.toList());
            fresh.forEach(p -> seen.put(p.id, 1));
            List<JsonObject> rows = new ArrayList<>(postsJson(fresh, v));
            if (!feedAds.isEmpty() && !rows.isEmpty()) rows.add(1, feedAds.remove(0));
            return obj("list", rows, "more", seen.size() < all.size() ? 1 : 0, "total", all.size());
        });
        api.put("/user/collects", r -> {
            long me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (Folder f : folders.values()) if (f.mid == me) out.add(folderJson(f));
            return page(out, r.start(), 20);
        });
        api.put("/post/create_collect", r -> {
            String name = r.str("name").trim();
            if (name.isEmpty()) throw new Fail(-1, "empty name");
            Folder f = new Folder();
            f.id = ++seq;
            f.mid = r.me();
            f.name = name;
            folders.put(f.id, f);
            return folderJson(f);
        });
        api.put("/post/update_collect", r -> {
            folder(r).name = r.str("name");
            return null;
        });
        api.put("/post/delete_collect", r -> {
            long me = r.me();
            for (long id : ids(r.b, "collect_ids")) if (folders.containsKey(id) && folders.get(id).mid == me) folders.remove(id);
            return null;
        });
        api.put("/post/collect", r -> {
            Folder f = folder(r);
            long pid = r.post().id;
            if (!f.pids.contains(pid)) f.pids.add(0, pid);
            return null;
        });
        api.put("/post/cancel_collect", r -> {
            folder(r).pids.remove(r.id("pid"));
            return null;
        });
        api.put("/user/collect_posts", r -> {
            long me = r.me();
            List<Post> list = new ArrayList<>();
            for (long pid : folder(r).pids) if (!posts.get(pid).deleted) list.add(posts.get(pid));
            return page(postsJson(list, me), r.start(), PAGE);
        });
    }

    private JsonObject folderJson(Folder f) {
        return obj("collect_id", f.id, "mid", f.mid, "name", f.name, "conts", f.pids.size());
    }

    private Folder folder(Req r) {
        Folder f = folders.get(r.id("collect_id"));
        if (f == null || f.mid != r.me()) throw new Fail(-1, "no such collection");
        return f;
    }

    // ------------------------------------------------------------------ reviews

    private Review newReview(Post p, long mid, long replyTo, String text) {
        if (text == null || text.trim().isEmpty()) throw new Fail(-1, "empty review");
        Review to = reviews.get(replyTo);
        Review r = new Review();
        r.id = ++seq;
        r.pid = p.id;
        r.mid = mid;
        r.text = text;
        r.ct = now();
        if (to != null) {
            r.sid = to.id;
            r.prid = to.prid != 0 ? to.prid : to.id;
        }
        reviews.put(r.id, r);
        if (to != null) pushNotice(to.mid, mid, 110, 40, reviewJson(to, to.mid), reviewJson(r, to.mid));
        else pushNotice(p.mid, mid, 100, 40, postJson(p, p.mid), reviewJson(r, p.mid));
        return r;
    }

    /** Top-level reviews of a post (sort "new": newest first, else most liked first), or the replies under a review. */
    private JsonObject reviewPage(Post p, long root, long viewer, String sort, int start) {
        List<Review> list = new ArrayList<>();
        for (Review r : reviews.values()) if (r.pid == p.id && r.prid == root && !r.deleted) list.add(r);
        if (root == 0) {
            Comparator<Review> byNew = Comparator.comparingLong((Review r) -> r.id).reversed();
            list.sort("new".equals(sort) ? byNew : Comparator.comparingInt((Review r) -> count(r.liked, -1) - count(r.liked, 1)).thenComparing(byNew));
        }
        return page(list.stream().map(r -> reviewJson(r, viewer)).collect(Collectors.toList()), start, PAGE);
    }

    private Object reviewLike(Req r, int state) {
        Review x = r.review();
        if (!Integer.valueOf(state).equals(x.liked.put(r.me(), state)) && state == 1) pushNotice(x.mid, r.me(), 110, 10, reviewJson(x, x.mid), null);
        JsonObject o = obj("rid", x.id, "liked", state, "up", count(x.liked, 1), "down", count(x.liked, -1));
        return state == 1 ? withPop(o, r.me()) : o;
    }

    private void reviewRoutes() {
        api.put("/review/post_review", r -> {
            Review x = newReview(r.post(), r.me(), 0, r.str("review"));
            for (long id : ids(r.b, "imgs")) if (resources.containsKey(id)) x.imgs.add(id);
            return withPop(obj("review", reviewJson(x, x.mid)), x.mid);
        });
        api.put("/review/create", api.get("/review/post_review"));
        api.put("/review/reply_review", r -> {
            Review to = r.review();
            Post p = posts.get(to.pid);
            if (p.deleted) throw new Fail(-18, "post deleted");
            Review x = newReview(p, r.me(), to.id, r.str("review"));
            return withPop(obj("review", reviewJson(x, x.mid)), x.mid);
        });
        api.put("/review/reviews", r -> reviewPage(r.post(), 0, r.viewer(), r.str("sort"), r.start()));
        api.put("/review/list_sub", r -> {
            Review root = r.review();
            Review top = reviews.get(root.prid != 0 ? root.prid : root.id);
            long v = r.viewer();
            JsonObject page = reviewPage(posts.get(top.pid), top.id, v, "", r.start());
            page.add("review", reviewJson(top, v));
            return page;
        });
        Api subs = r -> {
            Review root = reviews.get(r.id("prid", "rid"));
            if (root == null || root.deleted) throw new Fail(-1, "review not found");
            return reviewPage(posts.get(root.pid), root.prid != 0 ? root.prid : root.id, r.viewer(), "", r.start());
        };
        api.put("/review/sub_reviews_by_nextcb", subs);
        api.put("/review/sub_reviews_by_nextcb_v2", subs);
        api.put("/review/like", r -> reviewLike(r, 1));
        api.put("/review/dislike", r -> reviewLike(r, -1));
        api.put("/review/cancel_like", r -> reviewLike(r, 0));
        api.put("/review/cancel_dislike", r -> reviewLike(r, 0));
        api.put("/review/update", r -> {
            Review x = r.review();
            if (x.mid != r.me()) throw new Fail(-1, "not your review");
            if (r.str("review").trim().isEmpty()) throw new Fail(-1, "empty review");
            x.text = r.str("review");
            return obj("review", reviewJson(x, x.mid), "status", 1);
        });
        api.put("/review/del_review", r -> {
            Review x = r.review();
            long me = r.me();
            if (x.mid != me && posts.get(x.pid).mid != me) throw new Fail(-1, "not your review");
            x.deleted = true;
            for (Review s : replies(x)) s.deleted = true;
            return null;
        });
        api.put("/review/rec_godrev", r -> {
            Review x = r.review();
            Post p = posts.get(x.pid);
            r.me();
            if (x.prid != 0 || p.god.contains(x.id)) throw new Fail(-4101, "this review cannot be recommended");
            x.god = 1;
            p.god.add(x.id);
            return obj("review", reviewJson(x, r.me()), "status", 1);
        });
    }

    // ------------------------------------------------------------------ topics and search

    private void topicRoutes() {
        api.put("/topic/create", r -> {
            long me = r.me();
            String name = r.str("topic").trim();
            if (name.isEmpty()) throw new Fail(-1, "empty topic");
            for (Topic t : topics.values()) if (t.name.equalsIgnoreCase(name)) throw new Fail(-40, "topic exists", obj("topic", topicJson(t, me)));
            Topic t = topics.get(addTopic(name, me, r.str("brief")));
            t.attsTitle = r.str("atts_title");
            if (resources.containsKey(r.id("cover_id"))) t.cover = r.id("cover_id");
            t.fans.add(me);
            return obj("topic", topicJson(t, me));
        });
        api.put("/topic/edit", r -> {
            Topic t = r.topic();
            if (t.mid != r.me()) throw new Fail(-1, "not your topic");
            if (r.b.has("brief")) t.brief = r.str("brief");
            if (r.b.has("atts_title")) t.attsTitle = r.str("atts_title");
            if (resources.containsKey(r.id("cover_id"))) t.cover = r.id("cover_id");
            return obj("topic", topicJson(t, t.mid));
        });
        api.put("/topic/detail_v2", r -> {
            long v = r.viewer();
            Topic t = r.topic();
            JsonObject page = page(postsJson(visiblePosts(v, p -> p.tid == t.id), v), 0, PAGE);
            List<JsonObject> fans = new ArrayList<>();
            for (long id : t.fans) fans.add(memberJson(members.get(id), v));
            page.add("topic", topicJson(t, v));
            page.add("attedusers", toJson(fans));
            page.addProperty("attedcnt", fans.size());
            page.addProperty("is_admin", t.mid == v);
            page.add("owners", toJson(members.containsKey(t.mid) ? List.of(memberJson(members.get(t.mid), v)) : List.of()));
            return page;
        });
        api.put("/topic/posts_list", r -> {
            long v = r.viewer(), tid = r.topic().id;
            List<Post> list = visiblePosts(v, p -> p.tid == tid);
            if ("hot".equals(r.str("sort"))) list.sort(Comparator.comparingInt((Post p) -> count(p.liked, -1) - count(p.liked, 1)));
            return page(postsJson(list, v), r.start(), PAGE);
        });
        api.put("/topic/attention", r -> {
            r.topic().fans.add(r.me());
            return null;
        });
        api.put("/topic/cancel_attention", r -> {
            r.topic().fans.remove(r.me());
            return null;
        });
        api.put("/topic/att_list", r -> {
            long v = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (Topic t : topics.values()) if (t.fans.contains(v)) out.add(topicJson(t, v));
            return page(out, r.start(), 20);
        });
        api.put("/topic/categories_in_addpage", r -> obj("list", categories.entrySet().stream()
                .map(e -> obj("id", e.getKey(), "name", e.getValue())).collect(Collectors.toList())));
        api.put("/topic/get_list_by_opcategory", r -> {
            long v = r.viewer(), cid = r.id("cate_id");
            JsonObject page = page(topicsWhere(v, t -> t.cid == cid), r.start(), 20);
            page.addProperty("cate_id", cid);
            return page;
        });
        api.put("/topic/search", r -> {
            long v = r.viewer();
            String q = r.str("q").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = topicsWhere(v, t -> t.name.toLowerCase(Locale.ROOT).contains(q));
            JsonObject page = page(found, r.start(), 20);
            boolean exact = topics.values().stream().anyMatch(t -> t.name.equalsIgnoreCase(q));
            page.addProperty("create", !q.isEmpty() && !exact);
            return page;
        });
        api.put("/search/search_topic", api.get("/topic/search"));
        api.put("/topic/get_part_show", r -> {
            long v = r.viewer();
            List<JsonObject> parts = categories.entrySet().stream().map(e -> obj("id", e.getKey(), "name", e.getValue())).collect(Collectors.toList());
            return obj("topic_list", topicsWhere(v, t -> true), "part_list", parts, "more", 0, "next_cb", "");
        });
        api.put("/topic/get_topic_by_part", r -> {
            long v = r.viewer(), cid = r.id("id");
            return page(topicsWhere(v, t -> t.cid == cid), r.start(), 20);
        });
        api.put("/topic/tab_page", r -> {
            long v = r.viewer();
            return obj("rec_list", topicsWhere(v, t -> !t.fans.contains(v)), "list", topicsWhere(v, t -> true));
        });
        api.put("/topic/attention_recommend_list", r -> {
            long v = r.viewer();
            return obj("list", topicsWhere(v, t -> !t.fans.contains(v)));
        });
        api.put("/search/hot_search", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : topicsWhere(0, t -> true)) out.add(obj("type", "topic", "hot_word", t.get("topic"), "id", t.get("id")));
            // the five most followed topics, then the five most liked posts
            List<Post> ps = visiblePosts(0, p -> true);
            ps.sort(Comparator.comparingInt((Post p) -> -count(p.liked, 1)));
            out = new ArrayList<>(out.subList(0, Math.min(5, out.size())));
            for (Post p : ps.subList(0, Math.min(5, ps.size()))) out.add(obj("type", "post", "hot_word", p.content, "id", p.id));
            return obj("list", out);
        });
        api.put("/search/search_complex", r -> {
            long v = r.viewer();
            String q = r.str("search_text").trim().toLowerCase(Locale.ROOT);
            int pageNo = (int) r.id("cursor");
            List<JsonObject> ts = topicsWhere(v, t -> t.name.toLowerCase(Locale.ROOT).contains(q)).stream()
                    .map(t -> obj("topic", t)).collect(Collectors.toList());
            List<JsonObject> ps = postsJson(visiblePosts(v, p -> p.content.toLowerCase(Locale.ROOT).contains(q)), v)
                    .stream().map(p -> obj("post", p)).collect(Collectors.toList());
            JsonObject post = page(ps, pageNo * PAGE, PAGE);
            JsonObject result = obj("topic", obj("list", pageNo == 0 ? ts : List.of(), "total", ts.size()), "post", post);
            int more = post.get("more").getAsInt();
            return obj("request", result, "more", more, "has_more", more, "offset", pageNo + 1);
        });
    }

    private List<JsonObject> topicsWhere(long viewer, Predicate<Topic> which) {
        List<JsonObject> out = new ArrayList<>();
        for (Topic t : topics.values()) if (which.test(t)) out.add(topicJson(t, viewer));
        out.sort(Comparator.comparingInt((JsonObject o) -> -o.get("atts").getAsInt()));
        return out;
    }

    // ------------------------------------------------------------------ chat

    private Session session(long me, long other) {
        for (Session s : sessions.values()) if ((s.a == me && s.b == other) || (s.a == other && s.b == me)) return s;
        Session s = new Session();
        s.id = ++seq;
        s.a = me;
        s.b = other;
        sessions.put(s.id, s);
        return s;
    }

    private Session mySession(Req r, long me) {
        Session s = sessions.get(r.id("session_id"));
        if (s == null || (s.a != me && s.b != me)) throw new Fail(-1, "no such session");
        return s;
    }

    private List<Msg> visible(Session s, long me) {
        long hidden = s.hidden.getOrDefault(me, 0L);
        List<Msg> out = new ArrayList<>();
        for (Msg m : messages) if (m.sid == s.id && m.id > hidden && !m.hiddenFor.contains(me)) out.add(m);
        return out;
    }

    private long last(Session s) {
        long id = 0;
        for (Msg m : messages) if (m.sid == s.id) id = m.id;
        return id;
    }

    private void chatRoutes() {
        api.put("/chat/say", r -> {
            JsonObject d = r.b.has("data") && r.b.get("data").isJsonObject() ? r.b.getAsJsonObject("data") : r.b;
            long me = r.me();
            Session s = sessions.get(num(d, "session_id"));
            Account to = members.get(s != null ? s.other(me) : num(d, "touser"));
            if (to == null || to.gone || to.id == me) throw new Fail(-1, "no such member");
            if (to.blocked.contains(me)) throw new Fail(-1, "you are blocked by this member");
            if (s == null) s = session(me, to.id);
            if (s.a != me && s.b != me) throw new Fail(-1, "no such session");
            if (str(d, "content").isEmpty()) throw new Fail(-1, "empty message");
            Msg m = new Msg();
            m.id = ++seq;
            m.sid = s.id;
            m.from = me;
            m.to = to.id;
            m.time = now();
            m.localid = num(d, "localid");
            m.mtype = (int) Math.max(1, num(d, "mtype"));
            m.content = str(d, "content");
            messages.add(m);
            s.read.put(me, m.id);
            pushChat(m);
            JsonObject o = msgJson(m, me);
            o.addProperty("msg_id", m.id);
            return o;
        });
        api.put("/chat/messages", r -> {
            long me = r.me();
            Session s = mySession(r, me);
            long begin = r.id("id_begin"), end = r.b.has("id_end") ? r.id("id_end") : Long.MAX_VALUE;
            int limit = (int) Math.max(1, r.id("limit") == 0 ? 20 : r.id("limit"));
            List<Msg> in = visible(s, me).stream().filter(m -> m.id >= begin && m.id <= end).collect(Collectors.toList());
            Collections.reverse(in);
            List<JsonObject> out = in.stream().limit(limit).map(m -> msgJson(m, me)).collect(Collectors.toList());
            String status = in.size() > limit ? "MORE" : "OVER";
            return obj("messages", out, "list", out, "status", status, "more", in.size() > limit ? 1 : 0);
        });
        api.put("/chat/sessions", r -> {
            long me = r.me(), begin = r.id("msgid_begin");
            int limit = (int) (r.id("limit") == 0 ? 20 : r.id("limit"));
            List<Session> mine = new ArrayList<>();
            for (Session s : sessions.values()) {
                if ((s.a == me || s.b == me) && !visible(s, me).isEmpty() && last(s) > begin) mine.add(s);
            }
            mine.sort(Comparator.comparingLong((Session s) -> -last(s)));
            List<JsonObject> out = new ArrayList<>();
            for (Session s : mine.subList(0, Math.min(limit, mine.size()))) {
                List<Msg> vis = visible(s, me);
                long read = s.read.getOrDefault(me, 0L);
                int unread = (int) vis.stream().filter(m -> m.id > read && m.from != me).count();
                JsonObject latest = msgJson(vis.get(vis.size() - 1), me);
                out.add(obj("id", s.id, "session_id", s.id, "session_type", 1, "unread", unread, "msgid", last(s),
                        "message", latest, "msg", latest, "other", memberJson(members.get(s.other(me)), me)));
            }
            return obj("sessions", out, "more", mine.size() > limit ? 1 : 0);
        });
        api.put("/chat/read", r -> {
            long me = r.me();
            Session s = mySession(r, me);
            long upTo = r.id("msgid", "max_msgid", "last_msgid");
            s.read.put(me, upTo > 0 ? upTo : last(s));
            return null;
        });
        api.put("/chat/hide_session", r -> {
            long me = r.me();
            Session s = mySession(r, me);
            long upTo = r.id("msgid");
            s.hidden.put(me, upTo > 0 ? upTo : last(s));
            return null;
        });
        api.put("/chat/hide_messages", api.get("/chat/hide_session"));
        api.put("/chat/hide_message", r -> {
            long me = r.me();
            for (long id : ids(r.b, "msgid")) for (Msg m : messages) if (m.id == id && (m.from == me || m.to == me)) m.hiddenFor.add(me);
            return null;
        });
        api.put("/user/after_say", r -> pushPop(r.me()));
        // the push connection's long poll: drops what the client has handled, waits up to 20 s for more
        api.put("/paladin/poll", r -> {
            long me = r.me(), after = r.id("after"), end = System.currentTimeMillis() + 20000;
            List<JsonObject> queue = frames.computeIfAbsent(me, k -> new ArrayList<>());
            queue.removeIf(f -> f.get("ts").getAsLong() <= after);
            try {
                while (queue.isEmpty() && System.currentTimeMillis() < end) wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return obj("list", new ArrayList<>(queue));
        });
    }

    /** Queues a frame for member to's push connection: type 1 a chat item, 2 a notification (JSON). */
    private void pushFrame(long to, int type, byte[] data) {
        frameTs = Math.max(frameTs + 1, System.currentTimeMillis());
        frames.computeIfAbsent(to, k -> new ArrayList<>()).add(obj("ts", frameTs, "type", type, "data", Base64.getEncoder().encodeToString(data)));
        notifyAll();
    }

    /** What member from did to member to's post (type 100) or review (110): subtype 10 like, 40 comment, 100 follow. */
    private void pushNotice(long to, long from, int type, int subtype, JsonObject src, JsonObject added) {
        if (to == from) return;
        JsonObject notice = obj("to_mid", to, "type", type, "subtype", subtype, "ct", now(), "member", memberJson(members.get(from), to), "src", src, "new", added);
        pushFrame(to, 2, notice.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A chat message for its receiver as a SyncProtoItem (field 1, message_st: {"type":"chat","data":message}). */
    private void pushChat(Msg m) {
        byte[] st = obj("type", "chat", "data", msgJson(m, m.to)).toString().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream item = new ByteArrayOutputStream();
        item.write(0x0a);
        for (int n = st.length; ; n >>>= 7) {
            if (n < 0x80) {
                item.write(n);
                break;
            }
            item.write(n & 0x7f | 0x80);
        }
        item.writeBytes(st);
        pushFrame(m.to, 1, item.toByteArray());
    }

    // ------------------------------------------------------------------ config, uploads, emoticons, reports

    private Res newRes(String restype, String fmt, String bucket, String key, int w, int h) {
        Res r = new Res();
        r.id = ++seq;
        r.restype = restype;
        r.fmt = fmt;
        r.bucket = bucket;
        r.key = key;
        r.w = w;
        r.h = h;
        resources.put(r.id, r);
        return r;
    }

    private void miscRoutes() {
        api.put("/config/get", r -> obj("version", configVersion, "config", config));
        api.put("/config/abtest", r -> obj("experiments", experiments));
        api.put("/config/get_update_info", r -> {
            String mine = r.str("h_av");
            boolean newer = !releaseVersion.isEmpty() && compareVersions(releaseVersion, mine) > 0;
            return obj("update_text", newer ? releaseText : "", "update_title", newer ? releaseTitle : "",
                    "current_version", newer ? releaseVersion : mine, "show_alert", newer, "show_force_alert", newer && releaseForced,
                    "show_redpoint", newer, "redpoint_status", 1, "alert_delta", releaseAlertDelay);
        });
        api.put("/config/get_push_config", r -> obj("configValueA", POP_MAX, "configValueB", POP_GAP));
        api.put("/config/get_stem_expressions", r -> {
            List<JsonObject> all = new ArrayList<>();
            stems.forEach((img, desc) -> {
                Res x = resources.get(img);
                all.add(obj("id", img, "url", url(x), "mime_type", "image/" + x.fmt, "desc", desc));
            });
            JsonObject page = page(all, r.start(), PAGE);
            // total: how many are left after this page (0 on the last one)
            page.addProperty("total", all.size() - page.get("offset").getAsInt());
            return page;
        });
        // the pictures that members keep as stickers, the most kept first
        api.put("/user/get_rec_imgs", r -> {
            Map<Long, Integer> kept = new LinkedHashMap<>();
            for (Emoticon e : emoticons.values()) kept.merge(e.img, 1, Integer::sum);
            List<JsonObject> all = new ArrayList<>();
            kept.entrySet().stream().sorted(Map.Entry.<Long, Integer>comparingByValue().reversed()).forEach(e -> {
                Res x = resources.get(e.getKey());
                all.add(obj("id", x.id, "url", url(x), "mime_type", "image/" + x.fmt, "desc", ""));
            });
            return page(all, r.start(), PAGE);
        });
        api.put("/ad/config", r -> adConfig);
        // the push award (notifications turned on) is handed out once per member
        api.put("/user/draw_inspire_reward", r -> {
            Account a = r.acc();
            if (a.pushAwarded) return null;
            a.pushAwarded = true;
            return obj("toast", "Notifications on: your award is in your profile");
        });
        api.put("/user/banner_list", r -> {
            List<JsonObject> list = banners.getOrDefault(r.str("source"), List.of());
            return obj("show", !list.isEmpty(), "interval", 3, "list", list);
        });
        api.put("/activity/ugc_list", r -> {
            List<JsonObject> todo = postsJson(visiblePosts(r.me(), p -> p.audit == 0), r.me());
            return obj("total", todo.size(), "list", todo.subList(0, Math.min(20, todo.size())));
        });
        api.put("/activity/ugc_commit", r -> {
            r.me();
            pairs(r.b, "contents_map").forEach((pid, status) -> {
                if (posts.containsKey(pid)) posts.get(pid).audit = status.intValue();
            });
            pairs(r.b, "pt_map").forEach((pid, tid) -> {
                if (posts.containsKey(pid) && topics.containsKey(tid)) posts.get(pid).tid = tid;
            });
            return null;
        });
        api.put("/misc/get_latest_push", r -> {
            Set<String> shown = new HashSet<>();
            for (long id : ids(r.b, "pids")) shown.add(String.valueOf(id));
            for (Map.Entry<String, JsonObject> e : pushes.entrySet()) if (!shown.contains(e.getKey())) return obj("pushdata", e.getValue());
            return null;
        });
        api.put("/misc/get_ex_resource", r -> {
            String u = r.str("ex_url");
            Matcher m = Pattern.compile("^https?://" + Pattern.quote(address()) + "/([^/]+)/(.+)$").matcher(u);
            if (m.find() && objects.containsKey(m.group(1) + "/" + m.group(2))) {
                return obj("message", address(), "items", List.of(obj("url", u, "type", m.group(1).equals(BUCKETS[1]) ? "video" : "img")));
            }
            return obj("message", "unsupported link");
        });
        for (String p : new String[]{"/config/set_playback", "/config/update_alert_time", "/config/update_user_beta_conf",
                "/version/update", "/ad/disgust", "/post/disgust", "/report/post", "/review/disgust",
                "/topic/disgust", "/user/disgust", "/user/chat_report", "/community/report/control/report/create_report",
                "/misc/add_adjust_ext", "/stat/action",
                "/stat/event_action_pb", "/applog/report_log_info", "/appcrash/report", "/smartvideo/report"}) {
            api.put(p, r -> null);
        }
        api.put("/applog/create_task", r -> obj("task_id", "task" + (++seq)));
        // the app tells whether its notifications are on: the prompt (push_pop) goes out only while they are off
        api.put("/user/system_notification", r -> {
            long v = r.viewer();
            if (v != 0) members.get(v).notifyOff = num(r.b, "open") == 0;
            return null;
        });
        api.put("/upload/oss_config", r -> {
            r.me();
            String dir = r.str("type").isEmpty() ? "post" : r.str("type");
            return obj("apptoken", OSS_KEY_ID, "endpoint", "http://" + address(), "imgbuck", BUCKETS[0], "imgdir", dir,
                    "videobuck", BUCKETS[1], "videodir", dir, "logbuck", BUCKETS[2], "logdir", dir);
        });
        api.put("/upload/custom_auth", r -> {
            r.me();
            String cont = r.str("cont");
            Matcher m = Pattern.compile("\n/([^/\\n]+)/").matcher(cont);
            if (!m.find() || !List.of(BUCKETS).contains(m.group(1))) throw new Fail(-1, "cannot sign this request");
            return obj("appsig", "OSS " + OSS_KEY_ID + ":" + hmac(ossKeys.get(OSS_KEY_ID), cont));
        });
        api.put("/upload/genid", r -> {
            r.me();
            JsonObject info = new JsonObject();
            JsonElement res = r.b.get("res");
            for (JsonElement e : res != null && res.isJsonArray() ? res.getAsJsonArray() : new JsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String key = str(o, "uri");
                String bucket = null;
                for (String b : BUCKETS) if (objects.containsKey(b + "/" + key)) bucket = b;
                if (bucket == null) throw new Fail(-1, "resource not uploaded: " + key);
                String type = str(o, "restype").isEmpty() ? "img" : str(o, "restype");
                Res x = newRes(type, str(o, "fmt"), bucket, key, (int) num(o, "w"), (int) num(o, "h"));
                x.md5 = str(o, "md5b64");
                info.add(str(o, "resid"), obj("id", x.id, "restype", type, "fmt", x.fmt, "w", x.w, "h", x.h, "url", url(x)));
            }
            return obj("resinfo", info);
        });
        api.put("/user/add_emoticon", r -> {
            long me = r.me();
            String md5 = r.str("md5").toUpperCase(Locale.ROOT);
            long img = r.id("img_id");
            if (img == 0) {
                for (Emoticon e : emoticons.values()) if (e.md5 != null && e.md5.equals(md5)) img = e.img;
                if (img == 0) return obj("err", -1, "errString", "-1");
            }
            if (!resources.containsKey(img)) throw new Fail(-1, "unknown image");
            for (Emoticon e : emoticons.values()) if (e.mid == me && e.img == img) return obj("err", -2, "errString", "-2", "img_id", img, "id", e.id);
            Emoticon e = new Emoticon();
            e.id = ++seq;
            e.mid = me;
            e.img = img;
            e.md5 = md5.isEmpty() ? null : md5;
            emoticons.put(e.id, e);
            return obj("err", 1, "errString", "1", "img_id", img, "id", e.id, "path", url(resources.get(img)));
        });
        api.put("/user/check_emoticon_key", r -> {
            String key = emoticonKey(r.me());
            return obj("value", key.equals(r.str("check_key")) ? 1 : 0, "check_key", key);
        });
        api.put("/user/get_user_emoticons", r -> {
            long me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (Emoticon e : emoticons.values()) if (e.mid == me) out.add(obj("id", e.img, "collect_id", e.id, "md5", e.md5, "img", imageJson(e.img),
                    "url", url(resources.get(e.img)), "type", resources.get(e.img).fmt));
            Collections.reverse(out);
            JsonObject page = page(out, r.start(), 50);
            page.addProperty("check_key", emoticonKey(me));
            return page;
        });
        api.put("/user/remove_emoticon", r -> {
            long me = r.me();
            Set<Long> gone = new HashSet<>(ids(r.b, "img_ids"));
            gone.addAll(ids(r.b, "collect_ids"));
            emoticons.values().removeIf(e -> e.mid == me && (gone.contains(e.img) || gone.contains(e.id)));
            return null;
        });
    }

    private String emoticonKey(long mid) {
        StringBuilder sb = new StringBuilder();
        for (Emoticon e : emoticons.values()) if (e.mid == mid) sb.append(e.img).append(',');
        return sha256(sb.toString()).substring(0, 16);
    }

    private static String hmac(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ object storage (path-style, as the OSS SDK sends to an IP endpoint)

    private static final Set<String> SUBRESOURCES = Set.of("acl", "uploads", "uploadId", "partNumber", "location",
            "tagging", "symlink", "restore", "objectMeta", "append", "position", "sequential", "x-oss-process",
            "response-content-type", "response-content-disposition", "response-cache-control", "response-expires");

    private void oss(Exchange ex, String bucket, String key, byte[] body) throws IOException {
        String method = ex.method;
        Map<String, String> q = new TreeMap<>();
        String raw = ex.query;
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            q.put(java.net.URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? null : java.net.URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        ex.out.put("x-oss-request-id", hex(12));
        String auth = ex.in.get("Authorization");
        boolean read = method.equals("GET") && !q.containsKey("uploadId") || method.equals("HEAD");
        if (auth != null || !read) {
            String error = checkSignature(ex, bucket, key, q, auth);
            if (error != null) {
                ossError(ex, 403, error, "signature check failed");
                return;
            }
        }
        String path = bucket + "/" + key;
        Map<String, String> meta = new TreeMap<>();
        ex.in.forEach((k, v) -> {
            if (k.toLowerCase(Locale.ROOT).startsWith("x-oss-meta-")) meta.put(k.toLowerCase(Locale.ROOT), v);
        });
        String type = ex.in.get("Content-Type");
        if (q.containsKey("uploads") && method.equals("POST")) {
            Upload u = new Upload();
            u.bucket = bucket;
            u.key = key;
            u.meta = meta;
            u.type = type;
            String id = hex(16);
            uploads.put(id, u);
            ossXml(ex, 200, "InitiateMultipartUploadResult", "Bucket", bucket, "Key", key, "UploadId", id);
            return;
        }
        if (q.containsKey("uploadId")) {
            Upload u = uploads.get(q.get("uploadId"));
            if (u == null || !u.key.equals(key)) {
                ossError(ex, 404, "NoSuchUpload", "no such upload");
                return;
            }
            if (method.equals("PUT")) {
                u.parts.put(Integer.parseInt(q.get("partNumber")), body);
                ex.out.put("ETag", etag(body));
                ex.out.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
                send(ex, 200, null, new byte[0]);
            } else if (method.equals("GET")) {
                StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListPartsResult><Bucket>")
                        .append(bucket).append("</Bucket><Key>").append(esc(key)).append("</Key><UploadId>").append(q.get("uploadId"))
                        .append("</UploadId><PartNumberMarker>0</PartNumberMarker><NextPartNumberMarker>")
                        .append(u.parts.isEmpty() ? 0 : u.parts.lastKey()).append("</NextPartNumberMarker><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>");
                u.parts.forEach((n, b) -> sb.append("<Part><PartNumber>").append(n).append("</PartNumber><LastModified>")
                        .append(iso(System.currentTimeMillis())).append("</LastModified><ETag>").append(etag(b)).append("</ETag><Size>")
                        .append(b.length).append("</Size></Part>"));
                send(ex, 200, "application/xml", sb.append("</ListPartsResult>").toString());
            } else if (method.equals("DELETE")) {
                uploads.remove(q.get("uploadId"));
                send(ex, 204, null, new byte[0]);
            } else {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                Matcher m = Pattern.compile("<PartNumber>(\\d+)</PartNumber>").matcher(new String(body, StandardCharsets.UTF_8));
                while (m.find()) {
                    byte[] part = u.parts.get(Integer.parseInt(m.group(1)));
                    if (part == null) {
                        ossError(ex, 400, "InvalidPart", "missing part " + m.group(1));
                        return;
                    }
                    all.write(part);
                }
                uploads.remove(q.get("uploadId"));
                byte[] data = all.toByteArray();
                objects.put(path, new Obj(data, u.type, u.meta));
                ex.out.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
                ossXml(ex, 200, "CompleteMultipartUploadResult", "Location", "http://" + address() + "/" + path, "Bucket", bucket, "Key", key, "ETag", etag(data));
            }
            return;
        }
        Obj o = objects.get(path);
        switch (method) {
            case "PUT":
                String copy = ex.in.get("x-oss-copy-source");
                if (copy != null) {
                    Obj src = objects.get(java.net.URLDecoder.decode(copy, "UTF-8").replaceFirst("^/", ""));
                    if (src == null) {
                        ossError(ex, 404, "NoSuchKey", "copy source not found");
                        return;
                    }
                    objects.put(path, new Obj(src.data, src.type, meta.isEmpty() ? src.meta : meta));
                    ex.out.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(src.data)));
                    ossXml(ex, 200, "CopyObjectResult", "LastModified", iso(System.currentTimeMillis()), "ETag", etag(src.data));
                } else {
                    objects.put(path, new Obj(body, type, meta));
                    ex.out.put("ETag", etag(body));
                    ex.out.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
                    send(ex, 200, null, new byte[0]);
                }
                return;
            case "GET":
            case "HEAD":
                if (o == null) {
                    ossError(ex, 404, "NoSuchKey", "the object does not exist");
                    return;
                }
                o.meta.forEach((k, v) -> ex.out.put(k, v));
                ex.out.put("ETag", etag(o.data));
                ex.out.put("Last-Modified", rfc(o.time));
                ex.out.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(o.data)));
                if (method.equals("HEAD")) ex.out.put("Content-Length", String.valueOf(o.data.length));
                send(ex, 200, o.type == null ? "application/octet-stream" : o.type, o.data);
                return;
            case "DELETE":
                objects.remove(path);
                send(ex, 204, null, new byte[0]);
                return;
            default:
                ossError(ex, 405, "MethodNotAllowed", method);
        }
    }

    /** OSS v1 header signature: "OSS id:base64(HmacSHA1(secret, verb, md5, type, date, x-oss-headers, resource))". */
    private String checkSignature(Exchange ex, String bucket, String key, Map<String, String> q, String auth) {
        Matcher m = Pattern.compile("^OSS ([^:]+):(.+)$").matcher(auth == null ? "" : auth.trim());
        if (!m.find()) return "AccessDenied";
        String secret = ossKeys.get(m.group(1));
        if (secret == null) return "InvalidAccessKeyId";
        StringBuilder s = new StringBuilder(ex.method).append('\n');
        for (String h : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            String v = ex.in.get(h);
            s.append(v == null ? "" : v.trim()).append('\n');
        }
        TreeMap<String, String> oss = new TreeMap<>();
        ex.in.forEach((k, v) -> {
            if (k.toLowerCase(Locale.ROOT).startsWith("x-oss-")) oss.put(k.toLowerCase(Locale.ROOT), v);
        });
        oss.forEach((k, v) -> s.append(k).append(':').append(v).append('\n'));
        s.append('/').append(bucket).append('/').append(key);
        String sep = "?";
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!SUBRESOURCES.contains(e.getKey())) continue;
            s.append(sep).append(e.getKey());
            if (e.getValue() != null && !e.getValue().isEmpty()) s.append('=').append(e.getValue());
            sep = "&";
        }
        return hmac(secret, s.toString()).equals(m.group(2).trim()) ? null : "SignatureDoesNotMatch";
    }

    private void ossXml(Exchange ex, int status, String root, String... kv) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<").append(root).append('>');
        for (int i = 0; i < kv.length; i += 2) sb.append('<').append(kv[i]).append('>').append(esc(kv[i + 1])).append("</").append(kv[i]).append('>');
        send(ex, status, "application/xml", sb.append("</").append(root).append('>').toString());
    }

    private void ossError(Exchange ex, int status, String code, String message) throws IOException {
        ossXml(ex, status, "Error", "Code", code, "Message", message, "RequestId", ex.out.get("x-oss-request-id"), "HostId", address());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String etag(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder("\"");
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", x));
            return sb.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    private static String rfc(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(ms));
    }

    private static final long[] CRC_TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long c = n;
            for (int k = 0; k < 8; k++) c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
            CRC_TABLE[n] = c;
        }
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, init and final xor all ones). */
    static long crc64(byte[] data) {
        long c = ~0L;
        for (byte b : data) c = CRC_TABLE[(int) ((c ^ b) & 0xff)] ^ (c >>> 8);
        return ~c;
    }
}
