/*
 * Splits a stream of binary protocol frames into whole frames and turns each into a text or object
 * form. Bytes arrive through append into one shared buffer. readMessage looks at the method byte
 * at offset 3, walks that method's fixed field layout with the find*End helpers, and returns one
 * complete frame, or null while the frame is still partial. handleMessage then reads the frame's
 * sequence number. It either renders text headers followed by the payload, decrypted when a key is
 * given, or builds a protocol message object and serialises it with toBytes. The offsets in the
 * read* helpers repeat the layout that readMessage checks, so both must change together.
 */
package aoi.wire;

import com.synolor.gegw.aoi.exception.AOIException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;
import com.synolor.gegw.aoi.protocol.AoiMethod;
import com.synolor.gegw.aoi.protocol.ClientNumber;
import com.synolor.gegw.aoi.protocol.StatusCode;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;
import com.synolor.gegw.aoi.protocol.AoiAct;
import com.synolor.gegw.aoi.protocol.ByeMessage;
import com.synolor.gegw.aoi.protocol.ClientAddress;
import com.synolor.gegw.aoi.protocol.GenericResponse;
import app.holder.Holder;
import validation.BinaryDecryptor;
import validation.HeaderWriter;

public class AoiMessageCodec {
	/**
	 * Frame prefix: three leading bytes, the first two printed as the AOP version by
	 * versionString, then one method byte at offset 3.
	 */
	private static int baseLength = 3;
	private static int typeLength = 1;
	
	/**
	 * REG header after the method byte: a 0x01 tag, a type flag, then a two-byte big-endian id
	 * length.
	 */
	private static int regHeaderLength = 4;
	/**
	 * Response header after the method byte: one byte not checked here, then a two-byte
	 * status-text length.
	 */
	private static int shortHeaderLength = 3;
	/**
	 * Sequence field: a 0x02 tag plus a four-byte big-endian sequence number.
	 */
	private static int mseqLength = 5;
	/**
	 * Body length field: a 0x04 tag plus a two-byte big-endian length.
	 */
	private static int lengthFieldLength = 3;
	
	/**
	 * Holds every byte appended so far; readMessage takes complete frames from its front and
	 * leaves any tail for the next call, so one instance must be fed one ordered byte stream.
	 */
	ByteBuffer buffer = new ByteBuffer();
	/**
	 * Widens the byte as unsigned before shifting, so 0x81 at indent 8 gives 0x8100 (33024) rather
	 * than a negative value; callers OR the results together to build big-endian integers.
	 */
	private int shiftByte(byte src, int indent){
		return ((src & 0xff) << indent);
	}
	public void append(byte[] b){
		buffer.append(b);
	}
	
	/**
	 * Returns null when fewer than four bytes are buffered or when any field of the frame is not
	 * fully received yet, since each helper returns -1 for that case, so callers can append more
	 * data and call again. Bad tags, lengths or method bytes raise AOIProtocolException instead.
	 */
	public byte[] readMessage() throws AOIException {
		byte[] message = null;
		int headerLength = baseLength + typeLength;
		if(buffer.size() >= headerLength){
			byte headerType = buffer.byteAt(headerLength - 1);
			if(headerType == 0x01){
				//REG
				int registerEnd = findRegEnd(headerLength);
				if(registerEnd == -1){
				}else{
					// The sequence field starts right after the id: an id length of 5 gives
					// registerEnd 13 and mseqEnd 18, and the body length field sits at 18..20 with
					// the body from 21.
					int mseqEnd = findMseqEnd(registerEnd);
					if(mseqEnd == -1){
					}else{
						int bodyEnd = findBodyEnd(mseqEnd);
						if(bodyEnd == -1){
							
						}else{
							// The frame spans offsets 0 up to bodyEnd; any bytes after it stay
							// buffered for the next call.
							message = buffer.remove(0, bodyEnd);	
						}
					}
				}
			}else if(headerType == 0x02){
				//REGRSP
				int headerEnd = findShortEnd(headerLength);
				if(headerEnd == -1){
					
				}else{
					int mseqEnd = findMseqEnd(headerEnd);
					if(mseqEnd == -1){
						
					}else{
						int bodyEnd = findBodyEnd(mseqEnd);
						if(bodyEnd == -1){
							
						}else{
							message = buffer.remove(0, bodyEnd);
						}
					}
				}
			}else if(headerType == 0x03 || headerType == 0x09){
				//ACT/BYE
				int mseqEnd = findMseqEnd(headerLength);
				if(mseqEnd == -1){
				}else{
					message = buffer.remove(0, mseqEnd);
				}
			}else if(headerType == 0x04 || headerType == 0x06 || headerType == 0x08
					|| headerType == 0x0a || headerType == 0x0c){
				//ACT_RSP, NOTI_RSP, POST_RSP,  BYE_RSP, PSTA_RSP
				int headerEnd = findShortEnd(headerLength);
				if(headerEnd == -1){
					
				}else{
					int mseqEnd = findMseqEnd(headerEnd);
					if(mseqEnd == -1){
						
					}else{
						message = buffer.remove(0, mseqEnd);
					}
				}
			}else if(headerType == 0x05 || headerType == 0x07 
					|| headerType == 0x0b || headerType == 0x0d){
				//NOTI, POST, PSTA, LOG
				int mseqEnd = findMseqEnd(headerLength);
				if(mseqEnd == -1){
				}else{
					int bodyEnd = findBodyEnd(mseqEnd);
					if(bodyEnd == -1){
					}else{
						message = buffer.remove(0, bodyEnd);
					}
				}
			}else if(headerType == 0x0e){
				//LOG_RSP
				int headerEnd = findShortEnd(headerLength);
				if(headerEnd == -1){
				}else{
					int mseqEnd = findMseqEnd(headerEnd);
					if(mseqEnd == -1){

					}else{
						message = buffer.remove(0, mseqEnd);
					}
				}
			}else{
				// this condition never holds, so every other type ends in a 405
				if(headerType == 0x63 && headerType == 0x64){
					throw new AOIException("message is UNKNOWN");
				}
				throw new AOIProtocolException(StatusCode._405);
			}
		}
		return message;
	}
	
	/**
	 * Returns the offset just past the id, or -1 while the four header bytes or the id bytes are
	 * not all buffered.
	 */
	private int findRegEnd(int offset) throws AOIProtocolException{
		int endOffset = -1;	
		int headerLength = offset + regHeaderLength;
		if(buffer.size() >= headerLength){
			// The first header byte must be 0x01, and the second, the type flag later read by
			// getTypeFlag, must be 0x00 or 0x01.
			if(buffer.byteAt(headerLength - 4) != 0x01){
				throw new AOIProtocolException(StatusCode._405);
			}
			if(buffer.byteAt(headerLength - 3) != 0x01 && 
					buffer.byteAt(headerLength -3) != 0x00){
				throw new AOIProtocolException(StatusCode._405);
			}
			int idLength = shiftByte(buffer.byteAt(headerLength - 2), 8) 
			|shiftByte(buffer.byteAt(headerLength - 1), 0);
			// An id over 100 bytes raises 402 as soon as its length is seen, without waiting for
			// the id bytes.
			if(idLength < 0 || idLength > 100) {
				throw new AOIProtocolException(StatusCode._402);
			}
			if(buffer.size() >= headerLength + idLength){
				endOffset = headerLength + idLength;
			}	
		}
		return endOffset;
	}
	
	
	/**
	 * Returns the offset just past the status text, or -1 while any of it is missing; only the two
	 * length bytes of the header are read.
	 */
	private int findShortEnd(int offset){
		int endOffset = -1;
		int headerLength = offset + shortHeaderLength;
		if(buffer.size() >= headerLength){
			int statusLength = shiftByte(buffer.byteAt(headerLength - 2), 8) 
			| shiftByte(buffer.byteAt(headerLength - 1), 0);
			if(buffer.size() >= headerLength + statusLength){
				endOffset = headerLength + statusLength;
			}
		}
		return endOffset;	
	}
	
	/**
	 * Needs all five sequence bytes buffered and checks only the 0x02 tag; readMseq reads the
	 * number later from the finished frame.
	 */
	private int findMseqEnd(int offset) throws AOIProtocolException{
		int endOffset = -1;
		if(buffer.size() >= offset + mseqLength){
			if(buffer.byteAt(offset) != 0x02){
				throw new AOIProtocolException(StatusCode._405);			
			}
			endOffset = offset + mseqLength;
			
			int mseqValue = 
				shiftByte(buffer.byteAt(offset - 4), 24) | 
				shiftByte(buffer.byteAt(offset - 3), 16) |
				shiftByte(buffer.byteAt(offset - 2), 8) |
				shiftByte(buffer.byteAt(offset - 1), 0);
		}
		return endOffset;
		
	}
	
	/**
	 * Checks the 0x04 tag and a length of 0..4096, then returns the offset past the body, or -1
	 * while any body byte is missing; a larger length raises 402 at once.
	 */
	private int findBodyEnd(int offset) throws AOIProtocolException{
		int endOffset = -1;
		int headerLength = offset + lengthFieldLength;
		if(buffer.size() >= headerLength){	
			if(buffer.byteAt(headerLength -3) != 0x04){
				throw new AOIProtocolException(StatusCode._405);
			}
			int bodyLength = shiftByte(buffer.byteAt(headerLength - 2), 8) 
			| shiftByte(buffer.byteAt(headerLength - 1), 0);
			if(bodyLength < 0 || bodyLength > 4096){
				throw new AOIProtocolException(StatusCode._402);
			}
			if(buffer.size() >= headerLength + bodyLength){
				endOffset = headerLength + bodyLength;
			}
		}
		return endOffset;
	}
	
	/**
	 * Bytes 0 and 1 are printed as signed decimals, so a frame starting {1, 0, ...} yields
	 * "AOP/1.0".
	 */
	private String versionString(byte[] message){
		String low = "AOP/" + message[0];
		low += ".";
		return low += message[1];
	}
	
	/**
	 * The byte is sign-extended, but every method code compared in this class is below 0x80, so it
	 * matches as written.
	 */
	public int getMethodByte(byte[] message){
		return message[3];
	}
	
	/**
	 * Recomputes the end of the sequence field from the frame layout and reads the four bytes just
	 * before it as a big-endian int. An unlisted method code leaves offset at 0 and returns -1,
	 * which handleMessage rejects; a sequence number with all four bytes 0xff also reads as -1.
	 */
	private int readMseq(byte[] message, int requestMethod){
		int offset = 0;
		if(requestMethod == 0x01){
			// REG: 8 header bytes plus the id length plus 5, e.g. an id length of 5 gives offset
			// 18 with the number in bytes 14..17.
			offset = baseLength + typeLength + regHeaderLength;
			offset += shiftByte(message[offset-2], 8) | shiftByte(message[offset-1], 0);
			offset += mseqLength;
		}else if(requestMethod == 0x03 || requestMethod == 0x05 
				|| requestMethod == 0x07 || requestMethod == 0x09 
				|| requestMethod == 0x0b || requestMethod == 0x0d){
			offset = baseLength + typeLength + mseqLength;
		}else if(requestMethod == 0x02 || requestMethod == 0x04 
				|| requestMethod == 0x06 || requestMethod == 0x08 
				|| requestMethod == 0x0a || requestMethod == 0x0c 
				|| requestMethod == 0x0e){
			offset = baseLength + typeLength + shortHeaderLength;
			offset += shiftByte(message[offset-2], 8) | shiftByte(message[offset-1], 0);
			offset += mseqLength;
		}
		
		int mseq = -1;
		if(offset != 0){
			mseq = shiftByte(message[offset - 4], 24) | 
							shiftByte(message[offset - 3], 16)
							| shiftByte(message[offset - 2], 8) 
							| shiftByte(message[offset - 1], 0);
		}
		return mseq;
	}
	
	/**
	 * Returns the REG id from offset 8, for the length in bytes 6..7, decoded with the platform
	 * default charset; every other method gets null.
	 */
	public String readTextField(byte[] message, int requestMethod){
		String idValue = null;
		if(requestMethod == 0x01){
			int offset = baseLength + typeLength + regHeaderLength;
			int idLength = shiftByte(message[offset - 2], 8) 
	 		| shiftByte(message[offset - 1], 0);
			byte[] idBytes = new byte[idLength];
			for(int i = 0; i<idLength; i++){
		 	 idBytes[i] = message[offset + i];
			}
			idValue = new String(idBytes);
		}
		
		return idValue;
	}
	
	/**
	 * Byte 5 is the REG type flag that findRegEnd has checked to be 0x00 or 0x01.
	 */
	private byte getTypeFlag(byte[] message){
		return message[5];
	}

	
	/**
	 * Reads the status text from offset 7, with its length in bytes 5..6, and parses its first
	 * space-separated token, so "200 OK" gives StatusCode.fromValue(200). Returns null for
	 * non-response methods, for empty text or for a non-numeric first token.
	 */
	private StatusCode parseStatusCode(byte[] message, int requestMethod){
		int statusLength = 0;
		int statusOffset = 0;
		if(requestMethod == 0x02 || requestMethod == 0x04 
				|| requestMethod == 0x06 || requestMethod == 0x08 
				|| requestMethod == 0x0a || requestMethod == 0x0c 
				|| requestMethod == 0x0e){
			int offset = baseLength + typeLength;
			offset += shortHeaderLength;
			statusLength = shiftByte(message[offset - 2], 8) | 
							shiftByte(message[offset - 1], 0); 
			statusOffset = offset;
		}
		StatusCode errorCode = null;
		if(statusLength != 0){
			byte[] error = new byte[statusLength];
			for(int i = 0; i < statusLength; i++){
				error[i] = message[statusOffset + i];
			}
			String statusString = new String(error);
			String[] statusParts = statusString.split(" ");
			if(statusParts.length > 0){
				try{
					int code = Integer.parseInt(statusParts[0]);
					errorCode = StatusCode.fromValue(code);
				}catch(NumberFormatException e){
					errorCode = null;
				}
			}
		}
		
		return errorCode;
	}
	
	
	/**
	 * The body is the bytes after the body length field; methods without a branch here get an
	 * empty array, never null.
	 */
	public byte[] readPayload(byte[] message, int requestMethod){
		byte[] payload = null;;
		int payloadLength = 0;
		int offset = 0;
		if(requestMethod == 0x01){
			offset = baseLength + typeLength + regHeaderLength;
			offset += shiftByte(message[offset-2], 8) | shiftByte(message[offset-1], 0); 
			offset += mseqLength + lengthFieldLength;
			payloadLength = shiftByte(message[offset - 2], 8) | shiftByte(message[offset - 1], 0);
		}else if(requestMethod == 0x05 
				|| requestMethod == 0x07 || requestMethod == 0x0b 
				|| requestMethod == 0x0d){
			// These bodies start at offset 12: 4 prefix bytes, 5 sequence bytes and 3 length
			// bytes.
			offset = baseLength + typeLength + mseqLength + lengthFieldLength;
			payloadLength = shiftByte(message[offset - 2], 8) | shiftByte(message[offset - 1], 0);
		}else if(requestMethod == 0x02 || requestMethod == 0x06 
				|| requestMethod == 0x08){
			offset = baseLength + typeLength + shortHeaderLength;
			offset += shiftByte(message[offset-2], 8) | shiftByte(message[offset-1], 0); 
			offset += mseqLength + lengthFieldLength;
			payloadLength = shiftByte(message[offset - 2], 8) | shiftByte(message[offset - 1], 0);
		}
		if(payloadLength > 0 ){
			payload = new byte[payloadLength];
			System.arraycopy(message, offset, payload, 0, payloadLength);	
		}else{
			payload = new byte[0];
		}
	
		return payload;
	}
	/**
	 * Expects one complete frame as returned by readMessage. Codes 0x01, 0x02, 0x05, 0x07, 0x0b
	 * and 0x0d are rendered as text headers plus payload, and keyBytes may be null to pass the
	 * payload through unchanged. The other codes become message objects with the sequence set.
	 */
	public byte[] handleMessage(byte[] message, byte[] keyBytes) throws AOIProtocolException {
		int requestMethod = getMethodByte(message);
		int mseq = readMseq(message, requestMethod);
		if(mseq == -1){
			throw new AOIProtocolException(StatusCode._401);
		}
		byte[] messageBytes;
		if(requestMethod == 0x01 || requestMethod == 0x02
				 || requestMethod == 0x05 || requestMethod == 0x07
				 || requestMethod == 0x0b || requestMethod == 0x0d){
			byte[] payload = readPayload(message, requestMethod);
			messageBytes = renderMessage(message, payload, keyBytes, requestMethod, mseq);							
		}else{
			ProtocolMessage standardMessage = null;
			if(requestMethod == 0x03){
				standardMessage = new AoiAct();	
			}else if(requestMethod == 0x04){
				// Each response code maps to the request method it answers, plus the status parsed
				// from its text, which may be null.
				standardMessage = new GenericResponse();
				((GenericResponse) standardMessage).setRequestMethod(AoiMethod.ACT);
				((GenericResponse) standardMessage).setStatus(parseStatusCode(message, requestMethod));
			}else if(requestMethod == 0x06){
				standardMessage = new GenericResponse();
				((GenericResponse) standardMessage).setRequestMethod(AoiMethod.NOTI);
				((GenericResponse) standardMessage).setStatus(parseStatusCode(message, requestMethod));		
			}else if(requestMethod == 0x08){
				standardMessage = new GenericResponse();
				((GenericResponse) standardMessage).setRequestMethod(AoiMethod.POST);
				((GenericResponse) standardMessage).setStatus(parseStatusCode(message, requestMethod));	
			}else if(requestMethod == 0x09){
				standardMessage = new ByeMessage(); 
			}else if(requestMethod == 0x0a){
				standardMessage = new GenericResponse();
				((GenericResponse) standardMessage).setRequestMethod(AoiMethod.BYE);
				((GenericResponse) standardMessage).setStatus(parseStatusCode(message, requestMethod));
			}else if(requestMethod == 0x0c){
				standardMessage = new GenericResponse();
				((GenericResponse) standardMessage).setRequestMethod(AoiMethod.PSTA);
				((GenericResponse) standardMessage).setStatus(parseStatusCode(message, requestMethod));
			}else if(requestMethod == 0x0e){
				standardMessage = new GenericResponse();
				((GenericResponse) standardMessage).setRequestMethod(AoiMethod.LOG);
				((GenericResponse) standardMessage).setStatus(parseStatusCode(message, requestMethod));
			}
			// Every code that reaches here has a branch above, because readMseq already rejected
			// unlisted codes with -1.
			standardMessage.setMSEQ(mseq);
			messageBytes = standardMessage.toBytes();		
		}
		return messageBytes;
	}
	/**
	 * Writes method-specific headers, then an MSEQ header holding the number in padded hex, then
	 * appends the body bytes unchanged. A non-empty payload is decrypted when keyBytes is given,
	 * and any failure is reported as status 195; an empty payload becomes a lone CRLF body.
	 */
	private byte[] renderMessage(byte[] message, byte[] payload, byte[] keyBytes, int requestMethod, int mseq) throws AOIProtocolException{
		byte[] binary;
		if(payload.length > 0){
			if(keyBytes != null){
				try{
					binary = BinaryDecryptor.decrypt(payload, keyBytes);
					new StringBuilder("DecryptBinaryToText: \n").append(new String(binary));
					Holder.init();
					
				}catch(Exception e){
					throw new AOIProtocolException(StatusCode._195); 
				}
			}else{
				binary = payload;
			}
		}else{
			binary = "\r\n".getBytes();
		}
		
		StringBuilder messageBuilder = new StringBuilder();
		String version = versionString(message);
		byte[] messageBytes = null;
		if(requestMethod == 0x01){
			messageBuilder.append(AoiMethod.REG.toString()).append(" ").append(version).append("\r\n");
			byte typeFlag = getTypeFlag(message);
			HeaderWriter.appendHeader(messageBuilder, "ID","LID=" + readTextField(message, requestMethod));
			// Flag 0x00 is written as TYPE=1 and 0x01 as TYPE=0.
			HeaderWriter.appendHeader(messageBuilder, "TYPE", typeFlag == 0x00 ? "TYPE=1" : "TYPE=0");
		}else if(requestMethod == 0x02){
			HeaderWriter.appendHeader(messageBuilder, AoiMethod.REG, parseStatusCode(message, requestMethod));
		}else if(requestMethod == 0x05){
			HeaderWriter.appendHeader(messageBuilder, AoiMethod.NOTI);	
			HeaderWriter.appendHeader(messageBuilder, "TRANSMOD", "0");
			// The value counts only the bytes after the first blank line of the body; see
			// bodyLength.
			HeaderWriter.appendHeader(messageBuilder, "Content-Length", bodyLength(binary));
			HeaderWriter.appendHeader(messageBuilder, "DST", 
					new ClientAddress(ClientNumber.ClientNumberType.LID, "defaultDst").toString());
		}else if(requestMethod == 0x07){
			HeaderWriter.appendHeader(messageBuilder, AoiMethod.POST);
			HeaderWriter.appendHeader(messageBuilder, "Content-Length", bodyLength(binary));
		}else if(requestMethod == 0x0b){
			HeaderWriter.appendHeader(messageBuilder, AoiMethod.PSTA);
		}else if(requestMethod == 0x0d){
			HeaderWriter.appendHeader(messageBuilder, AoiMethod.LOG);
		}else if(requestMethod == 0x06){
			HeaderWriter.appendHeader(messageBuilder, AoiMethod.NOTI, parseStatusCode(message, requestMethod));			
		}else if(requestMethod == 0x08){
			HeaderWriter.appendHeader(messageBuilder, AoiMethod.POST, parseStatusCode(message, requestMethod));			
		}
		HeaderWriter.appendHeader(messageBuilder, "MSEQ", HeaderWriter.padHex(Integer.toHexString(mseq)));
		messageBytes = messageBuilder.toString().getBytes();
		
		byte[] merged = new byte[messageBytes.length + binary.length];
		System.arraycopy(messageBytes, 0, merged, 0, messageBytes.length);
		System.arraycopy(binary, 0, merged, messageBytes.length, binary.length);
		return merged;
	}
	
	/**
	 * Returns the byte count after the first LF LF or CRLF CRLF, or the whole length if neither
	 * occurs. For "a\r\n\r\nxyz" the break starts at index 1, so bodyIndex is 5 and the result is
	 * 3; the CRLF-only empty body counts as 2.
	 */
	public int bodyLength(byte[] textBytes){
		int bodyIndex = 0;
		int len = textBytes.length;
		for(int i=0; i<len; i++){
			if(textBytes[i] == '\n' && i + 1 <= len - 1 && textBytes[i + 1] == '\n'){
				bodyIndex = i +2;
				break;
			}else if(textBytes[i] == '\r'&& i+3<=len - 1 && textBytes[i+1] == '\n' && textBytes [i+2]== '\r' && textBytes[i+3] == '\n'){
				bodyIndex = i+4;
				break;
			}
		}
		return len - bodyIndex;
	}

}
