/*
 * Holds an integer id, a name and an integer count, reached only through getters and setters. The
 * numbers default to 0.
 */
package com.welveren.gmcchh.core.beans;

public class IdNameCount {
    private int id;
    private String name;
    
    private int count;
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	
}
