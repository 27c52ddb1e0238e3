/*
 * Keeps app-wide static state and helpers for an ID card reader, a SIM terminal and a Bluetooth
 * printer. Two USB broadcast receivers start or stop the card manager and the terminal when
 * permission is granted or a device is detached. A shared Handler dispatches messages by their
 * what code: it updates the progress dialog and the error alert, tracks card presence and stores
 * the decoded document fields and photo. The dialogs must first be built by setDialogRead and
 * showError for the handler to use them, and the convert methods need docFields to be filled by a
 * result message.
 */
package com.peltezo.scard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import com.bixolon.printer.BixolonPrinter;
import com.peltezo.idcard.IDCardManager;
import com.peltezo.idthaibaselib.ICardTerminal;
import com.peltezo.printing.PrintManager;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

public class GlobarClass {
	/**
	 * dgProgress is built by setDialogRead and driven by the handler; dialogRead and dialogPerso
	 * are only set by the SIM dialog methods and must be dismissed by their callers.
	 */
	public static ProgressDialog dialogRead,dialogPerso,dgProgress;
	/**
	 * Last progress value reported to the handler; status and error messages reset it to 0.
	 */
	public static int lastProgress;
	public static AlertDialog alert;
	public static WebView webview;

	public static ExternalLibCall extLib;
	public static UsbManager usbManager = null,usbManagerSim=null;
	public static PendingIntent mPermissionIntent;
	public final static String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
	/**
	 * isCardPresented becomes "Presented" or "Absent" from 9901 status messages; result is cleared
	 * to "" by some 2000 status codes.
	 */
	public static String isCardPresented,result;
	public static Bitmap img;
	public static int lastVolume;
	public static AudioManager audioManager;
	
	public static IDCardManager idManager;
	public static ICardTerminal terminal;
	public static MyConfiguration config;
	
	public static BixolonPrinter bxlPrinter;
	public static boolean printerConnected;
	public static PrintManager printManager;
	
	public static byte[] bytesPhoto;

	public static int ccid_vendor_id,ccid_product_id;
	/**
	 * Set by a 9903 result message and reset to null on card insertion or removal, so data from
	 * one card is never converted for the next.
	 */
	public static HashMap<String, String> docFields;

	static {
		// These IDs are compared in mReceiver's detach branch so that only this reader's removal
		// stops idManager.
		ccid_vendor_id = 0x058F;
		ccid_product_id=0x9540;
	}

	/**
	 * Each bonded device whose name contains "SPP-R300" gets a new printer that replaces
	 * bxlPrinter, so with several matches the last one wins. The connect result arrives later
	 * through the handler as what 1, not as a return value.
	 */
	public static void setupBluetoothDevice(Activity act){
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        
        if (mBluetoothAdapter != null) {

			if (mBluetoothAdapter.isDiscovering()) {
				// Discovery is cancelled first because a running discovery competes with the
				// connection attempt.
				mBluetoothAdapter.cancelDiscovery(); }

			Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
        	for (BluetoothDevice device : devices) {
        		// getName() can return null for a bonded device, so it is checked before contains().
        		if(device.getName()!=null && device.getName().contains("SPP-R300")){  
        			        			
        			bxlPrinter=new BixolonPrinter(act, handler, null);
        			bxlPrinter.connect(device.getAddress());
        		}
			}
		}
	}
	
    /**
     * Built with the looper of the thread that first loads GlobarClass. It returns true for what
     * codes 1, 8, 2000 and 9000, and false for all others so the message goes to default handling.
     */
    public static final Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:	// printer connection state
				switch (msg.arg1) {
				case 0:
					Log.d("error Print","Bluetooth printer disconnected!");
					
					// Clearing printManager together with the flag stops callers from printing
					// through a dropped connection.
					printManager=null;
					printerConnected=false;
					break;
				case 1:
					break;
				case 2:
					// Wraps whatever bxlPrinter holds now, so setupBluetoothDevice must have
					// assigned it before this connected state arrives.
					printManager=new PrintManager("Bixolon SPP-R300",GlobarClass.bxlPrinter);
					printerConnected=true;
					break;
				}
				return true;
			case 8:
				return true;
			case 2000:	// card reader status (arg1 0) and progress (arg1 1)
				// Status codes: 1 starts a read by showing the progress dialog at 0; 2 and 4 clear
				// result and dismiss both dialogs; 3 dismisses only the progress dialog and keeps
				// lastProgress; 5 also resets lastProgress.
				if(msg.arg1==0){
					switch(msg.arg2){
					case 1:
						result="";
						if(dgProgress!=null)
							showReading(0);
						if(alert!=null)
							alert.dismiss();
						lastProgress=0;
						break;
					case 2:
						result="";
						if(dgProgress!=null)
							dgProgress.dismiss();
						if(alert!=null)
							alert.dismiss();
						lastProgress=0;
						break;
					case 3:
						if(dgProgress!=null)
							dgProgress.dismiss();
						break;
					case 4:
						result="";
						if(dgProgress!=null)
							dgProgress.dismiss();
						if(alert!=null)
							alert.dismiss();
						lastProgress=0;
						break;
					case 5:
						if(dgProgress!=null)
							dgProgress.dismiss();
						lastProgress=0;
						break;
					// Any other status is treated as a failure and shows the alert. This only
					// works after showError has created it.
					default:
						if(dgProgress!=null)
							dgProgress.dismiss();
						if(alert!=null)
							alert.show();
						lastProgress=0;
						break;
					}
				}
				else if(msg.arg1==1){
					if(dgProgress!=null)
						dgProgress.setProgress(msg.arg2);
					lastProgress=msg.arg2;
				}
				return true;
			case 9000:	// reader events carrying a data bundle
				Bundle data=msg.getData();
				switch(msg.arg1){
				case 9901:
					String status=data.getString("msg");
					// Only these four exact texts are acted on; any other status text falls
					// through without effect.
					if(status.equals("Card inserted")){
						docFields=null;
						if(dgProgress!=null)
							showReading(0);
						if(alert!=null)
							alert.dismiss();
						lastProgress=0;
						isCardPresented="Presented";
						Log.d("Card:","Insert");
					}
					else if(status.equals("Card removed")){
						isCardPresented="Absent";
						docFields=null;
						Log.d("Card:","remove");
						if(dgProgress!=null)
							dgProgress.dismiss();
						if(alert!=null)
							alert.dismiss();
						lastProgress=0;
					}
					else if(status.equals("Reader open success")){
						if(dgProgress!=null)
							dgProgress.dismiss();
						if(alert!=null)
							alert.dismiss();
						lastProgress=0;
					}
					else if(status.equals("Unable to open reader")){
						if(dgProgress!=null)
							dgProgress.dismiss();
						if(alert!=null)
							alert.show();
						lastProgress=0;
					}
					break;
				// Progress during a read also dismisses a leftover error alert from an earlier
				// failure.
				case 9902:
					if(dgProgress!=null)
						dgProgress.setProgress(msg.arg2);
					if(alert!=null)
						alert.dismiss();
					lastProgress=msg.arg2;
					break;
				case 9903:
					// The result carries the field map and the raw photo bytes; lastProgress is
					// not reset here.
					docFields=(HashMap<String, String>)data.getSerializable("Document");
					bytesPhoto=data.getByteArray("Photo");
					if(dgProgress!=null)
						dgProgress.dismiss();
					if(alert!=null)
						alert.dismiss();
					break;
				// An error event logs its text and shows the prepared alert.
				case 9904:
					Log.d("Error:",data.getString("msg"));
					if(dgProgress!=null)
						dgProgress.dismiss();
					if(alert!=null)
						alert.show();
					lastProgress=0;
					break;
				default:
					break;
				}
				return true;
			}
			return false;
		}
	});
	
	/**
	 * Runs on the UI thread asynchronously, so dgProgress may still be null right after this
	 * returns; every handler use checks for null. The horizontal style makes setProgress values
	 * visible as a bar.
	 */
	public static void setDialogRead(final Activity act)
	{   
		act.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				dgProgress = new ProgressDialog(act);
				dgProgress.setMessage("Reading....");
				dgProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dgProgress.setCanceledOnTouchOutside(false);
			}			
		});		
	}
	
	/**
	 * Shows an indeterminate, modal-style progress dialog at once; it stays up until a caller
	 * dismisses dialogRead.
	 */
	public static void showAlertReadingSim(final Activity act)
	{   
		act.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				dialogRead = ProgressDialog.show(act, "",
						"กรุณารอ...กำลังอ่าน SIM");
				dialogRead.setTitle("Sample Mobile Kit");
				dialogRead.setIcon(R.drawable.simcard);
				dialogRead.setCanceledOnTouchOutside(false);
				dialogRead.setIndeterminate(true);
				new Thread(new Runnable() {
					public void run() {							
					}
				}).start();
			}			
		});		
	}
	
	public static void showAtertPersoSim(final Activity act)
	{   
		act.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				dialogPerso = ProgressDialog.show(act, "",
						"กรุณารอ...กำลัง Perso SIM");
				dialogPerso.setTitle("Sample Mobile Kit");
				dialogPerso.setIcon(R.drawable.simcard);
				dialogPerso.setCanceledOnTouchOutside(false);
				dialogPerso.setIndeterminate(true);
				new Thread(new Runnable() {
					public void run() {							
					}
				}).start();
			}			
		});		
	}
	
	/**
	 * Needs dgProgress to be non-null; each caller in the handler checks that first.
	 */
	private static void showReading(int progress){		
		dgProgress.show();
		dgProgress.setProgress(progress);		
	}
	
	/**
	 * Only builds the alert without showing it; the handler shows it on failure codes and
	 * dismisses it on success. Because it is not cancelable, only the OK button closes it.
	 */
	public static void showError(final Activity act)
	{   
		act.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(act);
				builder.setMessage("ไม่สามารถอ่านบัตรได้!");
				builder.setCancelable(false);
				builder.setNegativeButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				alert = builder.create();
			}			
		});
		
	}	
	
	/**
	 * Turns an 8-character yyyyMMdd string into dd-MM-yyyy, for example "19850314" becomes
	 * "14-03-1985"; any other length is returned unchanged. raw must not be null, since length()
	 * is called on it.
	 */
	private static String formatDate(String raw){
    	if(raw.length()==8){
    		String dateStr=raw.substring(6,8)+"-";
    		dateStr+=raw.substring(4, 6)+"-";
    		dateStr+=raw.substring(0,4);
    		return dateStr;
    	}
    	else
    	{
    		return raw;
    	}
	}

    /**
     * On granted permission it hands {usbManager, device, true} to idManager under the "Alcor"
     * config and starts it, so idManager and usbManager must be set before the broadcast arrives.
     */
    public static final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if(device != null){

                        	Object[] settings={usbManager,device,true};
                        	idManager.setConfig("Alcor", settings);
                        	idManager.start();
                        }
                    }
                }
            } else  if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                synchronized (this) {
                	UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // Only the ID card reader's own detach stops it; other USB devices are ignored.
                    if (device != null && device.getVendorId() == ccid_vendor_id && device.getProductId() == ccid_product_id) {
                    	if(idManager!=null)
                    		idManager.stop();
                    }
                }
            }
        }
    };
    
    /**
     * Opens the SIM terminal with {usbManagerSim, device}. On detach it does not check the device
     * IDs: any detached device closes the terminal if its name contains "iCard".
     */
    public static final BroadcastReceiver mReceiverSim = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if(device != null){
                        	Object[] settings={usbManagerSim,device};
                        	terminal.open(settings);
                        	
                        }
                    }
                }
            } else  if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                synchronized (this) {
                	UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (device != null) {
                    	if(terminal.getName().contains("iCard"))
                    		terminal.close();
                    }
                }
            }
        }
    };

	/**
	 * Builds a "#"-separated string of 23 segments: the "000000" prefix, then 22 fields ending
	 * with ExpireDate, with no trailing "#". A missing key appears as "null" through string
	 * concatenation, while a missing date key throws inside formatDate. docFields must be
	 * non-null.
	 */
	public static String convertProfile(){
    	String res="000000#";
    	res+=docFields.get("DocID")+"#";
    	res+=docFields.get("ThaiTitleName")+"#";
    	res+=docFields.get("ThaiFirstName")+"#";
    	res+=docFields.get("ThaiMiddleName")+"#";
    	res+=docFields.get("ThaiLastName")+"#";
    	res+=docFields.get("EnglishTitleName")+"#";
    	res+=docFields.get("EnglishFirstName")+"#";
    	res+=docFields.get("EnglishMiddleName")+"#";
    	res+=docFields.get("EnglishLastName")+"#";
    	res+=formatDate(docFields.get("Birthdate"))+"#";
    	res+=docFields.get("Sex")+"#";
    	res+=docFields.get("Address")+"#";
    	res+=docFields.get("Moo")+"#";
    	res+=docFields.get("Trok")+"#";
    	res+=docFields.get("Soi")+"#";
    	res+=docFields.get("Thanon")+"#";
    	res+=docFields.get("Tumbol")+"#";
    	res+=docFields.get("Amphur")+"#";
    	res+=docFields.get("Province")+"#";
    	res+=docFields.get("IssuePlace")+"#";
    	res+=formatDate(docFields.get("IssueDate"))+"#";
    	res+=formatDate(docFields.get("ExpireDate"));    	
    	return res;
	}
    
    /**
     * The same fields as convertProfile, but DocID is renamed to IdCardNo. Because the source is a
     * HashMap, key order in the JSON output is not fixed.
     */
    public static String convertProfileToJson(){
    	HashMap<String, String> map=new HashMap<String, String>();
    	map.put("IdCardNo", docFields.get("DocID"));
    	map.put("ThaiTitleName", docFields.get("ThaiTitleName"));
    	map.put("ThaiFirstName", docFields.get("ThaiFirstName"));
    	map.put("ThaiMiddleName", docFields.get("ThaiMiddleName"));
    	map.put("ThaiLastName", docFields.get("ThaiLastName"));
    	map.put("EnglishTitleName", docFields.get("EnglishTitleName"));
    	map.put("EnglishFirstName", docFields.get("EnglishFirstName"));
    	map.put("EnglishMiddleName", docFields.get("EnglishMiddleName"));
    	map.put("EnglishLastName", docFields.get("EnglishLastName"));
    	map.put("Birthdate", formatDate(
    			docFields.get("Birthdate")));
    	map.put("Sex", docFields.get("Sex"));
    	map.put("Address", docFields.get("Address"));
    	map.put("Moo", docFields.get("Moo"));
    	map.put("Trok", docFields.get("Trok"));
    	map.put("Soi", docFields.get("Soi"));
    	map.put("Thanon", docFields.get("Thanon"));
    	map.put("Tumbol", docFields.get("Tumbol"));
    	map.put("Amphur", docFields.get("Amphur"));
    	map.put("Province", docFields.get("Province"));
    	map.put("IssuePlace", docFields.get("IssuePlace"));
    	map.put("IssueDate", formatDate(
    			docFields.get("IssueDate")));
    	map.put("ExpireDate", formatDate(
    			docFields.get("ExpireDate")));
    	String res=new JSONObject(map).toString();
    	return  res;
    }
    

    
	/**
	 * Float division avoids integer truncation. For example, volume 6 of 15 gives 0.4, so the
	 * stream is raised to 15; the flag 0 shows no volume UI.
	 */
	public static void checkAudioVolume(){
    	float volume=audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
        float maxVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        
        if(volume/maxVolume<0.5f)
        	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) maxVolume, 0);
	}
	/**
	 * Returns "" both for a null bitmap and when encoding fails, so callers cannot tell those two
	 * cases apart from the result.
	 */
	public static String ImgTo64BaseString(Activity context, Bitmap srcImg) {
		if(srcImg!=null)
		{
			try {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				srcImg.compress(Bitmap.CompressFormat.JPEG, 90, output);
				
				byte[] bytes=output.toByteArray();
				
				// lower the JPEG quality step by step until the image is small enough
				int quality=90;
				// Re-encodes at 80, 70 and so on, at most nine times. It can stop at quality 0
				// with the image still over 200000 bytes.
				while(bytes.length>200000L && quality>0){
					quality-=10;
					output = new ByteArrayOutputStream();
					srcImg.compress(Bitmap.CompressFormat.JPEG, quality, output);
					
					bytes=output.toByteArray();
				}
				
				// Base64.DEFAULT inserts line breaks into the output.
				return Base64.encodeToString(bytes, Base64.DEFAULT);
				 
			} catch (Exception e) {
				e.printStackTrace();
				Utilities.displayDialog(context, "ผิดพลาด:\nไม่สามารถแปลงรูปได้");
				return "";
			}
		}
		else
		{
			return "";
		}
	}
    
}
