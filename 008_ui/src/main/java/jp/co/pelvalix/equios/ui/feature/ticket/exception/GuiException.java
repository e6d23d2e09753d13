/*
 * A checked exception that carries a numeric error code, an ordered list of class and method
 * pairs, and optionally a wrapped exception. Every constructor ends in the (message, code,
 * className, method) form, which sets the code and records a first pair when both names are
 * non-null. The wrapping forms also keep the cause and, for three exception types, replace the
 * code. Callers can add more pairs with addClassMethod. toString renders the whole list, while
 * getClassName and getMethodName read only the first pair.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.exception;

import java.util.Enumeration;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.feature.ticket.util.Pair;

public class GuiException extends Exception
{
    protected int m_Code;
    /**
     * Ordered class/method pairs; element 0 is the pair the constructor recorded, if any, and it
     * is what getClassName and getMethodName return.
     */
    protected Vector m_ClassMethod = new Vector();
    /**
     * Not passed to super; toString is the only code here that reads it.
     */
    private Exception m_Exception;
    private static final String DEF_UNEXPECTED_MESSAGE = "UNEXPECTED ERROR!!";

    public static final int MEMORY_FULL_ERROR           = 1;
    
    /**
     * Codes are written in hex, but toString prints them in decimal: FILE_READ_ERROR shows as 100,
     * NULL_POINTER_ERROR as 200 and HF_LOCK_ERROR as 800.
     */
    public static final int FILE_READ_ERROR             = 0x0064;
    public static final int FILE_NOT_FOUND_ERROR        = 0x0065;
    public static final int RESOURCE_FILE_READ_ERROR    = 0x0066;
    public static final int NULL_POINTER_ERROR          = 0x00C8;
    public static final int PARAM_ERROR                 = 0x00C9;
    public static final int ILLEGAL_ACCESS_ERROR        = 0x012C;
    public static final int CLASS_NOT_FOUND_ERROR       = 0x012D;
    public static final int INTERRUPTED_ERROR           = 0x0190;
    public static final int TOO_MANY_LISTENER_ERROR     = 0x01F4;

    public static final int IO_ERROR                    = 0x0258;
    public static final int UNSUPPORTED_FLAVOR_ERROR    = 0x02BC;

    public static final int HF_LOCK_ERROR               = 0x0320;
    public static final int HF_CREATE_ERROR             = 0x032a;
    public static final int HF_DELETE_ERROR             = 0x0334;
    public static final int HF_DELETE_LOCK_ERROR        = 0x0335;
    public static final int HF_DELETE_FOLDER_ERROR      = 0x0336;
    public static final int HF_COPY_ERROR               = 0x033e;
    public static final int HF_MOVE_ERROR               = 0x0348;
    public static final int HF_PROPERTY_ERROR           = 0x0352;
    public static final int HF_ILLEGAL                  = 0x0383;
    
    public static final int DRAG_DROP_ERROR             = 0x0384;
    public static final int DRAG_DROP_FOLDER_ERROR      = 0x0385;
    
    /**
     * UNKNOWN_ERROR prints as 65535 and is the code left in place when a wrapped exception is not
     * one of the three types checked below.
     */
    public static final int VERSION_ERROR               = 0xFFFE;
    public static final int UNKNOWN_ERROR               = 0xFFFF;

    public GuiException(String message)
    {
        // The two nulls select the (String, int, String, String) overload, because String is more
        // specific than Object, so no getClass call happens; the code is 0 and the pair list stays
        // empty.
        this(message, 0, null, null);
    }
    public GuiException(String message, int code)
    {
        this(message, code, null, null);
    }
    public GuiException(Exception exception, String message, int code)
    {
        // The same overload rule applies: the nulls pick the className form over the Object form.
        this(exception, message, code, null, null);
    }
    public GuiException(Exception exception, String message, int code, Object object, String method)
    {
        this(message, code, object, method);
        m_Exception = exception;
    }
    public GuiException(String message, int code, Object object, String method)
    {
        // object must be non-null, because getClass is called on it before any check; the same
        // holds for the Object-taking wrapper constructor below.
        this(message, code, object.getClass().getName(), method);
    }
    public GuiException(Exception exception, String message, int code, String className, String method)
    {
        this(message, code, className, method);
        m_Exception = exception;
    }
    public GuiException(String message, int code, String className, String method)
    {
        super(message);
        m_Code = code;
        addClassMethod(className, method);
    }
    public GuiException(Exception exception)
    {
        // The nulls pick the (Exception, String, String) constructor, so no pair is recorded;
        // exception itself must be non-null because its toString becomes the message.
        this(exception, null, null);
    }
    public GuiException(Exception exception, Object object, String method)
    {
        this(exception, object.getClass().getName(), method);
    }
    public GuiException(Exception exception, String className, String method)
    {
        // The code starts as UNKNOWN_ERROR and the checks below narrow it: wrapping a
        // NullPointerException gives 200, while an IOException keeps 65535.
        this(exception.toString(), UNKNOWN_ERROR, className, method);
        m_Exception = exception;
        if(exception instanceof NullPointerException)
        {
            m_Code = NULL_POINTER_ERROR;
        }
        else
        if(exception instanceof IllegalAccessException)
        {
            m_Code = ILLEGAL_ACCESS_ERROR;
        }
        else
        if(exception instanceof InterruptedException)
        {
            m_Code = INTERRUPTED_ERROR;
        }
    }
    public void addClassMethod(String className, String method)
    {
        // A pair with either part null is skipped without error, which is why constructors given
        // null names record nothing.
        if(className == null || method == null)
        {
            return;
        }
        Pair pair = new Pair(className, method);
        m_ClassMethod.addElement(pair);
    }
    
    public void addClassMethod(Object object, String method)
    {
        if(object == null)
        {
            return;
        }
        addClassMethod(object.getClass().getName(), method);
    }
    public int getCode()
    {
        return m_Code;
    }
    public String toString()
    {
        String string = null;
        if(m_ClassMethod != null)
        {
            // Example: message 'Read failed', code FILE_READ_ERROR and pair Loader/load produce
            // 'Read failed (100) \n Loader->load\n'.
            string = super.getMessage() + " (" + m_Code + ") \n";
            for(Enumeration enumeration = m_ClassMethod.elements(); enumeration.hasMoreElements();)
            {
                Pair pair = (Pair)enumeration.nextElement();
                string = string + " " + (String)pair.getFirstObject() + "->" + (String)pair.getSecondObject() + "\n";
            }

        }
        if(m_Exception != null)
        {
            // Side effect: each call prints the wrapped exception's stack trace to standard error,
            // so calling toString twice prints it twice.
            m_Exception.printStackTrace();
        }
        return string;
    }
    
    public Vector getClassMethod()
    {
        // Returns the field itself, so a caller who changes the vector changes this exception's
        // list.
        return m_ClassMethod;
    }
    
    public String getClassName()
    {
        // Reads element 0 only and returns null when no pair has been recorded.
        if(m_ClassMethod != null && m_ClassMethod.size() > 0)
        {
            return (String)((Pair)m_ClassMethod.elementAt(0)).getFirstObject();
        }
        return null;
    }
    public String getMethodName()
    {
        if(m_ClassMethod != null && m_ClassMethod.size() > 0)
        {
            return (String)((Pair)m_ClassMethod.elementAt(0)).getSecondObject();
        }
        return null;
    }
    
}
