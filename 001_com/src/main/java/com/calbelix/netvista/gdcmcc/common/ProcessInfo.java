/*
 * Holds what is known about one process, covering its identity, app metadata, selection state,
 * resource figures and network connections, so that other code can fill it in and read it back. It
 * only stores and returns values; nothing here computes or checks them.
 */
package com.calbelix.netvista.gdcmcc.common;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import java.util.List;

public class ProcessInfo {
	private String strProcessName;
	private String strProgramName;
	private List<Connection> connections;
	private String strDescri;
	private ApplicationInfo nAppInfo;
	private Drawable nIcon;
	private int pId;
	private int uId;
	private boolean bSystem;
	/**
	 * Starts unselected, and cpu and ramUsed start at 0, while the object fields stay null until a
	 * setter runs.
	 */
	private boolean bSelected = false;
	private int cpu = 0;
	private String nMemory;
	private long ramUsed = 0;
	
	/**
	 * Package-private, so only code in this package can create instances; each field is then
	 * filled through its setter.
	 */
	ProcessInfo() {
		
	}

	public List<Connection> getConnections() {
		return connections;
	}

	public int getCpu() {
		return cpu;
	}

	public long getRamUsed() {
		return ramUsed;
	}

	public String getStrProcessName() {
		return strProcessName;
	}

	public String getStrProgramName() {
		return strProgramName;
	}

	public boolean getbSystem() {
		return bSystem;
	}

	public ApplicationInfo getnAppInfo() {
		return nAppInfo;
	}

	public Drawable getnIcon() {
		return nIcon;
	}

	public String getnMemory() {
		return nMemory;
	}

	public int getpId() {
		return pId;
	}

	public int getuId() {
		return uId;
	}

	public boolean isSelected() {
		return bSelected;
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy, so later changes to that list
	 * show through getConnections.
	 */
	public void setConnections(List<Connection> connections) {
		this.connections = connections;
	}

	public void setCpu(int cpu) {
		this.cpu = cpu;
	}

	public void setRamUsed(long ramUsed) {
		this.ramUsed = ramUsed;
	}

	public void setSelected(boolean selected) {
		this.bSelected = selected;
	}

	public void setStrProcessName(String strProcessName) {
		this.strProcessName = strProcessName;
	}

	public void setStrProgramName(String strProgramName) {
		this.strProgramName = strProgramName;
	}

	public void setbSystem(boolean bSystem) {
		this.bSystem = bSystem;
	}

	public void setnAppInfo(ApplicationInfo nAppInfo) {
		this.nAppInfo = nAppInfo;
	}

	public void setnIcon(Drawable nIcon) {
		this.nIcon = nIcon;
	}

	public void setnMemory(String nMemory) {
		this.nMemory = nMemory;
	}

	public void setpId(int pId) {
		this.pId = pId;
	}

	public void setuId(int uId) {
		this.uId = uId;
	}

	
	
}
