/*
 * Parses a text protocol message into a ProtocolMessage. parse finds the first non-blank line and
 * hands it to parseRequestLine, which picks the message class through parseMethodName and
 * createMessage and checks the version and, for responses, the status. Every later non-blank line
 * must be a "Key: Value" header, and the collected map goes to setValue. Malformed input raises
 * AOIProtocolException, or AOIMessageException carrying the partly built message once its class is
 * known.
 */
package aoi.wire;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;
import com.synolor.gegw.aoi.protocol.AoiMethod;
import com.synolor.gegw.aoi.protocol.NOTI;
import com.synolor.gegw.aoi.protocol.StatusCode;
import com.synolor.gegw.aoi.protocol.InfoMessage;
import com.synolor.gegw.aoi.protocol.LogMessage;
import com.synolor.gegw.aoi.protocol.PassMessage;
import com.synolor.gegw.aoi.protocol.PostMessage;
import com.synolor.gegw.aoi.protocol.PresenceMessage;
import com.synolor.gegw.aoi.protocol.AogQuery;
import com.synolor.gegw.aoi.protocol.NumberQuery;
import com.synolor.gegw.aoi.protocol.SpQuery;
import com.synolor.gegw.aoi.protocol.RegisterRequest;
import com.synolor.gegw.aoi.protocol.GenericResponse;
import com.synolor.gegw.aoi.protocol.StatusRequest;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;
import com.synolor.gegw.aoi.protocol.ByeMessage;
import com.synolor.gegw.aoi.protocol.AoiAct;
import com.synolor.gegw.aoi.protocol.AoiAck;
import com.synolor.gegw.aoi.protocol.InfoResponse;
import com.synolor.gegw.aoi.protocol.NotiResponse;
import com.synolor.gegw.aoi.protocol.PostResponse;
import com.synolor.gegw.aoi.protocol.StatusResponse;

import java.util.HashMap;

public class AoiMessageParser {
	/**
	 * Decodes with the platform default charset.
	 */
	public static ProtocolMessage parseBytes(byte[] bytes) throws AOIMessageException, AOIProtocolException{
		return parse(new String(bytes));
	}

	public static ProtocolMessage parse(String input) throws AOIMessageException, AOIProtocolException{
		ProtocolMessage message = null;
		if(input == null){
			throw new AOIProtocolException(StatusCode._402);
		}
		// Splitting on LF alone also handles CRLF input, because each line is trimmed and loses
		// its trailing CR.
		String[] lines = input.split("\n");
		// A single line, even a valid request line, is rejected with 402.
		if(lines.length <= 1){
			throw new AOIProtocolException(StatusCode._402);
		}
		int index = 0;
		// Skips leading blank lines, leaving index one past the request line; if every line is
		// blank, the last empty line is used and parseRequestLine rejects it with 401.
		while(index < lines.length){
			if(lines[index++].trim().length() != 0){
				break;
			}
		}
		message = parseRequestLine(lines[index- 1].trim());
		HashMap<String, String> headers = new HashMap<String, String>();
		// Every remaining non-blank line is treated as a header, with no blank-line end marker; a
		// repeated key keeps its last value.
		while(index < lines.length){
			String line = lines[index++].trim();
			if(line.length() > 0){
				// Splits at the first ": " only, so values may contain colons; "Key:Value" without
				// the space raises 401.
				String[] keyValue = line.split(": ", 2);
				if(keyValue != null && keyValue.length == 2){
					headers.put(keyValue[0], keyValue[1].trim());
				}else{
					throw new AOIMessageException(message, StatusCode._401);
				}
			}
		}
		message.setValue(headers);
		return message;
	}
	
	/**
	 * Request lines look like "METHOD AOP/x.y" and response lines like "METHODRSP AOP/x.y CODE
	 * [REASON]", with fields split on single spaces.
	 */
	static ProtocolMessage parseRequestLine(String line) 
		throws AOIMessageException, AOIProtocolException{
		ProtocolMessage standardMessage = null;
		String[] parts = line.split(" ");
		if(parts.length <= 1){
			throw new AOIProtocolException(StatusCode._401);
		}
		String methodWord = parts[0].toUpperCase();
		standardMessage = createMessage(methodWord);
		
		// The version must start with AOP/ (else 405), be at least 7 characters and have
		// dot-separated digits after the prefix (else 403): "AOP/1.0" passes, while "AOP/1" and
		// "AOP/1.x" fail.
		if(parts[1] == null || !parts[1].startsWith("AOP/")){
			throw new AOIMessageException(standardMessage, StatusCode._405);
		}
		if(parts[1].length() < 7){
			throw new AOIMessageException(standardMessage, StatusCode._403);
		}
		if(!isNumericVersion(parts[1].substring(4))){
			throw new AOIMessageException(standardMessage, StatusCode._403);
		}
		if(standardMessage.getType() == AoiMethod.RSP){
			if(parts.length < 3){
				throw new AOIMessageException(standardMessage, StatusCode._401);
			}
			// "NOTIRSP" becomes "NOTI" here, which parseMethodName resolves to the method being
			// answered.
			String baseMethod = methodWord.substring(0, methodWord.length() - 3);
			((GenericResponse)standardMessage).setRequestMethod(parseMethodName(baseMethod));
			standardMessage.setVersion(parts[1]);
			// The code token is looked up as an enum name, so "200" must match StatusCode._200;
			// any other token raises 401.
			try{
				((GenericResponse)standardMessage).setStatus(StatusCode.valueOf("_" + parts[2]));
			}catch(IllegalArgumentException e){
				throw new AOIMessageException(standardMessage, StatusCode._401);
			}

			// Only the fourth token is kept as the reason, so "404 Not Found" stores "Not".
			if(parts.length > 3){
				((GenericResponse)standardMessage).setReason(parts[3]);
			}
		}else{
			// StatusResponse lines also need a status token, but get no version set.
			if(standardMessage instanceof StatusResponse){
				if(parts.length < 3){
					throw new AOIMessageException(standardMessage, StatusCode._401);
				}
				try{
					((StatusResponse)standardMessage).setStatus(StatusCode.valueOf("_" + parts[2]));
				}catch(IllegalArgumentException e){
					throw new AOIMessageException(standardMessage, StatusCode._401);
				}
			}else{
				standardMessage.setVersion(parts[1]);
			}
		}
		return standardMessage;
	}
	
	/**
	 * Words of up to four letters must be exact enum names, so "IRSP" gives IRSP, not RSP. Longer
	 * words ending in RSP give RSP, and other long words must be one of the full names listed;
	 * anything else raises 405.
	 */
	static AoiMethod parseMethodName(String methodWord) throws AOIProtocolException{
		AoiMethod method;
		if(methodWord.length() <= 4){
			try{
				method = AoiMethod.valueOf(methodWord);
			}catch(Exception e){
				throw new AOIProtocolException(StatusCode._405);
			}		
		}else if(methodWord.endsWith("RSP")){
			method = AoiMethod.RSP;
		}else{
			if("REGISTER".equals(methodWord)){
				method = AoiMethod.REG;
			}else if("ACTIVATE".equals(methodWord)){
				method = AoiMethod.ACT;
			}else if("QUERYNUM".equals(methodWord)){
				method = AoiMethod.QNUM;
			}else if("NOTIFY".equals(methodWord)){
				method = AoiMethod.NOTI;
			}else if("STATE".equals(methodWord)){
				method = AoiMethod.STAT;
			}else if("INFORM".equals(methodWord)){
				method = AoiMethod.INFO;
			}else if("BYE".equals(methodWord)){
				method = AoiMethod.BYE;
			}else if("PUSHSTATE".equals(methodWord)){
				method = AoiMethod.PSTA;
			}else if("POST".equals(methodWord)){
				method = AoiMethod.POST;
			}else if("ACKNOWLEDGEMENT".equals(methodWord)){
				method = AoiMethod.ACK;
			}else if("UNKNOWN".equals(methodWord)){
				method = AoiMethod.UNKNOWN;
			}else{
				throw new AOIProtocolException(StatusCode._405);
			}
			
		}
		return method;
	}
	/**
	 * Maps the method to a new, empty message object; UNKNOWN and any other method without a case
	 * raise 405.
	 */
	static ProtocolMessage createMessage(String methodWord) throws AOIProtocolException{
		ProtocolMessage standardMessage;
		AoiMethod method = parseMethodName(methodWord);
		switch(method){
		case REG: 
			standardMessage = new RegisterRequest();
			break;
		case QNUM: 
			standardMessage = new NumberQuery();
			break;
		case ACT: 
			standardMessage = new AoiAct();
			break;
		case NOTI: 
			standardMessage = new NOTI();
			break;
		case QSP: 
			standardMessage = new SpQuery();
			break;
		case QAOG: 
			standardMessage = new AogQuery();
			break;
		case STAT: 
			standardMessage = new StatusRequest();
			break;
		case INFO: 
			standardMessage = new InfoMessage();
			break;
		case BYE: 
			standardMessage = new ByeMessage();
			break;
		case POST: 
			standardMessage = new PostMessage();
			break;
		case PSTA: 
			standardMessage = new PresenceMessage();
			break;
		case RSP: 
			standardMessage = new GenericResponse();
			break;
		case ACK:
			standardMessage = new AoiAck();
			break;
		case PASS:
			standardMessage = new PassMessage();
			break;
		case IRSP:
			standardMessage = new InfoResponse();
			break;
		case NRSP:
			standardMessage = new NotiResponse();
			break;
		case PRSP:
			standardMessage = new PostResponse();
			break;
		case LOG:
			standardMessage = new LogMessage();
			break;
		default:
			throw new AOIProtocolException(StatusCode._405);	
		}
		return standardMessage;
	}
	
	
	/**
	 * Each dot-separated part must be one or more digits, so "1.0" passes while "1..0" and the
	 * empty string fail.
	 */
	public static boolean isNumericVersion(String version){
		boolean result = true;
		String[] parts = version.split("\\.");
		for(String part : parts){
			if(!part.matches("\\d+")){
				result = false;
				break;
			}
		}
		return result;
	}
}
