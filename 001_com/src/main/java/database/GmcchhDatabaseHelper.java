/*
 * Opens the app's single SQLite file through SQLiteOpenHelper and owns its whole schema.
 * getInstance hands out one lazily built helper. The framework then calls onCreate for a new file,
 * onUpgrade when the stored version is below DATABASE_VERSION, and onDowngrade when it is above.
 * onCreate issues one CREATE TABLE IF NOT EXISTS per table, with table names from TableNames and
 * column names from DbContract, so it can run again after dropAllTables to rebuild only what was
 * removed. mailboxTableSql supplies the one statement shared between table creation and the
 * mailbox rebuild in onUpgrade.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.mailbox.TableRebuilder;

/**
 * Creation and migration callbacks for the database file; instances come only from getInstance
 * because the constructor is private.
 */
public class GmcchhDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Table names used in the CREATE statements of onCreate and mailboxTableSql and in the DROP
	 * statements of dropAllTables. A table created in onCreate but absent from dropAllTables keeps
	 * its rows across upgrades, as mall_home and mailbox_tab do.
	 */
	public interface TableNames {
		String HANDHALL_TABLE = "handhall";
		String NOTICES_TABLE="notices";
		String CONTACT_TAB_TABLE = "contact_tab";
		String PREFERENTIAL_TABLE = "preferential";
		String PRODUCT_TABLE = "product";
		String PRODUCT_TYPE_TABLE = "product_type";
		String TAOCAN_TABLE = "taocan";
		String ADVERTISING_TABLE ="advertising";
		String ADDETAIL_TABLE="adDetail";
		String MYORDER_TABLE = "myorder";
		String SUGGEST_TABLE="suggest";
		String HOTSPOT_TABLE="hotspot";
		String HOTSPOTCITY_TABLE="hotspotcity";
		String RECENTFLOW_TABLE="recentflow";
		String NEWS_TAB_TABLE = "news_tab";
		String CACHE_DATA_TAB_TABLE = "cache_data_tab";
		String SERVICES_TABLE = "services";
		String MALL_HOME_TABLE = "mall_home";
		String DATA_CACHE_TABLE = "data_cache";
		String MAILBOX_TAB_TABLE = "mailbox_tab";
		String HOME_DYNAMIC_ICON_TABLE="home_dynamic_icon";
		String HISTORICAL_RECORD_TABLE="historical_record";
	}

	
	/**
	 * Schema version passed to SQLiteOpenHelper. The framework compares it with the version stored
	 * in the file to pick onCreate, onUpgrade or onDowngrade, so raising it is what starts a
	 * migration on existing installs.
	 */
	private static final int DATABASE_VERSION = 68;
	 /**
	  * volatile is needed by the double-checked locking in getInstance; without it, another thread
	  * could see a non-null reference before construction finishes.
	  */
	 private volatile static GmcchhDatabaseHelper instance = null;

    /**
     * Version markers; within this class, only UPGRADE_VERSION_66 and UPGRADE_VERSION_68 are read,
     * both in onUpgrade.
     */
    public static final int UPGRADE_VERSION_48 = 48;
    public static final int UPGRADE_VERSION_49 = 49;
    public static final int UPGRADE_VERSION_50 = 50;
    public static final int UPGRADE_VERSION_51 = 51;
    public static final int UPGRADE_VERSION_52 = 52;
    public static final int UPGRADE_VERSION_53 = 53;
    public static final int UPGRADE_VERSION_54 = 54;
    public static final int UPGRADE_VERSION_55 = 55;
    public static final int UPGRADE_VERSION_56 = 56;
    public static final int UPGRADE_VERSION_57 = 57;
    public static final int UPGRADE_VERSION_58 = 58;
    public static final int UPGRADE_VERSION_59 = 59;
    public static final int UPGRADE_VERSION_60 = 60;
     public static final int UPGRADE_VERSION_61 = 61;
    public static final int UPGRADE_VERSION_62 = 62;
    public static final int UPGRADE_VERSION_63 = 63;
    public static final int UPGRADE_VERSION_66 = 66;
    public static final int UPGRADE_VERSION_67 = 67;
    public static final int UPGRADE_VERSION_68 = 68;
	public static final int UPGRADE_VERSION_43 = 43;
	public static final int UPGRADE_VERSION_44 = 44;
	public static final int UPGRADE_VERSION_45 = 45;
	public static final int UPGRADE_VERSION_46 = 46;
	public static final int UPGRADE_VERSION_47 = 47;
    	
	/**
	 * File name handed to SQLiteOpenHelper, which resolves it inside the app's databases
	 * directory.
	 */
	private static final String DATABASE_NAME = "GMCCHH2ENCRYPTION.db";
	/**
	 * Lazily builds the single helper. The Context from the first call goes to the constructor;
	 * contexts passed on later calls are ignored.
	 */
	public static GmcchhDatabaseHelper getInstance(Context context) {

		// This first check takes no lock, so calls made after the instance exists skip
		// synchronization.
		if (instance == null) {
			synchronized (GmcchhDatabaseHelper.class) {
				// The second check, under the class lock, stops two threads that both passed the
				// first check from each building a helper.
				if (instance == null) {
					instance = new GmcchhDatabaseHelper(context);
				}
			}
		}

		return instance;
	}

	private GmcchhDatabaseHelper(Context context) {
		// A null CursorFactory makes SQLiteOpenHelper use its default cursor.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}

	/**
	 * Builds every table, with the mailbox table built through mailboxTableSql; each table gets an
	 * autoincrement _id primary key plus its DbContract columns. IF NOT EXISTS lets onUpgrade call
	 * this again: tables that survived, such as mall_home, are left as they are and only the
	 * dropped ones are recreated.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// No statement references another table and none declares a foreign key, so the order of
		// these CREATE calls carries no meaning.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.HANDHALL_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DbContract.HandHallColumns.HAND_HALL_ID +" TEXT,"
				+ DbContract.HandHallColumns.HAND_HALL_CITY_ID +" INTEGER,"
				+ DbContract.HandHallColumns.HAND_HALL_NAME +" TEXT,"
				+ DbContract.HandHallColumns.HAND_HALL_CITY +" TEXT,"
				+ DbContract.HandHallColumns.HAND_HALL_ADDRESS +" TEXT,"
				+ DbContract.HandHallColumns.HAND_HALL_SERVERPHONE +" TEXT,"
				+ DbContract.HandHallColumns.HAND_HALL_SERVERTIME +" TEXT,"
				+ DbContract.HandHallColumns.HAND_HALL_POINTX +" TEXT,"
				+ DbContract.HandHallColumns.HAND_HALL_POINTY +" TEXT" + ")");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.NOTICES_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DbContract.NoticesColumns.NOTICES_ID +" TEXT,"
				+ DbContract.NoticesColumns.NOTICES_TITLE +" TEXT,"
				+ DbContract.NoticesColumns.NOTICES_CONTENT +" TEXT,"
				+ DbContract.NoticesColumns.NOTICES_STARTEDTIME +" TEXT,"
				+ DbContract.NoticesColumns.NOTICES_ENDTIME +" TEXT" + ")");
		
		/** 联系客服数据库创建** */
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.CONTACT_TAB_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DbContract.ContactColumns.CONTACT_TAB_NAME + " TEXT,"
				+ DbContract.ContactColumns.CONTACT_TAB_MOBILE + " TEXT"		
				+ ")");
		
		
		/**优惠和促销数据库表  */
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.PREFERENTIAL_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_ID + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_NAME + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_TYPE + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_BRAND + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_PROTOCAL + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_STARTTIME + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_ENDTIME + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_COMCITY + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_UNCOMCITY + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_CTAPPMETHOD + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_PAY + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_PREDESCRIPTION + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_IMGURL + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_TRANSACTONLINE + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_TRADESCRIPTION + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_ACDESCRIPTION + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_PRODESCRIPTION + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_TIP + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_KEY + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_TAG + " TEXT,"
				+ DbContract.PreferentialColumns.PREFERENTIAL_MODIFYFLAG + " INTEGER"		
				+ ")");
   
		/**商城产品数据库表  */
	    db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.PRODUCT_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"		
				+ DbContract.ProductColumns.PRODUCT_ID + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_NAME + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_CODE + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_TYPE + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_USEBRAND + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_STARTTIME + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_OVERTIME + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_USECITY + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_NOUSECITY + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_PRICE + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_IMGPATH + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_IDDEALWITHONLINE + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_DEALWITHDIRECT + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_PRICESTANDARD + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_SETUSE + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_COLLECTIONPRODUCT + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_CHILDPRODUCT + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_KEYWORD + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_VALIDTYPE + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_VALIDDESC + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_SMSTRANSACT + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_SMSTRANSACTDETAIL + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_MODIFYTIME + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_MODIFYFLAG + " INTEGER,"		
				+ DbContract.ProductColumns.PRODUCT_TAG + " TEXT,"		
				+ DbContract.ProductColumns.PRODUCT_HOTFLAG + " INTEGER"				
				+ ")");
	    /**商城产品类型数据库表  */
	    db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.PRODUCT_TYPE_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"		
				+ DbContract.ProductTypeColumns.PRODUCT_TYPE_ID + " TEXT,"		
				+ DbContract.ProductTypeColumns.PRODUCT_TYPE_NAME + " TEXT,"		
				+ DbContract.ProductTypeColumns.PRODUCT_TYPE_DESCRIPTION + " TEXT"		
				+ ")");
	    
	    /**套餐数据库表  */
	    db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.TAOCAN_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"		
				+ DbContract.TaocanColumns.TAOCAN_ID + " TEXT,"		
				+ DbContract.TaocanColumns.TAOCAN_NAME + " TEXT,"		
				+ DbContract.TaocanColumns.TAOCAN_DES + " TEXT,"		
				+ DbContract.TaocanColumns.TAOCAN_ALLOW + " TEXT,"		
				+ DbContract.TaocanColumns.TAOCAN_TYPE + " TEXT,"		
				+ DbContract.TaocanColumns.TAOCAN_POINTID + " TEXT"		
				+ ")");
	    
	    
	    /**广告数据库表  */
	    db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.ADVERTISING_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"		
				+ DbContract.AdvertisingColumns.ADVERTISING_ID + " TEXT,"		
				+ DbContract.AdvertisingColumns.ADVERTISING_ADTYPE + " TEXT,"		
				+ DbContract.AdvertisingColumns.ADVERTISING_IMGURL + " TEXT"		
				+ ")");
	    
	    /**广告详细数据库表  */
	    db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.ADDETAIL_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"		
				+ DbContract.AdDetailColumns.ADDETAIL_ID + " TEXT,"		
				+ DbContract.AdDetailColumns.ADDETAIL_ADTYPE + " TEXT,"		
				+ DbContract.AdDetailColumns.ADDETAIL_THEVALUE + " TEXT"		
				+ ")");
	    
	    //我的订单数据库表
	    db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.MYORDER_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DbContract.MyOrderColumns.MYORDER_ORDERNUM +" TEXT,"
				+ DbContract.MyOrderColumns.MYORDER_ORDERSTATE +" TEXT,"
				+ DbContract.MyOrderColumns.MYORDER_PAYSTATE +" TEXT,"
				+ DbContract.MyOrderColumns.MYORDER_GOODNAME +" TEXT,"
				+ DbContract.MyOrderColumns.MYORDER_PRICE +" TEXT,"
				+ DbContract.MyOrderColumns.MYORDER_PAYMETHOD +" TEXT,"
				+ DbContract.MyOrderColumns.MYORDER_CONSIGNEE +" TEXT,"
				+ DbContract.MyOrderColumns.MYORDER_ADDRESS +" TEXT,"
				+ DbContract.MyOrderColumns.MYORDER_TELEPHONE +" TEXT,"
				+ DbContract.MyOrderColumns.MYORDER_IDCARD +" TEXT,"
				+ DbContract.MyOrderColumns.MYORDER_ORDERREMARK +" TEXT" + ")");
	    
	    //意见与投诉数据库表
	    db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.SUGGEST_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DbContract.SuggestColumns.SUGGEST_ID +" INTEGER,"
				+ DbContract.SuggestColumns.SUGGEST_TIME +" TEXT,"
				+ DbContract.SuggestColumns.SUGGEST_CONTENT +" TEXT" + ")");
	    
	    //热点区域数据库表
	    db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.HOTSPOT_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DbContract.HotspotColumns.HOTSPOT_ID +" TEXT,"
				+ DbContract.HotspotColumns.HOTSPOT_CITY +" TEXT,"
				+ DbContract.HotspotColumns.HOTSPOT_NAME +" TEXT,"
				+ DbContract.HotspotColumns.HOTSPOT_TYPE +" TEXT,"
				+ DbContract.HotspotColumns.HOTSPOT_ADDRESS +" TEXT,"
				+ DbContract.HotspotColumns.HOTSPOT_AREA +" TEXT" + ")");
	    
	    //热点城市
	    db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.HOTSPOTCITY_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DbContract.HotspotCityColumns.HOTSPOTCITY_CITY +" TEXT" + ")");
	    
	    //近期流量数据库表
	    db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.RECENTFLOW_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DbContract.RecentFlowColumns.RECENTFLOW_DATE +" TEXT,"
				+ DbContract.RecentFlowColumns.RECENTFLOW_VALUE +" TEXT" + ")");

		//缓存数据库表
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.CACHE_DATA_TAB_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DbContract.CacheColumns.COMMAND + " TEXT,"
				+ DbContract.CacheColumns.KEY + " TEXT,"
				+ DbContract.CacheColumns.VALUE + " TEXT,"
				+ DbContract.CacheColumns.TIME + " TEXT,"
				+ DbContract.CacheColumns.NUMBER + " TEXT" + ")");

		// Column order follows this statement, not DbContract: INTRODUCTION comes before
		// LAST_UPDATE_TIME, which matters to any code that reads cursor columns by index.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.NEWS_TAB_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + DbContract.NewsColumns.ID
				+ " TEXT," + DbContract.NewsColumns.NAME + " TEXT,"
				+ DbContract.NewsColumns.IMG_URLS + " TEXT,"
				+ DbContract.NewsColumns.RELEASE_TIME + " TEXT,"
				+ DbContract.NewsColumns.INTRODUCTION + " TEXT,"
				+ DbContract.NewsColumns.LAST_UPDATE_TIME + " TEXT,"
				+ DbContract.NewsColumns.CONTENT + " TEXT" + ")");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.SERVICES_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DbContract.ServiceColumns.ACTION + " TEXT,"
				+ DbContract.ServiceColumns.TITLE + " TEXT,"
				+ DbContract.ServiceColumns.DRAWABLE + " TEXT,"
				+ DbContract.ServiceColumns.CAN_DELETE + " INTEGER)");
		
		  //商城首页数据库表
	    db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.MALL_HOME_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DbContract.MallHomeColumns.ITEM1 +" TEXT,"
				+ DbContract.MallHomeColumns.ITEM2 +" TEXT,"
				+ DbContract.MallHomeColumns.ITEM3 +" TEXT,"
				+ DbContract.MallHomeColumns.ITEM4 +" TEXT,"
				+ DbContract.MallHomeColumns.ITEM5 +" TEXT,"
				+ DbContract.MallHomeColumns.ITEM6 +" TEXT,"
				+ DbContract.MallHomeColumns.ITEM7 +" TEXT,"
				+ DbContract.MallHomeColumns.ITEM8 +" TEXT,"
	    		+ DbContract.MallHomeColumns.ITEM9 +" TEXT,"
	    		+ DbContract.MallHomeColumns.ITEM10 +" TEXT" + ")");
			
		  //查询数据库表
	    db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.DATA_CACHE_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DbContract.QueryColumns.QUERY_KEY +" TEXT,"
				+ DbContract.QueryColumns.QUERY_VALUE +" TEXT,"
				+ DbContract.QueryColumns.QUERY_COMMAND +" TEXT,"
				+ DbContract.QueryColumns.QUERY_TIME +" INTEGER" + ")");

		// 邮箱表
		db.execSQL(mailboxTableSql());

		//首页动态图标缓存表
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.HOME_DYNAMIC_ICON_TABLE
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + DbContract.AreaColumns.AREA_FLAGE+ " TEXT,"
				+ DbContract.AreaColumns.DATA_RESPONSE + " TEXT)");
		
		//个人中心历史记录表
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TableNames.HISTORICAL_RECORD_TABLE
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + DbContract.PhoneColumns.PHONE_NUMBER + " TEXT,"
				+ DbContract.PhoneColumns.PHONE_KEY + " TEXT)");

	}

	/**
	 * Returns the mailbox_tab CREATE statement instead of running it, so onCreate can execute it
	 * and onUpgrade can pass the same definition to TableRebuilder; editing the columns here
	 * changes both paths at once. MAIL_READ_TIME is placed before MAIL_ISREADED, unlike the
	 * declaration order in DbContract.MailColumns.
	 */
	private String mailboxTableSql() {
		return "CREATE TABLE IF NOT EXISTS " + TableNames.MAILBOX_TAB_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DbContract.MailColumns.MAIL_ID +" TEXT,"
				+ DbContract.MailColumns.MAIL_BELONG_PHONE + " TEXT,"
				+ DbContract.MailColumns.MAIL_TITLE + " TEXT,"
				+ DbContract.MailColumns.MAIL_CATEGORY + " INTEGER,"
				+ DbContract.MailColumns.MAIL_TYPE + " TEXT,"
				+ DbContract.MailColumns.MAIL_CONTENT + " TEXT,"
				+ DbContract.MailColumns.MAIL_BEGIN_TIME + " TEXT,"
				+ DbContract.MailColumns.MAIL_END_TIME + " TEXT,"
				+ DbContract.MailColumns.MAIL_FUNC_CODE + " TEXT,"
				+ DbContract.MailColumns.MAIL_FUNC_ID + " TEXT,"
				+ DbContract.MailColumns.MAIL_REMIND_TYPE + " TEXT,"									
				+ DbContract.MailColumns.MAIL_CREATED_TIME + " BIGINT,"
				+ DbContract.MailColumns.MAIL_READ_TIME + " TEXT,"
				+ DbContract.MailColumns.MAIL_ISREADED + " TEXT,"
				+ DbContract.MailColumns.MAIL_ISSTORED + " TEXT,"
				+ DbContract.MailColumns.MAIL_AD_IMAGE + " TEXT,"
				+ DbContract.MailColumns.MAIL_DIALOG_IMAGE + " TEXT,"
				+ DbContract.MailColumns.MAIL_PUSH_TIME + " TEXT,"
				+ DbContract.MailColumns.MAIL_SYS_TIME + " BIGINT"
				+ ")";
	}

	/**
	 * Trace for oldVersion 67 and newVersion 68: 68 > 66, so mailbox_tab goes to TableRebuilder;
	 * 67 < 68, so dropAllTables removes twenty tables; onCreate then recreates those twenty.
	 * mall_home, which was never dropped, is skipped by IF NOT EXISTS, as is mailbox_tab if it
	 * exists at that point.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/***重建邮箱表***/
		if (newVersion > UPGRADE_VERSION_66) {
			// The enclosing check reads newVersion, not oldVersion, so with DATABASE_VERSION at 68
			// this rebuild runs on every upgrade, whatever the starting version. It runs before
			// the drop and uses the current mailboxTableSql.
			new TableRebuilder().rebuildTable(db, TableNames.MAILBOX_TAB_TABLE, mailboxTableSql());
		}
		// While DATABASE_VERSION is 68, the framework calls onUpgrade only with oldVersion below
		// 68, so this drop currently always runs. Upgrades that start at 68 or later skip it once
		// the version is raised.
		if (oldVersion < UPGRADE_VERSION_68) {
			dropAllTables(db);
		}
		// Recreates whatever was dropped. Without this call, an upgrade from below 68 would leave
		// only mall_home and, if it exists, mailbox_tab.
		onCreate(db);
	}

	/**
	 * Replaces the SQLiteOpenHelper default, which throws on a downgrade. Opening a file stored at
	 * version 70 with this code (68) drops the twenty tables and rebuilds them empty, while
	 * mall_home and mailbox_tab keep their rows and shape.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropAllTables(db);
		onCreate(db);
	}

	/**
	 * Drops twenty of the twenty-two tables named in TableNames, leaving out mall_home and
	 * mailbox_tab. IF EXISTS stops a missing table from raising an error, so a partly built file
	 * does not abort the upgrade.
	 */
	private void dropAllTables(SQLiteDatabase db) {
		//删除已有的表
		db.execSQL("DROP TABLE IF EXISTS " + TableNames.ADDETAIL_TABLE);
	    db.execSQL("DROP TABLE IF EXISTS " + TableNames.ADVERTISING_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + TableNames.CONTACT_TAB_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + TableNames.HANDHALL_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + TableNames.HOTSPOT_TABLE);
	    db.execSQL("DROP TABLE IF EXISTS " + TableNames.HOTSPOTCITY_TABLE);
	    db.execSQL("DROP TABLE IF EXISTS " + TableNames.MYORDER_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + TableNames.NOTICES_TABLE);
	    db.execSQL("DROP TABLE IF EXISTS " + TableNames.PREFERENTIAL_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + TableNames.PRODUCT_TABLE);
	    db.execSQL("DROP TABLE IF EXISTS " + TableNames.PRODUCT_TYPE_TABLE);
	    db.execSQL("DROP TABLE IF EXISTS " + TableNames.RECENTFLOW_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + TableNames.SUGGEST_TABLE);
	    db.execSQL("DROP TABLE IF EXISTS " + TableNames.TAOCAN_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + TableNames.CACHE_DATA_TAB_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + TableNames.NEWS_TAB_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + TableNames.SERVICES_TABLE);
		// data_cache and cache_data_tab are separate tables with separate column sets
		// (QueryColumns and CacheColumns); both are dropped here.
		db.execSQL("DROP TABLE IF EXISTS " + TableNames.DATA_CACHE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + TableNames.HOME_DYNAMIC_ICON_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + TableNames.HISTORICAL_RECORD_TABLE);
	}

}
