/*
 * Builds styled text in three ways: one colored range, one range with color and size, or several
 * ranges each with its own color and optional size. Sizes go to AbsoluteSizeSpan with dip set to
 * true.
 */
package com.welveren.mobile.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 字体修饰工具类
 * 
 * 
 */
public class SpanUtil {

	/**
	 * end is exclusive. A range outside the text makes setSpan throw IndexOutOfBoundsException,
	 * since nothing checks the bounds here.
	 */
	public static SpannableString colorSpan(String text, int start, int end,int color){
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ForegroundColorSpan(color),start,end,
                SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		return ss;
		
	}
	 /**
	  * Returns an empty builder for null or empty text; textsize is in dip.
	  */
	 public static SpannableStringBuilder sizeAndColorSpan(String text, int start, int end, int color, int textsize){

		 AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textsize, true);
		 
		 ForegroundColorSpan colorSpan = new ForegroundColorSpan(color); 
		 
		 SpannableStringBuilder ss = new SpannableStringBuilder();
		 if (!TextUtils.isEmpty(text)) {
			 int length = text.length();
			 // start must be below the length; end is exclusive, so it may equal the length.
			 // Out-of-range input returns an empty builder instead of throwing.
			 if (start < length && end <= length) {
				 ss.append(text);
				 ss.setSpan(sizeSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				 ss.setSpan(colorSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			 }
		 }
		 return ss;
	 }
	  /**
	     * 修改指定文本（text）的多个独立区域的字体颜色、字号
	     * @param text 字符串
	     * @param startNode 各区域的起始位置
	     * @param endNode 各区域的结束位置（包含）
	     * @param textColor 字体颜色
	     * @param textSize 字号，若传-1，则表示字号不修改
	     * @return
	     */
	    public static SpannableStringBuilder buildMultiStyleSpan(String text,String[] startNode,String[] endNode,int[] textColor,int[] textSize){
	        // All four arrays index the same regions. start and end need equal lengths, and colors
	        // and sizes need at least as many entries; otherwise an empty builder comes back.
	        SpannableStringBuilder ss = new SpannableStringBuilder();
	        int length = startNode.length;
	        try {
	            if(startNode.length != endNode.length || startNode.length>textSize.length || textColor.length<startNode.length){
	            	
	            	return ss;
	            }
	            if(!TextUtils.isEmpty(text)){
	            	 length = text.length();
	            	 ss.append(text);
	            	 // end is inclusive, so "1" and "3" on "abcdef" style "bcd" through the range
	            	 // 1 to 4. A region whose start or end is at or past the text length is
	            	 // skipped.
	            	 for(int i = 0; i < startNode.length; i++){
	            		 int start = Integer.parseInt(startNode[i]);
	            		 int end = Integer.parseInt(endNode[i]);
	            		 if(start < length && end < length){
	            			 ss.setSpan(new ForegroundColorSpan(textColor[i]), start, end+1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
	            			 if(textSize[i] != -1){
	            				 AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize[i], true);
	            				 ss.setSpan(sizeSpan, start, end+1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
	            			 }
	            		 }
	            	 }
	            }
	        } catch (Exception e) {
	            // A non-numeric start or end lands here. The builder is returned as it stands: the
	            // full text plus any regions styled before the bad entry.
	            return ss;
	        }
	        return ss;
	    }
}
