/*
 * Wraps a ToneListParser for one file and colour type, turning its failures into
 * OptionalFileException. getToneList() fetches the list from the parser once and caches it.
 */
package jp.co.pelvalix.equios.unit.ofa.remote;

import java.io.File;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.tonelist.ToneInfo;
import jp.co.pelvalix.egleg.ofa.tonelist.ToneListParser;

public class ToneListRemoteAccessor {
	
	private ToneListParser mToneListParser;
	
	private List<ToneInfo> mToneList;

	public ToneListRemoteAccessor (File file, ToneListParser.ColorType colorType) {
		mToneListParser = new ToneListParser(file, colorType);

	}
	
	public void load () throws OptionalFileException {
		try {
			mToneListParser.load();
		} catch (Exception e) {
			// Catches any Exception, runtime errors included, and rethrows it with code 17.
			throw new OptionalFileException(e, 17);
		} 
	}


	
	public List<ToneInfo> getToneList () throws OptionalFileException {
		// A null list from the parser is not cached.
		if (mToneList==null) {
			try {
				mToneList = mToneListParser.getToneList();
			} catch (Exception e) {
				// The caught exception is not attached; a new OfaException(2) with code 4 is
				// thrown in its place.
				throw new OptionalFileException(new OfaException(2), 
						4);
			}
		}

		return mToneList;

	}
}
