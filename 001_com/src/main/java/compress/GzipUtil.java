package compress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class GzipUtil {
	/** Decompresses gzip data; on a format error the input is returned unchanged. */
	public static byte[] gunzip(byte[] data) {
		try {
			GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			for (int n; (n = in.read(b)) != -1; ) {
				out.write(b, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return data;
		}
	}
}
