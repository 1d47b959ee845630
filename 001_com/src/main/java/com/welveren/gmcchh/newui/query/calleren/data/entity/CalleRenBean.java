package com.welveren.gmcchh.newui.query.calleren.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 查询页面底部， “营销位置” 实体类包
 *
 */
public class CalleRenBean implements Serializable {

	/**
	 * Nested types must stay Serializable, because serializing this bean also writes urlobj.
	 */
	public static class MarkedWord implements Serializable {

		/**
		  <功能号>T01172</功能号>
		  <业务区>20</业务区>编号T00002
		  <图片标题>详情</图片标题>
		  <功能代码></功能代码>
		  <收费标记>1.免费 2.收费</收费标记>
		  <访问方式>数据服务模式</访问方式>
		  <备注></备注>
		  <Client>Android</Client>
		  <访问方式>url</访问方式>
		  <URL>http://www.sina.com.cn</URL> 编号T00001
		  <返回参数></返回参数>
		  <返回格式>xml</返回格式>
		 */
		private static final long serialVersionUID = 6759211510919727718L;

		public String position; // 位置
		public String remindColor; // 小: 提醒颜色 - 红色-r，绿色-g，蓝色-b
		public String picture; // 大: 图片标题
		public String gotoUrl; // 跳转地址
		public String functionType; // 访问方式

		public String content;  //编号value


		public static class UrlObj implements Serializable{
		private static final long serialVersionUID = 733321656131498574L;
		public String url;  // 访问的地址
		public String power; // 是否需要登录
		public String channelId; // 频道ID，用于策期

		}

		public UrlObj urlobj;
		
		public String funcCode;
		
		public String funcId;
	}
	
	/**
	 * Changing this value stops previously serialized beans from deserializing.
	 */
	private static final long serialVersionUID = 8986313845726315866L;
	public String desc;
	public String result;//登录成功"0" 登录失败"1"
	public Flow flows;
	/**
	 * The Flow and each MarkedWord are written with the bean, so both types must remain
	 * Serializable.
	 */
	public List<MarkedWord> markedWords;
}
