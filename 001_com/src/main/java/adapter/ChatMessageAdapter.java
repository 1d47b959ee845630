package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.ChatMessage;

import java.util.List;

/**
 * 在线客服消息：用户的消息靠右，客服的靠左
 */
public class ChatMessageAdapter extends BaseAdapter {
	private final Context context;
	private final List<ChatMessage> messages;

	public ChatMessageAdapter(Context context, List<ChatMessage> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		ChatMessage message = messages.get(position);
		view.setTextColor(Color.DKGRAY);
		view.setPadding(20, 10, 20, 10);
		view.setGravity(message.fromUser ? Gravity.RIGHT : Gravity.LEFT);
		String sender = message.fromUser ? "我" : (message.sender == null ? "客服" : message.sender);
		view.setText(sender + "  " + (message.time == null ? "" : message.time) + "\n" + message.content);
		return view;
	}
}
