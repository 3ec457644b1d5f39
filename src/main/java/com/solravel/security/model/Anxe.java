/*
 * A persistent attachment row. It holds the stored file's name and folder path, the owner row it
 * belongs to through ownerid and filetype, the writer and write date, the content type, a download
 * counter and a sort weight. It has only plain accessors, with no rules of their own.
 */
package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

import java.util.Date;

/**
 * An attachment: the stored file of an owner row (ownerid, filetype).
 */
public class Anxe extends PersistentEntityImpl {

	private String filename;
	private Long ownerid;
	/**
	 * A folder wrapped in separators that the file name is appended to. Uploads build it from the
	 * owner type, year, month and owner id.
	 */
	private String filepath;
	private String fileext;
	private String writeman;
	private String filetype;
	private String title;
	private Date writedate;
	private String contentType;
	/**
	 * Number of downloads; each download action raises it by one.
	 */
	private int downloadtime;
	private int weight;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public Long getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(Long ownerid) {
		this.ownerid = ownerid;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public void setFileext(String fileext) {
		this.fileext = fileext;
	}

	public void setWriteman(String writeman) {
		this.writeman = writeman;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWritedate(Date writedate) {
		this.writedate = writedate;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public int getDownloadtime() {
		return downloadtime;
	}

	public void setDownloadtime(int downloadtime) {
		this.downloadtime = downloadtime;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
