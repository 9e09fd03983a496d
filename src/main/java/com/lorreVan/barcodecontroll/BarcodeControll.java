/*
 * Drives a barcode scanner through calls on a barcode object. The constructor maps a system
 * property to a device number from 1 to 4, which selects the serial device and the trigger
 * polarity for every later call. Barcode_open opens the port at 9600 baud 8N1, sets the trigger
 * idle and powers the scanner. Barcode_StartScan and Barcode_StopScan drive the trigger,
 * ReadBarcodeData holds it for 600 ms and then reads the port, and Barcode_Close powers down and
 * closes. The scan flags are static, so all instances share them.
 */
package com.lorreVan.barcodecontroll;

import android.os.SystemProperties;

import com.android.barcode;

public class BarcodeControll {
	private barcode mSerialPort = new barcode();
	private final int IOCTRL_PMU_BARCODE_ON = 5;
	private final int IOCTRL_PMU_BARCODE_OFF = 6;
	private final int IOCTRL_PMU_BARCODE_TRIG_HIGH = 17;
	private final int IOCTRL_PMU_BARCODE_TRIG_LOW = 18;

	private final int IOCTRL_PMU_LED_RED_ON=0x00010001;	
	private final int IOCTRL_PMU_LED_RED_OFF=0x00010002;
	private final int IOCTRL_PMU_LED_BLUE_ON=0x00010003;	
	private final int IOCTRL_PMU_LED_BLUE_OFF=0x00010004;
	private final int IOCTRL_PMU_LED_GREEN_ON=0x00010005;	
	private final int IOCTRL_PMU_LED_GREEN_OFF=0x00010006;
	/**
	 * Static, so every instance shares it; it keeps repeated start or stop calls from driving the
	 * trigger again.
	 */
	private static boolean bScanning = false;
	private static boolean bStart = false;
	private int dev_num = 0;


	public BarcodeControll(){
		// An empty or unrecognised property falls back to 1, so dev_num is always 1 to 4 and the
		// default branch of Barcode_open is not reached.
		String ss = SystemProperties.get("persist.idata.device.code","");

		if(ss.equals("ZH188V100")){
			dev_num=1;
		}else if(ss.equals("BW189V100")){
			dev_num=2;
		}else if(ss.equals("SF186V100")){
			dev_num=3;
		}else if(ss.equals("KB188V100")){
			dev_num=4;
		}else {
			dev_num=1;
		}
	}
	

	public void Barcode_open(){
		switch (dev_num)
		{
		case 1:
			mSerialPort.open("/dev/ttyMT3", 9600, 8, 'N', 1);	
			// The trigger starts at its idle level, high on devices 1 to 3 and low on device 4,
			// the same level Barcode_StopScan restores.
			mSerialPort.SetIoState(dev_num,IOCTRL_PMU_BARCODE_TRIG_HIGH);				
			break;
		case 2:
			mSerialPort.open("/dev/ttyMSM2", 9600, 8, 'N', 1);	
			mSerialPort.SetIoState(dev_num,IOCTRL_PMU_BARCODE_TRIG_HIGH);			
			break;
		case 3:
			mSerialPort.open("/dev/mttyS21", 9600, 8, 'N', 1);	
			mSerialPort.SetIoState(dev_num,IOCTRL_PMU_BARCODE_TRIG_HIGH);
			break;
		case 4:
			mSerialPort.open("/dev/ttyMT0", 9600, 8, 'N', 1);	
			mSerialPort.SetIoState(dev_num,IOCTRL_PMU_BARCODE_TRIG_LOW);
			break; 	 	

		default: 

			break; 

		}

		// Clearing the flags lets the next Barcode_StartScan drive the trigger even if an earlier
		// session left bScanning set.
		bScanning = false;
		bStart = false;
		Scan_power_On();

	}

	public void SetRedledState(boolean state){
		if(state){
			mSerialPort.SetIoState(dev_num,IOCTRL_PMU_LED_RED_ON);
		}
		else
			mSerialPort.SetIoState(dev_num,IOCTRL_PMU_LED_RED_OFF);

	}
	public void SetGreenState(boolean state){
		if(state){
			mSerialPort.SetIoState(dev_num,IOCTRL_PMU_LED_GREEN_ON);
		}
		else
			mSerialPort.SetIoState(dev_num,IOCTRL_PMU_LED_GREEN_OFF);

	}
	public void SetBlueState(boolean state){
		if(state){
			mSerialPort.SetIoState(dev_num,IOCTRL_PMU_LED_BLUE_ON);
		}
		else
			mSerialPort.SetIoState(dev_num,IOCTRL_PMU_LED_BLUE_OFF);

	}

	public void Barcode_Close(){
		Scan_power_Off();
		mSerialPort.close();
		bStart = false;
	}

	private void Scan_power_On(){
		mSerialPort.SetIoState(dev_num,IOCTRL_PMU_BARCODE_ON);
	}

	private void Scan_power_Off(){
		mSerialPort.SetIoState(dev_num,IOCTRL_PMU_BARCODE_OFF);
	}

	public void Barcode_StartScan(){

		bStart=true;
		// Only the first call after a stop drives the trigger; later calls just set bStart again.
		if (!bScanning){
			bScanning = true;
			// Trigger polarity is inverted on device 4
			if(dev_num==4){
				mSerialPort.SetIoState(dev_num,IOCTRL_PMU_BARCODE_TRIG_HIGH); 
			}else{
				mSerialPort.SetIoState(dev_num,IOCTRL_PMU_BARCODE_TRIG_LOW); 
			}


		}
	}

	public void Barcode_StopScan(){
		// Does nothing when no scan is active, so the trigger is not driven twice.
		if(bScanning){
			bScanning = false;;
			if(dev_num==4){
				mSerialPort.SetIoState(dev_num,IOCTRL_PMU_BARCODE_TRIG_LOW); 
			}else{
				mSerialPort.SetIoState(dev_num,IOCTRL_PMU_BARCODE_TRIG_HIGH); 
			}

		}
	}

	public  byte[] Barcode_Read(){

		// Returns whatever the barcode object's read returns, with no check.
		return  mSerialPort.read();			

	}
	
	 public byte[] ReadBarcodeData(){
        Barcode_StartScan();
        try
        {
        	// The trigger stays active for 600 ms, and the calling thread blocks for that time; an
        	// interrupt is printed and the stop and read still follow.
        	Thread.sleep(600);//延时600Ms
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
        Barcode_StopScan();
     	byte[] test=Barcode_Read();
     	String barcode=new String(test);
     	if(barcode.length()>1){
     		if(bStart){
     		}
     	}
		// The raw bytes are returned whatever their length.
		return test;
     }
}
