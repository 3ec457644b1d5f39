<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>上传附件</title></head>
<body>
<s:form action="fileUpload!upload" method="post" enctype="multipart/form-data">
	<s:file name="zhengwen" label="文件"/>
	<s:textfield name="ownerid" label="ownerid"/>
	<s:textfield name="ownertype" label="ownertype"/>
	<s:textfield name="title" label="标题"/>
	<s:submit value="上传"/>
</s:form>
</body>
</html>
