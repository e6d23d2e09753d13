/*
 * Builds validation messages for a ticket path field. getPathError runs three checks in order
 * (required, prohibited path, format) and gathers the non-null messages. createErrorMessage shapes
 * each message as "[label] text", with the text read from the ticket resource file. The
 * prohibited-path check strips protocol, separators and drive from the path with PathSolver, then
 * asks the shared converter whether it contains a banned path. Callers use a single lazily created
 * instance from getInstance.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.swc.util.ConverterCreater;
import jp.co.pelvalix.swc.util.PathSolver;

public class PathChecker {
    
    public static final String CLASS_NAME = "PathChecker";
    
    private static PathChecker mPathChecker;

    private PathChecker() {
    
    }
    
    public String getProhibitPathError(String path, String label) {
        String prohibitPath = path;
        String maskPath;
        PathSolver pathSolver = PathSolver.getInstance();
        // The protocol test runs on the unmodified path because the next line strips the protocol.
        // Separators are then removed only for file-protocol paths, and the drive is removed in
        // either case.
        boolean protocol = pathSolver.isFileProtocol(prohibitPath);
        maskPath = pathSolver.removeProtocol(prohibitPath);
        if (protocol) {
            maskPath = pathSolver.removePathSeparation(maskPath);
        }
        maskPath = pathSolver.removeDrive(maskPath);
        if (ConverterCreater.getConverter().containPath(maskPath)) {
            String errMsg = LangResourceHolder.getResource("/feature/ticket/ticket.res")
            .getProperty("msg.err.ProhibitPath");            
            // The message ends with the converter's banned strings, e.g. "[Input] <msg>( a, b )".
            return (appendProhibitStrList(createErrorMessage(label, errMsg)));
        }
        return null;
    }

    private String appendProhibitStrList(String msg){
                
        String[] list = ConverterCreater.getConverter().getProhibitStrList();
        
        StringBuffer buf = new StringBuffer();
        for(int i=0; i<list.length; i++){
            buf.append(list[i]);
            buf.append(", ");
        }
        
        StringBuffer prohibitMsg = new StringBuffer(msg);
        prohibitMsg.append("( ");
        // The loop leaves a trailing ", " after the last entry, so two characters are cut: for
        // {"a", "b"} the buffer "a, b, " becomes "a, b".
        prohibitMsg.append(buf.substring(0, buf.length()-2));
        prohibitMsg.append(" )");
        
        return prohibitMsg.toString();
        
    }
    
    
    public String getPathFormatError(String path, String label) {
        return null;
    }
    
    public String getRequiredPathError(String path,String item ){
        // Whitespace-only text counts as missing, so " " gives the same error as null or an empty
        // string.
        if( path == null || path.trim().equals("") ){
            String errMsg = LangResourceHolder.getResource("/feature/ticket/ticket.res")
                    .getProperty("msg.err.RequiredPath");
            return(createErrorMessage(item,errMsg));            
        }
        return null;
    }
    
    
    public Collection getPathError(String path, String label) {
        return (createPathError(
                getRequiredPathError(path, label),
                getProhibitPathError(path, label),
                getPathFormatError(path, label)));
    }
    
    private String createErrorMessage(String label, String message) {
        return new StringBuffer("[")
                    .append(label)
                    .append("] ").append(message)
                    .toString();
    }

    private Collection createPathError(String errorMsg01, String errorMsg02, String errorMsg03) {
        List pathError = new ArrayList();
        addPathError(pathError, errorMsg01);
        addPathError(pathError, errorMsg02);
        addPathError(pathError, errorMsg03);
        // Callers get null rather than an empty list when every check produced no message, so they
        // must test for null, not emptiness.
        if (pathError.size() == 0) {
            pathError = null;
        }
        return pathError;
    }

    
    private void addPathError(List list, String error) {
        if (error != null) {
            list.add(error);
        }
    }
    
    
    public static PathChecker getInstance() {
    
        // Created on the first call; every later call returns that same object.
        if (mPathChecker == null) {
            mPathChecker = new PathChecker();
        }
        return mPathChecker;
    }
    
}
