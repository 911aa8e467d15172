/*
 * Stores each chat conversation in its own SQLite table named from two user ids, and reads,
 * writes, soft-deletes and drops those tables through the shared database from DatabaseManager.
 * Writers create the table on demand inside their transaction. Readers and deleters first check
 * that the table exists, and otherwise do nothing or return empty results. Status 3 marks a
 * message as deleted: markDeleted sets it, saveMessages skips it, and both loaders leave such rows
 * out. The loaders read the newest 30 rows by time and return them oldest first, with time tags
 * and session fields added.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.WorkerThread;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.garnenix.us.maga.UserProfileManager;
import com.garnenix.us.maga.api.entity.Member;
import com.garnenix.us.maga.ui.message.entity.ChatMessage;
import com.garnenix.us.maga.ui.message.entity.MessageSession;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

public class ChatMessageDb {
    // Resolves the UTF-8 charset when the class is initialised.
    static {
        Charset.forName("UTF-8");
    }

    /**
     * Creates the conversation table with msgid as primary key plus a separate index on msgid.
     * Both statements use IF NOT EXISTS, so calling this for an existing table changes nothing.
     * status and delete_status default to 0 when an insert omits them. The name is spliced into
     * the SQL text, so it should come from tableName.
     */
    public static void createTable(SQLiteDatabase db, String tableName) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(tableName);
        sb.append(" (msgid integer(64),");
        sb.append("fromuser integer(64),touser integer(64),content blob,mtype integer,time integer(64),unsup text,status integer DEFAULT 0,delete_status integer DEFAULT 0,");
        sb.append("PRIMARY KEY (msgid)");
        sb.append(");");
        db.execSQL(sb.toString());
        String CREATE_INDEX_SQL = "CREATE INDEX IF NOT EXISTS " + tableName + "_index ON " + tableName + "(msgid);";
        db.execSQL(CREATE_INDEX_SQL);
    }

    /**
     * Soft-deletes one message by setting its status to 3 in the table of the current user and the
     * message's target member, leaving the row in place. Returns quietly when there is no target
     * member or no such table.
     */
    @WorkerThread
    public static void markDeleted(ChatMessage chatMessage) {
        Member member = chatMessage.getTargetMember();
        if (member == null) {
            return;
        }
        SQLiteDatabase db = DatabaseManager.getDatabase();
        long userId = UserProfileManager.getCurrentUserId();
        String tableName = tableName(userId, member.getId());
        if (DbUtils.tableExist(db, tableName)) {
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("status", Integer.valueOf(3));
                db.update(tableName, values, "msgid = ?", new String[]{String.valueOf(chatMessage.getMsgId())});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // A failure is only logged; because setTransactionSuccessful was not reached,
                // endTransaction rolls the update back.
                Logger.error(e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Removes the whole table between the current user and the session's target, so every stored
     * message of that chat is gone; nothing happens if the table is missing.
     */
    @WorkerThread
    public static void dropTable(MessageChatSession chatSession) {
        SQLiteDatabase db = DatabaseManager.getDatabase();
        long userId = UserProfileManager.getCurrentUserId();
        String tableName = tableName(userId, chatSession.getTargetId());
        if (DbUtils.tableExist(db, tableName)) {
            db.beginTransaction();
            try {
                db.execSQL("drop table " + tableName);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.error(e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Builds "message" + first id + "_" + second id, so tableName(12, 34) is "message12_34" while
     * (34, 12) names a different table; the readers pass the current user id first.
     */
    public static String tableName(long targetId, long otherId) {
        return String.valueOf("message" + targetId + "_" + otherId);
    }

    /**
     * Returns the largest msgid among rows with status 0, or 0 when the table is missing or the
     * query gives no row.
     */
    public static long getMaxMessageId(MessageChatSession chatSession) {
        long maxMsgId = 0;
        SQLiteDatabase db = DatabaseManager.getDatabase();
        long userId = UserProfileManager.getCurrentUserId();
        String tableName = tableName(userId, chatSession.getTargetId());
        if (!DatabaseManager.tableExists(tableName)) {
            return maxMsgId;
        }
        String sql = "select max(msgid) from " + tableName + " where status=0 ;";
        Logger.debug(Thread.currentThread().getName() + " " + sql);
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    maxMsgId = cursor.getLong(0);
                }
            } finally {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return maxMsgId;
    }

    /**
     * Loads up to 30 of the newest messages by time, oldest first, from the table of the current
     * user and session.getOtherMid(); a missing table gives an empty list.
     */
    @WorkerThread
    public static List<ChatMessage> loadRecentMessages(MessageSession session) {
        List<ChatMessage> list = new LinkedList<>();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        String tableName = tableName(UserProfileManager.getCurrentUserId(), session.getOtherMid());
        if (DbUtils.tableExist(db, tableName)) {
            String sqlMax = "select max(msgid) from " + tableName;
            db.rawQuery(sqlMax, null).close();
            // An empty selection adds no WHERE clause, so rows of every status are fetched, and
            // deleted rows count toward the limit of 30.
            String sql = SupportSQLiteQueryBuilder.builder(tableName).columns(new String[]{"msgid", "fromuser", "touser", "content", "mtype", "time", "unsup", "status"}).selection("", null).orderBy("time desc").limit(String.valueOf(30)).create().getSql();
            Logger.info("SQL", sql);
            Cursor cursor = db.rawQuery(sql, null);
            int columnIndexMsgId = cursor.getColumnIndex("msgid");
            int columnIndexFromUser = cursor.getColumnIndex("fromuser");
            int columnIndexToUser = cursor.getColumnIndex("touser");
            int columnIndexMessage = cursor.getColumnIndex("content");
            int columnIndexType = cursor.getColumnIndex("mtype");
            int columnIndexTime = cursor.getColumnIndex("time");
            int columnIndexUnsup = cursor.getColumnIndex("unsup");
            int columnIndexStatus = cursor.getColumnIndex("status");
            if (cursor.getCount() > 0) {
                long lastTagTime = 0;
                // The cursor is newest first, so positions are walked from count-1 down to 0 to
                // build the list oldest first. With 3 rows, i starts at 3 and is decremented
                // before use, visiting 2, 1 and 0; the last pass reaches -1, where moveToPosition
                // fails and the loop ends.
                int i = cursor.getCount();
                while (i >= 0) {
                    i--;
                    if (cursor.moveToPosition(i)) {
                        byte[] b = cursor.getBlob(columnIndexMessage);
                        ChatMessage msg = new ChatMessage();
                        msg.setMsgId(cursor.getLong(columnIndexMsgId));
                        msg.setFromUser(cursor.getLong(columnIndexFromUser));
                        msg.setToUser(cursor.getLong(columnIndexToUser));
                        msg.setMtype(cursor.getInt(columnIndexType));
                        msg.setTargetMember(session.getOther());
                        msg.setTime(cursor.getLong(columnIndexTime));
                        msg.setStatus(cursor.getInt(columnIndexStatus));
                        msg.setExtraData(cursor.getString(columnIndexUnsup));
                        // A null or empty blob becomes "", otherwise the bytes are decoded as
                        // UTF-8, matching how the save methods encode content.
                        String content = (b == null || b.length <= 0) ? "" : new String(b, Charset.forName("UTF-8"));
                        switch (msg.getMtype()) {
                        }
                        msg.setContent(content);
                        // A row is tagged with its own time when it is more than
                        // ChatMessage.Companion.getMaxLength() away from the previous row.
                        // lastTagTime starts at 0, so the first row is tagged whenever its time
                        // exceeds that gap. For example, if the gap were 60, rows at 1000 and 1010
                        // would tag only the first.
                        if (Math.abs(msg.getTime() - lastTagTime) > ChatMessage.Companion.getMaxLength()) {
                            msg.setTag(msg.getTime());
                        }
                        // Advances on every row, including status 3 rows that are not returned, so
                        // a hidden message still affects the tag of the next one.
                        lastTagTime = msg.getTime();
                        msg.setSessionId(session.getSessionId());
                        msg.setSessionType(session.getSessionType());
                        msg.setLocalId(msg.getTime());
                        ChatMessage.Companion.convertImageMessage(msg);
                        Logger.debug("MessageDB", msg);
                        if (msg.getStatus() != 3) {
                            list.add(msg);
                        }
                    }
                }
            }
            cursor.close();
        } else {
            Logger.info("tag", "No " + tableName + " table ");
        }
        return list;
    }

    /**
     * Pages back through history: loads up to 30 messages strictly older than the given message,
     * oldest first. The message must have a target member, whose id picks the table. chatSession
     * supplies the member, session id and session type set on each result.
     */
    @WorkerThread
    public static List<ChatMessage> loadMessagesBefore(MessageChatSession chatSession, ChatMessage message) {
        List<ChatMessage> list = new LinkedList<>();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        String tableName = tableName(UserProfileManager.getCurrentUserId(), message.getTargetMember().getId());
        if (DbUtils.tableExist(db, tableName)) {
            String sqlMax = "select max(msgid) from " + tableName;
            db.rawQuery(sqlMax, null).close();
            // Differs from loadRecentMessages only in the selection time<T, with T spliced in as a
            // number. A message at 5000 fetches the 30 newest rows below 5000, and a row at
            // exactly 5000 is excluded.
            String sql = SupportSQLiteQueryBuilder.builder(tableName).columns(new String[]{"msgid", "fromuser", "touser", "content", "mtype", "time", "unsup", "status"}).selection("time<" + message.getTime(), null).orderBy("time desc").limit(String.valueOf(30)).create().getSql();
            Logger.info("SQL", sql);
            Cursor cursor = db.rawQuery(sql, null);
            int columnIndexMsgId = cursor.getColumnIndex("msgid");
            int columnIndexFromUser = cursor.getColumnIndex("fromuser");
            int columnIndexToUser = cursor.getColumnIndex("touser");
            int columnIndexMessage = cursor.getColumnIndex("content");
            int columnIndexType = cursor.getColumnIndex("mtype");
            int columnIndexTime = cursor.getColumnIndex("time");
            int columnIndexUnsup = cursor.getColumnIndex("unsup");
            int columnIndexStatus = cursor.getColumnIndex("status");
            if (cursor.getCount() > 0) {
                long lastTagTime = 0;
                int i = cursor.getCount();
                // Same reverse walk and tagging as loadRecentMessages; lastTagTime restarts at 0
                // for each page, so the oldest row of every page is compared against 0.
                while (i >= 0) {
                    i--;
                    if (cursor.moveToPosition(i)) {
                        byte[] b = cursor.getBlob(columnIndexMessage);
                        ChatMessage msg = new ChatMessage();
                        msg.setMsgId(cursor.getLong(columnIndexMsgId));
                        msg.setFromUser(cursor.getLong(columnIndexFromUser));
                        msg.setToUser(cursor.getLong(columnIndexToUser));
                        msg.setMtype(cursor.getInt(columnIndexType));
                        msg.setTargetMember(chatSession.getSession().getOther());
                        msg.setTime(cursor.getLong(columnIndexTime));
                        msg.setStatus(cursor.getInt(columnIndexStatus));
                        msg.setExtraData(cursor.getString(columnIndexUnsup));
                        String content = (b == null || b.length <= 0) ? "" : new String(b, Charset.forName("UTF-8"));
                        switch (msg.getMtype()) {
                        }
                        msg.setContent(content);
                        if (Math.abs(msg.getTime() - lastTagTime) > ChatMessage.Companion.getMaxLength()) {
                            msg.setTag(msg.getTime());
                        }
                        lastTagTime = msg.getTime();
                        msg.setSessionId(chatSession.getSessionId());
                        msg.setSessionType(chatSession.getSessionType());
                        msg.setLocalId(msg.getTime());
                        ChatMessage.Companion.convertImageMessage(msg);
                        Logger.debug("MessageDB", msg);
                        if (msg.getStatus() != 3) {
                            list.add(msg);
                        }
                    }
                }
            }
            cursor.close();
        } else {
            Logger.info("tag", "No " + tableName + " table ");
        }
        return list;
    }

    /**
     * Upserts one message: it updates the row with the same msgid, and inserts when no row
     * changed. The table is tableName(otherId, targetId), so saveMessage(m, 34, 12) writes to
     * "message12_34". Returns -1 for a null message, else the updated row count or the inserted
     * row id cast to int.
     */
    @WorkerThread
    public static int saveMessage(ChatMessage msg, long targetId, long otherId) {
        int result = -1;
        if (msg == null) {
            return -1;
        }
        Logger.debug(Thread.currentThread().getName());
        SQLiteDatabase db = DatabaseManager.getDatabase();
        String tableName = tableName(otherId, targetId);
        db.beginTransaction();
        try {
            if (!DatabaseManager.tableExists(tableName)) {
                createTable(db, tableName);
            }
            ContentValues values = new ContentValues();
            values.put("msgid", Long.valueOf(msg.getMsgId()));
            values.put("fromuser", Long.valueOf(msg.getFromUser()));
            values.put("touser", Long.valueOf(msg.getToUser()));
            values.put("time", Long.valueOf(msg.getTime()));
            values.put("mtype", Integer.valueOf(msg.getMtype()));
            values.put("status", Integer.valueOf(msg.getStatus()));
            // Expects non-null content; it is stored as UTF-8 bytes that the loaders decode back.
            values.put("content", msg.getContent().getBytes(Charset.forName("UTF-8")));
            values.put("unsup", msg.getExtraData());
            if (values.size() > 0) {
                // In the Android-style conflict constants, 4 is ignore and 5 is replace. The
                // update skips a change that would break a constraint, and the insert overwrites
                // any row holding the same primary key.
                result = db.updateWithOnConflict(tableName, values, "msgid=?", new String[]{String.valueOf(msg.getMsgId())}, 4);
                if (result < 1) {
                    result = (int) db.insertWithOnConflict(tableName, null, values, 5);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Rewrites the row stored under a temporary id with the message's final fields. It matches
     * msgid equal to -tempTime: with tempTime 1700 it finds msgid -1700 and sets its msgid to
     * msg.getMsgId(). If nothing matched, it inserts the message, but the returned value is still
     * the update count, 0. A null content is stored as "", and the unsup column is not written.
     */
    @WorkerThread
    public static int updateMessage(ChatMessage msg, long targetId, long otherId, long tempTime) {
        int result = -1;
        if (msg == null) {
            return -1;
        }
        Logger.debug(Thread.currentThread().getName());
        SQLiteDatabase db = DatabaseManager.getDatabase();
        String tableName = tableName(otherId, targetId);
        db.beginTransaction();
        try {
            if (!DatabaseManager.tableExists(tableName)) {
                createTable(db, tableName);
            }
            ContentValues values = new ContentValues();
            values.put("msgid", Long.valueOf(msg.getMsgId()));
            values.put("fromuser", Long.valueOf(msg.getFromUser()));
            values.put("touser", Long.valueOf(msg.getToUser()));
            values.put("time", Long.valueOf(msg.getTime()));
            values.put("mtype", Integer.valueOf(msg.getMtype()));
            values.put("status", Integer.valueOf(msg.getStatus()));
            String content = msg.getContent();
            if (content == null) {
                content = "";
            }
            values.put("content", content.getBytes(StandardCharsets.UTF_8));
            if (values.size() > 0) {
                result = db.updateWithOnConflict(tableName, values, "msgid=?", new String[]{String.valueOf(-tempTime)}, 4);
                if (result < 1) {
                    db.insertWithOnConflict(tableName, null, values, 5);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Saves each message through saveMessage, each in its own transaction, skipping status 3.
     * senderId and receiverId are passed as targetId and otherId, so rows land in
     * tableName(receiverId, senderId).
     */
    @WorkerThread
    public static void saveMessages(List<ChatMessage> messages, long senderId, long receiverId) {
        for (ChatMessage msg : messages) {
            if (msg.getStatus() != 3) {
                saveMessage(msg, senderId, receiverId);
            }
        }
    }

    /**
     * Rewrites the row whose msgid equals tempTime, not negated as in updateMessage, with the
     * message's msgid, time, status and content; other columns keep their values. Returns the
     * number of rows changed, 0 when no row has that id, and never inserts. The table is
     * tableName(receiverId, senderId).
     */
    @WorkerThread
    public static int updateMessageContent(long tempTime, ChatMessage chatMessage, long senderId, long receiverId, long currentTime) {
        int result = -1;
        if (chatMessage == null) {
            return -1;
        }
        Logger.debug(Thread.currentThread().getName());
        SQLiteDatabase db = DatabaseManager.getDatabase();
        String tableName = tableName(receiverId, senderId);
        db.beginTransaction();
        try {
            if (!DatabaseManager.tableExists(tableName)) {
                createTable(db, tableName);
            }
            ContentValues values = new ContentValues();
            values.put("msgid", Long.valueOf(chatMessage.getMsgId()));
            values.put("time", Long.valueOf(chatMessage.getTime()));
            values.put("status", Integer.valueOf(chatMessage.getStatus()));
            String content = chatMessage.getContent();
            if (content == null) {
                content = "";
            }
            values.put("content", content.getBytes(StandardCharsets.UTF_8));
            result = db.update(tableName, values, "msgid = ?", new String[]{String.valueOf(tempTime)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * In tableName(senderId, receiverId), sets status 2 on every row whose status is 1, creating
     * the table first if it is absent.
     */
    @WorkerThread
    public static int resetSendingStatus(long senderId, long receiverId) {
        int result = -1;
        Logger.debug(Thread.currentThread().getName());
        SQLiteDatabase db = DatabaseManager.getDatabase();
        String tableName = tableName(senderId, receiverId);
        db.beginTransaction();
        try {
            if (!DatabaseManager.tableExists(tableName)) {
                createTable(db, tableName);
            }
            ContentValues values = new ContentValues();
            values.put("status", Integer.valueOf(2));
            db.update(tableName, values, "status = ?", new String[]{String.valueOf(1)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }
}
