/*
 * Holds one advert's id, name, image and link as strings, with plain accessors and no validation.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class SharkAdBean implements Serializable {

	private static final long serialVersionUID = 550390075440500886L;
	private String id;
	private String name;
	private String image;
	private String link;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * The link is stored verbatim; nothing here checks that it is well formed.
	 */
	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

}
