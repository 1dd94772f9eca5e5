/*
 * Derives numbered names for user-made designs, where a name is a prefix ending in its first "DIY"
 * plus an integer counter, and loads preview bitmaps for them. The name helpers bump, test or
 * strip that counter. getDiyProductNameByCurrAllNameWhenDownloadOrReadTcard filters names with
 * checkIfCurrUnlockDiyMading and orders the counters with getOrderBySmall to find the highest.
 * getQueryStateFromServer posts a signed form and returns the reply. getInstance keeps one shared
 * object built from the first Context it is given.
 */
package com.evvalio.unlock.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class DiyUtils {
	private static final String TAG = "DiyUtils";
	private Context mContext = null;
	/**
	 * Set once and never replaced, so it keeps the first Context passed to getInstance and ignores
	 * later ones.
	 */
	private static DiyUtils mDiyUtils = null;
    private PhoneUtils pu = null;
	
	public DiyUtils(Context c) {
		mContext = c;
        pu = new PhoneUtils(c);
	}
	

	public static DiyUtils getInstance(Context c){
		if (mDiyUtils == null){
			mDiyUtils = new DiyUtils(c);
		}
		return mDiyUtils;
	}
	
	/**
	 * Null or empty gives "1", and a name ending in "DIY" gets counter 1. Otherwise the counter
	 * after the first "DIY" is incremented, so "aDIY4" gives "aDIY5". A non-integer counter makes
	 * parseInt throw NumberFormatException to the caller.
	 */
	public String getDiyResAfterMakeName(String tempName){
		String temp = null;
		String ConIdName = null;
		int num;
		if(tempName==null || tempName.equals("")){
			temp = "1";
		}else if (tempName.endsWith("DIY")){
			temp = new StringBuffer(tempName).append(1).toString();
		} else{
			temp = tempName.substring(tempName.indexOf("DIY") + 3,
					tempName.length());
			// The prefix is the name up to the end of the first "DIY".
			ConIdName = tempName.substring(0, tempName.indexOf("DIY") + 3);
			if (temp == null || temp.equals("")) {
				temp = new StringBuffer(ConIdName).append(1).toString();
			} else {
				num = Integer.parseInt(temp);
				temp = new StringBuffer(ConIdName).append(num + 1).toString();
			}
		}
		
		if(Config.__DEBUG_2_9_2__){
			Log.e(TAG, "tempName is : " + temp);
		}
		return temp;
	}
	
	/**
	 * Works like getDiyResAfterMakeName, except that names without "DIY" give "" and a null name
	 * throws from contains. For example, "aDIY" gives "aDIY1" and "aDIY9" gives "aDIY10".
	 */
	public String ConverName(String zhName){
		String tempName = "";
		if (zhName.contains("DIY")){
			tempName = zhName.substring(zhName.indexOf("DIY") + 3,
					zhName.length());
			String ConIdname = zhName.substring(0, zhName.indexOf("DIY") + 3);
			if (tempName!=null && tempName.equals("")){
				tempName = new StringBuffer(ConIdname).append(1).toString();
			} else {
				int num = Integer.parseInt(tempName);
				tempName = new StringBuffer(ConIdname).append(num+1).toString();
			}
			
			if(Config.__DEBUG_2_9_2__){
				Log.e(TAG, "tempName is : " + tempName);
			}
		}
		
		return tempName;
	}
	
	/**
	 * Because parseInt must succeed, this returns false for "aDIY", "aDIYx" and a counter beyond
	 * int range such as "aDIY99999999999".
	 */
	public boolean checkIfCurrUnlockDiyMading(String currName) {
		boolean result = false;
		if (currName.contains("DIY")) {
			String tempName = currName.substring(
					currName.indexOf("DIY") + 3, currName.length());
			if (!tempName.equals("")) {
				try {
					Integer.parseInt(tempName);
					result = true;
				} catch (NumberFormatException nfe) {

				}

			}
		}
		return result;
	}
	
	public boolean renameFile(String oldPath, String newPath) {
		File oldFile = new File(oldPath);
		File newFile = new File(newPath);
		if (oldFile.renameTo(newFile)) {
			return true;
		} else {
			return false;
		}
	}

    public   String GetValueFromBundleByKey(Bundle bundle,String key){
      return bundle.getString(key);
    }

    /**
     * When the counter after the first "DIY" is numeric, the template name is the name up to the
     * end of that "DIY", so "xDIY12" gives "xDIY". Any other name is returned unchanged.
     */
    public String ConverCurrNameToDiyTemplateName(String currName){
        String result = null;
        // Null or empty input returns null, not the input itself.
        if (currName==null || currName.equals("")){
            return null;
        }
        if(currName.contains("DIY")){
            try{
                // parseInt only tests the suffix. "xDIY" fails on its empty suffix and so keeps
                // the whole name.
                Integer.parseInt(currName.substring(currName.indexOf("DIY") + 3));
                result = currName.substring(0, currName.indexOf("DIY") + 3);
            }catch (NumberFormatException e){
                result = currName;
            }

        }else {
            result = currName;
        }
        return result;
    }
	
	/**
	 * Sorts the array in place into ascending numeric order and returns the same array: each i is
	 * compared with every j, and the two are swapped when keys[i] is smaller. Trace
	 * ["10","2","9"]: i=1 swaps with 0, giving ["2","10","9"], and i=2 swaps with 1, giving
	 * ["2","9","10"]. Any non-integer entry throws NumberFormatException.
	 */
	public String[] getOrderBySmall(String[] keys) {
		for (int i = 0; i < keys.length; i++) {
			for (int j = 0; j < keys.length; j++) {
				if (Integer.parseInt(keys[i]) < Integer.parseInt(keys[j])) {
					int temp = Integer.parseInt(keys[j]);
					keys[j] = keys[i];
					keys[i] = String.valueOf(temp);
				}
			}
		}

		return keys;
	}
	

	/**
	 * The token is the MD5 of the url-encoded form without the token, so the first entity exists
	 * only to produce that text. The token is then added as the last field and the whole form is
	 * sent. The reply comes back with its line breaks removed, and network failures propagate.
	 */
	public String getQueryStateFromServer(String url,String sharePreImage,String share_temp_name,String TaskId,String imei) throws ClientProtocolException, IOException{
		HttpClient client = new DefaultHttpClient();
		byte[] picData = null;
		HttpPost post = new HttpPost(url);
		try {
			// An unreadable image only prints a stack trace; picData stays null and is still
			// passed to MD5.
			picData = FileUtils.readFileToByteArray(new File(sharePreImage));
		} catch (IOException e) {
			e.printStackTrace();
		}
		List<NameValuePair> Params = new ArrayList<NameValuePair>();
		Params.add(new BasicNameValuePair("templateId", Uri.encode(share_temp_name)));
		Params.add(new BasicNameValuePair("imei",imei));
		Params.add(new BasicNameValuePair("taskId",TaskId));
		Params.add(new BasicNameValuePair("picChecksum",StringUtils.MD5(picData)));
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(Params);
		BufferedReader postBodyrd = new BufferedReader(new InputStreamReader(entity.getContent()));
		String line="";
		StringBuffer sb = new StringBuffer();
		while((line=postBodyrd.readLine())!=null){
			sb.append(line);
		}
		// token is the MD5 of the encoded form body plus a salt
		sb.append("TOKEN_SALT_PLACEHOLDER");
		postBodyrd.close();
		Params.add(new BasicNameValuePair("token",StringUtils.MD5(sb.toString())));

       UrlEncodedFormEntity signedEntity  = new UrlEncodedFormEntity(Params);
          post.setEntity(signedEntity);
		HttpResponse response = client.execute(post);
		HttpEntity respEntity = response.getEntity();
		BufferedReader respReader = new BufferedReader(new InputStreamReader(respEntity.getContent()));
		StringBuffer respBody = new StringBuffer();
		String respLine;
		while ((respLine = respReader.readLine()) != null) {
			respBody.append(respLine);
		}
		respReader.close();
		client.getConnectionManager().shutdown();
		return respBody.toString();
    
	}

    /**
     * Uses the bundled default image when the path is null, missing or undecodable, then scales
     * both axes by scale_w. flag 1 keeps a top strip as tall as getPhoneStatusBarHeight returns,
     * flag 2 keeps the whole image, and any other flag returns null. For example, a 1080x1920
     * image at 0.5 with flag 2 gives 540x960.
     */
    public Bitmap getNewDrawable(String pathName,float scale_w,int flag){
        Bitmap bitmap = null;
        Bitmap bmp = null;
        if (pathName!=null && new File(pathName).exists()){
            bmp=BitmapFactory.decodeFile(pathName);
        }
        if (bmp==null){
            bmp = BitmapFactory.decodeStream(mContext.getResources().openRawResource(R.drawable.diy_default_image));
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        Matrix matrix = new Matrix();
            matrix.postScale(scale_w, scale_w);
            switch (flag) {
                case 1:
                    // The strip height counts source pixels before scaling. createBitmap throws
                    // IllegalArgumentException if it exceeds the image height.
                    bitmap = Bitmap.createBitmap(bmp, 0, 0, width, pu.getPhoneStatusBarHeight(), matrix, false);
                    break;
                case 2:
                    bitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, false);
                    break;
            }

        return bitmap;
    }

    public Bitmap getNewDrawable(String pathName){
        Bitmap bmp = null;
        if (pathName!=null && new File(pathName).exists()){
            bmp = BitmapFactory.decodeFile(pathName);
        } else{
            bmp = BitmapFactory.decodeStream(mContext.getResources().openRawResource(R.drawable.diy_default_image));
        }

        // BitmapFactory returns null for a file that exists but does not decode.
        if (bmp==null){
            bmp = BitmapFactory.decodeStream(mContext.getResources().openRawResource(R.drawable.diy_default_image));
        }

        int width = bmp.getWidth();
        int height = bmp.getHeight();
        return Bitmap.createBitmap(bmp, 0, 0, width, height, null, false);
    }
    /**
     * conIdName must end in "DIY", otherwise "" is returned. The method collects the counters of
     * names that start with conIdName, do not start with "↓" and pass checkIfCurrUnlockDiyMading,
     * then appends the largest. For example, "aDIY" with ["aDIY2","aDIY10","aDIY","bDIY7"] gives
     * "aDIY10", and with no match the result is "aDIY".
     */
    public String getDiyProductNameByCurrAllNameWhenDownloadOrReadTcard(String conIdName, List<String> imgNameForUx){
        String proName = "";
        String temp;
        List<String> numList = new ArrayList<String>();
        if (Config.__DEBUG_2_9_9__){
            Log.e(TAG, "funlocker.getCurrName() is : " + conIdName);
        }
        if (conIdName.endsWith("DIY")){
            proName = new StringBuffer(conIdName).append("1").toString();
            for (String str : imgNameForUx) {
                if (str.startsWith(conIdName)
                        && checkIfCurrUnlockDiyMading(str)
                        && !str.startsWith("↓")) {
                    temp = str.substring(str.indexOf("DIY") + 3, str.length());
                    if (!temp.equals("")) {
                        numList.add(temp);
                    }
                }
            }
            String[] string = new String[numList.size()];
            numList.toArray(string);
            // Text order puts "10" before "2". getOrderBySmall then makes the order numeric, so
            // the last entry is the largest counter.
            Arrays.sort(string);
            String[] keysNum = getOrderBySmall(string);

            if (keysNum.length != 0) {
                String last = keysNum[keysNum.length - 1];
                if (Config.__DEBUG_2_9_2__){
                    Log.e(TAG,"last num is : " + last);
                }

                proName = new StringBuffer(conIdName).append(last).toString();
            }else {
                proName = conIdName;
            }

        }
        return proName;
    }
}
