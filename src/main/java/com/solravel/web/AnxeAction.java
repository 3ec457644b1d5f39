/*
 * Struts2 model-driven action for attachment records (Anxe). getModel binds the shared anxe field,
 * which del, upd, edit and look then act on. del removes the record and its file on disk, writes
 * an audit entry through keepRecord and clears matching Moban references. The audit log type comes
 * from the login name of the UserInfo stored in the session under "currentUser".
 */
package com.solravel.web;

import com.solravel.Utils;
import com.solravel.constant.SysConstant;
import com.solravel.core.exception.BSIException;
import com.solravel.core.web.actions.CoreActionSupport;
import com.solravel.security.model.Anxe;
import com.solravel.security.model.SysLog;
import com.solravel.security.model.UserInfo;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ModelDriven;
import com.landerex.SearchConf;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.StrutsStatics;

public class AnxeAction extends CoreActionSupport implements ModelDriven {
	
	private static final long serialVersionUID = 3157623526031709534L;
    /**
     * Static, so it is shared by every instance; getPersistentClass fills it with Anxe.class on
     * first call and returns it after that.
     */
    public static Class persistentClass;  

	protected Anxe anxe;

	
	public Class getPersistentClass() {
        return (persistentClass == null) ? persistentClass = Anxe.class : persistentClass;
    } 
	
	/**
	 * A non-empty "entityId" always reloads the record through entityManager, and a non-numeric
	 * value throws NumberFormatException. Without an id, the already-bound anxe is kept, then
	 * getPersistentModel is tried, then a new empty Anxe is used.
	 */
	public Object getModel() { 
		String entityId = (String)getParamenterValue("entityId");		
		if(entityId==null||entityId.equals("")){
			anxe = anxe == null ? (Anxe) getPersistentModel() : anxe;
			if(anxe == null){
				anxe = new Anxe();
			} 
		}else{
			anxe = (Anxe) entityManager.getEntityObjectById(Anxe.class, new Long(entityId));
		}		
		return anxe;
	}   

	/**
	 * Starts from LOG_APP_SECURITY, and each of four fixed login names replaces it with its own
	 * log constant. The names differ, so at most one branch applies. The session must hold a
	 * UserInfo under "currentUser", or getLoginName throws NullPointerException.
	 */
	public String getUserType() {
		String usertype = SysConstant.LOG_APP_SECURITY;
		UserInfo uinfo = (UserInfo) ServletActionContext.getRequest()
				.getSession().getAttribute("currentUser");
		if (uinfo.getLoginName().equals("应用管理员")) {
			usertype = SysConstant.LOG_APPMANAGER_OPERATE;
		}

		if (uinfo.getLoginName().equals("安全管理员")) {
			usertype = SysConstant.LOG_SECMANAGER_OPERATE;
		}

		if (uinfo.getLoginName().equals("系统管理员")) {
			usertype = SysConstant.LOG_ADMMANAGER_OPERATE;
		}

		if (uinfo.getLoginName().equals("审计管理员")) {
			usertype = SysConstant.LOG_AUDITMANAGER_OPERATE;
		}

		return usertype;
	}

	public UserInfo getUser() {
		return (UserInfo) ServletActionContext.getRequest().getSession()
				.getAttribute("currentUser");
	}
	
	 public String del(){	
		HttpServletRequest httpServletRequest =
	        (HttpServletRequest)
	            ActionContext.getContext().get(StrutsStatics.HTTP_REQUEST);
		// A stored path that starts with separator + "doc" + separator resolves under the web
		// application's real root; any other path resolves under the configured OA file path.
		String paths = anxe.getFilepath().startsWith(Utils.getFileSeparator() + "doc" + Utils.getFileSeparator())
				? httpServletRequest.getSession().getServletContext().getRealPath("") : SearchConf.getOaFilePath();
		String TempStr = paths+"/"+anxe.getFilepath();		
		String ownertype = anxe.getFiletype();
		Long ownerid = anxe.getOwnerid();
		String fileName = anxe.getFilename();
		// The file path is root + "/" + filepath + filename, so filepath must end with a
		// separator; for example "/doc/a/" with "x.pdf" gives root + "//doc/a/x.pdf".
		File file = new File(TempStr+fileName);
		try {
			// The record is removed before the file is deleted. file.delete reports failure only
			// by returning false. A BSIException from any call in this block is rethrown as
			// IllegalStateException.
			this.entityManager.remove(this.anxe);		
			
			file.delete();		
			
			keepRecord(getUserType(), ServletActionContext.getRequest()
						.getRemoteAddr(), getUser().getLoginName() + "删除文件名：" + fileName,
						"删除文件", getUser().getLoginName(), "","");  
			
			// Attachments of type "mobantop" or "mobanend" clear the topid or endid column of the
			// Moban row whose id equals ownerid.
			if(ownertype.equals("mobantop")) this.entityManager.excuByHQL("update Moban set topid=null where id="+ownerid);
			if(ownertype.equals("mobanend")) this.entityManager.excuByHQL("update Moban set endid=null where id="+ownerid);	
			
		} catch (BSIException e) {
			throw new IllegalStateException(e);
		}
		 
		 return "close";
	 }
	 
	 
	 public void keepRecord(String logType, String ip, String title,
				String appName, String userName, String userId,String content) {
		// A log row is written only when isShengji is "1". Save failures are only printed, so the
		// calling action still completes.
		String isShengji = SearchConf.getIsShengji();
		if (isShengji.equals("1")) {
			SysLog sl = new SysLog();

			sl.setUserid(userId);
			sl.setUserame(userName);
			sl.setLogtype(logType);

			sl.setOprdate(new Date());

			sl.setTitle(title);
			sl.setAppname(appName);
			sl.setIp(ip);
			sl.setContent(content);
			try {
				entityManager.save(sl);
			} catch (BSIException e) {

				e.printStackTrace();
			}
		}
	}
	 
	/*** 根据业务信息取当前业务的所有附件信息* @param id 业务编号* @param type 文件所属实体* @return 附件信息List*/
	public List anxelist(Long id, String type) {

	// Both conditions use "=", so only attachments matching both ownerid and filetype are
	// returned; a null id throws NullPointerException when it is unboxed.
	return entityManager.find(Anxe.class,new String[] {"ownerid","filetype"}, new String[] {"=","="}, new Object[] {new Long(id.longValue()),type}, -1, -1, "id",true,true);
	
	}
	public String upd(){
		// escape single quotes so the title cannot break out of the HQL string literal
		String title = anxe.getTitle();
		if (title != null) title = title.replace("'", "''");
				
		// Only title and weight are written, keyed by id; for example, a title of O'Neil is sent
		// as 'O''Neil'.
		entityManager.excuByHQL("update Anxe set title='"+title+"',weight="+anxe.getWeight()+"  where id="+anxe.getId());		
		 
		 
		 return "close";
	 }
	/**
	 * edit and look only pick a result name; getModel has already bound the record by then.
	 */
	public String edit(){				
		 return "edit";
	 }
	public String look(){				
		 return "look";
	 }
	/**
	 * Casts the supplied object to Anxe, so any other type throws ClassCastException.
	 */
	public void setModel(Object model) {
		anxe = (Anxe)model;
        logger.debug("anxe name:" + anxe.getTitle());		
	}
	 
}
