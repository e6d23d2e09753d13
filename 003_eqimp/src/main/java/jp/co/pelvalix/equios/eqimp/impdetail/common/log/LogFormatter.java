/*
 * Holds the parts of one log entry: message, throwable, method name, class name, thread name and
 * time. The thread and time are stamped when the object is built. Subclasses decide the text
 * layout in format and supply instances through create.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log;

/**
 * ログの出力メッセージ構成要素を格納するクラス。<br>
 * 
 *
 */
public abstract class LogFormatter {

	private Object message;
	private Throwable thrown;
	private String methodName;
	private String className;
	private String threadName;
	private long time;
	
	protected LogFormatter() {
	}
	
	public LogFormatter(Object message) {  
		this(message, null, null, (String) null); 
	}
	public LogFormatter(Object message, String methodName, String className) { 
		this(message, null, methodName, className); 
	}
	public LogFormatter(Object message, String methodName, Class className) { 
		// Overloads taking a Class store only getName(), so a null Class throws
		// NullPointerException here.
		this(message, null, methodName, className.getName()); 
	}
	public LogFormatter(Throwable throwable, String methodName, Class className) { 
		this(null, throwable, methodName, className.getName()); 
	}
	public LogFormatter(Throwable throwable, String methodName, String className) { 
		this(null, throwable, methodName, className); 
	}
	public LogFormatter(Object message, Throwable throwable, String methodName, Class className) {
		this(message, throwable, methodName, className.getName());
	}
	/**
	 * Every constructor except the protected one ends here, so each entry records the constructing
	 * thread and the current time.
	 */
	public  LogFormatter(Object message, Throwable throwable, String methodName, String className) {
		this.message = message;
		this.thrown = throwable;
		this.methodName = methodName;
		this.className = className;
		this.threadName = Thread.currentThread().getName();
		this.time = System.currentTimeMillis();
	}
	
	/**
	 * Only the message, throwable, method and class are copied. Because this delegates to the main
	 * constructor, the copy gets the current thread and time, not those of logItem.
	 */
	public LogFormatter(LogFormatter logItem) {
		this(
			logItem.message,
			logItem.thrown,
			logItem.methodName,
			logItem.className
		);
	}

	public Object getMessage() {
		return this.message;
	}
	
	public Throwable getThrowable() {
		return this.thrown;
	}
	
	public String getMethodName() {
		return this.methodName;
	}

	public String getClassName() {
		return this.className;
	}
	
	public String getThreadName() {
		return this.threadName;
	}

	public long getMillis() {
		return time;
	}
	
	public abstract LogFormatter create(Object message, Throwable throwable, String methodName, String className);

	public abstract String format();
	
}
