/*
 * Turns protocol messages into binary frames. encodeText renders a message's fields as CRLF header
 * text via HeaderFormat and appends any body. It encrypts the result with ContentCipher when a key
 * is given, derives a secret from the imsi string and passes both to encode. encodeRaw first
 * parses raw text with MessageReader. encode writes version bytes and a one-byte type code, then
 * the tagged fields that code calls for, each with a big-endian length. encodeText also sets the
 * content length on NOTI, POST and LOG messages as a side effect.
 */
package aoi.wire;

import app.holder.Holder;
import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;
import com.synolor.gegw.aoi.protocol.GenericResponse;
import com.synolor.gegw.aoi.protocol.LogMessage;
import com.synolor.gegw.aoi.protocol.NOTI;
import com.synolor.gegw.aoi.protocol.NotiPostBase.ContentEncoding;
import com.synolor.gegw.aoi.protocol.PostMessage;
import com.synolor.gegw.aoi.protocol.PresenceMessage;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;
import com.synolor.gegw.aoi.protocol.RegisterRequest;
import com.synolor.gegw.aoi.protocol.StatusCode;
import com.synolor.gegw.aoi.protocol.UserType;
import validation.ContentCipher;
import validation.HeaderFormat;
import validation.TimestampFormat;

import java.io.ByteArrayOutputStream;
import java.util.Date;

public class MessageEncoder {

	  /**
	   * Field tags are 1 user block, 2 MSEQ, 3 status and 4 content. The key is written only for
	   * REG (code 1). Codes without a case, such as 15 to 20, produce just the version and type
	   * bytes.
	   */
	  public static byte[] encode(ProtocolMessage message, byte[] encryptedContent, byte[] key)
		  {
		    ByteArrayOutputStream os = new ByteArrayOutputStream(128);

		    writeVersion(os, message);

		    int code = writeTypeCode(os, message);

		    switch (code) {
		    case 1:
		      writeUserBlock(os, key, ((RegisterRequest)message).getUserType());
		      writeMseq(os, message);
		      writeContent(os, encryptedContent);
		      break;
		    case 2:
		      writeStatus(os, message);
		      writeMseq(os, message);
		      // A REG response carries its encrypted text only with status _200; otherwise an
		      // empty content field (tag 4, length 00 00) is still written.
		      if (((GenericResponse)message).getStatus() == StatusCode._200) {
		        writeContent(os, encryptedContent);
		      }
		      else {
		        writeContent(os, new byte[0]);
		      }
		      break;
		    // ACT and BYE requests carry only the sequence number.
		    case 3:
		    case 9:
		      writeMseq(os, message);
		      break;
		    case 4:
		    case 10:
		    case 12:
		    case 14:
		      writeStatus(os, message);
		      writeMseq(os, message);
		      break;
		    case 6:
		    case 8:
		      writeStatus(os, message);
		      writeMseq(os, message);
		      break;
		    // NOTI, POST, PSTA and LOG requests carry content; a null encryptedContent omits the
		    // field entirely.
		    case 5:
		    case 7:
		    case 11:
		    case 13:
		      writeMseq(os, message);
		      writeContent(os, encryptedContent);
		      break;
		    // Code 99 is typeCode's fallback and 100 an RSP with UNKNOWN method; both are written
		    // as status plus MSEQ, and writeStatus casts the message to GenericResponse.
		    case 99:
		    case 100:
		      writeStatus(os, message);
		      writeMseq(os, message);
		    }

		    return os.toByteArray();
		  }

		  /**
		   * Builds plain text per message class, each header block ending with an empty CRLF line.
		   * Classes without a branch, and responses to anything other than REG, leave plain null,
		   * so encode gets no content. The secret handed to encode is the imsi text after its
		   * first '=', or the whole string when '=' is absent or at index 0.
		   */
		  public static byte[] encodeText(ProtocolMessage message, byte[] key, String imsi)
		  {
		    byte[] plain = null;

		    if ((message instanceof RegisterRequest)) {
		      RegisterRequest reg = (RegisterRequest)message;
		      StringBuilder sb = new StringBuilder();
		      // The IMSI header is added only for Mobile users, its value prefixed with "IMSI=".
		      if (reg.getUserType() != null)
		        if (reg.getUserType() == UserType.Mobile) {
		          HeaderFormat.appendHeader(sb, "IMSI", "IMSI=" + reg.getImsi());
		        }
		      if (reg.getMobileKey() != null) {
		        HeaderFormat.appendHeader(sb, "MOBILEKEY", reg.getMobileKey());
		      }

		      if (reg.getAccount() != null) {
		        HeaderFormat.appendHeader(sb, "ACC", reg.getAccount());
		      }
		      if (reg.getApn() != null) {
		        HeaderFormat.appendHeader(sb, "APN", reg.getApn());
		      }
		      if (reg.getAccepted() != null) {
		        HeaderFormat.appendHeader(sb, "ACCEPTED", reg.getAccepted());
		      }
		      // -1 marks an unset timestamp; other values are taken as milliseconds by Date.
		      if (reg.getTimestamp() != -1L) {
		        HeaderFormat.appendHeader(sb, "TIMESTAMP", TimestampFormat.format(new Date(reg.getTimestamp())));
		      }

		      if (reg.getUserAgent() != null) {
		        HeaderFormat.appendHeader(sb, "UA", reg.getUserAgent().toString());
		      }
		     
		      // String.getBytes uses the platform default charset.
		      plain = sb.append("\r\n").toString().getBytes();
		    }
		    else if ((message instanceof NOTI)) {
		      NOTI noti = (NOTI)message;
		      StringBuilder sb = new StringBuilder();
		      HeaderFormat.appendHeader(sb, "SRC", noti.getSrc().toString());
		      HeaderFormat.appendHeader(sb, "DstAPPID", noti.getDstAppid());
		      HeaderFormat.appendHeader(sb, "Content-Encoding", noti.getContentEncoding() == ContentEncoding.gzip ? "gzip" : "identity");
		      HeaderFormat.appendHeader(sb, "SrcSP", "SPID=" + noti.getSrcSP());

		      if (noti.getSpName() != null) {
		        HeaderFormat.appendHeader(sb, "SPName", "SPName=" + noti.getSpName());
		      }

		      // -1 leaves the Timing header out.
		      if (noti.getTiming() != -1) {
		        HeaderFormat.appendHeader(sb, "Timing", noti.getTiming());
		      }

		      // No Content-Length header is written for NOTI; the stored length only decides below
		      // whether the body is appended.
		      if (noti.getContent() != null)
		        noti.setContentLength(noti.getContent().length);
		      else {
		        noti.setContentLength(0);
		      }

		      if (noti.getClientMsgId() != null) {
		        HeaderFormat.appendHeader(sb, "ClientMSGID", noti.getClientMsgId());
		      }

		      if (noti.getPushType() >= 0) {
		        HeaderFormat.appendHeader(sb, "PushType", noti.getPushType());
		      }

		      if (noti.getPushProperty() != null) {
		        HeaderFormat.appendHeader(sb, "PushProperty", noti.getPushProperty());
		      }

		      plain = sb.append("\r\n").toString().getBytes();
		      // The raw body follows the blank line; e.g. 40 header bytes and 10 content bytes
		      // give a 50-byte array.
		      if (noti.getContentLength() > 0) {
		        byte[] temp = new byte[plain.length + noti.getContentLength()];
		        System.arraycopy(plain, 0, temp, 0, plain.length);
		        System.arraycopy(noti.getContent(), 0, temp, plain.length, noti.getContentLength());
		        plain = temp;
		      }
		    }
		    else if ((message instanceof PostMessage)) {
		      PostMessage post = (PostMessage)message;
		      StringBuilder sb = new StringBuilder();
		      HeaderFormat.appendHeader(sb, "DST", post.getDst().toString());
		      HeaderFormat.appendHeader(sb, "DstAPPID", post.getDstAppid());
		      if (post.getDstSp() != null) {
		        HeaderFormat.appendHeader(sb, "DstSP", "SPID=" + post.getDstSp());
		      }

		      // Content-Length is written only for non-null content, and always before
		      // Content-Encoding.
		      if (post.getContent() != null) {
		        post.setContentLength(post.getContent().length);
		        HeaderFormat.appendHeader(sb, "Content-Length", post.getContentLength());
		      } else {
		        post.setContentLength(0);
		      }
		      HeaderFormat.appendHeader(sb, "Content-Encoding", post.getContentEncoding() == ContentEncoding.gzip ? "gzip" : "identity");

		      plain = sb.append("\r\n").toString().getBytes();
		      if (post.getContentLength() > 0) {
		        byte[] temp = new byte[plain.length + post.getContentLength()];
		        System.arraycopy(plain, 0, temp, 0, plain.length);
		        System.arraycopy(post.getContent(), 0, temp, plain.length, post.getContentLength());
		        plain = temp;
		      }
		    }
		    else if ((message instanceof PresenceMessage)) {
		      plain = HeaderFormat.encodePresence((PresenceMessage)message);
		    } else if ((message instanceof LogMessage)) {
		      LogMessage log = (LogMessage)message;
		      StringBuilder sb = new StringBuilder();

		      if (log.getContent() != null) {
		        log.setContentLength(log.getContent().length);
		        HeaderFormat.appendHeader(sb, "Content-Length", log.getContentLength());
		      } else {
		        log.setContentLength(0);
		      }

		      plain = sb.append("\r\n").toString().getBytes();
		      if (log.getContentLength() > 0) {
		        // Two extra bytes hold a CRLF after the body. E.g. 22 header bytes and 5 content
		        // bytes give 29, with the body at 22 to 26 and CR, LF at 27 and 28.
		        byte[] temp = new byte[plain.length + log.getContentLength() + 2];
		        System.arraycopy(plain, 0, temp, 0, plain.length);

		        temp[(temp.length - 2)] = 13;
		        temp[(temp.length - 1)] = 10;

		        System.arraycopy(log.getContent(), 0, temp, plain.length, log.getContentLength());
		        plain = temp;
		      }
		    } else if ((message instanceof GenericResponse)) {
		      GenericResponse response = (GenericResponse)message;
		      // Only REG responses produce text here; for any other request method plain stays
		      // null.
		      switch (response.getRequestMethod()) {
		      case REG:
		        StringBuilder sb = new StringBuilder();
		        if (response.getToken() != null) {
		          HeaderFormat.appendHeader(sb, "TOKEN", response.getToken());
		        }

		        if (response.getVerUrl() != null) {
		          HeaderFormat.appendHeader(sb, "VERURL", response.getVerUrl());
		        }

		        if (response.getAoi() != null) {
		          HeaderFormat.appendHeader(sb, "AOI", response.getAoi());
		        }

		        if (response.getMsgId() != null) {
		          HeaderFormat.appendHeader(sb, "MSGID", response.getMsgId());
		        }

		        // -1 leaves Status out, and HB is written only for a positive heartbeat.
		        if (response.getStatusNumber() != -1) {
		          HeaderFormat.appendHeader(sb, "Status", response.getStatusNumber());
		        }

		        if (response.getNumber() != null) {
		          HeaderFormat.appendHeader(sb, "NUMBER", response.getNumber());
		        }

		        if (response.getPass() != null) {
		          HeaderFormat.appendHeader(sb, "PASS", response.getPass());
		        }

		        if (response.getHeartbeat() > 0) {
		          HeaderFormat.appendHeader(sb, "HB", response.getHeartbeat());
		        }

		        if (response.getCnf() != null) {
		          HeaderFormat.appendHeader(sb, "CNF", response.getCnf());
		        }

		        plain = sb.append("\r\n").toString().getBytes();
		      }
		    }

		    // without a key the plain text is sent as it is
		    byte[] encryptedContent = plain;
		    // Null plain means no content field; an empty array still goes through encryption when
		    // a key is given.
		    if (plain != null) {
		      if (plain.length > 0) {
		        new StringBuilder("EncryptTextToBinary: \n").append(new String(plain));
		        Holder.init();
		      }
		      if (key != null) {
		    	encryptedContent = ContentCipher.encrypt(plain, key);
		      } 
		    }else {
			      encryptedContent = null;
			    }

		    byte[] secret = null;
		    // E.g. "IMSI=123" yields the secret "123", which becomes the REG user block.
		    if (imsi.indexOf("=") > 0) {
		      secret = imsi.substring(imsi.indexOf("=") + 1).getBytes();
		    }else {
		      secret = imsi.getBytes();
		    }

		    return encode(message, encryptedContent, secret);
		  }

		  /**
		   * Parses a whole raw message and re-encodes it.
		   */
		  public static byte[] encodeRaw(byte[] raw, byte[] key, String imsi)
		    throws AOIMessageException, AOIProtocolException
		  {
		    // Exceptions from MessageReader, such as a missing header terminator or a content
		    // length larger than the data, propagate unchanged.
		    ProtocolMessage message = MessageReader.parse(raw);
		    return encodeText(message, key, imsi);
		  }

		  /**
		   * Writes each dot-separated number after the first '/' as one byte and pads a zero byte
		   * when there are two. E.g. "x/1.2" gives 01 02 00 and "x/1.2.3" gives 01 02 03; without
		   * a '/' the whole string is split.
		   */
		  private static void writeVersion(ByteArrayOutputStream os, ProtocolMessage message)
		  {
		    String version = message.getVersion();
		    String majorMinor = version.substring(version.indexOf("/") + 1);

		    String[] parts = majorMinor.split("\\.");
		    for (int i = 0; i < parts.length; ++i) {
		      os.write((byte)Integer.parseInt(parts[i].trim()));
		    }

		    if (parts.length == 2)
		      os.write(0);
		  }

		  /**
		   * Only the low byte of the code is written; the full code is returned for encode's
		   * switch.
		   */
		  private static int writeTypeCode(ByteArrayOutputStream os, ProtocolMessage message)
		  {
		    int code = typeCode(message);
		    os.write((byte)code);
		    return code;
		  }

		  /**
		   * Tag 1, then 0 for Mobile or 1 for any other or null type, then a two-byte length and
		   * the bytes.
		   */
		  private static void writeUserBlock(ByteArrayOutputStream os, byte[] blocks, UserType userType)
		  {
		    os.write(1);
		    if (userType == UserType.Mobile)
		      os.write(0);
		    else {
		      os.write(1);
		    }

		    writeBytes(os, toBytes(blocks.length, 2));
		    writeBytes(os, blocks);
		  }

		  /**
		   * Tag 3, then "value desc" as text with a two-byte length; value() 402 and getDesc()
		   * "Bad" give 00 07 then "402 Bad".
		   */
		  private static void writeStatus(ByteArrayOutputStream os, ProtocolMessage message) {
		    os.write(3);

		    byte[] status = (((GenericResponse)message).getStatus().value() + " " + ((GenericResponse)message).getStatus().getDesc()).getBytes();

		    writeBytes(os, toBytes(status.length, 2));
		    writeBytes(os, status);
		  }

		  /**
		   * Tag 2 then the sequence number as four big-endian bytes, e.g. 258 gives 00 00 01 02.
		   */
		  private static void writeMseq(ByteArrayOutputStream os, ProtocolMessage message)
		  {
		    os.write(2);

		    writeBytes(os, toBytes(message.getMSEQ(), 4));
		  }

		  /**
		   * A null array writes nothing; an empty one writes tag 4 and length 00 00.
		   */
		  private static void writeContent(ByteArrayOutputStream os, byte[] content) {
		    if (content != null) {
		      os.write(4);

		      writeBytes(os, toBytes(content.length, 2));
		      writeBytes(os, content);
		    }
		  }

		  // requests get odd codes, responses the following even code, anything else 99
		  private static int typeCode(ProtocolMessage message) {
		    // Stays 99 for any method without a case; an RSP whose request method is UNKNOWN gets
		    // 100.
		    int type = 99;

		    switch (message.getType()) {
		    case REG:
		      type = 1;
		      break;
		    case ACT:
		      type = 3;
		      break;
		    case NOTI:
		      type = 5;
		      break;
		    case POST:
		      type = 7;
		      break;
		    case BYE:
		      type = 9;
		      break;
		    case PSTA:
		      type = 11;
		      break;
		    case LOG:
		      type = 13;
		      break;
		    case ACK:
		      type = 15;
		      break;
		    case INFO:
		      type = 17;
		      break;
		    case QSP:
		      type = 19;
		      break;
		    case RSP:
		      // RSP messages are cast to GenericResponse to read the method being answered.
		      GenericResponse response = (GenericResponse)message;
		      switch (response.getRequestMethod()) {
		      case REG:
		        type = 2;
		        break;
		      case ACT:
		        type = 4;
		        break;
		      case NOTI:
		        type = 6;
		        break;
		      case POST:
		        type = 8;
		        break;
		      case BYE:
		        type = 10;
		        break;
		      case PSTA:
		        type = 12;
		        break;
		      case LOG:
		        type = 14;
		        break;
		      case ACK:
		        type = 16;
		        break;
		      case INFO:
		        type = 18;
		        break;
		      case QSP:
		        type = 20;
		        break;
		      case UNKNOWN:
		        type = 100;
		        break;
		      default:
		        break;
		      }

		      break;
		    default:
		      break;
		    }

		    return type;
		  }

		  /**
		   * Big-endian, keeping only the low count bytes; e.g. value 300 with count 2 gives 01 2C,
		   * and 70000 with count 2 gives 11 70.
		   */
		  private static byte[] toBytes(int value, int count) {
		    byte[] bytes = new byte[count];

		    for (int i = 0; i < count; ++i)
		      bytes[i] = (byte)(value >>> 8 * (count - i - 1));

		    return bytes;
		  }

		  private static void writeBytes(ByteArrayOutputStream os, byte[] bytes)
		  {
		    os.write(bytes, 0, bytes.length);
		  }
}
