/*
 * Indexes the ICC profiles of one folder by colour space and display name, for the ProfileList
 * lookups. load() lists the folder, keeps regular files ending in .icc or .icm in any letter case,
 * and parses each with read(). read() takes the colour space from the header and the name from the
 * description tag, falling back to the file name. Every lookup scans the one list mProfiles, so
 * lookups find nothing before load() has run. load() and the lookups are synchronized on the
 * instance, so no lookup runs while load() is rebuilding the list.
 */
package jp.co.pelvalix.egleg.ofa.profile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.ProfileList;
import jp.co.pelvalix.egleg.ofa.OfaException;

/**
 * The ICC profiles of a folder: reads the header of each profile file (.icc, .icm) for its colour
 * space and its description tag ('desc', or 'mluc' in version 4 profiles) for its name.
 * Colour spaces are 1 CMYK, 2 RGB and 4 Gray. A profile without a readable description is named
 * after its file.
 */
public class IccProfileParser implements ProfileList {

	/** 色空間: CMYK */
	public static final int COLOR_SPACE_CMYK = 1;
	/** 色空間: RGB */
	public static final int COLOR_SPACE_RGB = 2;
	/** 色空間: Gray */
	public static final int COLOR_SPACE_GRAY = 4;

	/** プロファイルのフォルダ */
	private final File mDir;
	/** 読み込んだプロファイル */
	private final List<Profile> mProfiles = new ArrayList<Profile>();

	/**
	 * @param dir プロファイルのフォルダ
	 */
	public IccProfileParser(File dir) {
		mDir = dir;
	}

	/**
	 * フォルダのプロファイルを読み込みます。
	 * @throws OfaException フォルダが読めない場合、またはプロファイルが壊れている場合
	 */
	public synchronized void load() throws OfaException {
		// listFiles() gives null when mDir is not a readable folder. This check comes before
		// clear(), so a failed call keeps the profiles of the previous load.
		File[] files = mDir.listFiles();
		if (files == null) {
			throw new OfaException(OfaException.READ_ERROR);
		}
		mProfiles.clear();
		// A profile that fails to parse ends the whole load with READ_ERROR. The profiles added
		// before it stay in the list.
		for (File file : files) {
			String lower = file.getName().toLowerCase();
			// The match is on the lower-cased name, so PROFILE.ICM counts. Every kept name
			// therefore contains a dot, which read() relies on for its fallback name.
			if (file.isFile() && (lower.endsWith(".icc") || lower.endsWith(".icm"))) {
				try {
					mProfiles.add(read(file));
				} catch (IOException e) {
					throw new OfaException(OfaException.READ_ERROR, e);
				}
			}
		}
	}

	@Override
	public String[] getCMYKList() {
		return getList(COLOR_SPACE_CMYK);
	}

	@Override
	public String[] getRGBList() {
		return getList(COLOR_SPACE_RGB);
	}

	@Override
	public String[] getGrayList() {
		return getList(COLOR_SPACE_GRAY);
	}

	@Override
	public synchronized String getFileName(int colorSpace, String profileName) {
		// Profile names match exactly and case-sensitively. With duplicate names in one colour
		// space, the first in folder listing order wins.
		for (Profile profile : mProfiles) {
			if (profile.mColorSpace == colorSpace && profile.mName.equals(profileName)) {
				return profile.mFile.getName();
			}
		}
		return null;
	}

	/**
	 * @param fileName ファイル名、またはファイルのパスやURL(最後の区切りの後で照合します)
	 */
	@Override
	public synchronized String getProfileName(int colorSpace, String fileName) {
		String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
		for (Profile profile : mProfiles) {
			// File names are compared ignoring case, unlike profile names.
			if (profile.mColorSpace == colorSpace && profile.mFile.getName().equalsIgnoreCase(name)) {
				return profile.mName;
			}
		}
		return null;
	}

	@Override
	public synchronized boolean isGrayProfile(String profileName) {
		for (Profile profile : mProfiles) {
			if (profile.mColorSpace == COLOR_SPACE_GRAY && profile.mName.equals(profileName)) {
				return true;
			}
		}
		return false;
	}

	private synchronized String[] getList(int colorSpace) {
		List<String> names = new ArrayList<String>();
		// The names come in folder listing order, with duplicates kept. The array is empty when no
		// profile has this colour space.
		for (Profile profile : mProfiles) {
			if (profile.mColorSpace == colorSpace) {
				names.add(profile.mName);
			}
		}
		return names.toArray(new String[names.size()]);
	}

	private static Profile read(File file) throws IOException {
		RandomAccessFile in = new RandomAccessFile(file, "r");
		try {
			// An ICC header is 128 bytes and the tag count takes 4 more, so a shorter file cannot
			// hold both.
			if (in.length() < 132) {
				throw new IOException("not an ICC profile: " + file);
			}
			// Header bytes 16 to 19 hold the colour space signature. Any other space maps to 0, so
			// that profile appears in no list.
			in.seek(16);
			String space = readSignature(in);
			int colorSpace = "CMYK".equals(space) ? COLOR_SPACE_CMYK
					: "RGB ".equals(space) ? COLOR_SPACE_RGB
					: "GRAY".equals(space) ? COLOR_SPACE_GRAY : 0;
			String name = null;
			in.seek(128);
			int count = in.readInt();
			// Entry i of the tag table starts at 132 + 12 i, holding signature, offset and size;
			// for example, i = 2 starts at 156. The loop stops at the first desc entry that yields
			// a name.
			for (int i = 0; i < count && name == null; i++) {
				in.seek(132 + 12L * i);
				String signature = readSignature(in);
				// The mask reads the offset as unsigned, so a top bit set cannot make it negative.
				long offset = in.readInt() & 0xffffffffL;
				if ("desc".equals(signature)) {
					name = readDescription(in, offset);
				}
			}
			// Without a usable description, the name is the file name up to its last dot, so
			// Coated.icc gives Coated.
			if (name == null || name.length() == 0) {
				String fileName = file.getName();
				name = fileName.substring(0, fileName.lastIndexOf('.'));
			}
			return new Profile(file, colorSpace, name);
		} finally {
			in.close();
		}
	}

	/**
	 * The tag's first 4 bytes give its type. A desc type holds a length and Latin-1 text, cut at
	 * its first zero byte. An mluc type holds UTF-16BE records, of which only the first is read.
	 * Any other type gives null, so read() goes on to later entries.
	 */
	private static String readDescription(RandomAccessFile in, long offset) throws IOException {
		in.seek(offset);
		String type = readSignature(in);
		// Skips the 4 reserved bytes after the type.
		in.readInt();
		if ("desc".equals(type)) {
			int length = in.readInt();
			// A negative length reads nothing and gives an empty name, which read() then replaces
			// with the file name.
			byte[] text = new byte[Math.max(0, length)];
			in.readFully(text);
			int end = 0;
			while (end < text.length && text[end] != 0) {
				end++;
			}
			return new String(text, 0, end, "ISO-8859-1").trim();
		}
		if ("mluc".equals(type)) {
			int records = in.readInt();
			// Skips the record size; the first record follows at once.
			in.readInt();
			if (records < 1) {
				return null;
			}
			// Skips the record's language and country codes.
			in.readInt();
			int length = in.readInt();
			// A record's text offset counts from the start of the tag, not from the start of the
			// file.
			long start = offset + (in.readInt() & 0xffffffffL);
			byte[] text = new byte[Math.max(0, length)];
			in.seek(start);
			in.readFully(text);
			return new String(text, "UTF-16BE").trim();
		}
		return null;
	}

	private static String readSignature(RandomAccessFile in) throws IOException {
		byte[] signature = new byte[4];
		in.readFully(signature);
		// Latin-1 maps each byte to one char, so the result always has 4 chars, hence the trailing
		// space in "RGB ".
		return new String(signature, "ISO-8859-1");
	}

	/** 読み込んだプロファイル */
	private static class Profile {
		private final File mFile;
		private final int mColorSpace;
		private final String mName;

		Profile(File file, int colorSpace, String name) {
			mFile = file;
			mColorSpace = colorSpace;
			mName = name;
		}
	}
}
