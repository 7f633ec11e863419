// App name, company and QQ come from the DuanZiObject interface that the app adds.
var o = window.DuanZiObject;
if (o) {
  var v = {appName: o.getAppName(), companyName: o.getCompanyName(), qq: o.getKeFuQQ()};
  for (var k in v) {
    var e = document.getElementsByClassName(k);
    for (var i = 0; i < e.length; i++) e[i].textContent = v[k];
  }
}
