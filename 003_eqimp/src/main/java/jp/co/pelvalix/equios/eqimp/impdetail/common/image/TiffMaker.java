/*
 * Extracts the TIFF preview from a DOS EPS binary file and reads DSC comment values from EPS text.
 * The path-based flow keeps its state in static fields: setPath stores the file, readHeader()
 * fills the TIFF offset and length from the header, and abstractTiff() then copies bytes from that
 * offset. abstractTiff(InputStream) instead reads the whole stream into memory, decodes the same
 * two header fields with readHeader(byte[]) and passes that slice to ImageIO. All callers share
 * the static path, offset and length, and each header read overwrites them.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.image;

import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.imageio.ImageIO;

/**
 * EPSファイルからTIFFプレビューを取り出す
 */

public class TiffMaker
{
	/** 読み込みバッファサイズ */
	private static final int BUF_SIZE = 1024;
   	
   	/** TIFFの開始位置 */
   	private static int sStartTiff;
   	/** TIFFの長さ */
   	private static int sLengthTiff;
   	/** 入力ファイルパス */
	private static String sInput;

	// ============
	/**
	 * ヘッダを読み込む
	 * @return 成功ならtrue
	 */
	public static boolean readHeader()
	{
		FileInputStream fis = null;
		try {
			// Opens the file stored by setPath, so setPath must be called first.
			fis = new FileInputStream( sInput );
			byte[] readBuf = new byte[4];
			//================header================
			//DOS EPS バイナリヘッダ
	        //  Start			size		name
	        //  0x00			4			magic number C5D0D3C6
			//  0x04			4			PostScript offset
			//  0x08			4			PostScript length
			//  0x0C			4			WMF offset
			//  0x10			4			WMF length
			//  0x14			4			TIFF offset
			//  0x18			4			TIFF length
			//  0x1C			2			Checksum
			//=======================================

   			fis.read( new byte[20] ); // 先頭20バイトを読み飛ばす
   			// After the 20 skipped bytes, these 4 bytes are the TIFF offset field at 0x14.
   			fis.read( readBuf );
        	
        	long temp;
        	temp = 0x000000FF;
        	// The field is little-endian: for example, bytes 00 01 00 00 give 0 + (1<<8) = 256.
        	// Masking with 0xFF keeps a negative byte such as 0xC5 from sign-extending.
        	sStartTiff = ((int)(readBuf[0] & temp))<<0;
        	sStartTiff += ((int)(readBuf[1] & temp))<<8;
        	sStartTiff += ((int)(readBuf[2] & temp))<<16;
        	sStartTiff += ((int)(readBuf[3] & temp))<<24;
        	
        	// The next 4 bytes are the TIFF length field at 0x18, decoded the same way.
        	fis.read( readBuf );
        	temp = 0x000000FF;
        	sLengthTiff = ((int)(readBuf[0] & temp))<<0;
        	sLengthTiff += ((int)(readBuf[1] & temp))<<8;
        	sLengthTiff += ((int)(readBuf[2] & temp))<<16;
        	sLengthTiff += ((int)(readBuf[3] & temp))<<24;

		    fis.close();
		    return true;		
		
		}catch(Exception ex) {
			// Closes the stream if it was opened, ignoring any close error, and then reports
			// failure with false.
			try{
				if(fis!=null){
					fis.close();
				}
			} catch(Exception e) {
			}
		    	ex.printStackTrace();
		       return false;
		}
	}


	/**
	 * TIFF部分を取り出す
	 * @return TIFFデータ
	 */
	public static byte[] abstractTiff()
	{
		FileInputStream fis = null;
		ImageOutputStream bos = null;
        BufferedInputStream bis = null;
		try {
			fis = new FileInputStream( sInput );
			bos = new ImageOutputStream();
			
			// Relies on readHeader() having set sStartTiff. If it was never called, the static
			// default 0 makes the whole file be copied.
			fis.skip(sStartTiff);
			
            bis = new BufferedInputStream(fis, BUF_SIZE);
            byte[] buffer = new byte[BUF_SIZE];
            int len = 0;
            // Copies from the TIFF offset to the end of the file; sLengthTiff does not bound this
            // loop.
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
                bos.flush();
            }
            
            return bos.getData();
			
		}catch(Exception ex) {
		    // Any failure, such as a missing file, yields null instead of an exception.
		    return null;
		
		}finally{
			try{
				if(bis!=null){
					bis.close();
				}
				
				if(bos!=null){
					bos.close();
				}
				
			} catch(Exception e) {
			}
		}
	}

	
	
	/**
	 * 指定タグの値を読み込む
	 * @return タグの値
	 */
	public static String readElements(String input, String tag[])
	{
		
		BufferedReader br = null;
		
		try {
			br = new BufferedReader( new FileReader( input ) , BUF_SIZE);
			// Passes true so the shared reader closes the file once the scan is done. A missing
			// file returns null rather than "".
			return readElements(br, tag, true);
		}catch (FileNotFoundException e) {
			e.printStackTrace();
			System.out.println("----FileNotFoundException----");
			return null;
		}finally{
			try
			{
				if (br != null) br.close();
			}catch (IOException e) {
				e.printStackTrace();
			}				
		}
	}
	
	
	/**
	 * 入力ファイルパスを指定する
	 * @param input 入力ファイルパス
	 */
	public static void setPath(String input)
	{
	    sInput = input;
	    return;
	}
	
	
    /**
     * getDataで内部バッファを参照できるByteArrayOutputStream
     */
    public static class ImageOutputStream extends ByteArrayOutputStream
    {
        /**
         * 内部バッファを取得する
         * @return 内部バッファ
         */
        public byte[] getData()
        {
            // Returns the protected backing array itself, not a copy as toByteArray would.
            return buf;
        }
    }
    /**
	 * ストリームからTIFF部分を取り出す
	 * @return TIFF画像
	 */
	public static Image abstractTiff(InputStream input)
	{
		try {
            // The whole stream is read into memory, because the header offsets point anywhere in
            // the data.
            byte[] buf = getData(input);
            TiffMaker.readHeader(buf);
            // ByteArrayInputStream stops at the end of the array when offset plus length runs past
            // it. ImageIO.read returns null when no reader recognizes the bytes.
            Image img = ImageIO.read(new ByteArrayInputStream(buf, sStartTiff, sLengthTiff));
            return img;
		}
		catch(IOException e) {
			e.printStackTrace();
		    return null;
		}
		catch(Exception ex) {
			ex.printStackTrace();
		    return null;
		
		}
	}
    /**
     * Reads the input to its end and closes it, since closing the BufferedInputStream closes the
     * stream it wraps. Returns null on a read failure.
     */
    private static byte[] getData(InputStream input)
    {
        ImageOutputStream bos = null;
        BufferedInputStream bis = null;
        try {
            bos = new ImageOutputStream();
            bis = new BufferedInputStream(input, BUF_SIZE);
            byte[] buffer = new byte[BUF_SIZE];
            int len = 0;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
                bos.flush();
            }
            return bos.getData();
        }
        catch(Exception ex) {
            return null;
        }
        finally{
            try{
                if(bis!=null){
                    bis.close();
                }
                if(bos!=null){
                    bos.close();
                }
            }
            catch(Exception e) {
            }
        }
    }
    
   /**
   * バッファからヘッダを読み込む
   * @param buf EPSデータのバッファ
   * @return 成功ならtrue
   */
	public static boolean readHeader(byte[] buf)
	{	   
		//================header================
		//DOS EPS バイナリヘッダ
        //  Start			size		name
        //  0x00			4			magic number C5D0D3C6
		//  0x04			4			PostScript offset
		//  0x08			4			PostScript length
		//  0x0C			4			WMF offset
		//  0x10			4			WMF length
		//  0x14			4			TIFF offset
		//  0x18			4			TIFF length
		//  0x1C			2			Checksum
		//=======================================

   		
        try {
            long temp;
        	temp = 0x000000FF;
        	// Bytes 20..23 hold the TIFF offset (0x14) in little-endian order. For example, 20 00
        	// 00 00 gives 32.
        	sStartTiff = ((int)(buf[20] & temp))<<0;
        	sStartTiff += ((int)(buf[21] & temp))<<8;
        	sStartTiff += ((int)(buf[22] & temp))<<16;
        	sStartTiff += ((int)(buf[23] & temp))<<24;
        	
        	temp = 0x000000FF;
        	// Bytes 24..27 hold the TIFF length (0x18).
        	sLengthTiff = ((int)(buf[24] & temp))<<0;
        	sLengthTiff += ((int)(buf[25] & temp))<<8;
        	sLengthTiff += ((int)(buf[26] & temp))<<16;
        	sLengthTiff += ((int)(buf[27] & temp))<<24;

		    return true;		
		
		}catch(Exception ex) {
			ex.printStackTrace();
		       return false;
		}
	}
	
    /**
     * 指定タグの値を読み込む
     * @return タグの値
     */
	public static String readElements(InputStream is, String tag [],boolean requireClose)
	{
        BufferedReader br = null;
        // Decodes with the platform default charset. requireClose decides whether the caller's
        // stream is closed afterwards.
        return readElements(new BufferedReader(new InputStreamReader(is)),  tag , requireClose);
    }
    
    /**
     * Returns the text after "tag:" on the first line that contains "%%" and any tag, checking
     * tags in array order. For example, with tag "Creator", the line "%%Creator: App" gives
     * substring(2+7+1) = " App", keeping the leading space.
     */
    public static String readElements  (BufferedReader br, String tag[],boolean requireClose){
        String result = "";
        try
        {
                // "%%" を含む行から "タグ:" に続く値を返す
                String strTmp = null;
                int index = -1;
                while ( (strTmp = br.readLine()) != null ) {
                    if( (index = strTmp.indexOf("%%")) != -1){
                        for ( int i=0; i < tag.length; i++) {
                            int idx = -1;
                            if( ( idx = strTmp.indexOf(tag[i]+":")) != -1 ){
                                result  = strTmp.substring(idx+tag[i].length()+1);
                                return result;
                            }
                        }
                    }
                } 
            }
        catch (FileNotFoundException e) {
                e.printStackTrace();
                System.out.println("----FileNotFoundException----");
        }
        catch (IOException e) {
                e.printStackTrace();
                System.out.println("---------IOException---------");
        }
        finally{
            try{
                // The reader is closed only when requireClose is set, so callers passing false
                // keep their stream open.
                if(requireClose&&(br != null))
                    br.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        // "" means no tag was found or reading failed.
        return result;
    }
}
