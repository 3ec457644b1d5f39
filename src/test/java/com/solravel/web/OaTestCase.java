/*
 * Base class for the web tests, which run real actions through the Struts dispatcher with Spring
 * beans. The mock servlet context has its root in the webapp folder. run sends a plain request,
 * and upload sends a multipart post. newRequest builds a fresh request but carries the HTTP
 * session over, so session attributes one action sets are visible to the next. sql, value and id
 * reach the DataSource directly over JDBC, outside Hibernate, to set up rows and read results.
 */
package com.solravel.web;

import com.solravel.core.service.EntityManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.struts2.StrutsSpringJUnit4TestCase;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Runs the real struts.xml and applicationContext.xml on an in-memory H2, with the webapp folder
 * under the working directory.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath:applicationContext.xml")
public abstract class OaTestCase extends StrutsSpringJUnit4TestCase<Object> {

	@Override
	protected void initServletMockObjects() {
		super.initServletMockObjects();
		// Resource paths now resolve under ./webapp. The request must be rebuilt on this context,
		// or it would keep the one from super.
		servletContext = new MockServletContext("file:" + new File("webapp").getAbsolutePath(), null);
		request = new MockHttpServletRequest(servletContext);
	}

	protected EntityManager entityManager() {
		return (EntityManager) applicationContext.getBean("entityManager");
	}

	/** Starts a new request and response, keeping the session. */
	protected void newRequest() {
		// Saved before initServletMockObjects replaces the request, then attached to the new one.
		javax.servlet.http.HttpSession session = request.getSession();
		initServletMockObjects();
		request.setSession(session);
	}

	/** Runs the action and returns the view it forwarded to. */
	protected String run(String uri) throws Exception {
		request.setRequestURI(uri);
		dispatcher.serviceAction(dispatcher.wrapRequest(request), response, getActionMapping(request));
		// The JSP that a dispatcher result forwarded to. The mock response returns null when no
		// forward happened, for example when the action wrote a download itself.
		return response.getForwardedUrl();
	}

	/** Posts data as the multipart file field zhengwen, the other parameters as set on request. */
	protected String upload(String uri, String name, byte[] data) throws Exception {
		String boundary = "oa-boundary";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// A single part named zhengwen carries data under the given file name. The closing
		// boundary ends with "--".
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"zhengwen\"; filename=\"" + name
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(data);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		request.setMethod("POST");
		request.setContentType("multipart/form-data; boundary=" + boundary);
		request.setContent(body.toByteArray());
		return run(uri);
	}

	protected void sql(String... statements) throws Exception {
		try (Connection connection = applicationContext.getBean(DataSource.class).getConnection();
				Statement statement = connection.createStatement()) {
			for (String sql : statements) {
				statement.execute(sql);
			}
		}
	}

	protected Object value(String sql) throws Exception {
		try (Connection connection = applicationContext.getBean(DataSource.class).getConnection();
				ResultSet rs = connection.createStatement().executeQuery(sql)) {
			// The first column of the first row, or null when the query matched nothing.
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	/** Inserts a row and returns its generated id. */
	protected long id(String sql) throws Exception {
		try (Connection connection = applicationContext.getBean(DataSource.class).getConnection();
				Statement statement = connection.createStatement()) {
			// Asks the driver for the generated key so the new row's id can be read back.
			statement.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
			ResultSet keys = statement.getGeneratedKeys();
			keys.next();
			return keys.getLong(1);
		}
	}
}
