<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>附件</title></head>
<body>
<p>标题：<s:property value="title"/></p>
<p>文件：<a href="<s:url action="fileDownload"><s:param name="id" value="id"/></s:url>"><s:property value="filename"/></a></p>
</body>
</html>
