package com.calnenix.mobile.analytics.constant;

/**
 * what codes for CalnenixDCHandler. Each value must stay distinct, because each one selects one
 * switch case.
 */
public interface EmbedConstant {
	
	int EMBED_TYPE_OLD_DAO_START = 1;
	int EMBED_TYPE_OLD_DAO_SUCCESS = 2;
	int EMBED_TYPE_OLD_DAO_FAILURE = 3;
	int EMBED_TYPE_BUTTON = 4;
	int EMBED_TYPE_BACK = 5;
	int EMBED_TYPE_SCREEN = 0;
	int EMBED_TYPE_NEW_SCREEN = 6;
	int EMBED_TYPE_EXP = 7;
	int EMBED_TYPE_DAO_START = 8;
	int EMBED_TYPE_DAO_SUCCESS = 9;
	int EMBED_TYPE_DAO_FAILURE = 10;
	
}
