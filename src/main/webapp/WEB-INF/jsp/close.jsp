<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>完成</title></head>
<body>
<p>完成</p>
<script type="text/javascript">if (window.opener) { window.close(); }</script>
</body>
</html>
