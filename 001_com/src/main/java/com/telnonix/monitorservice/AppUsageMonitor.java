/*
 * Collects process snapshots from a CPU monitor and keeps, for each snapshot, the process using
 * the most CPU and the one using the most RAM. While started, it is registered as a listener, and
 * snapshots pile up in topInfoList. updateBuffers folds them into two capped buffers, and both
 * getters call it first so their answer includes pending snapshots. Each getter then sorts a copy
 * of its buffer and returns the head, or null if nothing has been buffered.
 */
package com.telnonix.monitorservice;

import com.telnonix.exception.cpu.CpuMonitor;
import com.telnonix.exception.cpu.ICpuListener;
import com.telnonix.exception.cpu.TopInfo;
import com.telnonix.exception.cpu.TopProccessInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class AppUsageMonitor extends AbsMonitor implements ICpuListener{

	/**
	 * Each buffer holds at most MAX_BUFFER_COUNT entries once updateBuffers has trimmed it.
	 */
	public static final int MAX_LIST_COUNT = 10;
	public static final int MAX_BUFFER_COUNT = 100;
    private ArrayList<TopInfo> topInfoList = new ArrayList<TopInfo>();
    private ProccessComparator cpuComparator = new ProccessComparator(ProccessComparator.SORT_BY_CPU);
    private ProccessComparator ramComparator = new ProccessComparator(ProccessComparator.SORT_BY_RAM);

    /** 用来存放排列序后的进程耗CPU列表 */
    private ArrayList<TopProccessInfo> proccessCpuBufferList = new ArrayList<TopProccessInfo>();
    /** 用来存放排列序后的进程耗RAM列表 */
    private ArrayList<TopProccessInfo> proccessRamBufferList = new ArrayList<TopProccessInfo>();
    
    /** CPU监控实例 */
    private CpuMonitor cpuMonitor;
	
	public AppUsageMonitor(CpuMonitor cpuMonitor) {
		this.cpuMonitor = cpuMonitor;
	}
	
	@Override
	protected boolean localStart() {
		cpuMonitor.addAppCpuListener(this);
		return true;
	}

	@Override
	protected void localStop() {
		cpuMonitor.removeAppCpuListener(this);
	}
	
	@Override
	public void onCpuChange(TopInfo topInfo) {
		synchronized (topInfoList) {
			topInfoList.add(topInfo);
		}

		// Folding triggers once the eleventh snapshot is pending; until then snapshots only
		// accumulate.
		if (topInfoList.size() > MAX_LIST_COUNT) {
			updateBuffers();
		}
	}
	
	/**
	 * 通过比较最大CPU率及最大内存率来获取 缓存起来
	 */
	public synchronized void updateBuffers(){
		synchronized (topInfoList) {
			for (TopInfo mTopInfo : topInfoList) {
				ArrayList<TopProccessInfo> tmpList = mTopInfo.appProccessList;
				// Snapshots with no process list add nothing to either buffer.
				if(tmpList == null || tmpList.size() <= 0) continue;

				// Sorting reorders the snapshot's own list in place. The head after each sort is
				// the top process by that key, with ties broken as ProccessComparator describes.
				Collections.sort(tmpList, cpuComparator);
				proccessCpuBufferList.add(tmpList.get(0));

				Collections.sort(tmpList, ramComparator);
				proccessRamBufferList.add(tmpList.get(0));
			}

			// Clearing under the same lock that onCpuChange adds under means a snapshot cannot
			// arrive between the loop and the clear and be discarded unread.
			topInfoList.clear();
		}
		
		// Both buffers grow in pairs, one entry per non-empty snapshot, so dropping the oldest
		// from each keeps index i in both tied to the same snapshot. For example, 105 entries lose
		// their first 5.
		while(proccessCpuBufferList.size() > MAX_BUFFER_COUNT){
			proccessCpuBufferList.remove(0);
			proccessRamBufferList.remove(0);
		}

	}
	
	
	/**
	 * 获得耗CPU最多的进程
	 * 
	 * @return
	 */
	public TopProccessInfo getTopCpuRateProccess() {

		updateBuffers();

		TopProccessInfo topProccessInfo = null;
		if (proccessCpuBufferList.size() == 0) {
			return null;
		}

		// Sorting a clone leaves the buffer in arrival order, which the trimming in updateBuffers
		// relies on to drop the oldest entries.
		ArrayList<TopProccessInfo> list = (ArrayList<TopProccessInfo>) proccessCpuBufferList
				.clone();
		Collections.sort(list, cpuComparator);

		topProccessInfo = list.get(0);
		list.clear();

		return topProccessInfo;
	}

	/**
	 * 获得耗RAM最多的进程
	 * 
	 * @return
	 */
	public TopProccessInfo getTopRamRateProccess() {
		updateBuffers();

		TopProccessInfo topProccessInfo = null;

		if (proccessRamBufferList.size() == 0) {
			return null;
		}

		ArrayList<TopProccessInfo> list = (ArrayList<TopProccessInfo>) proccessRamBufferList
				.clone();
		Collections.sort(list, ramComparator);
		topProccessInfo = list.get(0);
		list.clear();

		return topProccessInfo;
	}
	
	
	/**
	 * Orders processes by the primary key named in sort and falls back to the other two. cpu and
	 * ram sort largest first, and names sort in Chinese collation order. A null or unrecognised
	 * sort makes every pair compare equal.
	 */
	public static class ProccessComparator implements Comparator<TopProccessInfo> {
	    public final static String SORT_BY_CPU = "cpu";
	    public final static String SORT_BY_RAM = "ram";
	    public final static String SORT_BY_NAME = "name";
	    private String sort = SORT_BY_CPU;
	    Comparator cmp = Collator.getInstance(Locale.CHINA);

	    public ProccessComparator() {
	    }

	    public ProccessComparator(String sort) {
	        this.sort = sort;
	    }

	    public void setComparator(String sort) {
	        this.sort = sort;
	    }

	    /**
	     * 比较RAM，RAM大的会先显示出来
	     *
	     * @param o1
	     * @param o2
	     * @return
	     */
	    public int sortByRam(TopProccessInfo o1, TopProccessInfo o2) {
	        int ret = 0;

	        if (o1.ram > o2.ram) {
	            ret = -1;
	        } else if (o1.ram < o2.ram) {
	            ret = 1;
	        }
	        return ret;
	    }

	    private int sortByName(TopProccessInfo o1, TopProccessInfo o2) {
	        int ret = 0;

	        // A missing app name falls back to the package name.
	        String name1 = (o1.appName == null)? o1.pkgName : o1.appName;
	        String name2 = (o2.appName == null)? o2.pkgName : o2.appName;
	        ret =  cmp.compare(name1, name2);

	        return ret;
	    }

	    private int sortByCpu(TopProccessInfo o1, TopProccessInfo o2) {
	        int ret = 0;

	        // Descending order: cpu 30 against 20 gives -1, so 30 sorts first.
	        if (o1.cpu > o2.cpu) {
	            ret = -1;
	        } else if (o1.cpu < o2.cpu) {
	            ret = 1;
	        }
	        return ret;
	    }

	    @Override
	    public int compare(TopProccessInfo o1, TopProccessInfo o2) {
	        int ret = 0;
	        if (sort != null) {
	            if (sort.equals(SORT_BY_CPU)) {
	                ret = sortByCpu(o1, o2);
	                if (ret == 0) {
	                    ret = sortByRam(o1, o2);
	                    if (ret == 0) {
	                        ret = sortByName(o1, o2);
	                    }
	                }
	            }

	            if (sort.equals(SORT_BY_NAME)) {
	                ret = sortByName(o1, o2);
	                if (ret == 0) {
	                    ret = sortByCpu(o1, o2);
	                    if (ret == 0) {
	                        ret = sortByRam(o1, o2);
	                    }
	                }
	            }

	            if (sort.equals(SORT_BY_RAM)) {
	                ret = sortByRam(o1, o2);
	                if (ret == 0) {
	                    ret = sortByCpu(o1, o2);
	                    if (ret == 0) {
	                        ret = sortByName(o1, o2);
	                    }
	                }
	            }
	        }
	        return ret;
	    }
	}
}
