/*
 * Column-name constants, grouped into one nested interface per SQLite table. GmcchhDatabaseHelper
 * joins these strings into its CREATE TABLE statements, so each value is the real column name on
 * disk. Interface fields are implicitly public static final, so the grouping adds nothing at
 * runtime. Changing a value changes the schema that onCreate builds, but a database already on a
 * device keeps its old columns until onUpgrade or onDowngrade drops and recreates that table.
 */
package database;

/**
 * Declares no fields or methods of its own, only the nested column interfaces.
 */
public class DbContract {

	  /**
	   * Columns of the services table; CAN_DELETE is created as INTEGER and the other three as
	   * TEXT.
	   */
	  public interface ServiceColumns {
	    String DRAWABLE = "drawable";
	    String ACTION = "action";
	    String CAN_DELETE = "can_delete";
	    String TITLE = "title";
	  }

		/**首页动态图标缓存*/
	  public interface AreaColumns {
		  /**地区标记*/
		  String AREA_FLAGE="area_flage";
		  /**返回内容*/
		  String DATA_RESPONSE="data_response";
	  }
	   /**
	    * Columns of mailbox_tab, built by GmcchhDatabaseHelper.mailboxTableSql. MAIL_CATEGORY is
	    * INTEGER, MAIL_CREATED_TIME and MAIL_SYS_TIME are BIGINT, and the rest are TEXT, so flags
	    * such as MAIL_ISREADED are stored as text.
	    */
	   public interface MailColumns{
		    String  MAIL_ID ="mail_id";
		    String  MAIL_BELONG_PHONE="mail_belong_phone";
		    String  MAIL_TITLE="mail_title";
		    String  MAIL_CATEGORY="mail_category";
		    String  MAIL_TYPE="mail_type";
		    String  MAIL_CONTENT="mail_content";
		    String  MAIL_BEGIN_TIME="mail_begin_time";
		    String  MAIL_END_TIME="mail_end_time";
		    String  MAIL_FUNC_CODE="mail_func_code";
		    String  MAIL_FUNC_ID="mail_func_id";
		    String  MAIL_REMIND_TYPE="mail_remind_type";
		    String  MAIL_CREATED_TIME="mail_created_time";
		    String  MAIL_ISREADED="mail_isreaded";
		    String  MAIL_ISSTORED="mail_isstored";
		    String  MAIL_READ_TIME="mail_read_time";
		    String  MAIL_AD_IMAGE="mail_ad_image";
			String MAIL_DIALOG_IMAGE="mail_dialog_image";
		    String  MAIL_PUSH_TIME="mail_push_time";
			//系统收信时间
		    String  MAIL_SYS_TIME="mail_sys_time";
		}
 /*************************************数据缓存*********************************************/

		public interface QueryColumns {

			/**
			 * Columns of the data_cache table. QUERY_TIME is its only INTEGER column, so its
			 * values sort numerically, while key, value and command are TEXT.
			 */
			String QUERY_KEY="query_key";

			String QUERY_VALUE="query_value";

			String QUERY_TIME="query_time";

			String QUERY_COMMAND="query_command";
		}
		
		
/*************************************商城*********************************************/

		public interface MallHomeColumns {

			/**
			 * The ten mall_home columns are all TEXT, so one row holds up to ten item strings side
			 * by side.
			 */
			String ITEM1="item1";
			String ITEM2="item2";
			String ITEM3="item3";
			String ITEM4="item4";
			String ITEM5="item5";
			String ITEM6="item6";
			String ITEM7="item7";
			String ITEM8="item8";
			String ITEM9="item9";
			String ITEM10="item10";
		}
		
		
/*************************************缓存*********************************************/

	public interface NewsColumns {
		/**
		 * Columns of news_tab, all TEXT, including both time fields; the explicit public static
		 * final modifiers are redundant in an interface and change nothing.
		 */
		public static final String ID = "id";

		public static final String NAME = "name";

		public static final String IMG_URLS = "imgUrls";

		public static final String RELEASE_TIME = "releaseTime";

		public static final String LAST_UPDATE_TIME = "lastUpdateTime";

		public static final String INTRODUCTION = "introduction";

		public static final String CONTENT = "content";
	}

	/**
	 * Columns of cache_data_tab. TIME and NUMBER are created as TEXT, so ordering by them in SQL
	 * compares strings: "10" sorts before "9".
	 */
	public interface CacheColumns {
		public static final String KEY = "key";
		public static final String VALUE = "value";
		public static final String COMMAND = "command";
		public static final String TIME = "time";
		public static final String NUMBER = "number";
	}
/***************************************近期流量*******************************************/
		public interface RecentFlowColumns{
	       /**
	        * Columns of the recentflow table; date and value are both TEXT.
	        */
	       String RECENTFLOW_DATE="recentflow_date";
	    
	       String RECENTFLOW_VALUE="recentflow_value";
		}
/***************************************热点城市*******************************************/
		public interface HotspotCityColumns{
	       /**
	        * The only column of hotspotcity besides _id, stored as TEXT.
	        */
	       String HOTSPOTCITY_CITY="hotspotcity_city";
		}
/**************************************查询热点****************************************/
	public interface HotspotColumns{
	       /**
	        * Columns of the hotspot table, all TEXT.
	        */
	       String HOTSPOT_ID="hotspot_id";
	       String HOTSPOT_CITY="hotspot_city";
	       String HOTSPOT_NAME="hotspot_name";
	       String HOTSPOT_TYPE="hotspot_type";
	       String HOTSPOT_ADDRESS="hotspot_address";
	       String HOTSPOT_AREA="hotspot_area";
	}
/**************************************意见与投诉****************************************/
		public interface SuggestColumns{
	       /**
	        * Columns of the suggest table; SUGGEST_ID is INTEGER, while time and content are TEXT.
	        */
	       String SUGGEST_ID="suggest_id";
	    
	       String SUGGEST_TIME="suggest_time";
	       
	       String SUGGEST_CONTENT="suggest_content";
		}
/*************************************我的订单***********************************/
		public interface MyOrderColumns{
	       /**
	        * Columns of the myorder table; all eleven are TEXT, price included.
	        */
	       String MYORDER_ORDERNUM="myorder_ordernum";
	    
	       String MYORDER_ORDERSTATE="myorder_orderstate";
	       
	       String MYORDER_PAYSTATE="myorder_paystate";
	       
	       String MYORDER_GOODNAME="myorder_goodname";
	       
	       String MYORDER_PRICE="myorder_price";
	       
	       String MYORDER_PAYMETHOD="myorder_paymethod";
	       
	       String MYORDER_CONSIGNEE="myorder_consignee";
	       
	       String MYORDER_ADDRESS="myorder_address";
	       
	       String MYORDER_TELEPHONE="myorder_telephone";
	       
	       String MYORDER_IDCARD="myorder_idcard";
	       
	       String MYORDER_ORDERREMARK="myorder_orderremark" ;
		}
/*************************************广告详细***********************************/
		public interface AdDetailColumns{
	       /**
	        * Columns of the adDetail table, all TEXT.
	        */
	       String ADDETAIL_ID="addetail_id";
	    
	       String ADDETAIL_ADTYPE="addetail_adtype";
	       
	       String ADDETAIL_THEVALUE="addetail_thevalue";
		}
/**************************************广告***********************************/
    public interface AdvertisingColumns{
       /**
        * Columns of the advertising table, all TEXT.
        */
       String ADVERTISING_ID="advertising_id";
    
       String ADVERTISING_ADTYPE="advertising_adtype";
       
       String ADVERTISING_IMGURL="advertising_imgurl";
	}
/**************************************套餐***********************************/
public interface TaocanColumns{
   /**
    * Columns of the taocan table, all TEXT.
    */
   String TAOCAN_ID="taocan_id";

   String TAOCAN_NAME="taocan_name";
   
   String TAOCAN_DES="taocan_des";
   
   String TAOCAN_ALLOW="taocan_allow";
   
   String TAOCAN_TYPE="taocan_type";
   
   String TAOCAN_POINTID="taocan_pointid";
}
/**
 * Columns of product_type; all three are TEXT.
 */
public interface ProductTypeColumns {

	String PRODUCT_TYPE_ID = "product_type_id";
	
	String PRODUCT_TYPE_NAME = "product_type_name";
	
	String PRODUCT_TYPE_DESCRIPTION = "product_type_description";
	
}

/**
 * Columns of the product table. Of those that onCreate puts in the table, PRODUCT_MODIFYFLAG and
 * PRODUCT_HOTFLAG are INTEGER and the others are TEXT. onCreate adds PRODUCT_TAG and
 * PRODUCT_HOTFLAG as the last columns, although they are declared first here.
 */
public interface ProductColumns {
	String PRODUCT_TAG = "product_tag";
	String PRODUCT_HOTFLAG = "product_hotflag";
	
	String PRODUCT_ID = "product_id";
	
	String PRODUCT_NAME = "product_name";
	
	String PRODUCT_CODE = "product_code";
	
	String PRODUCT_TYPE = "product_type";
	
	String PRODUCT_USEBRAND = "product_usebrand";
	
	String PRODUCT_STARTTIME = "product_starttime";
	
	String PRODUCT_OVERTIME = "product_overtime";
	
	String PRODUCT_USECITY = "product_usecity";
	
	String PRODUCT_NOUSECITY = "product_nousecity";
	
	String PRODUCT_CITYSHOWTYPE = "product_cityshowtype";
	
	String PRODUCT_PRICE = "product_price";
	
	String PRODUCT_IMGPATH = "product_imgpath";
	
	String PRODUCT_IDDEALWITHONLINE = "product_iddealwithonline";
	
	String PRODUCT_DEALWITHDIRECT = "product_dealwithdirect";
	
	String PRODUCT_PRODUCTINTRO = "product_productintro";
	
	String PRODUCT_PRICESTANDARD = "product_pricestandard";
	
	String PRODUCT_SETUSE = "product_setuse";
	
	String PRODUCT_COLLECTIONPRODUCT = "product_collectionproduct";
	
	String PRODUCT_CHILDPRODUCT = "product_childproduct";
	
	String PRODUCT_KEYWORD = "product_keyword";
	
	String PRODUCT_VALIDTYPE = "product_validtype";
	
	String PRODUCT_VALIDDESC = "product_validdesc";
	
	String PRODUCT_SMSTRANSACT = "product_smstransact";
	
	String PRODUCT_SMSTRANSACTDETAIL = "product_smstransactdetail";
	
	String PRODUCT_MODIFYTIME = "product_modifytime";
	
	String PRODUCT_MODIFYFLAG = "product_modifyflag";
	
}


/**
 * Columns of the preferential table; PREFERENTIAL_MODIFYFLAG is the only INTEGER column.
 */
public interface PreferentialColumns {

	String PREFERENTIAL_ID = "preferential_id";
	
	String PREFERENTIAL_NAME = "preferential_name";
	
	String PREFERENTIAL_TYPE = "preferential_type";
	
	String PREFERENTIAL_BRAND = "preferential_brand";
	
	String PREFERENTIAL_PROTOCAL = "preferential_protocal";
	
	String PREFERENTIAL_STARTTIME = "preferential_starttime";
	
	String PREFERENTIAL_ENDTIME = "preferential_endtime";
	
	String PREFERENTIAL_COMCITY = "preferential_comcity";
	
	String PREFERENTIAL_UNCOMCITY = "preferential_uncomcity";
	
	String PREFERENTIAL_CTAPPMETHOD = "preferential_ctappmethod";
	
	String PREFERENTIAL_PAY = "preferential_pay";
	
	String PREFERENTIAL_PREDESCRIPTION = "preferential_predescription";
	
	String PREFERENTIAL_IMGURL = "preferential_imgurl";
	
	String PREFERENTIAL_TRANSACTONLINE = "preferential_transactonline";
	
	String PREFERENTIAL_TRADESCRIPTION = "preferential_tradescription";
	
	String PREFERENTIAL_ACDESCRIPTION = "preferential_acdescription";
	
	String PREFERENTIAL_PRODESCRIPTION = "preferential_prodescription";
	
	String PREFERENTIAL_TIP = "preferential_tip";
	
	String PREFERENTIAL_KEY = "preferential_key";
	
	String PREFERENTIAL_TAG = "preferential_tag";
	
	String PREFERENTIAL_MODIFYFLAG = "preferential_modifyflag";
	
}
	/**************************************优惠参数表*******************************************/
	public interface PreferentialParamColumns{
		/**
		 * Holds the same string as PreferentialColumns.PREFERENTIAL_TYPE, so both constants name a
		 * column called preferential_type.
		 */
		String PREFERENTIAL_TYPE_PARAM = "preferential_type";//优惠类型
		String PREFERENTIAL_VALUES = "preferential_values";
		String PREFERENTIAL_LOGIN = "preferential_login";
		String PREFERENTIAL_QUANTITY = "preferential_quantity";
		String PREFERENTIAL_CODE = "preferential_code";
		String PREFERENTIAL_CODES = "preferential_codes";
		String PREFERENTIAL_NUMBER = "preferential_number";
	}
/*************************************联系客服*********************************************/
	public interface ContactColumns{
		/**
		 * Columns of contact_tab, both TEXT.
		 */
		String CONTACT_TAB_NAME = "contact_tab_name";
		String CONTACT_TAB_MOBILE = "contact_tab_mobile";		
	}
	/**************************************公告*********************************************/
	public interface NoticesColumns{
	       /**
	        * Columns of the notices table; the start and end times are TEXT like the others.
	        */
	       String NOTICES_ID="notices_id";
	    
	       String NOTICES_TITLE="notices_title";
	       
	       String NOTICES_CONTENT="notices_content";
	 
	       String NOTICES_STARTEDTIME="notices_startedtime";
	 
	       String NOTICES_ENDTIME="notices_endtime";
		}
	/**
	 * Columns of the handhall table. HAND_HALL_CITY_ID is INTEGER, and the coordinate columns
	 * POINTX and POINTY are TEXT.
	 */
	public interface HandHallColumns{
		String HAND_HALL_ID ="hand_hall_id";
		String HAND_HALL_CITY_ID ="hand_hall_city_id";
		String HAND_HALL_NAME ="hand_hall_name";
		String HAND_HALL_CITY ="hand_hall_city";
		String HAND_HALL_ADDRESS ="hand_hall_address";
		String HAND_HALL_SERVERPHONE ="hand_hall_serverphone";
		String HAND_HALL_SERVERTIME ="hand_hall_servertime";
		String HAND_HALL_POINTX ="hand_hall_pointx";
		String HAND_HALL_POINTY ="hand_hall_pointy";
	}
	/**************************************个人中心历史记录****************************************/
	public interface PhoneColumns{
		/**
		 * Columns of historical_record, both TEXT.
		 */
		String PHONE_NUMBER = "phone_number";
		String PHONE_KEY = "phone_key";
	}
}
