/*
 * Plain mutable holder: each field has one getter and one setter with no checks, so any field may
 * be null when read.
 */
package com.calnenix.mobile.analytics.entity;

import java.io.Serializable;

/**
 * Carries one event's values to CalnenixDCHandler through Message.obj. Which fields are read
 * depends on the message's what code, and unread fields are ignored.
 */
public class EmbedBean implements Serializable {
	
	/**
	 * Fixed so that serialized instances stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 2384417795982499967L;	
		
	/**
	 * Read for every what code, together with title.
	 */
	private String logTag;
	private String title;		
	/**
	 * Read only for EMBED_TYPE_SCREEN, together with wtRhCgs.
	 */
	private String wtRhCg;
	private String wtRhCgs;		
	/**
	 * Read for the three old and the three new DAO codes.
	 */
	private String wtSiN;
	/**
	 * Read only for the three old DAO codes.
	 */
	private String wtRhCgn;
	/**
	 * Read for EMBED_TYPE_BUTTON and EMBED_TYPE_BACK.
	 */
	private String wtPagTitle;
	/**
	 * Read for EMBED_TYPE_EXP and EMBED_TYPE_DAO_FAILURE.
	 */
	private String wtErrType;
	
	/**
	 * This field and the three wtGd fields are read only for the three new DAO codes; empty values
	 * are left out of the event.
	 */
	private String wtQm;
	private String wtGdMobile;
	private String wtGdBrand;
	private String wtGdCity;	
	

	public String getLogTag() {
		return logTag;
	}

	public void setLogTag(String logTag) {
		this.logTag = logTag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWtRhCg() {
		return wtRhCg;
	}

	public void setWtRhCg(String wtRhCg) {
		this.wtRhCg = wtRhCg;
	}

	public String getWtRhCgs() {
		return wtRhCgs;
	}

	public void setWtRhCgs(String wtRhCgs) {
		this.wtRhCgs = wtRhCgs;
	}

	public String getWtSiN() {
		return wtSiN;
	}

	public void setWtSiN(String wtSiN) {
		this.wtSiN = wtSiN;
	}

	public String getWtRhCgn() {
		return wtRhCgn;
	}

	public void setWtRhCgn(String wtRhCgn) {
		this.wtRhCgn = wtRhCgn;
	}

	public String getWtPagTitle() {
		return wtPagTitle;
	}

	public void setWtPagTitle(String wtPagTitle) {
		this.wtPagTitle = wtPagTitle;
	}

	public String getWtErrType() {
		return wtErrType;
	}

	public void setWtErrType(String wtErrType) {
		this.wtErrType = wtErrType;
	}

	public String getWtQm() {
		return wtQm;
	}

	public void setWtQm(String wtQm) {
		this.wtQm = wtQm;
	}

	public String getWtGdMobile() {
		return wtGdMobile;
	}

	public void setWtGdMobile(String wtGdMobile) {
		this.wtGdMobile = wtGdMobile;
	}

	public String getWtGdBrand() {
		return wtGdBrand;
	}

	public void setWtGdBrand(String wtGdBrand) {
		this.wtGdBrand = wtGdBrand;
	}

	public String getWtGdCity() {
		return wtGdCity;
	}

	public void setWtGdCity(String wtGdCity) {
		this.wtGdCity = wtGdCity;
	}

	

	
	
	
	
	
}
