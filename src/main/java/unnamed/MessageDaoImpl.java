/*
 * Stores and reads four kinds of message records (reviews, likes, follows and chat sessions) in
 * the MessageReview, MessageLike, MessageFollow and MsgSession tables of one RoomDatabase. The
 * constructor builds an insertion, deletion or update adapter per entity, plus reusable UPDATE and
 * DELETE statements. Each write method opens a transaction on the shared database, runs one
 * adapter or statement, and marks the transaction successful so that endTransaction commits;
 * otherwise it rolls back. Read methods bind arguments into a pooled query and walk the cursor
 * column by column. Text columns are rebuilt into Member, Review, Post, MessageSession or
 * member-list objects through the two converter fields, and the cursor and query are freed in
 * finally. Object columns pass through the same converters on the way in and out, so a change to a
 * converter's text format changes how every stored row is read back.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garnenix.us.maga.api.entity.Member;
import com.garnenix.us.maga.api.entity.Post;
import com.garnenix.us.maga.api.entity.Review;
import com.garnenix.us.maga.storage.sqlite.MessageLike;
import com.garnenix.us.maga.ui.message.entity.MessageSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageDao against the single RoomDatabase handed to the constructor. Every adapter,
 * statement and converter field is final and created once, so an instance holds no per-call state
 * beyond the statements it borrows from the pools while a method runs.
 */
public final class MessageDaoImpl implements MessageDao {
    /**
     * Owns the tables, the transaction stack and the statement pools. Every method of this class
     * goes through it, so writes made from several methods on one thread nest in the same
     * transaction.
     */
    public final RoomDatabase __db;

    /**
     * Writes one MessageReview row with INSERT OR REPLACE, binding ten values in the column order
     * listed by its query.
     */
    public final EntityInsertionAdapter<MessageReview> __insertionAdapterOfMessageReview;

    /**
     * Writes one MessageLike row. Its column order differs from the review adapter: targetId is
     * second and members is last.
     */
    public final EntityInsertionAdapter<MessageLike> __insertionAdapterOfMessageLike;

    /**
     * Writes one MessageFollow row of eight columns, including the fromUserId that getFollowsFrom
     * filters on.
     */
    public final EntityInsertionAdapter<MessageFollow> __insertionAdapterOfMessageFollow;

    /**
     * Writes one row of the MsgSession table. Its column names use underscores (target_id,
     * unread_cnt), unlike the camel-case columns of the other three tables.
     */
    public final EntityInsertionAdapter<MessageChatSession> __insertionAdapterOfMessageChatSession;

    /**
     * Deletes the MessageLike row whose id equals the passed entity's id. No other field of the
     * object is read.
     */
    public final EntityDeletionOrUpdateAdapter<MessageLike> __deletionAdapterOfMessageLike;

    /**
     * Deletes the MessageReview row matched by id alone.
     */
    public final EntityDeletionOrUpdateAdapter<MessageReview> __deletionAdapterOfMessageReview;

    /**
     * Deletes the MessageFollow row matched by id alone.
     */
    public final EntityDeletionOrUpdateAdapter<MessageFollow> __deletionAdapterOfMessageFollow;

    /**
     * Rewrites every column of the MessageReview row whose id equals the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<MessageReview> __updateAdapterOfMessageReview;

    /**
     * Rewrites every column of the MessageLike row whose id equals the entity's id, including the
     * members text.
     */
    public final EntityDeletionOrUpdateAdapter<MessageLike> __updateAdapterOfMessageLike;

    /**
     * Rewrites every column of the MessageFollow row matched by id.
     */
    public final EntityDeletionOrUpdateAdapter<MessageFollow> __updateAdapterOfMessageFollow;

    /**
     * Reusable UPDATE that sets haveRead on all MessageReview rows of one owner. It is borrowed
     * and returned around each call to markReviewRead.
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkReviewRead;

    /**
     * Reusable UPDATE that replaces the members text of the unread MessageLike rows for one
     * targetId. Used by updateLikeMembers.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateLikeMembers;

    /**
     * Reusable UPDATE that sets haveRead on all MessageLike rows of one owner.
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkLikeRead;

    /**
     * Reusable UPDATE that sets haveRead on all MessageFollow rows of one owner.
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkFollowRead;

    /**
     * Reusable DELETE that removes MsgSession rows by their id text.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteSession;

    /**
     * Turns Member, Review, Post and MessageSession values into their stored string form and back.
     * The same instance serves every adapter and every read method, so both directions stay in
     * step.
     */
    public final Converters converters = new Converters();

    /**
     * Converts the List<Member> of a MessageLike to and from the members column through toJson and
     * fromJson. It is kept apart from converters, so each handles its own format.
     */
    public final MemberListConverter memberListConverter = new MemberListConverter();

    /**
     * Builds every adapter and statement against the given database. No SQL runs here: each query
     * text is only compiled when a method first borrows the adapter or statement that holds it.
     */
    public MessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessageReview = new EntityInsertionAdapter<MessageReview>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means that a row clashing on a unique constraint is deleted and this
                // one is written in its place. Inserting a review whose key already exists
                // therefore overwrites it instead of throwing.
                return "INSERT OR REPLACE INTO `MessageReview` (`id`,`owner`,`type`,`subType`,`createTime`,`haveRead`,`member`,`reply`,`post`,`review`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are numbered from 1 and must follow the column order of createQuery
            // above. Reordering one without the other silently writes values into the wrong
            // columns.
            @Override
            public void bind(SupportSQLiteStatement statement, MessageReview value) {
                // A null id is stored as SQL NULL, because bindString rejects a null argument with
                // an exception.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                // owner, type, subType, createTime and haveRead are bound with bindLong and no
                // null branch. Ints widen to long on the way in and are read back with getInt.
                statement.bindLong(2, value.getOwner());
                statement.bindLong(3, value.getType());
                statement.bindLong(4, value.getSubType());
                statement.bindLong(5, value.getCreateTime());
                statement.bindLong(6, value.getHaveRead());
                // Each object column passes through its converter first. Whenever the converter
                // returns null, column 7 gets SQL NULL instead of a string.
                final String _tmp = MessageDaoImpl.this.converters.fromMember(value.getMember());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                // reply and review are both Review values and share fromReview, but they land in
                // different columns, 8 and 10. Swapping the two calls would swap the stored
                // fields.
                final String _tmp_1 = MessageDaoImpl.this.converters.fromReview(value.getReply());
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_1);
                }
                // The post goes into column 9, between the two Review columns, matching the
                // query's column list.
                final String _tmp_2 = MessageDaoImpl.this.converters.fromPost(value.getPost());
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_2);
                }
                // The review itself is the last bound value, column 10 of 10.
                final String _tmp_3 = MessageDaoImpl.this.converters.fromReview(value.getReview());
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_3);
                }
            }
        };
        // Adapter for like rows. Same INSERT OR REPLACE behaviour as reviews, so re-inserting an
        // existing like overwrites the stored row, including its members list.
        this.__insertionAdapterOfMessageLike = new EntityInsertionAdapter<MessageLike>(__db) {
            @Override
            public String createQuery() {
                // Ten columns: id, then targetId ahead of owner, and members last. The bind
                // indices below follow this order, not the review adapter's.
                return "INSERT OR REPLACE INTO `MessageLike` (`id`,`targetId`,`owner`,`type`,`subType`,`createTime`,`haveRead`,`post`,`review`,`members`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Binding for the like insert. Indices 1 to 10 map one-to-one onto the column list
            // above.
            @Override
            public void bind(SupportSQLiteStatement statement, MessageLike value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                // targetId takes index 2, which shifts owner, type, subType, createTime and
                // haveRead to indices 3 to 7.
                statement.bindLong(2, value.getTargetId());
                statement.bindLong(3, value.getOwner());
                statement.bindLong(4, value.getType());
                statement.bindLong(5, value.getSubType());
                statement.bindLong(6, value.getCreateTime());
                statement.bindLong(7, value.getHaveRead());
                // The post is column 8 here, not 9 as in the review adapter.
                final String _tmp = MessageDaoImpl.this.converters.fromPost(value.getPost());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp);
                }
                // The review is column 9. A like carries no reply column.
                final String _tmp_1 = MessageDaoImpl.this.converters.fromReview(value.getReview());
                if (_tmp_1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_1);
                }
                // The member list uses memberListConverter rather than converters. A null result
                // is stored as NULL in column 10.
                final String _tmp_2 = MessageDaoImpl.this.memberListConverter.toJson(value.getMembers());
                if (_tmp_2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_2);
                }
            }
        };
        // Adapter for follow rows. INSERT OR REPLACE again overwrites a row that clashes on a
        // unique key.
        this.__insertionAdapterOfMessageFollow = new EntityInsertionAdapter<MessageFollow>(__db) {
            @Override
            public String createQuery() {
                // Eight columns, with fromUserId at index 3 between owner and type.
                return "INSERT OR REPLACE INTO `MessageFollow` (`id`,`owner`,`fromUserId`,`type`,`subType`,`createTime`,`haveRead`,`member`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Binding for the follow insert. Indices 1 to 8 follow the column list.
            @Override
            public void bind(SupportSQLiteStatement statement, MessageFollow value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                statement.bindLong(2, value.getOwner());
                // fromUserId is a plain numeric column bound without a null check. It is the key
                // that getFollowsFrom filters on.
                statement.bindLong(3, value.getFromUserId());
                statement.bindLong(4, value.getType());
                statement.bindLong(5, value.getSubType());
                statement.bindLong(6, value.getCreateTime());
                statement.bindLong(7, value.getHaveRead());
                // The member object, converted by fromMember, is the only text column besides id.
                final String _tmp = MessageDaoImpl.this.converters.fromMember(value.getMember());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp);
                }
            }
        };
        // Adapter for MsgSession rows.
        this.__insertionAdapterOfMessageChatSession = new EntityInsertionAdapter<MessageChatSession>(__db) {
            @Override
            public String createQuery() {
                // Eleven columns. Apart from the id text, only session is converted to a string;
                // the other nine are numeric.
                return "INSERT OR REPLACE INTO `MsgSession` (`id`,`owner`,`target_id`,`session_type`,`session_id`,`msg_id`,`local_id`,`time`,`is_official`,`unread_cnt`,`session`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binding for the session insert. Indices 1 to 11 follow the underscore-named column
            // list.
            @Override
            public void bind(SupportSQLiteStatement statement, MessageChatSession value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                // owner 2, target_id 3, session_type 4, session_id 5, msg_id 6, local_id 7, time
                // 8, is_official 9 and unread_cnt 10, all via bindLong.
                statement.bindLong(2, value.getOwner());
                statement.bindLong(3, value.getTargetId());
                statement.bindLong(4, value.getSessionType());
                statement.bindLong(5, value.getSessionId());
                statement.bindLong(6, value.getMsgId());
                statement.bindLong(7, value.getLocalId());
                statement.bindLong(8, value.getTime());
                statement.bindLong(9, value.getIsOfficial());
                statement.bindLong(10, value.getUnreadCnt());
                // The MessageSession object becomes the text of column 11 through
                // fromMessageSession. A null result is stored as NULL.
                final String _tmp = MessageDaoImpl.this.converters.fromMessageSession(value.getSession());
                if (_tmp == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp);
                }
            }
        };
        // Deletion adapters bind only the key and ignore the rest of the entity.
        this.__deletionAdapterOfMessageLike = new EntityDeletionOrUpdateAdapter<MessageLike>(__db) {
            @Override
            public String createQuery() {
                // Only the id is bound. SQL NULL never equals anything, so passing an entity with
                // a null id deletes no row.
                return "DELETE FROM `MessageLike` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageLike value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
            }
        };
        this.__deletionAdapterOfMessageReview = new EntityDeletionOrUpdateAdapter<MessageReview>(__db) {
            @Override
            public String createQuery() {
                // Removes a review by id. Reviews of the same owner with other ids stay in place.
                return "DELETE FROM `MessageReview` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageReview value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
            }
        };
        this.__deletionAdapterOfMessageFollow = new EntityDeletionOrUpdateAdapter<MessageFollow>(__db) {
            @Override
            public String createQuery() {
                // Removes a follow by id.
                return "DELETE FROM `MessageFollow` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageFollow value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
            }
        };
        // Update adapter for reviews. It binds eleven values: ten for SET and one for WHERE.
        this.__updateAdapterOfMessageReview = new EntityDeletionOrUpdateAdapter<MessageReview>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR REPLACE: if the new values clash with another row's unique constraint,
                // that other row is deleted so the update can proceed. id appears in the SET list
                // too, bound to the same value as the WHERE clause, so the key itself stays the
                // same.
                return "UPDATE OR REPLACE `MessageReview` SET `id` = ?,`owner` = ?,`type` = ?,`subType` = ?,`createTime` = ?,`haveRead` = ?,`member` = ?,`reply` = ?,`post` = ?,`review` = ? WHERE `id` = ?";
            }

            // Indices 1 to 10 fill the SET list in the same order as the insert adapter; index 11
            // is the WHERE clause.
            @Override
            public void bind(SupportSQLiteStatement statement, MessageReview value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                statement.bindLong(2, value.getOwner());
                statement.bindLong(3, value.getType());
                statement.bindLong(4, value.getSubType());
                statement.bindLong(5, value.getCreateTime());
                statement.bindLong(6, value.getHaveRead());
                final String _tmp = MessageDaoImpl.this.converters.fromMember(value.getMember());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                final String _tmp_1 = MessageDaoImpl.this.converters.fromReview(value.getReply());
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_1);
                }
                final String _tmp_2 = MessageDaoImpl.this.converters.fromPost(value.getPost());
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_2);
                }
                final String _tmp_3 = MessageDaoImpl.this.converters.fromReview(value.getReview());
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_3);
                }
                // Index 11 repeats the id from index 1 for the WHERE clause. The matched row is
                // the one whose stored id equals the entity's current id, and a null id matches
                // none.
                if (value.getId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getId());
                }
            }
        };
        // Update adapter for likes. Like the review update, it binds eleven values.
        this.__updateAdapterOfMessageLike = new EntityDeletionOrUpdateAdapter<MessageLike>(__db) {
            @Override
            public String createQuery() {
                // The SET list follows the like insert order, so members sits at 10 and the WHERE
                // id at 11.
                return "UPDATE OR REPLACE `MessageLike` SET `id` = ?,`targetId` = ?,`owner` = ?,`type` = ?,`subType` = ?,`createTime` = ?,`haveRead` = ?,`post` = ?,`review` = ?,`members` = ? WHERE `id` = ?";
            }

            // SET values at 1 to 10 in the like insert order, then the key at 11.
            @Override
            public void bind(SupportSQLiteStatement statement, MessageLike value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                statement.bindLong(2, value.getTargetId());
                statement.bindLong(3, value.getOwner());
                statement.bindLong(4, value.getType());
                statement.bindLong(5, value.getSubType());
                statement.bindLong(6, value.getCreateTime());
                statement.bindLong(7, value.getHaveRead());
                final String _tmp = MessageDaoImpl.this.converters.fromPost(value.getPost());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp);
                }
                final String _tmp_1 = MessageDaoImpl.this.converters.fromReview(value.getReview());
                if (_tmp_1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_1);
                }
                // Writes the member list text again in full. Every element, and not just a change,
                // is replaced.
                final String _tmp_2 = MessageDaoImpl.this.memberListConverter.toJson(value.getMembers());
                if (_tmp_2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_2);
                }
                // The WHERE id at index 11 selects the row. If no like has this id, nothing is
                // updated.
                if (value.getId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getId());
                }
            }
        };
        // Update adapter for follows, with nine bound values.
        this.__updateAdapterOfMessageFollow = new EntityDeletionOrUpdateAdapter<MessageFollow>(__db) {
            @Override
            public String createQuery() {
                // Eight SET columns, then WHERE id as the ninth placeholder.
                return "UPDATE OR REPLACE `MessageFollow` SET `id` = ?,`owner` = ?,`fromUserId` = ?,`type` = ?,`subType` = ?,`createTime` = ?,`haveRead` = ?,`member` = ? WHERE `id` = ?";
            }

            // SET values at 1 to 8 in the follow insert order, then the key at 9.
            @Override
            public void bind(SupportSQLiteStatement statement, MessageFollow value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                statement.bindLong(2, value.getOwner());
                statement.bindLong(3, value.getFromUserId());
                statement.bindLong(4, value.getType());
                statement.bindLong(5, value.getSubType());
                statement.bindLong(6, value.getCreateTime());
                statement.bindLong(7, value.getHaveRead());
                final String _tmp = MessageDaoImpl.this.converters.fromMember(value.getMember());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp);
                }
                // Placeholder 9 holds the key. It must repeat the value bound at 1, or the SET
                // would change the row's id.
                if (value.getId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getId());
                }
            }
        };
        // Not kept; no method of this DAO runs it.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM MessageReview WHERE owner=?;";
                return _query;
            }
        };
        this.__preparedStmtOfMarkReviewRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the haveRead value and placeholder 2 is the owner, the reverse
                // of markReviewRead's parameter order.
                final String _query = "UPDATE MessageReview SET haveRead=? WHERE owner=?;";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateLikeMembers = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only rows still unread (haveRead 0) are touched, and no owner condition applies,
                // so the new members text reaches the unread likes of that target for every owner.
                final String _query = "UPDATE MessageLike SET members=? WHERE targetId=? AND haveRead == 0;";
                return _query;
            }
        };
        // Not kept; no method of this DAO runs it.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM MessageLike WHERE owner=?;";
                return _query;
            }
        };
        this.__preparedStmtOfMarkLikeRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same binding layout as the review statement: haveRead first, owner second.
                final String _query = "UPDATE MessageLike SET haveRead=? WHERE owner=?;";
                return _query;
            }
        };
        // Not kept; no method of this DAO runs it.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM MessageFollow WHERE owner=?;";
                return _query;
            }
        };
        this.__preparedStmtOfMarkFollowRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same binding layout again, for follows.
                final String _query = "UPDATE MessageFollow SET haveRead=? WHERE owner=?;";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteSession = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches the row's id text, not target_id or owner. This is the same id column
                // that the session insert binds at index 1.
                final String _query = "DELETE FROM MsgSession WHERE id=? ;";
                return _query;
            }
        };
    }

    /**
     * Inserts or replaces one review in its own transaction. If insert throws,
     * setTransactionSuccessful is skipped, so endTransaction rolls the write back and the
     * exception reaches the caller.
     */
    @Override
    public void insertReview(final MessageReview review) {
        // Room's guard: it throws IllegalStateException when a coroutine transaction is open on
        // this database but the current thread is not part of it, so blocking work can't run
        // outside that transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMessageReview.insert(review);
            // Kept as the last step in try, so nothing that can throw runs after the transaction
            // is marked to commit.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike. It commits only if the transaction was marked
            // successful; when this call is nested in an outer transaction, the commit waits for
            // the outermost end.
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one like with the same transaction pattern as insertReview. Its members
     * list is stored through memberListConverter.
     */
    @Override
    public void insertLike(final MessageLike like) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMessageLike.insert(like);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one follow in its own transaction.
     */
    @Override
    public void insertFollow(final MessageFollow follow) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMessageFollow.insert(follow);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one MsgSession row in its own transaction. The session object is stored
     * as text.
     */
    @Override
    public void insertSession(final MessageChatSession session) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMessageChatSession.insert(session);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the like whose id equals like's id. handle returns the affected-row count, but it is
     * dropped here, so the caller cannot tell whether a row existed.
     */
    @Override
    public void deleteLike(final MessageLike like) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMessageLike.handle(like);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the review with review's id in its own transaction. The count of deleted rows is
     * discarded.
     */
    @Override
    public void deleteReview(final MessageReview review) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMessageReview.handle(review);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the follow with follow's id in its own transaction.
     */
    @Override
    public void deleteFollow(final MessageFollow follow) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMessageFollow.handle(follow);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites the stored review that has the same id. If no row has that id, nothing changes
     * and no error is raised, since the count from handle is discarded.
     */
    @Override
    public void updateReview(final MessageReview review) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfMessageReview.handle(review);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites the stored like with the same id, including its members text.
     */
    @Override
    public void updateLike(final MessageLike like) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfMessageLike.handle(like);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites the stored follow with the same id.
     */
    @Override
    public void updateFollow(final MessageFollow follow) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfMessageFollow.handle(follow);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs MessageDao's default saveFollow with this instance inside one transaction and skips the
     * suspending-transaction guard. Any calls it makes back into this DAO open nested
     * transactions. Those commit only when this outer one ends successfully, and an exception from
     * any of them rolls back the whole group.
     */
    @Override
    public void saveFollow(final MessageFollow follow) {
        __db.beginTransaction();
        try {
            MessageDao.DefaultImpls.saveFollow(MessageDaoImpl.this, follow);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the default updateLikeMember for like and user inside one enclosing transaction. Any
     * writes it performs through this DAO therefore commit together or not at all.
     */
    @Override
    public void updateLikeMember(final MessageLike like, final Member user) {
        __db.beginTransaction();
        try {
            MessageDao.DefaultImpls.updateLikeMember(MessageDaoImpl.this, like, user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Hands obj straight to the default saveObject without opening a transaction. Each DAO write
     * that code makes therefore commits on its own.
     */
    @Override
    public void saveObject(final Object obj) {
        MessageDao.DefaultImpls.saveObject(MessageDaoImpl.this, obj);
    }

    /**
     * Sets haveRead to read for every review of owner in one UPDATE. For example,
     * markReviewRead(42, 1) flags all of owner 42's reviews as read, and passing 0 marks them
     * unread again. The number of changed rows is not returned.
     */
    @Override
    public void markReviewRead(final long owner, final int read) {
        __db.assertNotSuspendingTransaction();
        // acquire lends out the shared compiled statement when it is free, or builds a fresh one
        // if another call holds it. Arguments are bound before the transaction opens.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkReviewRead.acquire();
        int _argIndex = 1;
        // read goes to placeholder 1 (haveRead) and owner to placeholder 2, which matches the
        // statement text rather than this method's parameter order.
        _stmt.bindLong(_argIndex, read);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, owner);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returns the statement to its holder after the transaction has ended, so later calls
            // can reuse the compiled statement instead of building a new one.
            __preparedStmtOfMarkReviewRead.release(_stmt);
        }
    }

    /**
     * Writes membersJson into every unread like of targetId and returns how many rows changed. If
     * none are unread, it returns 0 and the stored rows keep their old text.
     */
    @Override
    public int updateLikeMembers(final String membersJson, final long targetId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLikeMembers.acquire();
        int _argIndex = 1;
        // A null membersJson is stored as SQL NULL in the members column.
        if (membersJson == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, membersJson);
        }
        _argIndex = 2;
        // targetId fills placeholder 2, after the members text at 1.
        _stmt.bindLong(_argIndex, targetId);
        __db.beginTransaction();
        try {
            // executeUpdateDelete yields the changed-row count. It is returned only after the
            // transaction is marked successful, and finally still runs before the value reaches
            // the caller.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateLikeMembers.release(_stmt);
        }
    }

    /**
     * Sets haveRead to read on all of owner's likes. The binding layout is read at 1 and owner at
     * 2, as in markReviewRead.
     */
    @Override
    public void markLikeRead(final long owner, final int read) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkLikeRead.acquire();
        int _argIndex = 1;
        // haveRead value first, then owner, matching the statement's placeholders.
        _stmt.bindLong(_argIndex, read);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, owner);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfMarkLikeRead.release(_stmt);
        }
    }

    /**
     * Sets haveRead to read on all of owner's follows. The row count is discarded.
     */
    @Override
    public void markFollowRead(final long owner, final int read) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkFollowRead.acquire();
        int _argIndex = 1;
        // The same reversed order: read at 1, owner at 2.
        _stmt.bindLong(_argIndex, read);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, owner);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfMarkFollowRead.release(_stmt);
        }
    }

    /**
     * Deletes the MsgSession rows whose id equals id and returns how many were removed, 0 if none
     * matched. A null id binds NULL and so matches no row.
     */
    @Override
    public int deleteSession(final String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSession.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // The id is bound before beginTransaction, so only the delete itself runs inside the
        // transaction.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSession.release(_stmt);
        }
    }

    /**
     * Pages backwards through one owner's reviews: returns up to 50 with createTime strictly below
     * the given value, newest first. For example, rows at 100, 90 and 80 with createTime 95 yield
     * 90 then 80. Passing the last item's createTime fetches the next page.
     */
    @Override
    public List<MessageReview> getReviewsBefore(final long owner, final long createTime) {
        final String _sql = "SELECT * FROM MessageReview WHERE createTime<? AND owner=? ORDER BY createTime DESC LIMIT 50;";
        // A pooled query with room for two arguments. It must be released after the cursor is
        // closed, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // createTime fills the first placeholder and owner the second, the reverse of the
        // parameter list.
        _statement.bindLong(_argIndex, createTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, owner);
        __db.assertNotSuspendingTransaction();
        // Runs the SELECT on the database without copying the cursor and without a cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws if a column is absent, so a schema that drops or
            // renames any of these ten columns fails here, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfHaveRead = CursorUtil.getColumnIndexOrThrow(_cursor, "haveRead");
            final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
            final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
            final int _cursorIndexOfPost = CursorUtil.getColumnIndexOrThrow(_cursor, "post");
            final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
            // Sized from the cursor's row count, which the LIMIT caps at 50.
            final List<MessageReview> _result = new ArrayList<MessageReview>(_cursor.getCount());
            // Each row is rebuilt field by field. A NULL text column reaches its converter as
            // null, and what comes back goes straight into the entity.
            while (_cursor.moveToNext()) {
                final MessageReview _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpOwner;
                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpSubType;
                _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmpHaveRead;
                _tmpHaveRead = _cursor.getInt(_cursorIndexOfHaveRead);
                final Member _tmpMember;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfMember);
                _tmpMember = converters.toMember(_tmp);
                final Review _tmpReply;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfReply);
                // The reply column uses toReview, the same decoder as the review column below.
                _tmpReply = converters.toReview(_tmp_1);
                final Post _tmpPost;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfPost);
                _tmpPost = converters.toPost(_tmp_2);
                final Review _tmpReview;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfReview);
                _tmpReview = converters.toReview(_tmp_3);
                // Argument order must match the MessageReview constructor: id, owner, type,
                // subType, createTime, haveRead, member, reply, post, review.
                _item = new MessageReview(_tmpId,_tmpOwner,_tmpType,_tmpSubType,_tmpCreateTime,_tmpHaveRead,_tmpMember,_tmpReply,_tmpPost,_tmpReview);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both steps run even if reading a row or a converter throws, so the cursor is closed
            // and the pooled query goes back to its pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to 50 of owner's reviews strictly between createTime2 and createTime1, newest
     * first. createTime1 is the upper bound and createTime2 the lower: with 100 and 50, a review
     * at 75 is included but ones at exactly 100 or 50 are not. If createTime1 is not above
     * createTime2, the result is empty.
     */
    @Override
    public List<MessageReview> getReviewsBetween(final long owner, final long createTime1,
            final long createTime2) {
        final String _sql = "SELECT * FROM MessageReview WHERE createTime<? AND createTime>? AND owner=? ORDER BY createTime DESC LIMIT 50;";
        // Three arguments: the upper bound, the lower bound, then owner.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // createTime1 fills createTime<?, the first placeholder.
        _statement.bindLong(_argIndex, createTime1);
        _argIndex = 2;
        // createTime2 fills createTime>?, the second placeholder.
        _statement.bindLong(_argIndex, createTime2);
        _argIndex = 3;
        _statement.bindLong(_argIndex, owner);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfHaveRead = CursorUtil.getColumnIndexOrThrow(_cursor, "haveRead");
            final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
            final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
            final int _cursorIndexOfPost = CursorUtil.getColumnIndexOrThrow(_cursor, "post");
            final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
            // At most 50 entries, as capped by the LIMIT.
            final List<MessageReview> _result = new ArrayList<MessageReview>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageReview _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpOwner;
                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpSubType;
                _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmpHaveRead;
                _tmpHaveRead = _cursor.getInt(_cursorIndexOfHaveRead);
                final Member _tmpMember;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfMember);
                _tmpMember = converters.toMember(_tmp);
                final Review _tmpReply;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfReply);
                _tmpReply = converters.toReview(_tmp_1);
                final Post _tmpPost;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfPost);
                _tmpPost = converters.toPost(_tmp_2);
                final Review _tmpReview;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfReview);
                _tmpReview = converters.toReview(_tmp_3);
                // Rebuilt with the same column-to-constructor mapping as getReviewsBefore.
                _item = new MessageReview(_tmpId,_tmpOwner,_tmpType,_tmpSubType,_tmpCreateTime,_tmpHaveRead,_tmpMember,_tmpReply,_tmpPost,_tmpReview);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a like by id and owner. The result is a list of zero or one element rather than a
     * nullable object, and a null id binds NULL and therefore yields an empty list.
     */
    @Override
    public List<MessageLike> getLike(final long owner, final String id) {
        final String _sql = "SELECT * FROM MessageLike WHERE id=? AND owner=? LIMIT 1;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // id is the first placeholder and owner the second.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, owner);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The like table has targetId and members, which MessageReview lacks. These indices
            // follow the like entity's own column set.
            final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfHaveRead = CursorUtil.getColumnIndexOrThrow(_cursor, "haveRead");
            final int _cursorIndexOfPost = CursorUtil.getColumnIndexOrThrow(_cursor, "post");
            final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
            // At most one element, because of LIMIT 1.
            final List<MessageLike> _result = new ArrayList<MessageLike>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageLike _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpTargetId;
                _tmpTargetId = _cursor.getLong(_cursorIndexOfTargetId);
                final long _tmpOwner;
                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpSubType;
                _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmpHaveRead;
                _tmpHaveRead = _cursor.getInt(_cursorIndexOfHaveRead);
                final Post _tmpPost;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPost);
                _tmpPost = converters.toPost(_tmp);
                final Review _tmpReview;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfReview);
                _tmpReview = converters.toReview(_tmp_1);
                final List<Member> _tmpMembers;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfMembers);
                // The members text is decoded by memberListConverter.fromJson, the counterpart of
                // the toJson used when writing. A NULL column reaches it as null.
                _tmpMembers = memberListConverter.fromJson(_tmp_2);
                // Argument order must match the MessageLike constructor: id, targetId, owner,
                // type, subType, createTime, haveRead, post, review, members.
                _item = new MessageLike(_tmpId,_tmpTargetId,_tmpOwner,_tmpType,_tmpSubType,_tmpCreateTime,_tmpHaveRead,_tmpPost,_tmpReview,_tmpMembers);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same paging scheme as getReviewsBefore, but for likes and capped at 20 rows per
     * page. For example, with 25 likes older than createTime, the 20 newest come back, and the
     * last one's createTime then fetches the remaining 5.
     */
    @Override
    public List<MessageLike> getLikesBefore(final long owner, final long createTime) {
        final String _sql = "SELECT * FROM MessageLike WHERE createTime<? AND owner=? ORDER BY createTime DESC LIMIT 20;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // createTime fills placeholder 1 and owner placeholder 2.
        _statement.bindLong(_argIndex, createTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, owner);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfHaveRead = CursorUtil.getColumnIndexOrThrow(_cursor, "haveRead");
            final int _cursorIndexOfPost = CursorUtil.getColumnIndexOrThrow(_cursor, "post");
            final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
            // At most 20 entries, per the LIMIT.
            final List<MessageLike> _result = new ArrayList<MessageLike>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageLike _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpTargetId;
                _tmpTargetId = _cursor.getLong(_cursorIndexOfTargetId);
                final long _tmpOwner;
                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpSubType;
                _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmpHaveRead;
                _tmpHaveRead = _cursor.getInt(_cursorIndexOfHaveRead);
                final Post _tmpPost;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPost);
                _tmpPost = converters.toPost(_tmp);
                final Review _tmpReview;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfReview);
                _tmpReview = converters.toReview(_tmp_1);
                final List<Member> _tmpMembers;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = memberListConverter.fromJson(_tmp_2);
                // Built with the same field order as in getLike.
                _item = new MessageLike(_tmpId,_tmpTargetId,_tmpOwner,_tmpType,_tmpSubType,_tmpCreateTime,_tmpHaveRead,_tmpPost,_tmpReview,_tmpMembers);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all unread likes (haveRead exactly 0) for one target and owner. There is no LIMIT
     * and no ORDER BY, so the row order is whatever SQLite returns.
     */
    @Override
    public List<MessageLike> getUnreadLikes(final long owner, final long targetId) {
        final String _sql = "SELECT * FROM MessageLike WHERE targetId=? AND owner=? AND haveRead == 0;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // targetId fills placeholder 1 and owner placeholder 2, the reverse of the parameter list.
        _statement.bindLong(_argIndex, targetId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, owner);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfHaveRead = CursorUtil.getColumnIndexOrThrow(_cursor, "haveRead");
            final int _cursorIndexOfPost = CursorUtil.getColumnIndexOrThrow(_cursor, "post");
            final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
            // The list holds every matching row, since no LIMIT applies.
            final List<MessageLike> _result = new ArrayList<MessageLike>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageLike _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpTargetId;
                _tmpTargetId = _cursor.getLong(_cursorIndexOfTargetId);
                final long _tmpOwner;
                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpSubType;
                _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmpHaveRead;
                _tmpHaveRead = _cursor.getInt(_cursorIndexOfHaveRead);
                final Post _tmpPost;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPost);
                _tmpPost = converters.toPost(_tmp);
                final Review _tmpReview;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfReview);
                _tmpReview = converters.toReview(_tmp_1);
                final List<Member> _tmpMembers;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = memberListConverter.fromJson(_tmp_2);
                _item = new MessageLike(_tmpId,_tmpTargetId,_tmpOwner,_tmpType,_tmpSubType,_tmpCreateTime,_tmpHaveRead,_tmpPost,_tmpReview,_tmpMembers);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages backwards through owner's follows: up to 20 with createTime strictly below the given
     * value, newest first.
     */
    @Override
    public List<MessageFollow> getFollowsBefore(final long owner, final long createTime) {
        final String _sql = "SELECT * FROM MessageFollow WHERE createTime<? AND owner=? ORDER BY createTime DESC LIMIT 20;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // createTime fills placeholder 1 and owner placeholder 2.
        _statement.bindLong(_argIndex, createTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, owner);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            // fromUserId is read between owner and type, mirroring the MessageFollow constructor.
            final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfHaveRead = CursorUtil.getColumnIndexOrThrow(_cursor, "haveRead");
            final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
            final List<MessageFollow> _result = new ArrayList<MessageFollow>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageFollow _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpOwner;
                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                final long _tmpFromUserId;
                _tmpFromUserId = _cursor.getLong(_cursorIndexOfFromUserId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpSubType;
                _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmpHaveRead;
                _tmpHaveRead = _cursor.getInt(_cursorIndexOfHaveRead);
                final Member _tmpMember;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfMember);
                // The single object column, member, is decoded with toMember.
                _tmpMember = converters.toMember(_tmp);
                // Argument order must match the MessageFollow constructor: id, owner, fromUserId,
                // type, subType, createTime, haveRead, member.
                _item = new MessageFollow(_tmpId,_tmpOwner,_tmpFromUserId,_tmpType,_tmpSubType,_tmpCreateTime,_tmpHaveRead,_tmpMember);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every follow row whose fromUserId matches, across all owners, with no ordering and
     * no limit.
     */
    @Override
    public List<MessageFollow> getFollowsFrom(final long fromUserId) {
        final String _sql = "SELECT * FROM MessageFollow WHERE fromUserId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The only argument is fromUserId. No owner condition is applied.
        _statement.bindLong(_argIndex, fromUserId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfHaveRead = CursorUtil.getColumnIndexOrThrow(_cursor, "haveRead");
            final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
            // Can be large, since the query has no LIMIT.
            final List<MessageFollow> _result = new ArrayList<MessageFollow>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageFollow _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpOwner;
                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                final long _tmpFromUserId;
                _tmpFromUserId = _cursor.getLong(_cursorIndexOfFromUserId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpSubType;
                _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmpHaveRead;
                _tmpHaveRead = _cursor.getInt(_cursorIndexOfHaveRead);
                final Member _tmpMember;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfMember);
                _tmpMember = converters.toMember(_tmp);
                _item = new MessageFollow(_tmpId,_tmpOwner,_tmpFromUserId,_tmpType,_tmpSubType,_tmpCreateTime,_tmpHaveRead,_tmpMember);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The id argument is bound to owner=? and time to time<?. Returns up to 50 of that owner's
     * sessions older than time, newest first, for paging after getRecentSessions.
     */
    @Override
    public List<MessageChatSession> getSessionsBefore(final long id, final long time) {
        final String _sql = "SELECT * FROM MsgSession WHERE owner=? AND time<? ORDER BY time DESC LIMIT 50;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Placeholder 1 is the owner condition, filled from id.
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        // Placeholder 2 is the exclusive upper bound on time.
        _statement.bindLong(_argIndex, time);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            // MsgSession columns use underscores. These strings must match the table's column
            // names, not the getter names used when binding.
            final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_id");
            final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfIsOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "is_official");
            final int _cursorIndexOfUnreadCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_cnt");
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
            final List<MessageChatSession> _result = new ArrayList<MessageChatSession>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageChatSession _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpOwner;
                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                final long _tmpTargetId;
                _tmpTargetId = _cursor.getLong(_cursorIndexOfTargetId);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                final long _tmpSessionId;
                _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
                final long _tmpMsgId;
                _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final int _tmpIsOfficial;
                _tmpIsOfficial = _cursor.getInt(_cursorIndexOfIsOfficial);
                final int _tmpUnreadCnt;
                _tmpUnreadCnt = _cursor.getInt(_cursorIndexOfUnreadCnt);
                final MessageSession _tmpSession;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSession);
                // The session text is decoded by toMessageSession. NULL text reaches it as null.
                _tmpSession = converters.toMessageSession(_tmp);
                // Argument order must match the MessageChatSession constructor: id, owner,
                // targetId, sessionType, sessionId, msgId, localId, time, isOfficial, unreadCnt,
                // session.
                _item = new MessageChatSession(_tmpId,_tmpOwner,_tmpTargetId,_tmpSessionType,_tmpSessionId,_tmpMsgId,_tmpLocalId,_tmpTime,_tmpIsOfficial,_tmpUnreadCnt,_tmpSession);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds owner's session whose target_id equals id, or returns null when there is none. With
     * several matches, LIMIT 1 without ORDER BY leaves the choice of row to SQLite.
     */
    @Override
    public MessageChatSession getSession(final long id, final long owner) {
        final String _sql = "SELECT * From MsgSession where target_id=? AND owner=? LIMIT 1;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // id fills target_id=?, and owner fills the second placeholder.
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        _statement.bindLong(_argIndex, owner);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_id");
            final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfIsOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "is_official");
            final int _cursorIndexOfUnreadCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_cnt");
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
            final MessageChatSession _result;
            // moveToFirst is false on an empty result, which leads to the null branch below.
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpOwner;
                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                final long _tmpTargetId;
                _tmpTargetId = _cursor.getLong(_cursorIndexOfTargetId);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                final long _tmpSessionId;
                _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
                final long _tmpMsgId;
                _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final int _tmpIsOfficial;
                _tmpIsOfficial = _cursor.getInt(_cursorIndexOfIsOfficial);
                final int _tmpUnreadCnt;
                _tmpUnreadCnt = _cursor.getInt(_cursorIndexOfUnreadCnt);
                final MessageSession _tmpSession;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSession);
                _tmpSession = converters.toMessageSession(_tmp);
                _result = new MessageChatSession(_tmpId,_tmpOwner,_tmpTargetId,_tmpSessionType,_tmpSessionId,_tmpMsgId,_tmpLocalId,_tmpTime,_tmpIsOfficial,_tmpUnreadCnt,_tmpSession);
            } else {
                // Callers must handle null, since there is no exception for a missing session.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists owner's sessions whose is_official is exactly 1. Any other value, such as 0 or NULL,
     * is excluded. No ordering or limit is applied.
     */
    @Override
    public List<MessageChatSession> getOfficialSessions(final long owner) {
        final String _sql = "SELECT * FROM MsgSession WHERE is_official=1 AND owner=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // owner is the only bound value. The 1 is fixed in the SQL text.
        _statement.bindLong(_argIndex, owner);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_id");
            final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfIsOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "is_official");
            final int _cursorIndexOfUnreadCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_cnt");
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
            final List<MessageChatSession> _result = new ArrayList<MessageChatSession>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageChatSession _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpOwner;
                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                final long _tmpTargetId;
                _tmpTargetId = _cursor.getLong(_cursorIndexOfTargetId);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                final long _tmpSessionId;
                _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
                final long _tmpMsgId;
                _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final int _tmpIsOfficial;
                _tmpIsOfficial = _cursor.getInt(_cursorIndexOfIsOfficial);
                final int _tmpUnreadCnt;
                _tmpUnreadCnt = _cursor.getInt(_cursorIndexOfUnreadCnt);
                final MessageSession _tmpSession;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSession);
                _tmpSession = converters.toMessageSession(_tmp);
                _item = new MessageChatSession(_tmpId,_tmpOwner,_tmpTargetId,_tmpSessionType,_tmpSessionId,_tmpMsgId,_tmpLocalId,_tmpTime,_tmpIsOfficial,_tmpUnreadCnt,_tmpSession);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every session of the owner bound from id, unordered and unlimited, in contrast to
     * getRecentSessions.
     */
    @Override
    public List<MessageChatSession> getSessions(final long id) {
        final String _sql = "SELECT * FROM MsgSession WHERE owner=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // id fills owner=?.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_id");
            final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfIsOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "is_official");
            final int _cursorIndexOfUnreadCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_cnt");
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
            final List<MessageChatSession> _result = new ArrayList<MessageChatSession>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageChatSession _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpOwner;
                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                final long _tmpTargetId;
                _tmpTargetId = _cursor.getLong(_cursorIndexOfTargetId);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                final long _tmpSessionId;
                _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
                final long _tmpMsgId;
                _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final int _tmpIsOfficial;
                _tmpIsOfficial = _cursor.getInt(_cursorIndexOfIsOfficial);
                final int _tmpUnreadCnt;
                _tmpUnreadCnt = _cursor.getInt(_cursorIndexOfUnreadCnt);
                final MessageSession _tmpSession;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSession);
                _tmpSession = converters.toMessageSession(_tmp);
                _item = new MessageChatSession(_tmpId,_tmpOwner,_tmpTargetId,_tmpSessionType,_tmpSessionId,_tmpMsgId,_tmpLocalId,_tmpTime,_tmpIsOfficial,_tmpUnreadCnt,_tmpSession);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the owner's 50 latest sessions by time, newest first. This is the first page that
     * getSessionsBefore continues when given the last item's time.
     */
    @Override
    public List<MessageChatSession> getRecentSessions(final long id) {
        final String _sql = "SELECT * FROM MsgSession WHERE owner=? ORDER BY time DESC LIMIT 50;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // id fills owner=?, the only placeholder.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_id");
            final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfIsOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "is_official");
            final int _cursorIndexOfUnreadCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_cnt");
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
            // At most 50 entries, per the LIMIT.
            final List<MessageChatSession> _result = new ArrayList<MessageChatSession>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageChatSession _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpOwner;
                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                final long _tmpTargetId;
                _tmpTargetId = _cursor.getLong(_cursorIndexOfTargetId);
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                final long _tmpSessionId;
                _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
                final long _tmpMsgId;
                _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final int _tmpIsOfficial;
                _tmpIsOfficial = _cursor.getInt(_cursorIndexOfIsOfficial);
                final int _tmpUnreadCnt;
                _tmpUnreadCnt = _cursor.getInt(_cursorIndexOfUnreadCnt);
                final MessageSession _tmpSession;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSession);
                _tmpSession = converters.toMessageSession(_tmp);
                _item = new MessageChatSession(_tmpId,_tmpOwner,_tmpTargetId,_tmpSessionType,_tmpSessionId,_tmpMsgId,_tmpLocalId,_tmpTime,_tmpIsOfficial,_tmpUnreadCnt,_tmpSession);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sums unread_cnt over all of owner's sessions; for example, counts of 3, 0 and 5 give 8. An
     * aggregate without GROUP BY returns exactly one row, so the else branch is only a fallback.
     * When the owner has no sessions, SUM yields NULL, and that NULL is read through getInt.
     */
    @Override
    public int getUnreadCount(final long owner) {
        final String _sql = "SELECT SUM(unread_cnt) FROM MsgSession WHERE owner=?;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, owner);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Column 0 is the only column, the sum, and it is read as an int.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the largest positive msg_id among owner's sessions; rows with msg_id 0 or below are
     * ignored, so values 0, 12 and 7 give 12. With no such row, MAX yields NULL, which is read
     * through getLong.
     */
    @Override
    public long getMaxMsgId(final long owner) {
        final String _sql = "SELECT Max(msg_id) FROM MsgSession WHERE owner=? AND msg_id >0;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, owner);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                // The single result column, read as a long to match msg_id's type.
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts owner's follows whose haveRead is 0. COUNT(*) returns one non-NULL row, so a count of
     * 0 comes from the query itself when nothing matches.
     */
    @Override
    public long getUnreadFollowCount(final long owner) {
        final String _sql = "SELECT COUNT(*) FROM MessageFollow WHERE haveRead=0 AND owner=?;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, owner);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                // Column 0 holds the count.
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts owner's reviews whose haveRead is 0, the rows that markReviewRead(owner, 1) would
     * flip.
     */
    @Override
    public long getUnreadReviewCount(final long owner) {
        final String _sql = "SELECT COUNT(*) FROM MessageReview WHERE haveRead=0 AND owner=?;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, owner);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                // Column 0 holds the count. It is 0, not NULL, when no review matches.
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts owner's likes whose haveRead is 0. After markLikeRead(owner, 1) this returns 0.
     */
    @Override
    public long getUnreadLikeCount(final long owner) {
        final String _sql = "SELECT COUNT(*) FROM MessageLike WHERE haveRead=0 AND owner=?;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, owner);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                // Column 0 holds the count of unread likes.
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
