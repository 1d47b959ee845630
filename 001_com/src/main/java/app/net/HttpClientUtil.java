/*
 * Sends a request string as a UTF-8 XML POST over HttpURLConnection, with 30-second connect and
 * read timeouts. It returns the whole response body decoded as UTF-8. Any exception during the
 * exchange or the cleanup turns the result into an empty string, so the method never returns null.
 */
package app.net;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts an XML body and returns the response text, or an empty string on failure.
 */
public class HttpClientUtil {

    public static String postXml(String url, String request) {
        URL ul = null;
        HttpURLConnection httpConn = null;
        String resultStr = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteOutputStream = null;
        OutputStream outputStream = null;

        try {
            ul = new URL(url);

            httpConn = (HttpURLConnection) ul.openConnection();
            httpConn.setConnectTimeout(30 * 1000);
            httpConn.setReadTimeout(30 * 1000);

            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setUseCaches(false);
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Charset", "UTF-8");

            // Content-Length is the UTF-8 byte count, not the character count: three ASCII
            // characters plus one two-byte character give 5.
            byte[] xmlData = request.getBytes("UTF-8");

            httpConn.setRequestProperty("Content-Length", String.valueOf(xmlData.length));
            httpConn.setRequestProperty("Content-Type", "text/xml");

            outputStream = httpConn.getOutputStream();

            outputStream.write(xmlData);

            // getInputStream throws for an error status, so such responses also end in an empty
            // string.
            inputStream = new BufferedInputStream(httpConn.getInputStream());

            int len = 0;

            byteOutputStream = new ByteArrayOutputStream();
            byte[] response = new byte[1024];
            // Reads 1024-byte chunks until read reports no more bytes. The chunks are collected
            // and decoded once, so a multi-byte character split across two chunks still decodes
            // correctly.
            while ((len = inputStream.read(response)) > 0) {
                byteOutputStream.write(response, 0, len);
                byteOutputStream.flush();
            }
            response = byteOutputStream.toByteArray();

            resultStr = new String(response, "utf-8");// 查询结果

        } catch (Exception e) {
            resultStr = "";
        } finally {
            // If the failure happened before every stream was opened, a null reference throws here
            // and is caught, so the result stays empty.
            try {
                outputStream.close();
                inputStream.close();
                byteOutputStream.close();
                httpConn.disconnect();
            } catch (Exception e) {
                resultStr = "";
            }
        }

        return resultStr;
    }

}
