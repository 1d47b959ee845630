package com.telnonix.exception.cpu;

public interface ICpuListener {
	void onCpuChange(TopInfo info);
}
