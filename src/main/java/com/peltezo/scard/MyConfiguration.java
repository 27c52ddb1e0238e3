package com.peltezo.scard;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Settings persisted in the app-private file config.txt as one "#"-joined line: url, printerName,
 * iccName, deviceID, showPrgress, printerIP, and an optional mode.
 */
public class MyConfiguration {
	private String url;
	private String iccName;
	private String deviceID;
	private String printerName;
	private String showPrgress;
	private String printerIP;
	private String mode;
	private Context context;
	
	
	public MyConfiguration(Context context){
		this.context=context;
		String configStr=readFile();

		// A missing file gives null, so the defaults further down apply with mode "debug". A short
		// file gets these defaults with mode "service".
		if(configStr!=null && !configStr.isEmpty()){
			String[] sArr=configStr.split("#");
			// A url with a "#" fragment was split too: its pieces are joined again, so the six
			// fields saved after it keep their places.
			if(sArr.length>7){
				String[] fields=new String[7];
				fields[0]=TextUtils.join("#", Arrays.copyOfRange(sArr, 0, sArr.length-6));
				System.arraycopy(sArr, sArr.length-6, fields, 1, 6);
				sArr=fields;
			}
			// With exactly 5 fields the printer IP was saved empty. Note that
			// split drops trailing empty fields.
			if(sArr.length>=5){
				url=sArr[0];
				printerName=sArr[1];
				iccName=sArr[2];
				deviceID=sArr[3];
				showPrgress=sArr[4];
				printerIP=sArr.length>5 ? sArr[5] : "";
				mode="service";	//default value
				if(sArr.length>6)
					mode=sArr[6];
			}
			else {
				url="http://192.168.1.15/testReadIDWebview/index.htm";
				printerName="Bixolon SPP-R300";
				iccName="iCard";
				deviceID="";
				printerIP="192.168.1.5";
				mode="service";		
				showPrgress="On";	
			}
		}
		
		// An empty url counts as unconfigured and resets every field, including those parsed
		// above.
		if(url==null || url.isEmpty()){
			url="http://192.168.1.15/testReadIDWebview/index.htm";
			printerName="Bixolon SPP-R300";
			iccName="iCard";
			deviceID="";
			printerIP="192.168.1.5";
			mode="debug";
			showPrgress="On";	
		}
		
		
	}
	
	

	public String getShowPrgress() {
		return showPrgress;
	}



	public void setShowPrgress(String showPrgress) {
		this.showPrgress = showPrgress;
	}



	public String getUrl() {
		return url;
	}



	public void setUrl(String url) {
		this.url = url;
	}



	public String getPrinterIP() {
		return printerIP;
	}



	public void setPrinterIP(String printerIP) {
		this.printerIP = printerIP;
	}



	public String getPrinterName() {
		return printerName;
	}



	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}



	public String getIccName() {
		return iccName;
	}



	public void setIccName(String iccName) {
		this.iccName = iccName;
	}



	public String getDeviceID() {
		return deviceID;
	}



	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getUrlMode() {
		return mode;
	}


	public void setUrlMode(String mode) {
		this.mode = mode;
	}


	public boolean saveToFile(){
		FileOutputStream fOut = null;
		
		try {
			fOut = context.openFileOutput("config.txt",
					Context.MODE_PRIVATE);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		
		// Field order must match the indexes used by the constructor; a "#" in the url is read back
		// there, a "#" in a later field would shift the fields after it on reload.
		String content=url+"#"+printerName+"#"+iccName+"#";
		content+=deviceID+"#"+showPrgress+"#"+printerIP+"#"+mode;
		

		try {
			fOut.write(content.getBytes());
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	private String readFile(){
		FileInputStream fis = null;
		try {
			fis = context.openFileInput("config.txt");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		StringBuffer fileContent = new StringBuffer("");

		byte[] buffer = new byte[1024];

		int n = 0;
		try {
			// A single read of at most 1024 bytes, so a longer file is silently truncated. Bytes
			// are decoded with the platform default charset.
			n = fis.read(buffer);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (n > 0)
			fileContent.append(new String(buffer, 0, n));
		
		return fileContent.toString();
	}
	
}
