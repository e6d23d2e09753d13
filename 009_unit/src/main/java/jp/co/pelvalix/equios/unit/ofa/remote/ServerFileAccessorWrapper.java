/*
 * Fetches and caches server-side optional-file data: colour profiles, device-link and recipe
 * lists, printer and media DB accessors, PitStop lists, ink-control parameter lists, hot-folder
 * lists and recorder data. Every fetch goes through a static call on ServerFileAccessorHolder.
 * Each getter loads on its first call and returns the stored object after that. Name-keyed getters
 * keep one entry per name in a map. fill() prefetches most of these concurrently on a thread pool
 * and waits up to 120 seconds, so later getter calls can be answered from the fields. A failed
 * fetch throws OptionalFileException and stores nothing, so the next call tries again.
 */
package jp.co.pelvalix.equios.unit.ofa.remote;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import jp.co.pelvalix.egleg.coreofa.DeviceLinkColorProFile;
import jp.co.pelvalix.egleg.coreofa.DotTiffOutInformation;
import jp.co.pelvalix.egleg.coreofa.IccProfile;
import jp.co.pelvalix.egleg.coreofa.RecorderInformation;
import jp.co.pelvalix.egleg.coreutil.DeviceLinkColorProFileList;
import jp.co.pelvalix.egleg.coreutil.DotDcsOutInfo;
import jp.co.pelvalix.egleg.coreutil.DotTiffOutInfo;
import jp.co.pelvalix.egleg.coreutil.DotTiffOutList;
import jp.co.pelvalix.egleg.coreutil.IRecorderSPMInfo;
import jp.co.pelvalix.egleg.coreutil.OLSystemInfo;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.PitStopFileList;
import jp.co.pelvalix.egleg.coreutil.ProfileList;
import jp.co.pelvalix.egleg.coreutil.RecipeFileList;
import jp.co.pelvalix.egleg.coreutil.RecorderInfo;
import jp.co.pelvalix.egleg.coreutil.RecorderList;

public class ServerFileAccessorWrapper {

	// Optional file

	private IccProfile mICCProfile;
	/**
	 * The three device-link lists are stored as the concrete DeviceLinkColorProFile. Their getters
	 * cast the holder's result to that type before assigning it.
	 */
	private DeviceLinkColorProFile mDlColorOffsetOutput;
	private DeviceLinkColorProFile mDlColorDirectOutput;
	private DeviceLinkColorProFile mDlColorOutput;

    /**
     * These fully qualified types are the same RecipeFileList as the import. The getters assign
     * the holder's result without a cast.
     */
    private jp.co.pelvalix.egleg.coreutil.RecipeFileList mRecipeOffsetforRGBimage;
	private jp.co.pelvalix.egleg.coreutil.RecipeFileList mRecipeOffsetforCMYKimage;
	private jp.co.pelvalix.egleg.coreutil.RecipeFileList mRecipeDirectforRGBimage;
	private jp.co.pelvalix.egleg.coreutil.RecipeFileList mRecipeDirectforCMYKmage;
	private PrinterListRemoteAccessor mPrinterList;
	/**
	 * Keyed by printer name. Entries can hold null, because getPrinterInfo tests with containsKey
	 * rather than comparing the value to null.
	 */
	private Map<String, PrinterInfoRemoteAccessor> mPrinterMap;
	private MediaDBListRemoteAccessor mMediaDBList;
	private Map<String, MediaDBRemoteAccessor> mMediaDBMap;

	// ------- PitStop

	private PitStopFileList mActionList;
	private PitStopFileList mPreflightProfiles;

    // ------- Ink Control

    private ParamICCListRemoteAccessor mParamICCListRemoteAccessor;
    private ParamDevLinkListRemoteAccessor mParamDevLinkListRemoteAccessor;
    private ParamICCGrayListRemoteAccessor mParamICCGrayListRemoteAccessor;
    private ParamDevLinkGrayListRemoteAccessor mParamDevLinkGrayListRemoteAccessor;
    private ParamDGTListRemoteAccessor mParamDGTListRemoteAccessor;

	// ------- Hot Folder

	private Map<String, HotFolderListRemoteAccessor> mHFListMap = new HashMap<String, HotFolderListRemoteAccessor>();

	// ------ Recorder

	private DotTiffOutList mDotTiffOutList;
	/**
	 * The per-name recorder caches are keyed by the direx name passed to each getter. fill() never
	 * fills these maps, so they load only on direct calls.
	 */
	private Map<String, DotTiffOutInfo> mDottTiffOutInfoMap = new HashMap<String, DotTiffOutInfo>();;

	private RecorderList mRecorderList;
	private Map<String, RecorderInfo> mRecorderInfoMap = new HashMap<String, RecorderInfo>();;

	private Map<String, DotDcsOutInfo> mDotDcsOutInfoMap = new HashMap<String, DotDcsOutInfo>();;;

	private Map<String, OLSystemInfo> mOLSystemInfoMap = new HashMap<String, OLSystemInfo>();;;

	private IRecorderSPMInfo mIRecorderSPMInfo;


	/**
	 * Only the two maps not initialised at declaration are created here. No data is fetched until
	 * a getter or fill() runs.
	 */
	public ServerFileAccessorWrapper() {

		mPrinterMap = new HashMap<String, PrinterInfoRemoteAccessor>();
		mMediaDBMap = new HashMap<String, MediaDBRemoteAccessor>();
	}

    public ProfileList getIccProfle() throws OptionalFileException {

        // The null check is the cache test. If the holder returns null, the field stays null and
        // the next call asks the holder again. If the holder throws, the field is left untouched.
        if (mICCProfile==null) {

            // The holder's result must really be an IccProfile; any other ProfileList would raise
            // ClassCastException here.
            mICCProfile = (IccProfile) ServerFileAccessorHolder.getIccProfle();
        }
        return mICCProfile;

    }

	public DeviceLinkColorProFileList getDlcolorListOffsetOutput() throws OptionalFileException {
		if (mDlColorOffsetOutput==null) {
			mDlColorOffsetOutput = (DeviceLinkColorProFile) ServerFileAccessorHolder.getDlcolorListOffsetOutput();
		}
		return mDlColorOffsetOutput;
	}

	public DeviceLinkColorProFileList getDlcolorListDirectOutput() throws OptionalFileException {
		if (mDlColorDirectOutput==null) {
			mDlColorDirectOutput = (DeviceLinkColorProFile) ServerFileAccessorHolder.getDlcolorListDirectOutput();
		}
		return mDlColorDirectOutput;
	}

	public DeviceLinkColorProFileList getDlcolorListOutput() throws OptionalFileException {
		if (mDlColorOutput==null) {
			mDlColorOutput = (DeviceLinkColorProFile) ServerFileAccessorHolder.getDlcolorListOutput();
		}
		return mDlColorOutput;
	}

	public RecipeFileList getRecipeFileListOffsetforRGB() throws OptionalFileException {
		if (mRecipeOffsetforRGBimage==null) {
			mRecipeOffsetforRGBimage = ServerFileAccessorHolder.getRecipeFileListOffsetforRGB();
		}
		return mRecipeOffsetforRGBimage;
	}

	public RecipeFileList getRecipeFileListOffsetforCMYK() throws OptionalFileException {
		if (mRecipeOffsetforCMYKimage==null) {
			mRecipeOffsetforCMYKimage = ServerFileAccessorHolder.getRecipeFileListOffsetforCMYK();
		}
		return mRecipeOffsetforCMYKimage;
	}

	public RecipeFileList getRecipeFileListDirectforRGB() throws OptionalFileException {
		if (mRecipeDirectforRGBimage==null) {
			mRecipeDirectforRGBimage = ServerFileAccessorHolder.getRecipeFileListDirectforRGB();
		}
		return mRecipeDirectforRGBimage;
	}

	public RecipeFileList getRecipeFileListDirectforCMYK() throws OptionalFileException {
		if (mRecipeDirectforCMYKmage==null) {
			mRecipeDirectforCMYKmage = ServerFileAccessorHolder.getRecipeFileListDirectforCMYK();
		}
		return mRecipeDirectforCMYKmage;
	}

	public PrinterListRemoteAccessor getPrinterList() throws OptionalFileException {
		if (mPrinterList==null) {
			mPrinterList =  ServerFileAccessorHolder.getPrinterList();

		}
		return mPrinterList;
	}

	public PrinterInfoRemoteAccessor getPrinterInfo(String printerName) throws OptionalFileException {

		// Unlike the single-value fields, a null from the holder is stored. For example, if
		// getPrinterInfo("A") gets null once, the second call returns that null from the map
		// without calling the holder again.
		if (!mPrinterMap.containsKey(printerName)) {
			PrinterInfoRemoteAccessor printerInfo = ServerFileAccessorHolder.getPrinterInfo(printerName);
			mPrinterMap.put(printerName, printerInfo);
		}
		return mPrinterMap.get(printerName);
	}

	public String getPrinterFolder(String printerName) throws OptionalFileException {

		// Not cached: every call goes to the holder.
		return ServerFileAccessorHolder.getPrinterFolder(printerName);
	}

	public MediaDBListRemoteAccessor getMediaDBList() throws OptionalFileException {
		if (mMediaDBList==null) {
			mMediaDBList = ServerFileAccessorHolder.getMediaDBList();

		}
		return mMediaDBList;
	}

	public MediaDBRemoteAccessor getMediaDB(String mediaDBName) throws OptionalFileException {

		if (!mMediaDBMap.containsKey(mediaDBName)) {
			MediaDBRemoteAccessor mediaDB = ServerFileAccessorHolder.getMediaDB(mediaDBName);
			mMediaDBMap.put(mediaDBName, mediaDB);
		}
		return mMediaDBMap.get(mediaDBName);

	}

	public PitStopFileList getActionList() throws OptionalFileException {
		if (mActionList==null) {

			mActionList = ServerFileAccessorHolder.getActionList();

		}
		return mActionList;
	}

	public PitStopFileList getPreflightProfile() throws OptionalFileException {
		if (mPreflightProfiles==null) {

			mPreflightProfiles = ServerFileAccessorHolder.getPreflightProfile();

		}
		return mPreflightProfiles;
	}

    /**
     * The DGT, device-link, ICC gray and device-link gray parameter lists are not prefetched by
     * fill(); among the ink-control lists only getParamICClist is. These load on first direct
     * call.
     */
    public ParamDGTListRemoteAccessor getParamDGTList() throws OptionalFileException {

        if (mParamDGTListRemoteAccessor == null) {

            mParamDGTListRemoteAccessor = ServerFileAccessorHolder.getParamDGTList();

        }

        return mParamDGTListRemoteAccessor;

    }

    public ParamICCListRemoteAccessor getParamICClist() throws OptionalFileException {

        if (mParamICCListRemoteAccessor == null) {

            mParamICCListRemoteAccessor = ServerFileAccessorHolder.getParamICClist();

        }

        return mParamICCListRemoteAccessor;
    }

    public ParamDevLinkListRemoteAccessor getParamDevLinkList() throws OptionalFileException {

        if (mParamDevLinkListRemoteAccessor == null) {

            mParamDevLinkListRemoteAccessor = ServerFileAccessorHolder.getParamDevLinkList();

        }

        return mParamDevLinkListRemoteAccessor;
    }

    public ParamICCGrayListRemoteAccessor getParamICCGrayList() throws OptionalFileException {

        if(mParamICCGrayListRemoteAccessor == null){

            mParamICCGrayListRemoteAccessor = ServerFileAccessorHolder.getParamICCGrayList();
        }

        return mParamICCGrayListRemoteAccessor;
    }

    public ParamDevLinkGrayListRemoteAccessor getParamDevLinkGrayList() throws OptionalFileException {

        if(mParamDevLinkGrayListRemoteAccessor == null){

            mParamDevLinkGrayListRemoteAccessor = ServerFileAccessorHolder.getParamDevLinkGrayList();
        }

        return mParamDevLinkGrayListRemoteAccessor;

    }

    /**
     * ホットフォルダ
     */
    public HotFolderListRemoteAccessor getHotFolderList(String printerName) throws OptionalFileException {

        // Same containsKey rule as the printer map, so a null hot-folder list for a printer is
        // cached too.
        if (!mHFListMap.containsKey(printerName)) {
            HotFolderListRemoteAccessor hotFolderList = ServerFileAccessorHolder.getHotFolderList(printerName);
            mHFListMap.put(printerName, hotFolderList);
        }
        return mHFListMap.get(printerName);
    }

    public DotTiffOutList getDotTiffOutList() throws OptionalFileException {
        if (mDotTiffOutList == null) {
            mDotTiffOutList = ServerFileAccessorHolder.getDotTiffOutList();
        }
        return mDotTiffOutList;
    }

    public DotTiffOutInfo getDotTiffOutInfo(String direxName) throws OptionalFileException {
        if (!mDottTiffOutInfoMap.containsKey(direxName)) {
            // The result is cast to DotTiffOutInformation before being stored under the direx
            // name.
            DotTiffOutInformation dotTiffOutInfo = (DotTiffOutInformation) ServerFileAccessorHolder.getDotTiffOutInfo(direxName);
            mDottTiffOutInfoMap.put(direxName, dotTiffOutInfo);
        }
        return mDottTiffOutInfoMap.get(direxName);
    }

    public RecorderList getRecorderList() throws OptionalFileException {
        if (mRecorderList == null) {
            mRecorderList = ServerFileAccessorHolder.getRecorderList();
        }
        return mRecorderList;
    }

    public RecorderInfo getRecorderInfo(String direxName) throws OptionalFileException {
        if (!mRecorderInfoMap.containsKey(direxName)) {
            // Cast to RecorderInformation before being stored. A result of any other RecorderInfo
            // type would raise ClassCastException.
            RecorderInformation recorderInfo = (RecorderInformation) ServerFileAccessorHolder.getRecorderInfo(direxName);
            mRecorderInfoMap.put(direxName, recorderInfo);
        }
        return mRecorderInfoMap.get(direxName);
    }

    public DotDcsOutInfo getDotDcsOutInfo(String direxName) throws OptionalFileException {
        if (!mDotDcsOutInfoMap.containsKey(direxName)) {
            DotDcsOutInfo dotDcsOutInfo = ServerFileAccessorHolder.getDotDcsOutInfo(direxName);
            mDotDcsOutInfoMap.put(direxName, dotDcsOutInfo);
        }
        return mDotDcsOutInfoMap.get(direxName);
    }

    public OLSystemInfo getOLSystemInfo(String direxName) throws OptionalFileException {
        if (!mOLSystemInfoMap.containsKey(direxName)) {
            OLSystemInfo olSystemInfo = ServerFileAccessorHolder.getOLSystemInfo(direxName);
            mOLSystemInfoMap.put(direxName, olSystemInfo);
        }
        return mOLSystemInfoMap.get(direxName);
    }

	/**
	 * Null-tested like the other single-value getters, and prefetched by fill().
	 */
	public IRecorderSPMInfo getRecorderSPMInfo() throws OptionalFileException {

		if (mIRecorderSPMInfo==null) {
			mIRecorderSPMInfo = ServerFileAccessorHolder.getRecorderSPMInfo();

		}
		return mIRecorderSPMInfo;
	}

	/**
	 * Submits 16 tasks, each calling one or more getters only for the side effect of filling the
	 * cache. Each task catches and prints its own OptionalFileException, so one failing fetch does
	 * not stop the others.
	 */
	public void fill() {

		// A cached thread pool creates threads as needed, so all submitted tasks can run at the
		// same time rather than queueing.
		ExecutorService exec = Executors.newCachedThreadPool();

		exec.submit(new Runnable() {

			@Override
			public void run() {


				try {
					getActionList();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});


		exec.submit(new Runnable() {

			@Override
			public void run() {


				try {
					getDlcolorListDirectOutput();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exec.submit(new Runnable() {

			@Override
			public void run() {

				try {
					getDlcolorListOffsetOutput();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exec.submit(new Runnable() {

			@Override
			public void run() {

				try {
					getDlcolorListOutput();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});


		exec.submit(new Runnable() {

			@Override
			public void run() {


				try {
					getIccProfle();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exec.submit(new Runnable() {

			@Override
			public void run() {

				try {
					getParamICClist();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exec.submit(new Runnable() {

			@Override
			public void run() {

				try {
					getPreflightProfile();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});


		exec.submit(new Runnable() {

			@Override
			public void run() {


				try {
					getRecipeFileListDirectforCMYK();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exec.submit(new Runnable() {

			@Override
			public void run() {

				try {
					getRecipeFileListDirectforRGB();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exec.submit(new Runnable() {

			@Override
			public void run() {

				try {
					getRecipeFileListOffsetforCMYK();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exec.submit(new Runnable() {

			@Override
			public void run() {

				try {
					getRecipeFileListOffsetforRGB();
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exec.submit(new Runnable() {

			@Override
			public void run() {
				try {
					// Printers are handled one after another inside this single task. If an
					// OptionalFileException is thrown for one printer, the loop ends and the
					// remaining printers get no hot-folder list from fill(). Printer info is
					// fetched for every printer, because it is needed for the test.
					for (String printerName : getPrinterList().getPrinterNameList()) {
                        //プリンタに対してホットフォルダが存在する機種のみ
                        if(getPrinterInfo(printerName).getNamedFeature() != null) {
                            getHotFolderList(printerName);
                        }
					}

				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

		exec.submit(new Runnable() {

			@Override
			public void run() {

				try {
					// Media DBs are loaded one after another in this task. An exception on one
					// name skips every name after it in the list.
					for (String mediaDBName : getMediaDBList().getMediaDBNameList()) {
						getMediaDB(mediaDBName);
					}
				} catch (OptionalFileException e) {
					e.printStackTrace();
				}
			}
		});

        exec.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    getDotTiffOutList();
                } catch (OptionalFileException e) {
                    e.printStackTrace();
                }
            }
        });

        exec.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    getRecorderList();
                } catch (OptionalFileException e) {
                    e.printStackTrace();
                }
            }
        });

        exec.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    getRecorderSPMInfo();
                } catch (OptionalFileException e) {
                    e.printStackTrace();
                }
            }
        });

		// shutdown() accepts no new tasks but lets the submitted ones finish. awaitTermination
		// then blocks for at most 120 seconds. Its boolean result is not read, so fill() returns
		// after that wait even if tasks are still running, and those tasks go on filling fields
		// afterwards.
		exec.shutdown();
		try {
			exec.awaitTermination(120, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}


}
