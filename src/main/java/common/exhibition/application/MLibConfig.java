/*
 * Static helpers that write shared settings into MGlobalConstants and MGlobalStatic: the log flag,
 * the folder name, the storage paths, and the creation of those folders.
 */
package common.exhibition.application;

import common.exhibition.data.MGlobalConstants;
import common.exhibition.data.MGlobalStatic;
import common.exhibition.utils.MFileUtil;

import java.io.File;

/**
 * MLibConfig配置
 * 
 * */
public class MLibConfig {
	
	/**
	 * 设置Log
	 * */
	public static void setLogEnable(boolean logEnable){
		MGlobalConstants.Config.logEnabled = logEnable;
	}
	
	/**
	 * 设置文件夹
	 * */
	public static void setFolderName(String foldName){
		// ROOT_DIR is reset to "exhibition" on every call. folderName then becomes "." plus that
		// plus foldName, so "42" gives ".exhibition42".
		MGlobalConstants.FileInfo.ROOT_DIR = "exhibition";
		MGlobalStatic.folderName = "." + MGlobalConstants.FileInfo.ROOT_DIR + foldName;
		createFolder();
	}
	
	/**
	 * 创建文件夹
	 * */
	public static void createFolder(){
		// The paths must be computed before the folders are created, since the three
		// createNewFolder calls read them.
		resetFolderPath();
		MFileUtil.createNewFolder(MGlobalStatic.TEMP_DIR);
		MFileUtil.createNewFolder(MGlobalStatic.DATA_STORE);
		MFileUtil.createNewFolder(MGlobalStatic.IMG_SAVE_STORE);
	}
	
	/**
	 * 初始化文件夹目录
	 * */
	public static void resetFolderPath(){
		// DATA_STORE is built from MFileUtil.getDir(), whereas the temp and image paths are built
		// from getRootDir().
		MGlobalStatic.DATA_STORE = MFileUtil.getDir() + File.separator + MGlobalConstants.FileInfo.DATA+ File.separator;
		MGlobalStatic.TEMP_DIR = MFileUtil.getRootDir() + File.separator + MGlobalConstants.FileInfo.TEMP + File.separator;
		MGlobalStatic.IMG_SAVE_STORE = MFileUtil.getRootDir() + File.separator + MGlobalConstants.FileInfo.IMAGE + File.separator;
	}
	
	
}
