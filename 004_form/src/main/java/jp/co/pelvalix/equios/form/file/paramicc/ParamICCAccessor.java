/*
 * Wraps a native parameter-ICC file accessor: load opens a file and keeps the native accessor, its
 * handle and the absolute path, and the info, history and export methods then act through that
 * handle. Each native call returns an int status, which each method matches against
 * ParamICCAccessErrorCode, whose values are numbered upward from ECMSFA_ERR_NUM_MIN_. A match
 * other than OK becomes a ParamICCAccessException carrying that exception class's own code.
 * Handle-based methods throw IllegalStateException while no accessor is stored, whereas the
 * create, merge and spot-color methods return false if one is stored and keep the accessor they
 * create.
 */
package jp.co.pelvalix.equios.form.file.paramicc;

import java.io.File;

public class ParamICCAccessor {
    private static final String ERROR_NOT_YET_LOADING = "not yet loading";

    /** Spot Profile Extension */
	private static final String SPOT_PROFILE_EXT = ".sptp";

	/** For Windows version, need to set error offset bits. */
	private static int MAKE_SCERR = 0;

	static {
	    // os.name may be null, which is treated the same as a non-Windows system and leaves the
	    // bit at 0.
	    final String SYS_NAME_WIN = "Windows";
	    String sysname = System.getProperty("os.name");
	    if (sysname != null && sysname.startsWith(SYS_NAME_WIN)) {
	        MAKE_SCERR = 0x20000000;
	    } else {
	        MAKE_SCERR = 0;
	    }
	}
    /**
     * Static initializers run in textual order, so these bounds see the value set by the block
     * above; declaring them above the block would compute them with 0. Off Windows the minimum is
     * 0x10a4, on Windows 0x200010a4.
     */
    private static int ECMSFA_ERR_NUM_MIN_ = 0x10a4 | MAKE_SCERR;
    private static int ECMSFA_ERR_NUM_MAX_ = 0x10c1 | MAKE_SCERR;

    /**
     * Null means nothing has been opened or created; it guards every handle-based method.
     */
    private ParamICCFileNativeAccessor mAccessor = null;
	/**
	 * Handle taken from result[1] of the native load; passed to each per-file native call and
	 * closed in finalize.
	 */
	private int mHandle = 0;
	/**
	 * Absolute path of the loaded file, passed with the handle to the native calls that change the
	 * current or deleted history.
	 */
	private String mFilePath = null;

	public ParamICCAccessor() {

	}

	/**
	 * Fails with FILE_NOT_FOUND_ERROR before touching native code when the file is absent. The
	 * native load returns {status, handle}; only an OK status stores the accessor, handle and
	 * path, so on failure the object's state is left as it was.
	 */
	public boolean load(File file) throws Exception {
		if( ! file.exists()) {
			throw new ParamICCAccessException(ParamICCAccessException.FILE_NOT_FOUND_ERROR);
		}

		ParamICCFileNativeAccessor tmpAccessor = new ParamICCFileNativeAccessor();
		int[] result = tmpAccessor.load(file.getAbsolutePath());

		// Starts as UNKNOWN so a status that matches no constant still throws an UNKNOWN
		// exception.
		ParamICCAccessErrorCode loadResult = ParamICCAccessErrorCode.UNKNOWN;
		// A status of 0 matches every constant in isSame, so OK, listed first, wins on success;
		// status 0x10a7 off Windows matches ICC_READ_ERR, since 4 + 0x10a4 - 1 = 0x10a7.
		for (ParamICCAccessErrorCode candidate: ParamICCAccessErrorCode.values()) {
		    if (candidate.isSame(result[0], ECMSFA_ERR_NUM_MIN_)) {
		        loadResult = candidate;
		        break;
		    }
		}

		if (loadResult.canContinue()) {
		    this.mAccessor = tmpAccessor;
		    mHandle = result[1];
		    mFilePath = file.getAbsolutePath();
		    return true;
	    }

		loadResult.throwParamICCAccessException();

		return false;

	}


	@Override
	protected void finalize() {
	    if (null == mAccessor) {
	        throw new IllegalStateException(ERROR_NOT_YET_LOADING);
	    }
		mAccessor.close(mHandle);
		mAccessor = null;
	}

	/**
	 * The native call fills the new info object. On success it is returned, a matched error throws
	 * its exception, and a status no constant matches falls through to return null.
	 */
	public ParamICCInfo getParamICCInfo() throws ParamICCAccessException {

        if (null == mAccessor) {
            throw new IllegalStateException(ERROR_NOT_YET_LOADING);
        }

		ParamICCInfo info = new ParamICCInfo();

		int errCode = mAccessor.getParamICCInfo(mHandle, info);

		if (ParamICCAccessErrorCode.OK.isSame(errCode, ECMSFA_ERR_NUM_MIN_)) {
			return info;
		}

		for (ParamICCAccessErrorCode iccErr: ParamICCAccessErrorCode.values()) {
		    if (iccErr.isSame(errCode, ECMSFA_ERR_NUM_MIN_)) {
		        iccErr.throwParamICCAccessException();
		        break;
		    }
		}

		return null;
	}


	/**
	 * index selects the history entry the native call copies into info; outcomes follow
	 * getParamICCInfo, including null for an unmatched status.
	 */
	public HistoryInfo getHistoryInfo(int index) throws ParamICCAccessException {

        if (null == mAccessor) {
            throw new IllegalStateException(ERROR_NOT_YET_LOADING);
        }

		HistoryInfo info = new HistoryInfo();

		int errCode = mAccessor.getHistoryInfo(mHandle, index, info);

		if(ParamICCAccessErrorCode.OK.isSame(errCode, ECMSFA_ERR_NUM_MIN_)) {
			return info;
		}

        for (ParamICCAccessErrorCode iccErr: ParamICCAccessErrorCode.values()) {
            if (iccErr.isSame(errCode, ECMSFA_ERR_NUM_MIN_)) {
                iccErr.throwParamICCAccessException();
                break;
            }
        }

		return null;

	}

	/**
	 * Returns true on OK, throws for a matched error, and returns false only when the status
	 * matches no constant.
	 */
	public boolean setCurrentHistoryNo(int index) throws ParamICCAccessException {

        if (null == mAccessor) {
            throw new IllegalStateException(ERROR_NOT_YET_LOADING);
        }

		int stat = mAccessor.setHistoryCurrentNo(mHandle, index, mFilePath);
		if(ParamICCAccessErrorCode.OK.isSame(stat, ECMSFA_ERR_NUM_MIN_)) {
			return true;
		}

        for (ParamICCAccessErrorCode iccErr: ParamICCAccessErrorCode.values()) {
            if (iccErr.isSame(stat, ECMSFA_ERR_NUM_MIN_)) {
                iccErr.throwParamICCAccessException();
                break;
            }
        }

		return false;

	}

	public int removeHistoryInfo(int index) throws ParamICCAccessException {

        if (null == mAccessor) {
            throw new IllegalStateException(ERROR_NOT_YET_LOADING);
        }

		int result = mAccessor.deleteHistory(mHandle, index, mFilePath);

		// Unlike load, the default here is OK, so a status matching no constant counts as success
		// and the raw native value is returned to the caller.
		ParamICCAccessErrorCode deleteResult = ParamICCAccessErrorCode.OK;
		for (ParamICCAccessErrorCode candidate: ParamICCAccessErrorCode.values()) {
		    if (candidate.isSame(result, ECMSFA_ERR_NUM_MIN_)) {
		        deleteResult = candidate;
		        break;
		    }
		}

		if (deleteResult.canContinue()) {
		    return result;
		}

		deleteResult.throwParamICCAccessException();

		return -1;
	}

	public boolean exportICCProfile(File file) throws ParamICCAccessException {

        if (null == mAccessor) {
            throw new IllegalStateException(ERROR_NOT_YET_LOADING);
        }

		// Missing parent directories of the target are created before the native export writes the
		// file.
		if (!file.getParentFile().exists()) {
		    file.getParentFile().mkdirs();
		}

		int stat = mAccessor.exportICCFile(mHandle, file.getAbsolutePath());
		if(ParamICCAccessErrorCode.OK.isSame(stat, ECMSFA_ERR_NUM_MIN_)) {
			return true;
		}

        for (ParamICCAccessErrorCode iccErr: ParamICCAccessErrorCode.values()) {
            if (iccErr.isSame(stat, ECMSFA_ERR_NUM_MIN_)) {
                iccErr.throwParamICCAccessException();
                break;
            }
        }

		return false;
	}

	/**
	 * Needs an instance with no accessor stored and returns false otherwise or when the parent
	 * folder cannot be created. It first builds the parameter file from the ICC file with
	 * illuminant and rendering, then writes a spot profile beside it.
	 */
	public boolean createParamICCFile(File iccFile, File paramICCFile, String digitalspotprofile, String illuminant, String rendering, String device, String dgtdatafile) throws ParamICCAccessException {

		if (null != mAccessor) {
			return false;
		}

		if (!paramICCFile.getParentFile().exists()) {
			if (!paramICCFile.getParentFile().mkdirs()) {
				return false;
			}
		}

        mAccessor = new ParamICCFileNativeAccessor();
		int result = mAccessor.createParamICCFile(iccFile.getAbsolutePath(), paramICCFile.getAbsolutePath(), illuminant, rendering);
		if(!ParamICCAccessErrorCode.OK.isSame(result, ECMSFA_ERR_NUM_MIN_)){

            for (ParamICCAccessErrorCode iccErr: ParamICCAccessErrorCode.values()) {
                if (iccErr.isSame(result, ECMSFA_ERR_NUM_MIN_)) {
                    iccErr.throwParamICCAccessException();
                    break;
                }
            }

		}

		// Reached with a non-zero status only when no constant matched it; such a value returns
		// false instead of throwing.
		if(result != 0) {
			return false;
		}


		// With parent /data/p and digitalspotprofile Spot1 this yields /data/p/Spot1.sptp.
		String sptpFile = paramICCFile.getParent() +  File.separator + digitalspotprofile + SPOT_PROFILE_EXT;

		int errCode = mAccessor.createSpotProfile(sptpFile,  iccFile.getAbsolutePath());
		if(ParamICCAccessErrorCode.OK.isSame(errCode, ECMSFA_ERR_NUM_MIN_)) {
	        return true;
		}

        for (ParamICCAccessErrorCode iccErr: ParamICCAccessErrorCode.values()) {
            if (iccErr.isSame(errCode, ECMSFA_ERR_NUM_MIN_)) {
                iccErr.throwParamICCAccessException();
                break;
            }
        }

		return false;
	}

	/**
	 * Needs an instance with no accessor stored; both paths must be non-null and non-empty or
	 * PARAMETER_ERROR is thrown before any native call.
	 */
	public boolean mergeCurrentHistory(String srcPath, String tgtPath, boolean deleteTgt) throws ParamICCAccessException {

        if (null != mAccessor) {
            return false;
        }

        if (srcPath == null || srcPath.length() <= 0
                || tgtPath == null || tgtPath.length() <= 0) {

            throw new ParamICCAccessException(
                    ParamICCAccessException.PARAMETER_ERROR);
        }

        // Only ParamICCAccessException escapes; any other exception is printed and the method
        // still returns true, as it does for a status matching no constant.
        try {
            mAccessor = new ParamICCFileNativeAccessor();
            int result = mAccessor.mergeCurrentHistory(srcPath, tgtPath, deleteTgt);
            if (!ParamICCAccessErrorCode.OK.isSame(result, ECMSFA_ERR_NUM_MIN_)) {

                for (ParamICCAccessErrorCode iccErr: ParamICCAccessErrorCode.values()) {
                    if (iccErr.isSame(result, ECMSFA_ERR_NUM_MIN_)) {
                        iccErr.throwParamICCAccessException();
                        break;
                    }
                }
            }

        } catch (ParamICCAccessException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }

		return true;

	}

	/**
	 * Builds a native spot search reference table, adds each entry to it, auto-registers the table
	 * and then disposes it. Needs an instance with no accessor stored.
	 */
	public boolean addSpotColor(String searchRefName, String colorSpaceCaption, String deviceProfilePath,  SpotColorEntry[] entry) throws ParamICCAccessException {

        if (null != mAccessor) {
            return false;
        }

        mAccessor = new ParamICCFileNativeAccessor();
		// The result is {status, table number}; the table number is used by every later spot call.
		int[] result = mAccessor.createSpotSearchRef(searchRefName, colorSpaceCaption, deviceProfilePath);
		if (!ParamICCAccessErrorCode.OK.isSame(result[0], ECMSFA_ERR_NUM_MIN_)) {
            for (ParamICCAccessErrorCode iccErr: ParamICCAccessErrorCode.values()) {
                if (iccErr.isSame(result[0], ECMSFA_ERR_NUM_MIN_)) {
                    iccErr.throwParamICCAccessException();
                    break;
                }
            }
		}

   		int spotTblNo = result[1];

		try {
		// An empty array adds nothing, but the table is still auto-registered and disposed.
		for(SpotColorEntry info : entry) {
			// getCodeNum supplies the SpotColorMode number the native side expects.
			int errNo = mAccessor.addSpotEntry(spotTblNo, info.getName(), info.getColorMode().getCodeNum(), info.getICCProfilePath(),
					info.getCannelCount(), info.getColorValue());

			if (!ParamICCAccessErrorCode.OK.isSame(errNo, ECMSFA_ERR_NUM_MIN_)) {
	            for (ParamICCAccessErrorCode iccErr: ParamICCAccessErrorCode.values()) {
	                if (iccErr.isSame(errNo, ECMSFA_ERR_NUM_MIN_)) {
	                    iccErr.throwParamICCAccessException();
	                    break;
	                }
	            }
			}
		}

	    int errNo = mAccessor.autoRegisterSpot(spotTblNo);
        if (!ParamICCAccessErrorCode.OK.isSame(errNo, ECMSFA_ERR_NUM_MIN_)) {
            for (ParamICCAccessErrorCode iccErr: ParamICCAccessErrorCode.values()) {
                if (iccErr.isSame(errNo, ECMSFA_ERR_NUM_MIN_)) {
                    iccErr.throwParamICCAccessException();
                    break;
                }
            }
        }

		} catch (ParamICCAccessException e) {
		    // The table is disposed before rethrowing so a failed entry or registration does not
		    // leave it allocated; the disposal status is not checked on this path.
		    mAccessor.disposeSpotSearchRef(spotTblNo);
		    throw e;
		}

	    // On the success path disposal runs last, and its own failure is thrown even though all
	    // entries were added.
	    int errNo = mAccessor.disposeSpotSearchRef(spotTblNo);
        if (!ParamICCAccessErrorCode.OK.isSame(errNo, ECMSFA_ERR_NUM_MIN_)) {
            for (ParamICCAccessErrorCode iccErr: ParamICCAccessErrorCode.values()) {
                if (iccErr.isSame(errNo, ECMSFA_ERR_NUM_MIN_)) {
                    iccErr.throwParamICCAccessException();
                    break;
                }
            }
        }

		return true;
	}

	public boolean exportDGTProfile(File parentICCFile, File dgtFile, File dgtDateFile) throws ParamICCAccessException {

        if (null == mAccessor) {
            throw new IllegalStateException(ERROR_NOT_YET_LOADING);
        }

		// Parent folders of all three output files are created before the single native export
		// call.
		if (!parentICCFile.getParentFile().exists()) {
		    parentICCFile.getParentFile().mkdirs();
		}

		if (!dgtFile.getParentFile().exists()) {
		    dgtFile.getParentFile().mkdirs();
		}

		if (!dgtDateFile.getParentFile().exists()) {
		    dgtDateFile.getParentFile().mkdirs();
		}

		int stat = mAccessor.exportDGTFile(mHandle, parentICCFile.getAbsolutePath(), dgtFile.getAbsolutePath(), dgtDateFile.getAbsolutePath());
		if(ParamICCAccessErrorCode.OK.isSame(stat, ECMSFA_ERR_NUM_MIN_)) {
			return true;
		}

        for (ParamICCAccessErrorCode iccErr: ParamICCAccessErrorCode.values()) {
            if (iccErr.isSame(stat, ECMSFA_ERR_NUM_MIN_)) {
                iccErr.throwParamICCAccessException();
                break;
            }
        }

		return false;

	}


	/**
	 * Needs an instance with no accessor stored and returns false otherwise or when the parameter
	 * file's folder cannot be created; the date string is passed to the native call along with
	 * illuminant and rendering.
	 */
	public boolean createParamDGTFile(File parentICCFile, File dgtFile, File dgtDateFile, File parameterFile,
			String illuminant, String rendering, String date, String creator, String device) throws ParamICCAccessException {

		if (null != mAccessor) {
			return false;
		}

		if (!parameterFile.getParentFile().exists()) {
			if (!parameterFile.getParentFile().mkdirs()) {
				return false;
			}
		}

        mAccessor = new ParamICCFileNativeAccessor();
		int result = mAccessor.createParamDGTFile(parentICCFile.getAbsolutePath(), dgtFile.getAbsolutePath(), dgtDateFile.getAbsolutePath(),
				parameterFile.getAbsolutePath(), illuminant, rendering, date);
		if(ParamICCAccessErrorCode.OK.isSame(result, ECMSFA_ERR_NUM_MIN_)) {
			return true;
		}

        for (ParamICCAccessErrorCode iccErr: ParamICCAccessErrorCode.values()) {
            if (iccErr.isSame(result, ECMSFA_ERR_NUM_MIN_)) {
                iccErr.throwParamICCAccessException();
                break;
            }
        }

		return false;
	}

	public boolean addHistoryInfo(File reflectFile, File rgbFile, File cmykFile,
			String media, String date, String comment) throws ParamICCAccessException {

        if (null == mAccessor) {
            throw new IllegalStateException(ERROR_NOT_YET_LOADING);
        }

		// A new native accessor replaces the stored one, and the handle obtained from load is
		// passed to it.
		mAccessor = new ParamICCFileNativeAccessor();
		int result = mAccessor.addHistoryInfo(mHandle,
				reflectFile.getAbsolutePath(),rgbFile.getAbsolutePath(), cmykFile.getAbsolutePath(),
				media, date, comment);
		if(ParamICCAccessErrorCode.OK.isSame(result, ECMSFA_ERR_NUM_MIN_)) {
			return true;
		}

        for (ParamICCAccessErrorCode iccErr: ParamICCAccessErrorCode.values()) {
            if (iccErr.isSame(result, ECMSFA_ERR_NUM_MIN_)) {
                iccErr.throwParamICCAccessException();
                break;
            }
        }

		return false;
	}


	/**
     * SpotColor Mode
     */
    public enum SpotColorMode {
        /**
         * Numbers given to the native addSpotEntry through getCodeNum.
         */
        RGB(0),

        CMYK(1),

        LAB(2),

        MULTI(3),
        ;

        private final int mCodeNum;

        SpotColorMode(int colorSize) {
            this.mCodeNum = colorSize;
        }

        /**
         * Returns true for 0 whatever the constant, else compares with this mode's number;
         * CMYK.isSame(0) and CMYK.isSame(1) are true, CMYK.isSame(2) is false.
         */
        boolean isSame(int colorModeNativeNum) {
            if (colorModeNativeNum == ParamICCAccessErrorCode.OK.mCodeNum) {
                return true;
            }
            return mCodeNum == colorModeNativeNum;
        }

        int getCodeNum() {
            return mCodeNum;
        }
    }

	/**
	 * The numbers here differ from ParamICCAccessException's constants, PARAMETER_ERR being 1 but
	 * raising PARAMETER_ERROR 2 and SPOT_SEARCHREF_TIMEOUT_ERR 7 raising 12, so
	 * throwParamICCAccessException maps by constant, not by number.
	 */
	public enum ParamICCAccessErrorCode {
		OK(0),
		PARAMETER_ERR(1),
		PARAMICC_OPEN_ERR(2),			/* Parameter(DGT)Open Error		*/
		PARAMICC_EXPORT_ERR(3),		/* Parameter(DGT)Export Error		*/
		ICC_READ_ERR(4),					/* ICC Read Error		*/
		DELETE_HISTORY_ERR(5),			/* Error in Deleting History		*/
		ICC_SMOOTHING_ERR(6),			/* ICC Smoothing Error		*/
		SPOT_SEARCHREF_TIMEOUT_ERR(7),/* Timeout Error in SpotSearch Reference Ctrl Block Usage 	*/
		SPOT_SEARCHREF_ERR(8),			/* SpotSearch Reference Ctrl Block Usage Error		*/
		PARAMICC_MERGE_ERR(9),			/* Parameter Merge Error			*/
		OUT_OF_MEMORY(10),					/* Memory Acquisition Error			*/
		UNKNOWN(11),
		ICC_NOT_SUPPORT_ERR(12), /* This is not supported ICC FORMAT  */
		MEDIADB_LOCK_ERR(13), /* Cannot lock mediadb */
		;

		private final int mCodeNum;

		ParamICCAccessErrorCode(int returnNum) {
			this.mCodeNum = returnNum;
		}

		/* Native error codes are numbered upward from minErrnum; 0 means success. */
		boolean isSame(int returnNum, int minErrnum) {
			if(returnNum == 0) {
				return true;
			}

			if (mCodeNum + minErrnum  - 1 == returnNum) {
				return true;
			}

			return false;
		}

		/**
		 * Only OK lets callers go on; every error constant, UNKNOWN included, stops them.
		 */
		boolean canContinue() {
			if (0 == mCodeNum) {
				return true;
			}
			return false;
		}

		/**
		 * Every constant except OK throws, so the break after a call in the callers' loops is
		 * reached only for OK.
		 */
		void throwParamICCAccessException() throws ParamICCAccessException {
			switch (this) {
			case OK: {
				return;
			}
			case PARAMETER_ERR: {
				throw new ParamICCAccessException(ParamICCAccessException.PARAMETER_ERROR);
			}
			case PARAMICC_OPEN_ERR: {
				throw new ParamICCAccessException(ParamICCAccessException.PARAMICC_OPEN_ERROR);
			}
			case PARAMICC_EXPORT_ERR: {
				throw new ParamICCAccessException(ParamICCAccessException.PARAMICC_EXPORT_ERROR);
			}
			case ICC_READ_ERR: {
				throw new ParamICCAccessException(ParamICCAccessException.ICC_READ_ERROR);
			}
			case DELETE_HISTORY_ERR: {
				throw new ParamICCAccessException(ParamICCAccessException.DELETE_HISTORY_ERROR);
			}
			case ICC_SMOOTHING_ERR: {
				throw new ParamICCAccessException(ParamICCAccessException.ICC_SMOOTHING_ERROR);
			}
			case SPOT_SEARCHREF_TIMEOUT_ERR: {
				throw new ParamICCAccessException(ParamICCAccessException.SPOT_SEARCHREF_TIMEOUT_ERROR);
			}
			case SPOT_SEARCHREF_ERR: {
				throw new ParamICCAccessException(ParamICCAccessException.SPOT_SEARCHREF_ERROR);
			}
			case PARAMICC_MERGE_ERR: {
				throw new ParamICCAccessException(ParamICCAccessException.PARAMICC_MERGE_ERROR);
			}
			case OUT_OF_MEMORY: {
				throw new ParamICCAccessException(ParamICCAccessException.OUT_OF_MEMORY);
			}
			case UNKNOWN: {
				throw new ParamICCAccessException(ParamICCAccessException.UNKNOWN);
			}
            case ICC_NOT_SUPPORT_ERR: {
                throw new ParamICCAccessException(ParamICCAccessException.ICC_NOT_SUPPORT_ERROR);
            }
            case MEDIADB_LOCK_ERR: {
                throw new ParamICCAccessException(ParamICCAccessException.MEDIADB_LOCK_ERROR);
            }

			default:
				return;
			}

		}

		void throwParamICCAccessExceptionWithNativeCode(int nativeCode) throws ParamICCAccessException {

			// Inverse of isSame: ICC_READ_ERR with nativeCode 0x10a4 throws an exception whose
			// code is 0x10a7, the raw native number rather than an exception-class constant.
			int errCode = mCodeNum + nativeCode - 1;
			throw new ParamICCAccessException(errCode);
		}
	}

}
