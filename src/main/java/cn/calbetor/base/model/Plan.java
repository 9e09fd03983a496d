/*
 * A file reference for a plan: its file name, MIME type and file id.
 */
package cn.calbetor.base.model;

public class Plan {
	public String filename;       		//名称
	public String mime;
	public String fid;
}
