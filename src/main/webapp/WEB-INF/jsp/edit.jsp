<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>修改附件</title></head>
<body>
<s:form action="anxe!upd" method="post">
	<s:hidden name="entityId" value="%{id}"/>
	<s:textfield name="title" label="标题"/>
	<s:textfield name="weight" label="排序"/>
	<s:submit value="保存"/>
</s:form>
</body>
</html>
