/*
 * Struts2 action that sends an attachment file to the browser in three ways. Each way loads the
 * Anxe named by the "id" request parameter, increments its download count and saves it before
 * sending. getInputStream opens a plain file under the web root and returns it as a stream.
 * execute decrypts a file from the OA file path into a temporary file and copies it to the
 * response. downloadNoEncrypter copies a plain file under the web root straight to the response.
 * setEntityManager must be called before any of them runs.
 */
package com.solravel.web;

import com.solravel.core.service.EntityManager;
import com.solravel.security.model.Anxe;
import com.solravel.util.FileEncrypterT;
import com.opensymphony.xwork2.Action;
import com.opensymphony.xwork2.ActionContext;
import com.landerex.SearchConf;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.StrutsStatics;

public class FileDownloadAction implements Action {
	
	/**
	 * Static and shared by all instances; getPersistentClass sets it to Anxe.class on first use.
	 */
	public static Class persistentClass; 
	private static final long serialVersionUID = 5156288255337069381L;
	private EntityManager entityManager;
	private String contentType;
	/**
	 * Filled only by getInputStream, with the re-encoded file name in quotes, and read back
	 * through its getter.
	 */
	private String contentDisposition;
	  
	public String getContentDisposition() {
	return contentDisposition;
	}


	public Class getPersistentClass() {
        return (persistentClass == null) ? persistentClass = Anxe.class : persistentClass;
    } 
	public void setContentDisposition(String contentDisposition) {
	this.contentDisposition = contentDisposition;
	}
	public String getContentType() {
	return contentType;
	}
   public void setContentType(String contentType) {
	this.contentType = contentType;
	}
	public EntityManager getEntityManager() {		
		return entityManager;
	}	
	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}	

	/**
	 * The path is the web root's real path + filepath + filename. The download count is saved
	 * before the file is opened, so a failed open still counts, and null is returned in that case.
	 */
	public InputStream getInputStream() throws Exception {
		HttpServletRequest httpServletRequest = (HttpServletRequest) ActionContext.getContext().get(StrutsStatics.HTTP_REQUEST);
		HttpServletResponse httpServletResponse = (HttpServletResponse) ActionContext.getContext().get(StrutsStatics.HTTP_RESPONSE);
			Anxe anxe = (Anxe) entityManager.getEntityObjectById(Anxe.class, new Long(httpServletRequest.getParameter("id")));
			String pathss = httpServletRequest.getSession().getServletContext().getRealPath("//");
			String fullPath = pathss+ anxe.getFilepath();	
			fullPath += anxe.getFilename();
			anxe.setDownloadtime(anxe.getDownloadtime()+1);
			entityManager.update(anxe);
			// The file name's UTF-8 bytes are re-read as ISO-8859-1, one character per byte, so a
			// three-byte character becomes three header characters. The raw response header set
			// below uses the unconverted name instead.
			String filename = new String(anxe.getFilename().trim().getBytes("UTF-8"),"iso-8859-1");
			setContentDisposition("filename=\""+filename+"\""); 
			httpServletResponse.setContentType("application/x-msdownload");  
			httpServletResponse.setContentLength((int) new File(fullPath).length());  
			String m_contentDisposition = "attachment;";
			httpServletResponse.setHeader("Content-Disposition",m_contentDisposition + " filename=" + anxe.getFilename());	
	       InputStream is = null;
	        try {
	            is = new FileInputStream(fullPath);
	        } catch (Exception e) {
	            System.out.println(e.toString());
	            return null;
	        }
	        return is;
	}
	
	/**
	 * Returns null, so no Struts result is rendered; the decrypted bytes are written to the
	 * response directly.
	 */
	public String execute() throws Exception {
		HttpServletRequest httpServletRequest = (HttpServletRequest) ActionContext.getContext().get(StrutsStatics.HTTP_REQUEST);
		HttpServletResponse httpServletResponse = (HttpServletResponse) ActionContext.getContext().get(StrutsStatics.HTTP_RESPONSE);
			Anxe anxe = (Anxe) entityManager.getEntityObjectById(Anxe.class, new Long(httpServletRequest.getParameter("id")));
			String paths = SearchConf.getOaFilePath();
			paths = paths + anxe.getFilepath();	
			paths += anxe.getFilename();
			anxe.setDownloadtime(anxe.getDownloadtime()+1);
			entityManager.update(anxe);
			// decrypt into a temporary file of this download, stream it, then remove it
			FileEncrypterT fileEncrypter = new FileEncrypterT();	
			// The temporary file ("download…temp") is created beside the encrypted source. The
			// finally block closes the stream and deletes it once the copy ends or fails.
			File file = File.createTempFile("download", ".temp", new File(paths).getParentFile());
			fileEncrypter.decrypt(new File(paths), file.getPath());
			FileInputStream fileinputstream = new FileInputStream(file);
		    final long fileLength = file.length();  
		    int totalRead = 0;
		    // Reads in blocks of up to 65000 bytes until totalRead reaches fileLength; for
		    // example, a 150000-byte file is sent as 65000, 65000 and 20000 bytes.
		    byte[] buffer = new byte[65000];
		    String m_contentDisposition = "attachment;";
			httpServletResponse.setContentType("application/x-msdownload");  
			httpServletResponse.setContentLength((int)fileLength);  
            // The header name here is built from GBK bytes, whereas getInputStream builds it from
            // UTF-8 bytes.
            String filename = new String(anxe.getFilename().trim().getBytes("GBK"),"iso-8859-1");
		    httpServletResponse.setHeader("Content-Disposition",m_contentDisposition + " filename=" + filename);	
		    try {
			    while (totalRead < fileLength) {  
			        int bytesRead = fileinputstream.read(buffer, 0, buffer.length);  
			        totalRead += bytesRead;  
			        httpServletResponse.getOutputStream().write(buffer, 0, bytesRead);  
			    } 
		    } finally {
				fileinputstream.close();

				if (file.exists()) {
					file.delete();
				}
		    }
		return null;
	}
	
	
	/**
	 * 文件下载不加密
	 * @throws Exception
	 */
	public String downloadNoEncrypter() throws Exception{
		// Same steps as execute, but the file is read as-is from the web root, so there is no
		// decryption and no temporary file to remove.
		HttpServletRequest httpServletRequest = (HttpServletRequest) ActionContext.getContext().get(StrutsStatics.HTTP_REQUEST);
		String paths = httpServletRequest.getSession().getServletContext().getRealPath("//");
		HttpServletResponse httpServletResponse = (HttpServletResponse) ActionContext.getContext().get(StrutsStatics.HTTP_RESPONSE);
		
			Anxe anxe = (Anxe) entityManager.getEntityObjectById(Anxe.class, new Long(httpServletRequest.getParameter("id")));
			paths = paths + anxe.getFilepath();	
			paths += anxe.getFilename();
			anxe.setDownloadtime(anxe.getDownloadtime()+1);
			entityManager.update(anxe);
			File file = new File(paths);
			FileInputStream fileinputstream = new FileInputStream(file);
		    final long fileLength = file.length();  
		    int totalRead = 0;
		    byte[] buffer = new byte[65000];
		    String m_contentDisposition = "attachment;";
			httpServletResponse.setContentType("application/x-msdownload");  
			httpServletResponse.setContentLength((int)fileLength);  
            String filename = new String(anxe.getFilename().trim().getBytes("GBK"),"iso-8859-1");
		    httpServletResponse.setHeader("Content-Disposition",m_contentDisposition + " filename=" + filename);	
		    try {
			    // Same block loop as execute; the finally block only closes the input stream.
			    while (totalRead < fileLength) {  
			        int bytesRead = fileinputstream.read(buffer, 0, buffer.length);  
			        totalRead += bytesRead;  
			        httpServletResponse.getOutputStream().write(buffer, 0, bytesRead);  
			    } 
		    } finally {
				fileinputstream.close();
		    }
		
		
		
		return null;
	}
}
