package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.util.List;
import java.util.Map;

/**
 * exception carrying a map of messages collected during converting
 */
public class HFConverterException extends Exception{

	private Map<Integer,List<String>> mErrormap;

	public HFConverterException(String message,Map<Integer,List<String>> map) {
		super(message);
		// The map is stored as given, without copying, and may be null.
		this.mErrormap = map;
	}

	public Map<Integer,List<String>> getErrorMap(){
		return this.mErrormap;
	}
}
