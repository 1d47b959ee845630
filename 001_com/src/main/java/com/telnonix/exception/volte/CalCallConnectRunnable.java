/*
 * Finds the call log record for a tracked VoLTE call and derives the call's connect time from that
 * record's duration. run() queries entries dated from 2 s before the call start to 10 s after now,
 * newest first, and masks each number. It accepts the first record whose number matches and whose
 * derived connect time is after the start, or is zero for an unconnected call. An empty result
 * hands this same runnable to the QueryAgain listener until three queries have been made, then
 * falls back to an estimate. With mark 1 and an IEndCalConnect listener set, the result goes to
 * onCalConnect.
 */
package com.telnonix.exception.volte;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.util.Log;

import com.telnonix.common.ado.CellSignalStrengthsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalCallConnectRunnable implements Runnable {
	private static final String TAG = "CalCallConnectRunnable";
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.getDefault());
	private Context mContext = null;
	private VoLTEKpiBean curCall = null;
	private QueryAgain mListener = null;
	/**
	 * Counts non-null cursors across reruns of this instance; only the constructors reset it.
	 */
	private int queryCount = 0;
	private static final int MAX_QUERY_AGAIN = 3;
	private int mark = 0;// 0: only record the call, 1: notify endCalConnectLis
	private IEndCalConnect endCalConnectLis = null;
	private long exceptionEventTime;// volte exception event time when mark == 1
	private CellSignalStrengthsBean exceptionSignalBean;

	/**
	 * Creates the query without exception info.
	 * @param context
	 * @param curCall <br>
	 */
	public CalCallConnectRunnable(Context context, VoLTEKpiBean curCall, QueryAgain listener) {
		this.mContext = context;
		this.curCall = curCall;
		this.mListener = listener;
		queryCount = 0;
	}

	/**
	 * Creates the query with exception info.
	 * @param context
	 * @param curCall
	 * @param listener <br>
	 */
	public CalCallConnectRunnable(Context context, VoLTEKpiBean curCall, QueryAgain listener, long eventTime,
			CellSignalStrengthsBean signalStrengthsBean) {
		this.mContext = context;
		this.curCall = curCall;
		this.mListener = listener;
		this.exceptionEventTime = eventTime;
		this.exceptionSignalBean = signalStrengthsBean;
		// Setting mark here means a listener later given through setEndCalListener is notified.
		mark = 1;
		queryCount = 0;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public void setEndCalListener(IEndCalConnect listener) {
		this.endCalConnectLis = listener;
	}

	public void setExceptionEventTime(long time) {
		this.exceptionEventTime = time;
	}

	@Override
	public void run() {
		Log.i(TAG, "context is null?-->" + mark);
		if (curCall != null && mContext != null) {
			Uri callsUri = Uri.parse("content://call_log/calls");
			// Example: callStartTime 1,000,000 and a current time of 1,060,000 give DATE > 998000
			// and DATE < 1070000.
			String where = new StringBuilder(Calls.DATE + " > ").append(
					String.valueOf(curCall.callStartTime - 2000L)).toString()
					+ " and "
					+ new StringBuilder(Calls.DATE + " < ").append(
							String.valueOf(System.currentTimeMillis() + 10000L)).toString();
			Log.i(TAG, "query selection:" + where);
			Cursor query = mContext.getContentResolver().query(callsUri, null, where,
					null, Calls.DATE + " desc");
			if (query != null) {
				query.moveToFirst();
				queryCount++;
				Log.i(TAG, "runnable" + this + "query count:" + queryCount);
			} else {
				Log.i(TAG, "query cursor is null.");
				return;
			}
			Log.i(TAG, "cursor size:" + query.getCount());
			if (query.getCount() > 0) {
				do {
					String number = query.getString(query.getColumnIndex(Calls.NUMBER));
					if (number != null) {
						// Numbers are masked before comparison, so curCall.phoneNumber must hold
						// the masked form to match. An empty phoneNumber is filled from the first
						// record that has a non-null number.
						number = ChangeNumber(number);
					}
					long startTime = query.getLong(query.getColumnIndex(Calls.DATE));
					long dur = query.getLong(query.getColumnIndex(Calls.DURATION));

					Log.i(TAG,
							"Number: " + number + " Start: " + format.format(new Date(startTime)) + " Duration: " + dur);
					if (number != null && curCall.phoneNumber.equals("")) { // get the number from
															// database
						Log.i(TAG, "Number was not present from start and was detected");
						curCall.phoneNumber = number;
					}
					if (number == null || !number.equals(curCall.phoneNumber)) {
						Log.i(TAG, "The number does not match");
					} else {
						Log.i(TAG, "app listener start time:" + curCall.callStartTime + ", db record start time:"
								+ startTime);
						Log.i(TAG, "listener start:" + format.format(new Date(curCall.callStartTime)) + ", db start:"
								+ format.format(new Date(startTime)));
						Log.i(TAG, "start time offest:" + (startTime - curCall.callStartTime));
							long connectedTime = 0;
							if (dur <= 0) {
								// The call was not connected, become missed
								// call
								Log.i(TAG, "The call was not connected");
								curCall.callConnectTime = 0;
							} else {
								// Calls.DURATION is in seconds. Example: callEndndTime 100,000 and
								// a duration of 30 give connectedTime 70,000.
								connectedTime = curCall.callEndndTime - dur * 1000;// end time minus duration to get connect time(ms).
							}
							Log.i(TAG, "connectedTime:" + connectedTime);
							Log.i(TAG, "connectedTime" + (connectedTime - curCall.callStartTime));
							// A connected record whose derived time is not after the start is
							// skipped and the next older row is tried. An unconnected record is
							// always accepted with 0. If no row is accepted, no callback fires.
							if (connectedTime > curCall.callStartTime || connectedTime == 0) {
								curCall.callConnectTime = connectedTime;
								Log.i(TAG, "mark is:" + mark);
								if (mark == 0) {
									Log.i(TAG, "get volte call record.");
								} else if (mark == 1 && endCalConnectLis != null) {
									endCalConnectLis.onCalConnect(true, curCall, exceptionEventTime,
											exceptionSignalBean);
								}
								break;
							} else {
								Log.i(TAG, "Connected time is lower than start time");
							}
					}

				} while (query.moveToNext());
			} else {
				Log.i(TAG, "query count = 0");
				// After the first empty query queryCount is 1, so with a listener up to two more
				// runs are requested; with no listener nothing further happens.
				if (queryCount < MAX_QUERY_AGAIN) {
					if (mListener != null) {
						mListener.queryAgain(this);
						Log.i(TAG, "wait to query again.");
					}
				} else {
					Log.i(TAG, MAX_QUERY_AGAIN + " query is 0.");
					// Fallback example: start 0 and end 25,000 give a connect time of 10,000,
					// while end 8,000 gives 0. The listener then gets false instead of true.
					if (curCall.callEndndTime - curCall.callStartTime > 10000L) {
						curCall.callConnectTime = curCall.callStartTime + 10000L;
					} else {
						curCall.callConnectTime = 0;
					}
					if (mark == 0) {
						Log.i(TAG, "get volte call record.");
					} else if (mark == 1 && endCalConnectLis != null) {
						endCalConnectLis.onCalConnect(false, curCall, exceptionEventTime, exceptionSignalBean);
					}

				}
			}
			// Reached only with a non-null cursor, since the null case returned earlier.
			query.close();
		} else {
			Log.i(TAG, "context is null?");
		}

	}

	/**
	 * Masks the middle of a number longer than 5 characters.
	 * @param oldNumber
	 * @return <br>
	 */
	private String ChangeNumber(String oldNumber) {
		// Example: "123456789" keeps its first five characters and its last one, giving
		// "12345***9". Numbers of five characters or fewer come back unchanged.
		if (oldNumber.length() > 5) {
			StringBuilder builder = new StringBuilder();
			builder.append(oldNumber.substring(0, oldNumber.length() - 4));
			builder.append("***");
			builder.append(oldNumber.substring(oldNumber.length() - 1));
			return builder.toString();
		}
		return oldNumber;
	}

}
