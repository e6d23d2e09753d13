/*
 * Reads the header comments of an EPS or DCS file and records the creator, bounding box, file type
 * and a list of plates, each with a color name, CMYK values and a plate file name. Both load
 * methods first call initialize, then seekTop to find where the PostScript text starts, then feed
 * each line from readLineString to setComment until it returns false at %%EndComments or the data
 * ends. setComment sends plate and custom-color lines to addPlateColor, addProcessColor and
 * addCustomeColor, which share mPlateInfoList and keep one entry per color name. create works
 * separately: it copies a file byte by byte and rewrites the plate-file references to use the
 * destination's base name. The line buffers mBuf and mLineBuf, the channel fields and the
 * custom-color flag are instance state shared by these calls.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.dcs;

import java.awt.geom.Rectangle2D;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWRectangle2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;

public class DCS2 implements Serializable {

    /**
     * Values of mFileType: seekTop sets FILE_NOT_EPS when the signature is not recognized,
     * setComment sets FILE_DCS on any plate comment, and FILE_EPS is the initial value.
     */
    public static final int FILE_NOT_EPS = -1;
    public static final int FILE_EPS = 0;
    public static final int FILE_DCS = 1;

    /**
     * Values of mDCSType: addProcessColor and the Local branches of addPlateColor set SEPARATION,
     * and a PlateFile line with only the EPS marker sets COMPOSITION.
     */
    public static final int COMPOSITION = 0;
    public static final int SEPARATION = 1;

    public static final int NON_SHOWPAGE = 0;
    public static final int ADD_SHOWPAGE = 1;

    /**
     * DCS2_PFILENAME_MAX sizes mBuf and mLineBuf, so it is also the longest line readLineString
     * returns before it splits the line.
     */
    public static final int DCS2_PNAME_MAX = 128;
    public static final int DCS2_PFILENAME_MAX = 1024;

    /**
     * CMYK fractions in C, M, Y, K order. PlateInfo.setCMYK stores the array reference, so plates
     * that get these constants share them. COLOR_BLACK is also the fallback for unknown plate
     * names and for getPlateColor misses.
     */
    public static final double[] COLOR_SYAN = { 1, 0, 0, 0 };
    public static final double[] COLOR_MAGENTA = { 0, 1, 0, 0 };
    public static final double[] COLOR_YELLOW = { 0, 0, 1, 0 };
    public static final double[] COLOR_BLACK = { 0, 0, 0, 1 };

    /**
     * Each keyword is matched with startsWith at the very beginning of a line. The trailing colon
     * keeps prefixes such as BoundingBox and HiResBoundingBox from matching each other.
     */
    public static final String BOUNDING_BOX = "%%BoundingBox:";
    public static final String HR_BOUNDING_BOX = "%%HiResBoundingBox:";
    public static final String END_COMMENT = "%%EndComments";

    public static final String CREATOR = "%%Creator:";
    public static final String PLATE_CYAN = "%%CyanPlate:";
    public static final String PLATE_MAGENTA = "%%MagentaPlate:";
    public static final String PLATE_YELLOW = "%%YellowPlate:";
    public static final String PLATE_BLACK = "%%BlackPlate:";
    public static final String PLATE_FILE = "%%PlateFile:";
    public static final String CMYK_CUSTOM_COLOR = "%%CMYKCustomColor:";
    /**
     * A continuation line. setComment honors it only while mFoundCMYK_CUSTOM_COLOR is still set by
     * an earlier custom-color line.
     */
    public static final String CMYK_CUSTOM_COLOR_NEXT = "%%+";

    public static final String DS_COLOR_BAR = "%%DSJ-ColorBarData";
    public static final String DS_USE_COLORBAR_DOT = "%%DSJ-UseColorBarDot";

    /**
     * Markers searched inside a PlateFile value. EPS_LOCAL is tried before EPSF_LOCAL and EPS
     * because "EPS" also occurs inside the other two, so a different order would pick the wrong
     * marker length.
     */
    public static final String EPS_LOCAL = "EPS Local";
    public static final String EPSF_LOCAL = "EPSF Local";
    public static final String EPS = "EPS";

    /**
     * getPlateNum and getPlateFileName try the prefixes in this order; the first match decides.
     */
    public static final String[] PROCESS_PLATE = { PLATE_CYAN, PLATE_MAGENTA,
    PLATE_YELLOW, PLATE_BLACK };

    public static final String DOCUMENT_PROCESS_COLOR =
        "%%DocumentProcessColors:";
    public static final String DOCUMENT_CUSTOM_COLOR =
        "%%DocumentCustomColors:";

    private static final PlateName mPlateName = new PlateName();

    private String mFilePath = "";
    private String mCreator = "";
    private int mFileType = FILE_EPS;
    private FWRectangle2D mBoundingBox = null;
    private int mDCSType = COMPOSITION;
    /**
     * Raw list of PlateInfo in the order each color name first appears. Duplicate names update the
     * existing entry instead of adding a new one.
     */
    private List mPlateInfoList = new ArrayList();

    /**
     * Only setComment sets these flags, and initialize does not reset them.
     */
    boolean mDS_ColorBar = false;
    boolean mDS_Use_ColorBar_Dot = true;

    /**
     * Non-null only while load(String) runs, or until initialize or its finally block closes them
     * and sets them to null.
     */
    private FileInputStream mFIStream = null;
    private FileChannel mFChannel = null;

    /**
     * Reusable buffers for the channel reads: one byte per read in readLineString, and four bytes
     * for the signature and offset in seekTop.
     */
    private transient ByteBuffer mBuffer_1 = ByteBuffer.allocate(1);
    private transient ByteBuffer mBuffer_4 = ByteBuffer.allocate(4);

    /**
     * mBuf holds the line being read by both readLineString overloads, and mLineBuf holds the
     * comment line being collected by create, so one instance cannot serve overlapping reads.
     */
    private byte[] mBuf = new byte[DCS2_PFILENAME_MAX];
    private byte[] mLineBuf = new byte[DCS2_PFILENAME_MAX];

    /**
     * Carries state from one line to the next: true right after a %%CMYKCustomColor line or an
     * honored %%+ line, and cleared by non-comment lines and unrecognized comments.
     */
    private boolean mFoundCMYK_CUSTOM_COLOR = false;

    /**
     * getLastSeparateString accepts both forward slash and backslash as separators.
     */
    private final char separatorChar = '/';
    private final String separator = "/";
    private final char NspChar = '\\';
    private final String Nsp = "\\";

    public DCS2() {
        initialize();
    }

    /**
     * The PlateInfo objects are added by reference, so the copy shares them with src. Only the
     * bounding box is copied into a new FWRectangle2D. The colour-bar flags and stream fields are
     * not copied, so they keep their field defaults.
     */
    public DCS2(DCS2 src) {
        if (null != src.mFilePath) {
            mFilePath = new String(src.mFilePath);
        }
        if (null != src.mCreator) {
            mCreator = new String(src.mCreator);
        }
        mFileType = src.mFileType;
        mDCSType = src.mDCSType;
        if (null != src.mPlateInfoList) {
            for (int l0 = 0; l0 < src.mPlateInfoList.size(); l0++) {
                mPlateInfoList.add(src.mPlateInfoList.get(l0));
            }
        }
        if (null != src.mBoundingBox) {
            mBoundingBox = new FWRectangle2D();
            mBoundingBox.setRect(src.mBoundingBox);
        }
    }

    /**
     * Goes through the stream overload, and its initialize call sets mFilePath to null, so no path
     * is recorded.
     */
    public DCS2(String filePath) throws FileNotFoundException, IOException {
        load(new FileInputStream(filePath));
    }

    /**
     * Clears the parsed results and closes any open channel and stream. mFileType and mDCSType
     * keep their last values. Errors during close are swallowed, and the finally block still
     * clears both handles.
     */
    public void initialize() {
        mFilePath = null;
        mCreator = "";
        mPlateInfoList.clear();
        mBoundingBox = null;
        mFoundCMYK_CUSTOM_COLOR = false;

        try {
            if (null != mFChannel) {
                mFChannel.close();
            }
            if (null != mFIStream) {
                mFIStream.close();
            }
        } catch (Exception ex) {
        } finally {
            mFIStream = null;
            mFChannel = null;
        }
    }

    /**
     * Reads the header from any stream. The stream is closed in every case, even when seekTop
     * throws for an unrecognized signature, and that IOException still reaches the caller.
     */
    public void load(InputStream stream)
    throws FileNotFoundException, IOException {
        try {

            initialize();

            seekTop(stream);

            String line = null;

            // Reading ends at %%EndComments, where setComment returns false, or when
            // readLineString returns null at end of data.
            while ((line = readLineString(stream)) != null) {
                if (!setComment(line)) {
                    break;
                }
            }
        } finally {
            try {
                stream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same parse as the stream overload, but through a FileChannel opened from the path. The path
     * stays in mFilePath, and the channel and stream are closed and set to null before return.
     */
    public void load(String filePath)
    throws FileNotFoundException, IOException {
        try {
            initialize();
            mFilePath = filePath;

            mFIStream = new FileInputStream(mFilePath);
            mFChannel = mFIStream.getChannel();

            // Positions the channel at the start of the PostScript text: offset 0 for plain files,
            // or the offset stored in the binary header.
            mFChannel = seekTop(mFChannel);

            String line = null;

            while ((line = readLineString(mFChannel)) != null) {
                if (!setComment(line)) {
                    break;
                }
            }
        } finally {
            try {
                if (null != mFChannel) {
                    mFChannel.close();
                }
                if (null != mFIStream) {
                    mFIStream.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                mFIStream = null;
                mFChannel = null;
            }
        }
    }

    /**
     * Copies srcFilePath to destFilePath. Each run from a '%' byte to the line end is collected in
     * mLineBuf, and plate reference lines are rewritten to point at the destination's base name
     * plus the original suffix. All other bytes are written through unchanged.
     */
    public void create(String srcFilePath, String destFilePath)
    throws IOException {
        // Base name without extension, e.g. "/out/job_new.eps" gives "job_new".
        String name = getLastSeparateString(destFilePath);
        int idx = name.lastIndexOf(".");
        if (idx > -1 && idx < name.length()) {
            name = name.substring(0, idx);
        }

        FileInputStream fis = new FileInputStream(srcFilePath);
        FileOutputStream fos = new FileOutputStream(destFilePath);

        // Reads and writes one byte per call on unbuffered streams.
        byte[] buf = new byte[1];
        int cnt = 0;
        byte[] fileBuf = null;

        int spos = 0;
        int dpos = 0;
        byte[] replaceBuf = null;

        while ((cnt = fis.read(buf)) > 0) {
            // A '%' anywhere, not only at a line start, starts collecting the rest of the line;
            // other bytes are copied directly.
            if (buf[0] == '%') {
                mLineBuf[spos++] = buf[0];
                while ((cnt = fis.read(buf)) > 0) {
                    if (buf[0] == '\n' || buf[0] == '\r') {
                        break;
                    }
                    mLineBuf[spos++] = buf[0];
                    // If the line outgrows mLineBuf, the collected part is flushed unmodified and
                    // collection restarts at index 0.
                    if (spos >= mLineBuf.length) {
                        fos.write(mLineBuf, 0, spos);
                        spos = 0;
                    }

                }
                // At end of file the partial line is written without a terminator and copying
                // stops.
                if (cnt < 0) {
                    fos.write(mLineBuf, 0, spos);
                    break;
                }
                // Byte-wise test for the PlateFile prefix. spos >= 12 guarantees the indices
                // exist, and index 0 is '%' because collection starts there. The later branches
                // use the lengths of their own prefixes: 12, 13, 14 and 15.
                if (spos >= 12 && mLineBuf[1] == '%' && mLineBuf[2] == 'P'
                    && mLineBuf[3] == 'l' && mLineBuf[4] == 'a'
                        && mLineBuf[5] == 't' && mLineBuf[6] == 'e'
                            && mLineBuf[7] == 'F' && mLineBuf[8] == 'i'
                                && mLineBuf[9] == 'l' && mLineBuf[10] == 'e'
                                    && mLineBuf[11] == ':') {
                    String str = new String(mLineBuf, 0, spos);
                    int base_idx = str.indexOf(EPS_LOCAL);
                    // The text up to the marker, which holds the color name, is kept, and
                    // everything after the marker becomes " name" plus the suffix. If neither
                    // Local marker is found, the line is written back unchanged.
                    if (base_idx > 0) {
                        String suffix =
                            getSuffix(str.substring(base_idx
                                + EPS_LOCAL.length()));
                        str =
                            str.substring(0, base_idx) + EPS_LOCAL + " "
                            + name + suffix;
                    } else {
                        base_idx = str.indexOf(EPSF_LOCAL);
                        if (base_idx > 0) {
                            String suffix =
                                getSuffix(str.substring(base_idx
                                    + EPSF_LOCAL.length()));
                            str =
                                str.substring(0, base_idx) + EPSF_LOCAL + " "
                                + name + suffix;
                        }
                    }
                    // buf still holds the CR or LF that ended the line. With CRLF, the LF that
                    // follows is copied by the outer loop's else branch.
                    fos.write(str.getBytes());
                    fos.write(buf);

                } else if (spos >= 12 && mLineBuf[1] == '%'
                    && mLineBuf[2] == 'C' && mLineBuf[3] == 'y'
                        && mLineBuf[4] == 'a' && mLineBuf[5] == 'n'
                            && mLineBuf[6] == 'P' && mLineBuf[7] == 'l'
                                && mLineBuf[8] == 'a' && mLineBuf[9] == 't'
                                    && mLineBuf[10] == 'e'
                                        && mLineBuf[11] == ':') {
                    String str = new String(mLineBuf, 0, spos);
                    String suffix =
                        getSuffix(str.substring(PLATE_CYAN.length()));
                    // Example: " old.EPS" after the prefix with name "job_new" becomes
                    // "%%CyanPlate: job_new.eps". The suffix comes from the last dot and is
                    // lowercased.
                    str = PLATE_CYAN + " " + name + suffix;
                    fos.write(str.getBytes());
                    fos.write(buf);

                } else if (spos >= 13 && mLineBuf[1] == '%'
                    && mLineBuf[2] == 'B' && mLineBuf[3] == 'l'
                        && mLineBuf[4] == 'a' && mLineBuf[5] == 'c'
                            && mLineBuf[6] == 'k' && mLineBuf[7] == 'P'
                                && mLineBuf[8] == 'l' && mLineBuf[9] == 'a'
                                    && mLineBuf[10] == 't'
                                        && mLineBuf[11] == 'e'
                                            && mLineBuf[12] == ':') {
                    String str = new String(mLineBuf, 0, spos);
                    String suffix =
                        getSuffix(str.substring(PLATE_BLACK.length()));
                    str = PLATE_BLACK + " " + name + suffix;
                    fos.write(str.getBytes());
                    fos.write(buf);

                } else if (spos >= 14 && mLineBuf[1] == '%'
                    && mLineBuf[2] == 'Y' && mLineBuf[3] == 'e'
                        && mLineBuf[4] == 'l' && mLineBuf[5] == 'l'
                            && mLineBuf[6] == 'o' && mLineBuf[7] == 'w'
                                && mLineBuf[8] == 'P' && mLineBuf[9] == 'l'
                                    && mLineBuf[10] == 'a'
                                        && mLineBuf[11] == 't'
                                            && mLineBuf[12] == 'e'
                                                && mLineBuf[13] == ':') {
                    String str = new String(mLineBuf, 0, spos);
                    String suffix =
                        getSuffix(str.substring(PLATE_YELLOW.length()));
                    str = PLATE_YELLOW + " " + name + suffix;
                    fos.write(str.getBytes());
                    fos.write(buf);

                } else if (spos >= 15 && mLineBuf[1] == '%'
                    && mLineBuf[2] == 'M' && mLineBuf[3] == 'a'
                        && mLineBuf[4] == 'g' && mLineBuf[5] == 'e'
                            && mLineBuf[6] == 'n' && mLineBuf[7] == 't'
                                && mLineBuf[8] == 'a' && mLineBuf[9] == 'P'
                                    && mLineBuf[10] == 'l'
                                        && mLineBuf[11] == 'a'
                                            && mLineBuf[12] == 't'
                                                && mLineBuf[13] == 'e'
                                                    && mLineBuf[14] == ':') {
                    String str = new String(mLineBuf, 0, spos);
                    String suffix =
                        getSuffix(str.substring(PLATE_MAGENTA.length()));
                    str = PLATE_MAGENTA + " " + name + suffix;
                    fos.write(str.getBytes());
                    fos.write(buf);

                } else {
                    fos.write(mLineBuf, 0, spos);
                    fos.write(buf);
                }

                spos = 0;

            } else {
                fos.write(buf);
            }
        }

        fis.close();
        fos.close();

    }

    public int getFileType() {
        return mFileType;
    }

    public Rectangle2D.Double getBoundingBox() {
        return mBoundingBox;
    }

    /**
     * A name that is not found gives the shared COLOR_BLACK array. A found plate gives its stored
     * array, not a copy.
     */
    public double[] getPlateColor(String colorName) {
        PlateInfo pi = (getPlateInfo(colorName));
        if (null == pi) {
            return COLOR_BLACK;
        }
        return pi.getCMYK();
    }

    public String getCreator() {
        return mCreator;
    }

    public int getPlateNum() {
        return mPlateInfoList.size();
    }

    /**
     * Indices at or past the end give null, but a negative index reaches List.get and throws.
     */
    public String getPlateFileName(int idx) {
        if (idx >= mPlateInfoList.size()) {
            return null;
        }
        PlateInfo pi = (PlateInfo) (mPlateInfoList.get(idx));
        return pi.getFileName();
    }

    /**
     * Returns null rather than an empty array when there are no plates. Plates that never got a
     * file name contribute their initial empty string.
     */
    public String[] getSeparateFiles() {
        int cnt = mPlateInfoList.size();
        if (cnt <= 0) {
            return null;
        }

        String[] names = new String[cnt];
        PlateInfo pi = null;
        for (int l0 = 0; l0 < cnt; l0++) {
            pi = (PlateInfo) (mPlateInfoList.get(l0));
            names[l0] = new String(pi.getFileName());
        }
        return names;
    }

    /**
     * Reflects the last plate comment processed, because each PlateFile or process-plate line
     * overwrites mDCSType.
     */
    public boolean isSeparate() {
        if (mDCSType == COMPOSITION) {
            return false;
        }
        return true;
    }

    /**
     * Linear search with exact, case-sensitive matching, so "k" and "K" are different names.
     * Returns the first match or null.
     */
    public PlateInfo getPlateInfo(String colorName) {
        int num = mPlateInfoList.size();
        PlateInfo pi = null;
        for (int l0 = 0; l0 < num; l0++) {
            pi = (PlateInfo) (mPlateInfoList.get(l0));
            if (colorName.equals(pi.getColorName())) {
                return pi;
            }
        }
        return null;
    }

    public PlateInfo getPlateInfo(int idx) {
        return (PlateInfo) (mPlateInfoList.get(idx));
    }

    public boolean isDSColorBar() {
        return mDS_ColorBar;
    }
    public boolean useDSColorBarDot() {
        return mDS_Use_ColorBar_Dot;
    }

    /**
     * Non-static inner class, so each instance also keeps a reference to its enclosing DCS2.
     */
    public class PlateInfo implements Serializable {
        private String mColorName = "";
        private double[] mCMYK = new double[4];
        private String mFileName = "";

        public PlateInfo() {
        }
        /**
         * Copies the four CMYK components into this object's own array. src must have non-null
         * strings and at least four components.
         */
        public PlateInfo(PlateInfo src) {
            this.mColorName = new String(src.mColorName);
            this.mFileName = new String(src.mFileName);
            this.mCMYK[0] = src.mCMYK[0];
            this.mCMYK[1] = src.mCMYK[1];
            this.mCMYK[2] = src.mCMYK[2];
            this.mCMYK[3] = src.mCMYK[3];
        }

        /**
         * Sets all fields to null, so later getters return null and the copy constructor cannot
         * use this object as a source.
         */
        public void clear() {
            mColorName = null;
            mCMYK = null;
            mFileName = null;
        }

        public String getColorName() {
            return mColorName;
        }
        public double[] getCMYK() {
            return mCMYK;
        }
        public String getFileName() {
            return mFileName;
        }

        public void setColorName(String colorName) {
            this.mColorName = colorName;
        }
        public void setCMYK(double[] cmyk) {
            this.mCMYK = cmyk;
        }
        public void setFileName(String fileName) {
            this.mFileName = fileName;
        }

    }

    /**
     * Rewinds, then checks only the first PlateFile line before %%EndComments. Returns true when
     * that line has a Local marker after the keyword's start, and false when it lacks one or when
     * no such line exists.
     */
    private boolean isComposite(FileChannel fc) throws IOException {
        fc = seekTop(fc);
        String line = null;
        while ((line = readLineString(fc)) != null) {
            if (!line.startsWith("%")) {
                continue;
            }
            if (line.startsWith(PLATE_FILE)) {
                String fileName = line.substring(PLATE_FILE.length());
                int base_idx = fileName.indexOf(EPS_LOCAL);
                if (base_idx > 0) {
                    return true;
                }
                base_idx = fileName.indexOf(EPSF_LOCAL);
                if (base_idx > 0) {
                    return true;
                }
                return false;
            } else if (line.startsWith(END_COMMENT)) {
                break;
            }
        }
        return false;
    }

    /**
     * Unlike the other scanners, this does not stop at %%EndComments, so it searches the whole
     * file. Returns an empty string when no creator line exists.
     */
    private String getCreator(FileChannel fc) throws IOException {
        fc = seekTop(fc);
        String line = null;
        while ((line = readLineString(fc)) != null) {
            if (!line.startsWith("%")) {
                continue;
            }
            if (line.startsWith(CREATOR)) {
                return line.substring(CREATOR.length()).trim();
            }

        }
        return "";
    }

    /**
     * Counts one contiguous run of PlateFile and process-plate lines. Example: PlateFile,
     * CyanPlate, then %%Title gives 2 and stops. Comments before the run are skipped unless one is
     * %%EndComments.
     */
    private int getPlateNum(FileChannel fc) throws IOException {
        fc = seekTop(fc);
        String line = null;
        int l0 = 0;
        while ((line = readLineString(fc)) != null) {
            if (!line.startsWith("%")) {
                continue;
            }
            if (line.startsWith(PLATE_FILE)) {
                l0++;
                continue;
            }
            boolean isProcessPlate = false;
            for (int l1 = 0; l1 < PROCESS_PLATE.length; l1++) {
                if (line.startsWith(PROCESS_PLATE[l1])) {
                    isProcessPlate = true;
                }
            }
            if (isProcessPlate) {
                l0++;
                continue;
            }
            // stop at the first other comment once plates have been counted
            if (l0 > 0 || line.startsWith(END_COMMENT)) {
                break;
            }
        }
        return l0;
    }

    /**
     * Returns the file name of the idx-th plate line, with PlateFile and process-plate lines
     * counted in file order. For PlateFile lines only the text after a Local marker is the name.
     * Returns null if fewer plates exist before %%EndComments.
     */
    private String getPlateFileName(FileChannel fc, int idx)
        throws IOException {
        fc = seekTop(fc);
        int j = idx;
        String name = "";
        int ch = -1;
        String line = null;
        while ((line = readLineString(fc)) != null) {
            if (!line.startsWith("%")) {
                continue;
            }
            if (line.startsWith(PLATE_FILE)) {
                if (j == 0) {
                    String fileName = line.substring(PLATE_FILE.length());
                    int base_idx = fileName.indexOf(EPS_LOCAL);
                    if (base_idx > 0) {
                        fileName =
                            fileName.substring(base_idx + EPS_LOCAL.length());
                    } else {
                        base_idx = fileName.indexOf(EPSF_LOCAL);
                        if (base_idx > 0) {
                            fileName =
                                fileName.substring(base_idx
                                    + EPSF_LOCAL.length());
                        } else {
                            fileName = null;
                        }
                    }
                    return fileName.trim();

                } else {
                    j--;
                }
            } else {
                for (int l1 = 0; l1 < PROCESS_PLATE.length; l1++) {
                    if (line.startsWith(PROCESS_PLATE[l1])) {
                        if (j == 0) {
                            return line.substring(PROCESS_PLATE[l1].length())
                                .trim();
                        } else {
                            j--;
                            break;
                        }
                    }
                }
            }

            if (line.startsWith(END_COMMENT)) {
                break;
            }
        }
        return null;
    }

    /**
     * Collects both box comments before %%EndComments and returns the HiRes box when it parses.
     * Otherwise it falls back to the plain box, and returns null when neither parses or neither
     * exists.
     */
    private Rectangle2D.Double getBoundingBox(FileChannel fc)
    throws IOException {
        fc = seekTop(fc);
        String line = null;
        String boundingbox = "";
        String hiResBoundingbox = null;
        boolean flg_bb = false;
        boolean flg_hrbb = false;
        while ((line = readLineString(fc)) != null) {
            if (!line.startsWith("%")) {
                continue;
            }
            if (line.startsWith(BOUNDING_BOX)) {
                flg_bb = true;
                boundingbox = line.substring(BOUNDING_BOX.length());
            } else if (line.startsWith(HR_BOUNDING_BOX)) {
                flg_hrbb = true;
                hiResBoundingbox = line.substring(HR_BOUNDING_BOX.length());
            } else if (line.startsWith(END_COMMENT)) {
                break;
            }
            // The non-short-circuit & gives the same result as && here, because both operands are
            // plain booleans.
            if (flg_bb & flg_hrbb) {
                break;
            }
        }
        if (((flg_bb == false) & (flg_hrbb == false))) {
            return null;
        }
        Rectangle2D.Double rect = null;
        if (flg_hrbb) {
            rect = StrTo.StrToRectangle2DDouble(hiResBoundingbox);
            if (null != rect) {
                return rect;
            }
        }
        if (flg_bb) {
            rect = StrTo.StrToRectangle2DDouble(boundingbox);
            if (null != rect) {
                return rect;
            }
        }
        return null;
    }

    /**
     * Applies one header line to the fields. Returns false only at %%EndComments, which ends the
     * load loops. The Creator, plate, box and colour-bar branches leave mFoundCMYK_CUSTOM_COLOR as
     * it was, while non-comment lines and unrecognized comments clear it.
     */
    private boolean setComment(String line) {
        boolean flg = true;
        if (!line.startsWith("%")) {
            mFoundCMYK_CUSTOM_COLOR = false;
            return flg;
        }
        if (line.startsWith(CREATOR)) {
            mCreator = line.substring(CREATOR.length()).trim();
        } else if (line.startsWith(CMYK_CUSTOM_COLOR)) {
            mFoundCMYK_CUSTOM_COLOR = true;
            addCustomeColor(line.substring(CMYK_CUSTOM_COLOR.length()));
        } else if (line.startsWith(CMYK_CUSTOM_COLOR_NEXT)) {
            if (mFoundCMYK_CUSTOM_COLOR) {
                addCustomeColor(line.substring(CMYK_CUSTOM_COLOR_NEXT.length()));
            }
        } else if (line.startsWith(PLATE_FILE)) {
            mFileType = FILE_DCS;
            addPlateColor(line.substring(PLATE_FILE.length()));
        } else if (line.startsWith(PLATE_CYAN)) {
            mFileType = FILE_DCS;
            addProcessColor("C", line.substring(PLATE_CYAN.length()),
                COLOR_SYAN);
        } else if (line.startsWith(PLATE_MAGENTA)) {
            mFileType = FILE_DCS;
            addProcessColor("M", line.substring(PLATE_MAGENTA.length()),
                COLOR_MAGENTA);
        } else if (line.startsWith(PLATE_YELLOW)) {
            mFileType = FILE_DCS;
            addProcessColor("Y", line.substring(PLATE_YELLOW.length()),
                COLOR_YELLOW);
        } else if (line.startsWith(PLATE_BLACK)) {
            mFileType = FILE_DCS;
            addProcessColor("k", line.substring(PLATE_BLACK.length()),
                COLOR_BLACK);
        } else if (line.startsWith(HR_BOUNDING_BOX)) {
            // HiRes always replaces the box, while the plain box is used only when none is set
            // yet, so the HiRes value wins whatever the line order.
            mBoundingBox =
                FWRectangle2D.convRect2FWRect(StrTo
                    .StrToRectangle2DDouble(line.substring(HR_BOUNDING_BOX
                        .length())));
        } else if (line.startsWith(BOUNDING_BOX)) {
            if (mBoundingBox == null) {
                mBoundingBox =
                    FWRectangle2D.convRect2FWRect(StrTo
                        .StrToRectangle2DDouble(line.substring(BOUNDING_BOX
                            .length())));
            }
        } else if (line.startsWith(DS_COLOR_BAR)) {
            mDS_ColorBar = true;
            
        } else if (line.startsWith(DS_USE_COLORBAR_DOT)) {
            mDS_Use_ColorBar_Dot = false;
            
        } else if (line.startsWith(END_COMMENT)) {
            return false;
        } else {
            mFoundCMYK_CUSTOM_COLOR = false;
        }
        return flg;
    }

    /**
     * Parses text such as " 0.1 0.2 0.3 0 (Gold)": the numbers before the first '(' become the
     * CMYK values, and the text up to the first ')' is shortened by PlateName.longToShort into the
     * name. Lines without both brackets are ignored. An existing plate keeps its file name but
     * gets the new CMYK values.
     */
    private void addCustomeColor(String color) {
        int base_idx1 = color.indexOf('(');
        int base_idx2 = color.indexOf(')');
        if (base_idx1 < 0 || base_idx2 < 0) {
            return;
        }
        String colorName =
            PlateName.longToShort(color.substring(base_idx1 + 1, base_idx2));
        PlateInfo pi = getPlateInfo(colorName);
        if (null == pi) {
            pi = new PlateInfo();
            pi.setColorName(colorName);
            mPlateInfoList.add(pi);
        }
        pi.setCMYK(StrTo.StrToDoubleArray(color.substring(0, base_idx1)));
    }

    /**
     * The rgb parameter actually carries CMYK values. They are applied only when the plate is new,
     * while the trimmed file name replaces any earlier one.
     */
    private void addProcessColor(String colorName, String fileName,
        double[] rgb) {
        PlateInfo pi = getPlateInfo(colorName);
        if (null == pi) {
            pi = new PlateInfo();
            pi.setColorName(colorName);
            pi.setCMYK(rgb);
            mPlateInfoList.add(pi);
        }
        mDCSType = SEPARATION;
        pi.mFileName = fileName.trim();

    }

    /**
     * Parses a PlateFile value such as " (Spot) EPS Local job.s1.eps". The marker must occur after
     * position 0. The name between the first '(' and the last ')' before the marker is shortened,
     * and with a Local marker the trimmed text after the marker, "job.s1.eps", becomes the file
     * name.
     */
    private void addPlateColor(String fileName) {
        PlateInfo pi = null;
        String colorName = "";
        String name = "";
        int base_idx = -1;
        int len = 0;

        base_idx = fileName.indexOf(EPS_LOCAL);
        if (base_idx > 0) {
            len = EPS_LOCAL.length();
            mDCSType = SEPARATION;
        } else {
            base_idx = fileName.indexOf(EPSF_LOCAL);
            if (base_idx > 0) {
                len = EPSF_LOCAL.length();
                mDCSType = SEPARATION;
            } else {
                base_idx = fileName.indexOf(EPS);
                if (base_idx > 0) {
                    len = EPS.length();
                    mDCSType = COMPOSITION;

                } else {
                    return;
                }
            }
        }

        String tmp = fileName.substring(0, base_idx);
        int idx1 = tmp.indexOf('(');
        int idx2 = tmp.lastIndexOf(')');
        colorName =
            PlateName.longToShort(tmp.substring(idx1 + 1, idx2));

        pi = getPlateInfo(colorName);
        if (null == pi) {
            pi = new PlateInfo();
            pi.setColorName(colorName);
            // Shortened process names get their matching process color, and any other name gets
            // black.
            if (colorName.equals("C")) {
                pi.setCMYK(COLOR_SYAN);
            } else if (colorName.equals("M")) {
                pi.setCMYK(COLOR_MAGENTA);
            } else if (colorName.equals("Y")) {
                pi.setCMYK(COLOR_YELLOW);
            } else if (colorName.equals("k")) {
                pi.setCMYK(COLOR_BLACK);

            } else {
                pi.setCMYK(COLOR_BLACK);
            }
            mPlateInfoList.add(pi);
        }

        // For a composition, the entry keeps whatever file name it already had.
        if (mDCSType == SEPARATION) {
            pi.mFileName = fileName.substring(base_idx + len).trim();
        }

    }

    /**
     * Checks the four-byte signature and leaves the stream at the first header line. In the first
     * branch the rest of the signature line is consumed. The binary branch has read 8 bytes, so it
     * skips the offset minus 8; for example, offset bytes 1E 00 00 00 give 30, so it skips 22. Any
     * other signature marks the file as not EPS and throws.
     */
    private void seekTop(InputStream fis) throws IOException {
        byte[] header = new byte[4];
        fis.read(header);
        if (header[0] == 0x25 && header[1] == 0x21 && header[2] == 0x50
            && header[3] == 0x53) {
            readLineString(fis);
        } else if (header[0] == (byte) 0xc5 && header[1] == (byte) 0xd0
            && header[2] == (byte) 0xd3 && header[3] == (byte) 0xc6) {
            // binary EPS header: PostScript offset is a little-endian int
            fis.read(header);
            int pos = ((header[0] & 0xFF) << 0)
                + ((header[1] & 0xFF) << 8)
                + ((header[2] & 0xFF) << 16)
                + ((header[3] & 0xFF) << 24);
            fis.skip(pos - 8);

        } else {
            mFileType = FILE_NOT_EPS;
            throw new IOException("This file is not eps/dcs.");
        }

    }

    /**
     * Channel version of the signature check: it returns the same channel positioned at the text
     * start. Unlike the stream version it rewinds to 0, so the signature line is read again and
     * passed to setComment as an unrecognized comment.
     */
    private FileChannel seekTop(FileChannel fc) throws IOException {
        fc = fc.position(0);

        mBuffer_4.clear();
        fc.read(mBuffer_4);

        byte[] buf = mBuffer_4.array();

        if (buf[0] == 0x25 && buf[1] == 0x21 && buf[2] == 0x50
            && buf[3] == 0x53) {
            fc = fc.position(0);

        } else if (buf[0] == (byte) 0xc5 && buf[1] == (byte) 0xd0
            && buf[2] == (byte) 0xd3 && buf[3] == (byte) 0xc6) {
            // binary EPS header: PostScript offset is a little-endian int
            mBuffer_4.clear();
            fc.read(mBuffer_4);

            buf = mBuffer_4.array();

            int pos =
                ((buf[0] & 0xFF) << 0) + ((buf[1] & 0xFF) << 8)
                    + ((buf[2] & 0xFF) << 16)
                    + ((buf[3] & 0xFF) << 24);
            // An absolute position, because the stored offset counts from the start of the file.
            fc = fc.position(pos);

        } else {
            mFileType = FILE_NOT_EPS;
            throw new IOException("This file is not eps/dcs.");
        }

        return fc;

    }

    /**
     * Reads one byte at a time into mBuf. Leading CR and LF bytes are skipped, so blank lines and
     * CRLF pairs never yield empty strings. A line ends at the next CR or LF or after 1024 bytes.
     * Returns null only when end of data comes with nothing collected, and decodes the bytes with
     * the platform default charset.
     */
    private String readLineString(FileChannel fc) throws IOException {
        byte[] buf = null;
        int i = 0;
        mBuffer_1.clear();

        while (fc.read(mBuffer_1) > 0) {
            buf = mBuffer_1.array();
            mBuffer_1.clear();

            if (buf[0] == '\n' || buf[0] == '\r') {
                if (i > 0) {
                    break;
                }

                continue;
            } else {
                mBuf[i++] = buf[0];
            }

            if (i == mBuf.length) {
                break;
            }
        }

        if (i <= 0) {
            return null;
        }

        return new String(mBuf, 0, i);

    }

    /**
     * Same line rules as the channel overload, reading single bytes from the stream.
     */
    private String readLineString(InputStream fis) throws IOException {
        byte[] buf = new byte[1];

        int i = 0;

        while (fis.read(buf) > 0) {
            if (buf[0] == '\n' || buf[0] == '\r') {
                if (i > 0) {
                    break;
                }
                continue;
            } else {
                mBuf[i++] = buf[0];
            }
            if (i == mBuf.length) {
                break;
            }
        }

        if (i <= 0) {
            return null;
        }

        return new String(mBuf, 0, i);

    }

    /**
     * Returns the last path element after dropping one trailing separator. For example, "dir/sub/"
     * gives "sub". A forward slash is searched first, so "a/b\c" gives "b\c"; backslash is used
     * only when no slash exists, and a path with neither comes back whole.
     */
    private String getLastSeparateString(String path) {
        int idx = -1;

        if (path.endsWith(separator) || path.endsWith(Nsp)) {
            path = path.substring(0, path.length() - 1);
        }
        idx = path.lastIndexOf(separatorChar);
        if (idx <= -1) {
            idx = path.lastIndexOf(NspChar);
            if (idx <= -1) {
                return path;
            }
        }
        StringBuffer rtn = new StringBuffer(path);
        rtn.delete(0, idx + 1);

        return rtn.toString();
    }

    /**
     * Returns the lowercased text from the last dot on, such as ".eps" for " old.EPS", or an empty
     * string when there is no dot.
     */
    private String getSuffix(String fileName) {
        String rtn = "";

        int idx = -1;

        idx = fileName.lastIndexOf(".");
        if (idx > -1 && idx < fileName.length()) {
            rtn = fileName.substring(idx).toLowerCase();
        }

        return rtn;
    }

    /**
     * Runs create on two fixed local paths and then calls initialize to close any open handles.
     */
    public static void main(String[] args) {

        DCS2 dcs2 = new DCS2();
        try {
            dcs2
            .create(
                "C:\\temp\\DCS2\\ユーザデータ\\ユーザーデータ（顧客A）\\DCS2SINGLEG4\\DCS2SINGLEG4.EPS",
            "C:\\temp\\DCS2\\ユーザデータ\\ユーザーデータ（顧客A）\\DCS2SINGLEG4\\DCS2SINGLEG4_test.EPS");
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            dcs2.initialize();
        }
    }

}
