/*
 * Static builders for protocol messages. Each builder stamps its message with a number from one
 * shared sequence counter. Session requests also carry a passkey hashed from the id, the API key
 * and the formatted request time.
 */
package app.aoi.message;

import com.synolor.gegw.aoi.protocol.AogQuery;
import com.synolor.gegw.aoi.protocol.AoiAct;
import com.synolor.gegw.aoi.protocol.ByeMessage;
import validation.Hasher;
import validation.PasskeyDeriver;
import validation.TimestampFormat;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 协议消息生成工厂，主要为同步协议生成SEQ
 */
public class ProtocolFactory {

	/**
	 * Shared by every subclass, because the field is static and subclasses call create() through
	 * inheritance.
	 */
	public static AtomicInteger sequence = new AtomicInteger(1);
	
	/**
	 * 同步生成SEQ
	 * @return 最新SEQ
	 */
	public static int create(){
		// When the counter sits at Integer.MAX_VALUE it is reset to 1 first, so numbers run from 1
		// up to MAX_VALUE-1 and then start again at 1.
		sequence.compareAndSet(Integer.MAX_VALUE, 1);
		return sequence.getAndIncrement();
	}

	/**
	 * 获得当前系统时间的毫秒数
	 * @return 当前时间的毫秒数
	 */
	public static long timestamp(){
		return System.currentTimeMillis();
	}

	/**
	 * 创建一个AOI 结束会话消息
	 * @return
	 */
	public static ByeMessage newSeqMessage(){
		ByeMessage bye = new ByeMessage();
		bye.setMSEQ(create());
		return bye;
	}

	/**
	 * 新建一个AOI上行请求，仅有SEQ
	 * @return
	 */
	public static AoiAct newSeqRequest() {
		AoiAct aoi = new AoiAct();
		aoi.setMSEQ(create());
		return aoi;
	}

	/**
	 * 创建一个登录请求
	 * @param id ID
	 * @param apikey AIPKEY
	 * @return 登录请求
	 */
	public static AogQuery newSession(String id, String apikey){
		// The time is read once and used both in the hashed factor and in the request, so the two
		// values always match.
		long time = timestamp();
		String factor = id + apikey + TimestampFormat.format(new Date(time));
		String passkey = PasskeyDeriver.derive(Hasher.hash(factor.getBytes()));

		return new AogQuery(id, passkey, time, create());
	}
}
