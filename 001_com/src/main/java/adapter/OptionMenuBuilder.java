package adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 自动服务菜单：每个选项一个按钮（id 321654，tag 为选项编号），点击交给 listener
 */
public class OptionMenuBuilder {
	public static final int OPTION_BUTTON_ID = 321654;
	private final Context context;
	private final LinkedHashMap<String, String> options;
	private final View.OnClickListener listener;

	public OptionMenuBuilder(Context context, LinkedHashMap<String, String> options, View.OnClickListener listener) {
		this.context = context;
		this.options = options;
		this.listener = listener;
	}

	public void build(LinearLayout container, TextView title) {
		title.setVisibility(View.VISIBLE);
		for (Map.Entry<String, String> option : options.entrySet()) {
			Button button = new Button(context);
			button.setId(OPTION_BUTTON_ID);
			button.setTag(option.getKey());
			button.setText(option.getKey() + ". " + option.getValue());
			button.setOnClickListener(listener);
			container.addView(button);
		}
	}
}
