/*
 * Stores mailbox messages in the mailbox_tab SQLite table and maps rows to and from
 * MailBoxItemBean. Rows are keyed by message id plus the owning phone. Methods that open the
 * database get it from DatabaseManager, run one query or one transaction, and are synchronized on
 * this instance, so one DAO runs one of them at a time. Writes go through toContentValues, which
 * encodes the content with cryptKey. Reads go through readList and readItem, which decode it and
 * drop rows whose remind type is "5". Read and stored flags are kept as the text "true" or
 * "false".
 */
package app.mailbox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.mobile.util.DateUtils;
import com.welveren.mobile.util.SharedPrefsUtil;
import database.DatabaseManager;
import codec.ResponseDecoder;

import java.util.ArrayList;

/**
 * 消息盒子数据操作
 *
 */
public class MailBoxDao extends BaseDao {

	/**
	 * Tag under which clear() cancels this DAO's requests.
	 */
	private static final String DAO_NAME = "MailBoxItemBeanDao";
	/**
	 * Alias given to the count column in count queries; readList and queryLatest look it up by
	 * name to decide whether readItem fills typeCount.
	 */
	private static final String TYPE_COUNT_COLUMN = "typeCount";

	/**
	 * Last outcome written by isAbsent or saveItem and returned by both.
	 */
	private boolean result = false;

	/**
	 * Key passed to ResponseDecoder to encode mail_content on write and decode it on read, taken
	 * from the application's channel id when the DAO is built.
	 */
	String cryptKey = GmcchhApplication.getInstance().getChannelId();

	/**
	 * 判断这条消息在本地是否存在
	 */
	public synchronized boolean isAbsent(MailBoxItemBean item) {
		// A null item or an empty owner phone gives false without a query; the id is not checked
		// for empty here, unlike in exists.
		if (item == null || (item != null && TextUtils.isEmpty(item.getMailBelongPhone()))) {
			result = false;
		} else {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			String sql = "select mail_id,mail_belong_phone from mailbox_tab where mail_id=? and mail_belong_phone=?;";
			Cursor cursor = db.rawQuery(sql, new String[] { item.getMailId(), item.getMailBelongPhone() });
			// No matching row means the message is absent, so true here; this is the inverse of
			// exists.
			if (!cursor.moveToFirst()) {
				result = true;
			} else {
				result = false;
			}
			cursor.close();
			DatabaseManager.getInstance().closeDatabase();
		}
		return result;
	}
	/**
	 * 删除该手机号码下的所有消息
	 */
	public synchronized boolean deleteByPhone(String phone) {
		// An empty phone returns false without opening the database.
		if (!TextUtils.isEmpty(phone)) {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			db.beginTransaction();
			// 删除本地的所有消息
			try {
				String deleteSql = "delete from mailbox_tab " + "where mail_belong_phone=?;";
				db.execSQL(deleteSql, new String[] { phone });
				db.setTransactionSuccessful();
				// Returning inside try still runs finally, which commits because the transaction
				// was marked successful.
				return true;
			} catch (Exception e) {
				// The transaction was not marked successful, so endTransaction in finally rolls
				// the delete back.
				return false;
			} finally {
				db.endTransaction();
				DatabaseManager.getInstance().closeDatabase();
			}
		}
		return false;
	}
	/**
	 * 删除某条数据
	 */
	public synchronized boolean deleteItem(MailBoxItemBean item) {
		if (item != null) {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			String id = item.getMailId();
			String phone = item.getMailBelongPhone();
			// Both key parts must be present, otherwise false is returned.
			if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(phone)) {
				db.beginTransaction();
				int result = -1;
				try {
					result = db.delete("mailbox_tab", "mail_id=? and mail_belong_phone=?",
							new String[] { id, phone });
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.endTransaction();
					DatabaseManager.getInstance().closeDatabase();
				}
				// delete returns the number of rows removed, so removing zero rows still counts as
				// success; result stays -1 only when delete threw.
				return result > -1;
			}
		}

		return false;
	}
	/**
	 * 根据消息ids删除消息
	 */
	public synchronized boolean deleteByIds(String[] ids) {
		// A null or empty array returns false.
		if (ids != null && ids.length != 0) {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			db.beginTransaction();
			int result = -1;
			try {
				for (String id : ids) {
					if (!TextUtils.isEmpty(id)) {
						// Matches on id alone, so rows with this id are removed for every owner
						// phone.
						result = db.delete("mailbox_tab", "mail_id=? ", new String[] { id });
					}
				}

				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				DatabaseManager.getInstance().closeDatabase();
			}
			// result is overwritten by each delete and holds the count of the last one run; it
			// stays -1 only when every id is empty or the first delete run throws.
			return result > -1;
		}
		return false;
	}
	/**
	 * 删除多条消息
	 */
	public synchronized boolean deleteItems(ArrayList<MailBoxItemBean> items) {
		if (items == null) {
			return false;
		}
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			db.beginTransaction();
			int size = items.size();
			// Items with an empty id or phone are skipped; all deletes share one transaction, so
			// any exception, such as a null element, rolls every one back and returns false.
			for (int i = 0; i < size; i++) {
				MailBoxItemBean item = items.get(i);
				String id = item.getMailId();
				String phone = item.getMailBelongPhone();
				if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(phone)) {
					db.delete("mailbox_tab", "mail_id=? and mail_belong_phone=?", new String[] { id, phone });
				}
			}
			db.setTransactionSuccessful();
			// True does not mean any row was removed, only that no exception occurred.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * 保存一条消息记录
	 */
	public synchronized boolean saveItem(Context context, MailBoxItemBean item) {
		// For a null item or empty phone nothing is written and the current value of the result
		// field is returned.
		if (item != null && !TextUtils.isEmpty(item.getMailBelongPhone())) {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			db.beginTransaction();
			try {
				// 获取数据库中该数据库的 已读 收藏情况
				String mid = item.getMailId();
				// Built before the lookup; a null mail type throws inside toContentValues, and the
				// catch below returns false with nothing written.
				ContentValues values = toContentValues(context, item);
				String belongPhone = item.getMailBelongPhone();

				Cursor cursor = db.rawQuery("select mail_isreaded,mail_isstored,mail_sys_time from mailbox_tab where mail_id=? and mail_belong_phone=? ", new String[] { mid,
						belongPhone });
				if (cursor.moveToFirst()) {// 如果这条消息在数据库已经存在
					// 获取原有的已读/收藏状态
					String isRead = cursor.getString(cursor.getColumnIndex("mail_isreaded"));
					String isStored = cursor.getString(cursor.getColumnIndex("mail_isstored"));
					String sysTime = cursor.getString(cursor.getColumnIndex("mail_sys_time"));
					/**
					 * 将原有的已读/收藏状态保持下去
					 */
					values.put("mail_isstored", isStored);
					values.put("mail_isreaded", isRead);
					values.put("mail_sys_time", sysTime);
					// Overwrites the other columns with the incoming values while keeping
					// mail_sys_time as well, so a re-delivered message keeps the sys time that
					// queryUnread filters on.
					db.updateWithOnConflict("mailbox_tab", values, "mail_id=? and mail_belong_phone=? ",
							new String[] { mid, belongPhone }, SQLiteDatabase.CONFLICT_NONE);
				} else {// 如果这条消息在数据中不存在,则插入

					// New rows take the defaults from toContentValues: not read, not stored, and
					// the sys time read from preferences.
					db.insert("mailbox_tab", null, values);
				}
				cursor.close();
				db.setTransactionSuccessful();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			} finally {
				db.endTransaction();
				DatabaseManager.getInstance().closeDatabase();
			}
		}
		return result;
	}

	/**
	 * 更新该消息的收藏状态
	 */
	public synchronized void updateStored(MailBoxItemBean item, boolean stored) {
		if (item == null) {
			return;
		}
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		String mid = item.getMailId();
		String belongPhone = item.getMailBelongPhone();
		// An empty id or phone skips the update.
		if (!TextUtils.isEmpty(mid) && !TextUtils.isEmpty(belongPhone)) {
			ContentValues values = new ContentValues();
			db.beginTransaction();
			// Stored as the text "true" or "false", the form parseBoolean reads back.
			values.put("mail_isstored", "" + stored);
			try {
				db.updateWithOnConflict("mailbox_tab", values, "mail_id=? and mail_belong_phone=? ", new String[] { mid,
						belongPhone }, SQLiteDatabase.CONFLICT_NONE);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				DatabaseManager.getInstance().closeDatabase();
			}
		}
	}
	/**
	 * 更新未读消息为已读（同时更新时间）
	 */
	public synchronized void updateReadTime(ArrayList<MailBoxItemBean> items, long readTime) {
		if (items == null) {
			return;
		}
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		try {

			int size = items.size();
			// All items are updated in one transaction; items with an empty id or phone are
			// skipped, and any exception rolls back every update.
			for (int i = 0; i < size; i++) {
				MailBoxItemBean it = items.get(i);
				String mid = it.getMailId();
				String belongPhone = it.getMailBelongPhone();
				if (!TextUtils.isEmpty(mid) && !TextUtils.isEmpty(belongPhone)) {
					// values is reused across items, so it is cleared before each fill.
					values.clear();
					// The time is stored as text, e.g. 42 becomes "42"; readItem reads it back
					// with getLong.
					values.put("mail_read_time", "" + readTime);
					values.put("mail_isreaded", "" + true);
					db.updateWithOnConflict("mailbox_tab", values, "mail_id=? and mail_belong_phone=? ",
							new String[] { mid, belongPhone }, SQLiteDatabase.CONFLICT_NONE);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			DatabaseManager.getInstance().closeDatabase();
		}
	}
	/**
	 * 更新多条收藏/取消收藏状态
	 */
	public synchronized void updateStoredAll(ArrayList<MailBoxItemBean> items, boolean stored) {
		if (items == null) {
			return;
		}
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			db.beginTransaction();
			// One transaction for all items, with the same skipping and rollback rules as
			// updateReadTime.
			for (int i = 0; i < items.size(); i++) {
				MailBoxItemBean item = items.get(i);
				String mid = item.getMailId();
				String belongPhone = item.getMailBelongPhone();
				if (!TextUtils.isEmpty(mid) && !TextUtils.isEmpty(belongPhone)) {
					ContentValues values = new ContentValues();
					values.put("mail_isstored", "" + stored);
					db.updateWithOnConflict("mailbox_tab", values, "mail_id=? and mail_belong_phone=? ", new String[] {
							mid, belongPhone }, SQLiteDatabase.CONFLICT_NONE);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * 更新该消息的已读状态
	 */
	public synchronized void updateReaded(MailBoxItemBean item, boolean readed) {
		if (item != null) {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			String mid = item.getMailId();
			String belongPhone = item.getMailBelongPhone();
			ContentValues values = new ContentValues();
			// An empty id or phone makes this call do nothing.
			if (!TextUtils.isEmpty(mid) && !TextUtils.isEmpty(belongPhone)) {
				db.beginTransaction();
				values.put("mail_isreaded", "" + readed);
				try {
					db.updateWithOnConflict("mailbox_tab", values, "mail_id=? and mail_belong_phone=?  ", new String[] { mid,
							belongPhone }, SQLiteDatabase.CONFLICT_NONE);
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.endTransaction();
					DatabaseManager.getInstance().closeDatabase();
				}
			}
		}
	}

	/**
	 * 根据消息类型查询消息
	 */
	public synchronized ArrayList<MailBoxItemBean> queryByType(String phone, String type) {
		// An empty phone returns null rather than an empty list, so callers must check for null.
		if (TextUtils.isEmpty(phone)) {
			return null;
		}
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		// Newest first by mail_created_time; readList drops rows with remind type "5".
		String sql = "select * from mailbox_tab where mail_type=? and mail_belong_phone=? order by mail_created_time desc;";
		Cursor cursor = db.rawQuery(sql, new String[] { type, phone });
		ArrayList<MailBoxItemBean> items = readList(cursor);
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		return items;
	}

	/**
	 * 查询所有消息，按时间递减排序
	 */
	public synchronized ArrayList<MailBoxItemBean> queryByPhone(String phone) {
		// Same null result on an empty phone as queryByType.
		if (TextUtils.isEmpty(phone)) {
			return null;
		}
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		String sql = "select * from mailbox_tab where mail_belong_phone=? order by mail_created_time desc;";
		Cursor cursor = db.rawQuery(sql, new String[] { phone });
		ArrayList<MailBoxItemBean> items = readList(cursor);
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		return items;
	}

	/**
	 * 查询某个类型的最新一条消息,用于目录显示
	 */
	public synchronized MailBoxItemBean queryLatest(String phone, String type) {
		// Needs both phone and type, otherwise null.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(type)) {
			return null;
		}
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		MailBoxItemBean rs = null;
		StringBuilder countSql = buildQuerySql(true, true);
		// Current time as yyyyMMddHHmmss text, compared with mail_end_time in the count query so
		// that expired messages are left out.
		String currentTime = DateUtils.formatNow("yyyyMMddHHmmss");
		// 统计该类型未读且未过期的消息数
		Cursor cursor = db.rawQuery(countSql.toString(), new String[] { type, phone, "false", currentTime });
		cursor.moveToFirst();//准备读取信息
		// An aggregate count always returns exactly one row, so column 0 is read without checking
		// the result of moveToFirst.
		int count = cursor.getInt(0);

		// Second query: the newest message of this type for the phone, whether read or expired,
		// limited to one row.
		StringBuilder infoSql = buildQuerySql(false, false);
		String[] args = new String[] { type, phone };
		cursor.close();
		cursor = db.rawQuery(infoSql.toString(), args);
		if (cursor.moveToNext()) {
			// readItem fills typeCount only when the result has the alias column; the value is
			// replaced by count below in any case.
			rs = readItem(cursor, cursor.getColumnIndex(TYPE_COUNT_COLUMN) > -1);
		}
		if (rs == null) {// 数据库中没发现，默认数据
			rs = new MailBoxItemBean();
			rs.setMailType(type);
			rs.setContent("暂无消息，敬请期待!");
			rs.setTitle("暂无消息，敬请期待!");
		} else if (rs != null && TextUtils.isEmpty(rs.getMailType())) {// 消息类型为空时使用默认数据
			rs.setMailType(type);
			rs.setContent("暂无消息，敬请期待!");
			rs.setTitle("暂无消息，敬请期待!");
		}
		// The unread, unexpired count replaces whatever typeCount held, the placeholder bean
		// included.
		rs.typeCount = count;
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		return rs;
	}

	/**
	 * Builds the select used by queryLatest. Example: (true, true) gives a count of mail_type with
	 * four placeholders, bound in order as type, phone, read flag and end-time bound; (false,
	 * false) gives select * with only type and phone. Both end with newest-first order and Limit
	 * 1, which leaves a single count row unchanged.
	 */
	private StringBuilder buildQuerySql(boolean isNoReaded, boolean count) {
		StringBuilder sb = new StringBuilder();
		sb.append("select ");
		if (count) {
			sb.append(" count(mail_type) as " + TYPE_COUNT_COLUMN);
		} else {
			sb.append(" * ");
		}
		sb.append(" from mailbox_tab");
		sb.append(" where mail_type=?  ");
		sb.append(" and mail_belong_phone=?");
		if (isNoReaded) {
			sb.append(" and mail_isreaded=?");
			sb.append(" and mail_end_time>?");
		}

		sb.append(" order by ").append("mail_created_time DESC ").append(" Limit 1;");
		return sb;
	}

	/**
	 * 根据传入的系统时间,查询所有未读消息,按时间递减排序
	 */
	public synchronized ArrayList<MailBoxItemBean> queryUnread(String phone, String sysTime) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		// phone and sysTime are bound as given with no empty check; only rows whose mail_sys_time
		// equals sysTime match, i.e. rows that got that preference value when first saved through
		// toContentValues.
		String sql = "select * from mailbox_tab where mail_isreaded=? and mail_belong_phone=? and mail_sys_time=? order by mail_created_time desc;";
		Cursor cursor = db.rawQuery(sql, new String[] { false + "", phone, sysTime });

		ArrayList<MailBoxItemBean> rst = readList(cursor);
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		return rst;
	}

	/**
	 * 判断是否存在
	 * 
	 * @param item
	 * @return true--exists
	 */
	public synchronized boolean exists(MailBoxItemBean item) {
		boolean rs = false;
		if (item != null) {
			String id = item.getMailId();
			String phone = item.getMailBelongPhone();
			// Both key parts must be non-empty, otherwise false without a query.
			if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(phone)) {
				SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
				String sql = "select * from mailbox_tab where mail_id=? and mail_belong_phone=?;";
				Cursor cursor = db.rawQuery(sql, new String[] { id, phone });
				if (cursor == null) {
					rs = false;
					DatabaseManager.getInstance().closeDatabase();
				} else {
					if (cursor.getCount() > 0) {
						rs = true;
						cursor.close();
						DatabaseManager.getInstance().closeDatabase();
					} else {
						rs = false;
						cursor.close();
						DatabaseManager.getInstance().closeDatabase();
					}
				}
			}
		}
		return rs;
	}

	/**
	 * 统计所有消息有多少条
	 */
	public synchronized int countItems(ArrayList<MailBoxItemBean> items) {
		// items must be non-null; this is only its size, with no database access.
		return items.size();
	}

	/**
	 * 统计某个手机下未读消息个数
	 */
	public synchronized int countUnread(String phone) {
		int result = 0;
		// Counts in memory over queryByPhone, so rows with remind type "5" are left out and
		// expired messages are included; countUnreadValid differs on both points.
		ArrayList<MailBoxItemBean> items = queryByPhone(phone);
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				if (!items.get(i).isReaded()) {
					result++;
				}
			}
		}
		return result;
	}

	/**
	 * 统计所有未读的有效消息数
	 */
	public synchronized int countUnreadValid(String phone) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		// Counts in SQL, so unlike countUnread it includes rows with remind type "5" but drops
		// rows whose mail_end_time is not later than now.
		String countSql = "select count(mail_id) as "
				+ TYPE_COUNT_COLUMN
				+ " from mailbox_tab where "
				+ " mail_isreaded=? and mail_belong_phone=? and "
				+ "mail_end_time>?;";
		String currentTime = DateUtils.formatNow("yyyyMMddHHmmss");
		Cursor cursor = db.rawQuery(countSql, new String[] { false + "", phone, currentTime });
		cursor.moveToFirst();//准备读取信息

		// The count query always yields one row, so column 0 is read directly.
		int count = cursor.getInt(0);

		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		return count;

	}

	/**
	 * Counts the unread entries of an in-memory list; items must be non-null.
	 */
	public synchronized int countUnreadIn(ArrayList<MailBoxItemBean> items) {
		int count = 0;
		for (int i = 0; i < items.size(); i++) {
			if (!items.get(i).isReaded()) {
				count++;
			}
		}
		return count;
	}

	public synchronized ArrayList<MailBoxItemBean> queryStored(String phone) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		String sql = "select * from mailbox_tab where mail_isstored=? and mail_belong_phone=? order by mail_created_time desc;";
		// The stored flag is matched as the text "true"; readList applies the same remind-type
		// filter as the other list queries.
		Cursor cursor = db.rawQuery(sql, new String[] { true + "", phone });
		ArrayList<MailBoxItemBean> rst = readList(cursor);
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		return rst;
	}

	public synchronized int countStored(String phone) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		String sql = "select * from mailbox_tab where mail_isstored=?and mail_belong_phone=? order by mail_created_time desc;";
		Cursor cursor = db.rawQuery(sql, new String[] { true + "", phone });
		// Uses the row count of the select, so unlike queryStored it includes rows with remind
		// type "5"; the order by has no effect on the count.
		int count = cursor.getCount();
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		return count;
	}

	/**
	 * 将一条消息封装成ContentValues
	 */
	private synchronized ContentValues toContentValues(Context context, MailBoxItemBean item) {
		ContentValues values = new ContentValues();
		if (item != null) {
			values.put("mail_id", item.getMailId());
			values.put("mail_belong_phone", item.getMailBelongPhone());
			values.put("mail_title", item.getTitle());
			values.put("mail_type", item.getMailType().toString());
			values.put("mail_begin_time", item.getBeginTime());
			values.put("mail_end_time", item.getEndTime());
			values.put("mail_category", item.getMailCategory());
			// Content is encoded with cryptKey before storage; readItem decodes it with the same
			// key.
			values.put("mail_content", ResponseDecoder.encode(cryptKey, item.getContent()));
			values.put("mail_func_code", item.getFuncCode());
			values.put("mail_func_id", item.getFuncId());
			values.put("mail_remind_type", item.getRemindType());
			values.put("mail_created_time", item.getCreatedTime());
			values.put("mail_read_time", item.getReadTime());
			values.put("mail_push_time", item.getPushTime());
			// Flags always start as "false" here; on update saveItem replaces them with the row's
			// existing values.
			values.put("mail_isstored", "" + false);
			values.put("mail_isreaded", "" + false);
			values.put("mail_ad_image", item.getAdImage());
			values.put("mail_dialog_image", item.getDialogImage());
			// The preference key is the app version name plus the owner phone plus a fixed suffix;
			// a missing key gives 0.
			values.put("mail_sys_time",
					SharedPrefsUtil.getLong2(context, GmcchhApplication.appVersionName + item.getMailBelongPhone()
							+ "_mail_avoid_duplication_key", 0L));// 防重复更新系统时间
		}
		return values;
	}

	/**
	 * 从cursor中读取所有
	 */
	private synchronized ArrayList<MailBoxItemBean> readList(Cursor cursor) {
		ArrayList<MailBoxItemBean> items = new ArrayList<MailBoxItemBean>();
		// Checked once per cursor rather than per row, since every row has the same columns.
		boolean hasTypeCount = cursor.getColumnIndex(TYPE_COUNT_COLUMN) > -1;
		while (cursor.moveToNext()) {
			MailBoxItemBean item = readItem(cursor, hasTypeCount);
			// Rows with remind type "5" never reach callers of the list queries.
			if (!TextUtils.equals(item.getRemindType(), "5")) {
				items.add(item);
			}

		}
		return items;
	}

	/**
	 * 从一行中读取一条数据
	 */
	private MailBoxItemBean readItem(Cursor cursor, boolean hasTypeCount) {
		MailBoxItemBean i = new MailBoxItemBean();
		// Reads each column by name, so the cursor must include every listed mail_ column, as
		// select * does.
		i.setMailId(cursor.getString(cursor.getColumnIndex("mail_id")));// id
		i.setMailBelongPhone(cursor.getString(cursor.getColumnIndex("mail_belong_phone")));
		i.setTitle(cursor.getString(cursor.getColumnIndex("mail_title")));
		i.setMailType(cursor.getString(cursor.getColumnIndex("mail_type")));
		i.setMailCategory(cursor.getString(cursor.getColumnIndex("mail_category")));
		i.setContent(ResponseDecoder.decode(cryptKey, cursor.getString(cursor.getColumnIndex("mail_content"))));
		i.setReaded(parseBoolean(cursor.getString(cursor.getColumnIndex("mail_isreaded"))));
		i.setStored(parseBoolean(cursor.getString(cursor.getColumnIndex("mail_isstored"))));
		i.setCreatedTime(cursor.getLong(cursor.getColumnIndex("mail_created_time")));
		i.setBeginTime(cursor.getString(cursor.getColumnIndex("mail_begin_time")));
		i.setEndTime(cursor.getString(cursor.getColumnIndex("mail_end_time")));
		i.setFuncCode(cursor.getString(cursor.getColumnIndex("mail_func_code")));
		i.setFuncId(cursor.getString(cursor.getColumnIndex("mail_func_id")));
		i.setRemindType(cursor.getString(cursor.getColumnIndex("mail_remind_type")));
		i.setAdImage(cursor.getString(cursor.getColumnIndex("mail_ad_image")));
		i.setDialogImage(cursor.getString(cursor.getColumnIndex("mail_dialog_image")));
		i.setPushTime(cursor.getString(cursor.getColumnIndex("mail_push_time")));
		i.setReadTime(cursor.getLong(cursor.getColumnIndex("mail_read_time")));
		// Both flags always start false for loaded items.
		i.setOnEdit(false);
		i.setReadyDelete(false);
		if (hasTypeCount) {// 查询结果含 typeCount 列时才读取
			i.typeCount = cursor.getInt(cursor.getColumnIndex(TYPE_COUNT_COLUMN));
		}
		return i;
	}

	/**
	 * 是否是已读?
	 * 
	 * @param str
	 * @return
	 */
	private boolean parseBoolean(String str) {
		// Only the exact text "true" gives true; null, empty, "TRUE" or any other text gives
		// false.
		boolean rs = false;
		if (!TextUtils.isEmpty(str)) {
			if (str.equals("true")) {
				rs = true;
			} else if (str.equals("false")) {
				rs = false;
			}
		}
		return rs;
	}

	@Override
	public void clear() {
		// Cancels requests tagged with DAO_NAME on the inherited requestQueue; the database is not
		// touched.
		requestQueue.cancelAll(DAO_NAME);
	}
}
