/*
 * Stand-in for the outside sign-in service: signin.action?loginName=... puts that UserInfo into
 * the session as currentUser, with no password check. An unknown name gets 403.
 */
package signin;

import com.solravel.core.service.EntityManager;
import com.solravel.security.model.UserInfo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

public class SigninAction {

	private EntityManager entityManager;
	private String loginName;

	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String execute() throws Exception {
		List users = entityManager.find(UserInfo.class, new String[] {"loginName"}, new String[] {"="},
				new Object[] {loginName}, 0, 1, null, true, false);
		if (users.isEmpty()) {
			ServletActionContext.getResponse().sendError(HttpServletResponse.SC_FORBIDDEN);
			return null;
		}
		ServletActionContext.getRequest().getSession().setAttribute("currentUser", users.get(0));
		return "close";
	}
}
