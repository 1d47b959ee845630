/*
 * A TextView that shows a millisecond duration as zero-padded hours, minutes and seconds with
 * Chinese unit suffixes. It rebuilds one reused StringBuilder on each setBtTimeLength call.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description : 倒计时
 */
public class CountdownView extends TextView {

    private StringBuilder timeBuilder = new StringBuilder();

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBtTimeLength(long longTime) {
        // Milliseconds are truncated to whole seconds. For example, 3,725,000 ms is 3725 s, which
        // splits into 1 h, 2 min and 5 s and prints as 01时02分05秒.
        longTime = longTime / 1000;
        int hours = (int) (longTime / 3600);
        int minutes = (int) ((longTime - hours * 3600) / 60);
        int second = (int) (longTime - hours * 3600 - minutes * 60);
        // Clears the previous text so each call starts fresh.
        timeBuilder.setLength(0);

        //时
        if (hours > 0) {
            if (hours >= 10) {
                timeBuilder.append(hours + "时");
            } else {
                timeBuilder.append("0" + hours + "时");
            }
        } else {
            timeBuilder.append("00时");
        }

        //分
        if (minutes > 0) {
            if (minutes >= 10) {
                timeBuilder.append(minutes + "分");
            } else {
                timeBuilder.append("0" + minutes + "分");
            }
        } else {
            timeBuilder.append("00分");
        }

        //秒
        if (second > 0) {
            if (second >= 10) {
                timeBuilder.append(second + "秒");
            } else {
                timeBuilder.append("0" + second + "秒");
            }
        } else {
            timeBuilder.append("00秒");
        }
        setText(timeBuilder.toString());
    }

}
