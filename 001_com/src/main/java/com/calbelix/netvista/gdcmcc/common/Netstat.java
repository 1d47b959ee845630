/*
 * Reads the kernel socket tables for TCP, UDP and their IPv6 variants, either the system-wide ones
 * under /proc/net or those under a given /proc/<dir>/net, and turns each data row into a
 * Connection. Each Connection gets dotted addresses, decimal ports, uid text, a numeric state and
 * a protocol label. Both getConnections methods walk the four tables in the same fixed order,
 * split each line on whitespace, skip the header row and pass the hex fields to getAddress,
 * getAddress6 and getInt16. Parse failures inside those helpers become sentinel values rather than
 * exceptions, while a file or indexing failure ends the scan and returns the rows gathered so far.
 */
package com.calbelix.netvista.gdcmcc.common;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

public class Netstat {
	private final String TAG = Netstat.class.getSimpleName();
	
	private static Netstat mNetstat;
	
	final String[] states = { "ESTBLSH", "SYNSENT", "SYNRECV", "FWAIT1", "FWAIT2", "TMEWAIT", "CLOSED", "CLSWAIT", "LASTACK", "LISTEN", "CLOSING", "UNKNOWN" }; 

	
	private final String getAddress(String addr){
		String inetxt;
		long inet, inet2;

		try {
			// Parse address into integer
			inet = Long.parseLong(addr, 16);

			// Switch from intel to java byte order
			inet2 = inet >>> 24 | inet << 24 | (inet << 8) & 0x00ff0000 | (inet >> 8) & 0x0000ff00;

			// Convert to text
			inet = (inet2 >> 24) & 0xff;
			// Each octet is taken from the swapped value with a shift and a 0xff mask, so the bits
			// that the long left shifts pushed above bit 31 never reach the text.
			inetxt = inet + ".";

			inet = (inet2 >> 16) & 0xff;
			
			inetxt += inet + ".";
			inet = (inet2 >> 8) & 0xff;
			inetxt += inet + ".";

			inet = (inet2 >> 0) & 0xff;
			inetxt += inet;

		} catch (Exception e) {
			Log.w("NetworkLog", e.toString(), e);
			inetxt = "-1.-1.-1.-1";
		}

		return inetxt;
	}
	
	private final String getAddress6(String addr){
		String inetxt;
		long inet, inet2;

		try {
			// Parse address into integer
			String parts[];
			// A field shorter than 24 characters makes substring throw, so it ends as
			// "-1.-1.-1.-1". The prefix match is case-sensitive, so a lowercase "ffff" is not
			// recognised.
			if(addr.substring(0, 24).equals("000000000000000000000000")){
				parts = addr.split("000000000000000000000000");
			}else{
				parts = addr.split("0000000000000000FFFF0000");
			}
			// split keeps the empty text before a prefix found at position 0, so a recognised
			// address gives exactly two parts; an address without either prefix stays whole in one
			// part and returns "-2.-2.-2.-2".
			if(parts.length == 2){
				inet = Long.parseLong(parts[1], 16);
			}else{
				return "-2.-2.-2.-2";
			}
			// Switch from intel to java byte order
			inet2 = inet >>> 24 | inet << 24 | (inet << 8) & 0x00ff0000 | (inet >> 8) & 0x0000ff00;

			// Convert to text
			inet = (inet2 >> 24) & 0xff;
			inetxt = inet + ".";

			inet = (inet2 >> 16) & 0xff;
			
			inetxt += inet + ".";
			inet = (inet2 >> 8) & 0xff;
			inetxt += inet + ".";

			inet = (inet2 >> 0) & 0xff;
			inetxt += inet;

		} catch (Exception e) {
			Log.w("NetworkLog", e.toString(), e);
			inetxt = "-1.-1.-1.-1";
		}

		return inetxt;
	}
	
	/**
	 * Creates the shared instance on the first call; every later call returns that same object.
	 */
	public static Netstat getInstance() {
		if (mNetstat == null) {
			mNetstat = new Netstat();
		}
		return mNetstat;
	}
	
	/**
	 * Parses a hex field such as a port or a state into an int; "0050" gives 80. Non-hex text is
	 * logged and returns -1, so callers get -1 in place of the port or state.
	 */
	private final int getInt16(String addr){
		int inet = -1;
		try {
			inet = Integer.parseInt(addr, 16);
		} catch (Exception e) {
			Log.w("NetworkLog", e.toString(), e);

		}
		return inet;
	}

	/**
	 * Collects every row of the system-wide tables in the order tcp, udp, tcp6, udp6, and leaves
	 * pid unset on each Connection. If a file cannot be opened or a line has too few tokens, the
	 * catch stops the scan and the list holds only the rows read before that point; when no file
	 * can be read it is empty.
	 */
	public ArrayList<Connection> getConnections(){
		BufferedReader file;
		ArrayList<Connection> listConnection;
		listConnection =new ArrayList<Connection>();
		String line;
		try {
			
			Connection connection;
			
			// Open file
			file = new BufferedReader(new FileReader("/proc/net/tcp"));
			
			// Read all connections
			while ((line = file.readLine()) != null) {
				
				// Split line into tokens
				String[] tokens = line.trim().split("\\s+", 10);
				
				// Skip column titles
				if (tokens[0].equals("sl")){
					continue;
				}
				connection = new Connection();
				// Local and remote fields have the form hexaddress:hexport; the limit of 2 splits
				// at the first colon only.
				String[] lip = tokens[1].split(":", 2);
				String[] rip = tokens[2].split(":", 2);
				
				connection.src = getAddress(lip[0]);
				connection.spt = String.valueOf(getInt16(lip[1]));
				connection.dst = getAddress(rip[0]);
				connection.dpt = String.valueOf(getInt16(rip[1]));
				// Column 7 is the owner uid, kept as text; column 3 is the hex socket state,
				// stored as an int through getInt16.
				connection.uid = tokens[7];
				connection.st = getInt16(tokens[3]);
				connection.proto = "tcp";
				listConnection.add(connection);
			}
			file.close();
			
			// Parsed exactly like the tcp table; only the file path and the proto label differ.
			file = new BufferedReader(new FileReader("/proc/net/udp"));
			
			// Read all connections
			while ((line = file.readLine()) != null) {
					
				// Split line into tokens
				String[] tokens = line.trim().split("\\s+", 10);
				
				// Skip column titles
				if (tokens[0].equals("sl")){
					continue;
				}
				connection = new Connection();
				String[] lip = tokens[1].split(":", 2);
				String[] rip = tokens[2].split(":", 2);
				
				connection.src = getAddress(lip[0]);
				connection.spt = String.valueOf(getInt16(lip[1]));
				connection.dst = getAddress(rip[0]);
				connection.dpt = String.valueOf(getInt16(rip[1]));
				connection.uid = tokens[7];
				connection.st = getInt16(tokens[3]);
				connection.proto = "udp";
				listConnection.add(connection);
			}
			file.close();
			
			// IPv6 rows go through getAddress6, so only rows whose addresses embed an IPv4 value
			// get real text; the others keep sentinel addresses but are still added to the list.
			file = new BufferedReader(new FileReader("/proc/net/tcp6"));
			
			// Read all connections
			while ((line = file.readLine()) != null) {
				
				// Split line into tokens
				String[] tokens = line.trim().split("\\s+", 10);
				
				// Skip column titles
				if (tokens[0].equals("sl")){
					continue;
				}
				connection = new Connection();
				String[] lip = tokens[1].split(":", 2);
				String[] rip = tokens[2].split(":", 2);
				
				connection.src = getAddress6(lip[0]);
				connection.spt = String.valueOf(getInt16(lip[1]));
				connection.dst = getAddress6(rip[0]);
				connection.dpt = String.valueOf(getInt16(rip[1]));
				connection.uid = tokens[7];
				connection.st = getInt16(tokens[3]);
				connection.proto = "tcp6";
				listConnection.add(connection);
			}
			file.close();
			
			file = new BufferedReader(new FileReader("/proc/net/udp6"));
			
			// Read all connections
			while ((line = file.readLine()) != null) {
					
				// Split line into tokens
				String[] tokens = line.trim().split("\\s+", 10);
				
				// Skip column titles
				if (tokens[0].equals("sl")){
					continue;
				}
				connection = new Connection();
				String[] lip = tokens[1].split(":", 2);
				String[] rip = tokens[2].split(":", 2);
				
				connection.src = getAddress6(lip[0]);
				connection.spt = String.valueOf(getInt16(lip[1]));
				connection.dst = getAddress6(rip[0]);
				connection.dpt = String.valueOf(getInt16(rip[1]));
				connection.uid = tokens[7];
				connection.st = getInt16(tokens[3]);
				connection.proto = "udp6";
				listConnection.add(connection);
			}
			file.close();
			
			for (int i = 0; i < listConnection.size(); i++) {
				Connection h = listConnection.get(i);
				String str = String.format("Pid:%s Uid:%s proto:%s src:%s spt:%s dst:%s dpt:%s", h.pid, h.uid, h.proto, h.src, h.spt, h.dst, h.dpt);
			}
			
			
		} catch (Exception e) {
			Log.w("NetworkLog", e.toString(), e);
		}
		
		return listConnection;
	}
	
	
	/**
	 * Reads the same four tables under /proc/<procDir>/net and keeps only rows whose uid column
	 * matches pidStr exactly as text, recording procDir as the pid of each kept Connection.
	 * Example: procDir "1234" and pidStr "10057" read /proc/1234/net/tcp first and keep only rows
	 * with uid "10057". A null pidStr throws on the first data row, which ends the scan with an
	 * empty list.
	 */
	public ArrayList<Connection> getConnections(String procDir, String pidStr){
		BufferedReader file;
		ArrayList<Connection> listConnection;
		listConnection =new ArrayList<Connection>();
		String line;
		try {
			
			Connection connection;
			
			// Open file
			file = new BufferedReader(new FileReader("/proc/" + procDir + "/net/tcp"));
			// Read all connections
			while ((line = file.readLine()) != null) {
				
				// Split line into tokens
				String[] tokens = line.trim().split("\\s+", 10);
				
				// Skip column titles
				if (tokens[0].equals("sl")){
					continue;
				}
				connection = new Connection();
				
				String[] lip = tokens[1].split(":", 2);
				String[] rip = tokens[2].split(":", 2);
				
				// A row is kept when pidStr equals its uid text. Otherwise the Connection built
				// above is dropped.
				if(pidStr.equals(tokens[7])){
					connection.src = getAddress(lip[0]);
					connection.spt = String.valueOf(getInt16(lip[1]));
					connection.dst = getAddress(rip[0]);
					connection.dpt = String.valueOf(getInt16(rip[1]));
					connection.uid = tokens[7];
					connection.st = getInt16(tokens[3]);
					connection.pid = procDir;
					connection.proto = "tcp";
					
					listConnection.add(connection);
				}
			}
			file.close();
			
			//udp
			file = new BufferedReader(new FileReader("/proc/" + procDir + "/net/udp"));
			// Read all connections
			while ((line = file.readLine()) != null) {
				
				// Split line into tokens
				String[] tokens = line.trim().split("\\s+", 10);
				
				// Skip column titles
				if (tokens[0].equals("sl")){
					continue;
				}
				connection = new Connection();
				
				String[] lip = tokens[1].split(":", 2);
				String[] rip = tokens[2].split(":", 2);
				
				if(pidStr.equals(tokens[7])){
					connection.src = getAddress(lip[0]);
					connection.spt = String.valueOf(getInt16(lip[1]));
					connection.dst = getAddress(rip[0]);
					connection.dpt = String.valueOf(getInt16(rip[1]));
					connection.uid = tokens[7];
					connection.st = getInt16(tokens[3]);
					connection.pid = procDir;
					connection.proto = "udp";
					
					listConnection.add(connection);
				}
			}
			file.close();
			
			
			//tcp6
			file = new BufferedReader(new FileReader("/proc/" + procDir + "/net/tcp6"));
			
			// Read all connections
			while ((line = file.readLine()) != null) {
				
				// Split line into tokens
				String[] tokens = line.trim().split("\\s+", 10);
				
				// Skip column titles
				if (tokens[0].equals("sl")){
					continue;
				}
				connection = new Connection();
				String[] lip = tokens[1].split(":", 2);
				String[] rip = tokens[2].split(":", 2);
				
				if(pidStr.equals(tokens[7])){
					connection.src = getAddress6(lip[0]);
					connection.spt = String.valueOf(getInt16(lip[1]));
					connection.dst = getAddress6(rip[0]);
					connection.dpt = String.valueOf(getInt16(rip[1]));
					connection.uid = tokens[7];
					connection.st = getInt16(tokens[3]);
					connection.pid = procDir;
					connection.proto = "tcp6";
					
					listConnection.add(connection);
				}
			}
			file.close();
			
			file = new BufferedReader(new FileReader("/proc/" + procDir + "/net/udp6"));
			
			// Read all connections
			while ((line = file.readLine()) != null) {
					
				// Split line into tokens
				String[] tokens = line.trim().split("\\s+", 10);
				
				// Skip column titles
				if (tokens[0].equals("sl")){
					continue;
				}
				connection = new Connection();
				String[] lip = tokens[1].split(":", 2);
				String[] rip = tokens[2].split(":", 2);
				
				if(pidStr.equals(tokens[7])){
					connection.src = getAddress6(lip[0]);
					connection.spt = String.valueOf(getInt16(lip[1]));
					connection.dst = getAddress6(rip[0]);
					connection.dpt = String.valueOf(getInt16(rip[1]));
					connection.uid = tokens[7];
					connection.st = getInt16(tokens[3]);
					connection.pid = procDir;
					connection.proto = "udp6";
					
					listConnection.add(connection);
				}
			}
			file.close();
			
			for (int i = 0; i < listConnection.size(); i++) {
				Connection h = listConnection.get(i);
				String str = String.format("Pid:%s Uid:%s proto:%s src:%s spt:%s dst:%s dpt:%s", h.pid, h.uid, h.proto, h.src, h.spt, h.dst, h.dpt);
			}
			
			
		} catch (Exception e) {
			// A missing table under procDir also lands here, so the caller gets only the tables
			// read before it.
			Log.w("NetworkLog", e.toString(), e);
		}
		
		return listConnection;
	}
}
