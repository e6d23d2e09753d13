/*
 * Represents an HTTP status as a code, a reason phrase and a protocol version, with shared
 * constants for common codes. The constants use the default version HTTP/1.1. A status line
 * received as text can be parsed into an instance and rebuilt with getStatusLine. equalsStatus
 * compares codes only.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.server;

/**
 * HTTPで使用可能なステータスコードを表現します。
 *
 */
public class HttpStatus implements Status {
	public static final Status CONTINUE = new HttpStatus(100, "Continue");
	public static final Status SWITCHING_PROTOCOLS = new HttpStatus(101, "Switching Protocols");
	public static final Status OK = new HttpStatus(200, "OK");
	public static final Status CREATED = new HttpStatus(201, "Created");
	public static final Status ACCEPTED = new HttpStatus(202, "Accepted");
	public static final Status NO_CONTENT = new HttpStatus(204, "Not Content");
	public static final Status MULTI_STATUS = new HttpStatus(207, "Multi-Status");
	public static final Status MOVED_PERMAMENTY = new HttpStatus(301, "Moved Permanenty");
	public static final Status MOVED_TEMPORARILY = new HttpStatus(302, "Moved Temporarily");
	public static final Status NOT_MODIFIED = new HttpStatus(304, "Not Modified");
	public static final Status BAD_REQUEST = new HttpStatus(400, "Bad Request");
	public static final Status UNAUTHORIZED = new HttpStatus(401, "Unauthorized");
	public static final Status FORBIDDEN = new HttpStatus(403, "Forbidden");
	public static final Status NOT_FOUND = new HttpStatus(404, "Not Found");
	public static final Status METHOD_NOT_ALLOWED = new HttpStatus(405, "Method Not Allowed");
	public static final Status REQUEST_TIMEOUT = new HttpStatus(408, "Request Time-Out");
	public static final Status CONFLICT = new HttpStatus(409, "Conflict");
	public static final Status PRECONDITION_FAILD = new HttpStatus(412, "Precondition Failed");
	public static final Status LOCKED = new HttpStatus(423, "Locked");
	public static final Status REQUEST_TOO_LONG = new HttpStatus(414, "Request Too Long");
	public static final Status NOT_IMPLEMENTED = new HttpStatus(501, "Not Implemented");
	public static final Status SERVICE_UNAVAILABLE = new HttpStatus(503, "Service Unavailable");
	public static final Status GATEWAY_TIMEOUT = new HttpStatus(504, "Gateway Time-Out");
	public static final Status HTTP_VERSION_NOT_SUPPORTED = new HttpStatus(505, "HTTP Version Not Supported");

	private int code;
	private String status;
	/**
	 * Default used by the constants and the code-and-phrase constructor; only parsing a status
	 * line replaces it.
	 */
	private String version = "HTTP/1.1";
	
	public HttpStatus(int code, String status) {
		this.code = code;
		this.status = status;
	}


	/**
	 * For "HTTP/1.1 404 Not Found": the version is "HTTP/1.1", the code is 404 (the trimmed text
	 * between the first and second spaces), and the status is "Not Found".
	 */
	public HttpStatus(String status_line) {
		try {
			int first_space_index = status_line.indexOf(" ");
			version = status_line.substring(0, first_space_index);
			
			int next_space_index1 = status_line.indexOf(" ", first_space_index + 1);
			code = new Integer(status_line.substring(first_space_index, next_space_index1).trim()); 
			status = status_line.substring(next_space_index1 + 1);
		}
		catch (NullPointerException npe) {
			code = ((HttpStatus) HttpStatus.BAD_REQUEST).code;
			status = ((HttpStatus) HttpStatus.BAD_REQUEST).status;
		}
	}
	
	public int getCode() {
		return code;
	}

	public String getStatus() {
		return status;
	}
	
	public String version() {
		return version;
	}
	
	/**
	 * Joins the parts with single spaces, for example "HTTP/1.1 200 OK".
	 */
	public String getStatusLine() {
		return new String(new StringBuffer(version)
				.append(" ")
				.append(code)
				.append(" ")
				.append(status));
	}
	
	/**
	 * The version and phrase are ignored; a null argument throws NullPointerException.
	 */
	public boolean equalsStatus(HttpStatus status) {
		return code == status.code;
	}
}
